// Stand-in for the host platform's knowledge dictionary interface: a type of value.
package com.lanvebex.knowledge_itfs;

import matrix.db.Context;

public interface IKweType
{
  String getName();

  /** A new value of this type: the given one, or the type's empty value when it is null. */
  IKweValue createNonNullValue(Context context, Object value);
}
