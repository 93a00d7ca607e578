// Stand-in for the host platform's knowledge dictionary interface: finds types, magnitudes and units.
package com.lanvebex.knowledge_itfs;

import matrix.db.Context;

public interface IKweDictionary
{
  IKweType findType(Context context, String name);

  IKweMagnitude findMagnitude(Context context, String name);

  IKweUnit findUnitBySymbol(Context context, String symbol);
}
