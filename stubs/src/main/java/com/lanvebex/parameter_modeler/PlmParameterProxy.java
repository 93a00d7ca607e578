// Stand-in for the host platform's parameter modeler: a parameter opened by its id.
package com.lanvebex.parameter_modeler;

import matrix.db.Context;

public class PlmParameterProxy extends PlmParameterAdapter
{
  public enum PlmParameterFeature
  {
    SIMPLE_VALUE, UNITS, RANGE, TOLERANCE_PRECISION
  }

  public PlmParameterProxy(Context context, String objectId)
  {
    super(context, objectId);
  }
}
