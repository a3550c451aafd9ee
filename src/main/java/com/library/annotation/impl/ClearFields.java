package com.library.annotation.impl;

import com.library.annotation.Clear;
import com.library.common.Log;

import java.lang.reflect.Field;

public final class ClearFields
{
  /**
   * Sets every field of the given object that carries
   * the @Clear annotation to null
   * @param object object whose annotated fields are cleared
   */
  public static final void execute(Object object)
  {
    // getDeclaredFields returns only fields declared on the runtime class itself, so @Clear fields
    // inherited from a superclass are left as they are.
    for (Field f : object.getClass().getDeclaredFields())
    {
      if ( f.isAnnotationPresent(Clear.class) )
      {
        f.setAccessible(true);

        // A field that cannot take null, such as a primitive, is logged and skipped, and the
        // remaining fields are still cleared.
        try { f.set(object, null); }
        catch (IllegalArgumentException
              | IllegalAccessException e) { Log.server(e); }
      }
    }
  }

  private ClearFields() { throw new UnsupportedOperationException
                          ("This is a utility class and cannot be instantiated"); }

}
