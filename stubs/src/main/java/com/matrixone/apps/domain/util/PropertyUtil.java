// Stand-in for the host platform's class: resolves a symbolic schema name such as relationship_X to X.
package com.matrixone.apps.domain.util;

import matrix.db.Context;

public class PropertyUtil
{
  public static String getSchemaProperty(Context context, String symbolicName)
  {
    // This cuts at the first underscore, while the host looks the symbolic name up in its schema.
    return null == symbolicName ? null : symbolicName.substring(symbolicName.indexOf('_') + 1);
  }
}
