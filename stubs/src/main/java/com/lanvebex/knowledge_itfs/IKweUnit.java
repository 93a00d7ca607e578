// Stand-in for the host platform's knowledge dictionary interface: a unit of a magnitude.
package com.lanvebex.knowledge_itfs;

import matrix.db.Context;

public interface IKweUnit
{
  String getName();

  String getSymbol();

  String getNLSName(Context context);

  /** What one of this unit is in the MKS unit of its magnitude. */
  double getMKSFactor();
}
