/*
 * Appends timestamped lines to hourly log files in three directories, server, db and debug, whose
 * paths come from the application properties. When the class loads, it fills any missing property
 * with a default and then fixes the three directory File objects and the debug flag, which the
 * public methods only read. Each public method locks its category's File, builds the current file
 * path and passes the text to doLog. doLog creates the directory and appends one line.
 */
package com.library.common;

import com.library.util.Constant;
import com.library.util.PropertyFactory;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Log
{
  private Log() { throw new UnsupportedOperationException(); } //!< Static utility, no instances
  private static int id = 0;

  /**
   * This line must stay above the static block: static initializers run in source order, so the
   * block would otherwise find appProp null.
   */
  private static EncryptedProperties appProp = PropertyFactory.getAppProp();
  private static File logServerFile = null;
  private static File logDbFile = null;
  private static File logDebugFile = null;
  private static boolean debugEnabled = false;

  /**
   * Defaults are stored before the reads below, so no new File call gets a null path, and an
   * absent or empty debug key becomes FALSE.
   */
  static
  {
    if (StringUtil.isNullOrEmpty(appProp.getProperty(Constant.PROP_KEY_ISDEBUG_ENABLED)))
      appProp.put(Constant.PROP_KEY_ISDEBUG_ENABLED, Constant.FALSE);

    if (StringUtil.isNullOrEmpty(appProp.getProperty(Constant.PROP_KEY_DIR_LOG_SERVER)))
      appProp.put(Constant.PROP_KEY_DIR_LOG_SERVER, Constant.DIR_DEFAULT_LOG_SERVER);

    if (StringUtil.isNullOrEmpty(appProp.getProperty(Constant.PROP_KEY_DIR_LOG_DB)))
      appProp.put(Constant.PROP_KEY_DIR_LOG_DB, Constant.DIR_DEFAULT_LOG_DB);

    if (StringUtil.isNullOrEmpty(appProp.getProperty(Constant.PROP_KEY_DIR_LOG_DEBUG)))
      appProp.put(Constant.PROP_KEY_DIR_LOG_DEBUG, Constant.DIR_DEFAULT_LOG_DEBUG);

    // Only a case-insensitive match of Constant.TRUE turns debug on.
    debugEnabled = Constant.TRUE.equalsIgnoreCase(appProp.getProperty(Constant.PROP_KEY_ISDEBUG_ENABLED));
    logServerFile = new File(appProp.getProperty(Constant.PROP_KEY_DIR_LOG_SERVER));
    logDbFile = new File(appProp.getProperty(Constant.PROP_KEY_DIR_LOG_DB));
    logDebugFile = new File(appProp.getProperty(Constant.PROP_KEY_DIR_LOG_DEBUG));
  }

  public static void server(String msg)
  {
    // The path is rebuilt on each call, so writes move to a new file when the clock hour changes;
    // the lock on this category's File stops server writes in this JVM from interleaving.
    synchronized (logServerFile) { doLog(logServerFile.getAbsolutePath()
                                         + "/" + getLogFilename(), msg); }
  }

  public static void server(Throwable e)
  {
    synchronized (logServerFile) { doLog(logServerFile.getAbsolutePath()
                                         + "/" + getLogFilename(),
                                         GetStackTrace(e)); }
  }

  public static void server(String msg, Throwable e)
  {
    // The message and the stack trace are joined with '~' into one entry.
    synchronized (logServerFile) { doLog(logServerFile.getAbsolutePath()
                                         + "/" + getLogFilename(),
                                         msg + "~" + GetStackTrace(e)); }
  }

  public static void debug(String msg)
  {
    // With debug off, the call returns before it builds a path or touches disk.
    if (isDebugEnabled())
    {
      synchronized (logDebugFile) { doLog(logDebugFile.getAbsolutePath()
                                          + "/"
                                          + getLogFilename(), msg); }
    }
  }

  public static void debug(Throwable e)
  {
    if (isDebugEnabled())
    {
      synchronized (logDebugFile) { doLog(logDebugFile.getAbsolutePath()
                                          + "/" + getLogFilename(),
                                          GetStackTrace(e)); }
    }
  }

  public static void debug(String msg, Throwable e)
  {
    if (isDebugEnabled())
    {
      synchronized (logDebugFile) { doLog(logDebugFile.getAbsolutePath()
                                          + "/"
                                          + getLogFilename(),
                                          msg + "~" + GetStackTrace(e)); }
    }
  }

  public static void db(String msg)
  {
    synchronized (logDbFile) { doLog(logDbFile.getAbsolutePath()
                                     + "/"
                                     + getLogFilename(), msg); }
  }

  public static void db(Throwable e)
  {
    synchronized (logDbFile) { doLog(logDbFile.getAbsolutePath()
                                     + "/"
                                     + getLogFilename(), GetStackTrace(e)); }
  }

  public static void db(String msg, Throwable e)
  {
    synchronized (logDbFile) { doLog(logDbFile.getAbsolutePath()
                                     + "/"
                                     + getLogFilename(), msg + "~" + GetStackTrace(e)); }
  }

  /**
   * Same as db(msg, e), with the arguments in the other order.
   */
  public static void db(Throwable e, String msg)
  { db(msg, e); }

  private static String getTimeStamp()
  {
    // A new formatter on each call means threads never share one SimpleDateFormat.
    SimpleDateFormat f = new SimpleDateFormat("HH:mm:ss.SSS");

    return f.format(new Date());
  }

  public static String getLogFilename()
  {
    // The quoted '@' and '00' are literal, so the name is date, '@', hour, '00', '_', id and
    // '.log'; every call in one clock hour gets the same name.
    SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd'@'HH'00'");

    return (f.format(new Date()) + "_" + id + ".log");
  }

  public static void doLog(String path, String msg)
  {
    doLog(new File(path), msg);
  }

  public static void doLog(File log, String msg)
  {
    // An exception here, such as a file that cannot be opened, is printed to standard error and
    // swallowed, so it does not reach the caller.
    try
    {
     if (!log.getParentFile().isDirectory())
       log.getParentFile().mkdirs();

     log.setReadable(true, false);

     // Append mode adds each line after the existing content.
     FileOutputStream stream = new FileOutputStream(
                                     log, true);
     OutputStreamWriter writer = new OutputStreamWriter(
                                   stream, Constant.ENCODING_UTF8);

     BufferedWriter fbw = new BufferedWriter(writer);

     try
     {
       fbw.write(getTimeStamp() + " " + msg + "\r\n"); //!< timestamp followed by the message
       // Closing the buffered writer flushes the line and closes the writers beneath it.
       fbw.close();
     }
     finally
     {
       // A failed write or flush leaves the file open below the writers, so it is closed here.
       stream.close();
     }
    } catch(Exception e) { e.printStackTrace(); }
  }

  /**
   * Returns the trace as printStackTrace prints it; if printing fails, for example on a null
   * throwable, the error is printed and an empty string is returned.
   */
  public static String GetStackTrace(Throwable throwable)
  {
    Writer writer = null;
    PrintWriter printWriter = null;
    String stackTrace = "";

    try
    {
      writer = new StringWriter();
      printWriter = new PrintWriter(writer);

      throwable.printStackTrace(printWriter);
      stackTrace = writer.toString();
    }
    catch (Exception e) { e.printStackTrace(); }
    finally
    {
      if (writer != null)
        try { writer.close(); }
        catch (IOException e) { e.printStackTrace(); }

      if (printWriter != null)
        printWriter.close();
    }

    return stackTrace;
  }

  /**
   * Fixed when the class loads; later changes to the property have no effect.
   */
  public static boolean isDebugEnabled() { return debugEnabled; }
}
