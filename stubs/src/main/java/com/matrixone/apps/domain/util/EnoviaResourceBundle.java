// Stand-in for the host platform's class: reads a string resource bundle from the class path.
package com.matrixone.apps.domain.util;

import java.util.Locale;
import java.util.ResourceBundle;

import matrix.db.Context;

public class EnoviaResourceBundle
{
  public static String getProperty(Context context, String bundleName, Locale locale, String key)
  {
    return ResourceBundle.getBundle(bundleName, locale).getString(key);
  }
}
