// Stand-in for the host platform's parameter modeler: finds parameters and the units of a type.
package com.lanvebex.parameter_interfaces;

import com.lanvebex.knowledge_itfs.IKweMagnitude;
import com.lanvebex.knowledge_itfs.IKweType;
import com.lanvebex.knowledge_itfs.IKweUnit;
import com.lanvebex.parameter_modeler.PlmParameterProxy;

import java.util.ArrayList;
import java.util.List;

import matrix.db.Context;
import matrix.db.Store;
import matrix.util.MatrixException;

public class ParameterInterfacesServices
{
  /** The parameter of an object with a &lt;D&gt;Parameter interface, else null. */
  public static IPlmParameter getParameterById(Context context, String objectId)
  {
    try
    {
      for (String itf : Store.bus(objectId).interfaces)
      {
        if (itf.endsWith("Parameter"))
        {
          return new PlmParameterProxy(context, objectId);
        }
      }
    }
    catch (MatrixException e)
    {
      // no such object: not a parameter
    }
    return null;
  }

  /** The units of a magnitude; none for other types. */
  public static List<IKweUnit> getRelatedUnits(Context context, IKweType type)
  {
    return type instanceof IKweMagnitude ? new ArrayList<>(((IKweMagnitude) type).getUnits()) : new ArrayList<>();
  }

  public static double getEpsilon(Context context, IKweType type)
  {
    return 1e-9;
  }
}
