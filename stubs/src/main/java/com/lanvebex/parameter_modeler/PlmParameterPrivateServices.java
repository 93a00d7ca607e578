// Stand-in for the host platform's parameter modeler: its names, unit conversions and checks.
package com.lanvebex.parameter_modeler;

import com.lanvebex.knowledge_itfs.IKweType;
import com.lanvebex.knowledge_itfs.IKweUnit;
import com.lanvebex.knowledge_itfs.KweInterfacesServices;

import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.db.Store;
import matrix.util.MatrixException;

public class PlmParameterPrivateServices
{
  public static final String TYPE_PLMPARAMETER = "PlmParameter";
  public static final String TYPE_REQUIREMENT = "Requirement";
  public static final String RELATIONSHIP_PARAMETER_USAGE = "ParameterUsage";
  public static final String RELATIONSHIP_PARAMETER_AGGREGATION = "ParameterAggregation";
  public static final String PARAMETER_STRING = "Parameter";
  public static final String ATTR_TREE_ORDER = "TreeOrder";
  public static final String ATTR_VALUE_SET = "ValueSet";
  public static final String MIN_PROPERTY = "MinRangeProperty";
  public static final String MAX_PROPERTY = "MaxRangeProperty";

  private static final Map<String, String> _PREFERRED_UNITS = Map.of("LENGTH", "mm", "MASS", "kg", "ANGLE", "deg", "PERCENTAGE", "%");
  private static final String _FORBIDDEN_NAME_CHARS = "\"#$@%*,?\\<>[]|:";

  public static boolean isAnObjectId(String text)
  {
    return null != text && text.matches("\\d+\\.\\d+\\.\\d+\\.\\d+");
  }

  /** This stand-in deploys the parameter modeler. */
  public static boolean isPLMNewParameterAvailable(Context context)
  {
    return true;
  }

  public static IKweUnit getPreferredUnit(Context context, String magnitudeName)
  {
    String symbol = _PREFERRED_UNITS.get(magnitudeName);
    return null == symbol ? null : KweInterfacesServices.getKweDictionary().findUnitBySymbol(context, symbol);
  }

  /** A value in the unit, in the MKS unit; a null unit leaves it as it is. */
  public static double convertToMKS(Context context, IKweUnit unit, double value)
  {
    return null == unit ? value : value * unit.getMKSFactor();
  }

  public static void convertToMKS(Context context, IKweUnit unit, List<Double> values)
  {
    values.replaceAll(value -> convertToMKS(context, unit, value));
  }

  /** A value in the MKS unit, in the unit; a null unit leaves it as it is. */
  public static double convertToUnit(Context context, IKweUnit unit, double value)
  {
    return null == unit ? value : value / unit.getMKSFactor();
  }

  public static void convertToUnit(Context context, IKweUnit unit, List<Double> values)
  {
    values.replaceAll(value -> convertToUnit(context, unit, value));
  }

  /** -1, 0 or 1 as a is below, within epsilon of, or above b. */
  public static int compareWithEpsilon(double a, double b, double epsilon)
  {
    return a < b - epsilon ? -1 : a > b + epsilon ? 1 : 0;
  }

  public static boolean isaKindOf(Context context, IKweType type, String typeName)
  {
    return null != type && type.getName().equals(typeName);
  }

  /** The characters of the object's name that names may not hold, or "" when none. */
  public static String checkName(Context context, String objectId) throws MatrixException
  {
    StringBuilder found = new StringBuilder();
    for (char c : Store.bus(objectId).name.toCharArray())
    {
      if (_FORBIDDEN_NAME_CHARS.indexOf(c) >= 0 && found.indexOf(String.valueOf(c)) < 0)
      {
        found.append(c);
      }
    }
    return found.toString();
  }
}
