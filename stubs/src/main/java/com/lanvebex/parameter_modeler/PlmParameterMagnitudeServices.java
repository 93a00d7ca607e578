// Stand-in for the host platform's parameter modeler: the units of a magnitude.
package com.lanvebex.parameter_modeler;

import com.lanvebex.knowledge_itfs.IKweMagnitude;
import com.lanvebex.knowledge_itfs.IKweUnit;

public class PlmParameterMagnitudeServices
{
  public static IKweUnit[] getUnits(IKweMagnitude magnitude)
  {
    return magnitude.getUnits().toArray(new IKweUnit[0]);
  }
}
