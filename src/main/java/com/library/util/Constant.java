/*
 * Gathers shared string constants: property file paths and default log directories under the
 * working directory, property keys, cipher names, charset names and yes/no text.
 */
package com.library.util;

import com.library.common.Util;

public class Constant {

	// File paths
	public static final String PROP_DEFAULT = Util.getWorkingDirectory() + "/ext/properties/default.properties";
	/**
	 * These paths are computed once, when the class is initialized, so a later change to the
	 * working directory is not reflected in them.
	 */
	public static final String PROP_DB = Util.getWorkingDirectory() + "/ext/properties/db.properties";
	public static final String PROP_APP = Util.getWorkingDirectory() + "/ext/properties/application.properties";
	
	// Application properties keys
	public static final String PROP_KEY_ISDEBUG_ENABLED = "isDebugEnabled";
	/**
	 * Keys used to look up log directories in the application properties; the DIR_DEFAULT_LOG
	 * constants below carry the matching default paths.
	 */
	public static final String PROP_KEY_DIR_LOG_SERVER = "logServerDir";
	public static final String PROP_KEY_DIR_LOG_DB = "logDbDir";
	public static final String PROP_KEY_DIR_LOG_DEBUG = "logDebugDir";
	
	// Default values
	public static final String DIR_DEFAULT_LOG_SERVER = Util.getWorkingDirectory() + "/ext/log/server";
	public static final String DIR_DEFAULT_LOG_DB = Util.getWorkingDirectory() + "/ext/log/db";
	public static final String DIR_DEFAULT_LOG_DEBUG = Util.getWorkingDirectory() + "/ext/log/debug";
	
	// Cryptography
	public static final String CRYPT_DES_ALGO1 = "PBEWithMD5AndDES";
	/**
	 * Transformation string naming algorithm, mode and padding, as the Java Cipher API takes it;
	 * CRYPT_DES_ALGO1 holds the bare algorithm name.
	 */
	public static final String CRYPT_DES_ALGO2 = "PBEWithMD5AndDES/CBC/PKCS5Padding";
	
	public static final String ENCODING_UTF8 = "UTF-8";
	public static final String ENCODING_US_ASCII = "US-ASCII";
	public static final String ENCODING_ISO_8859_1 = "ISO-8859-1";
	
	// Messages
	public static final String TRUE = "TRUE";
	public static final String FALSE = "FALSE";
	public static final String YES = "YES";
	public static final String NO = "NO";

}
