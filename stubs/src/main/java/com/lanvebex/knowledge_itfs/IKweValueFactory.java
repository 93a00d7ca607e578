// Stand-in for the host platform's knowledge dictionary interface: makes values.
package com.lanvebex.knowledge_itfs;

import matrix.db.Context;

public interface IKweValueFactory
{
  IKweValue createBoolean(Context context, boolean value);

  IKweValue createString(Context context, String value);

  IKweValue createInteger(Context context, int value);

  IKweValue createReal(Context context, double value);

  IKweValue createDimension(Context context, IKweMagnitude magnitude, double value);
}
