// Stand-in for the host platform's parameter modeler: a parameter object whose values, range, tolerance,
// precision and objective are read from and written to its attributes in the store (Real and magnitude
// values in the MKS unit, shown in the display unit).
package com.lanvebex.parameter_modeler;

import com.lanvebex.knowledge_itfs.IKweDictionary;
import com.lanvebex.knowledge_itfs.IKweList;
import com.lanvebex.knowledge_itfs.IKweMagnitude;
import com.lanvebex.knowledge_itfs.IKweType;
import com.lanvebex.knowledge_itfs.IKweUnit;
import com.lanvebex.knowledge_itfs.IKweValue;
import com.lanvebex.knowledge_itfs.IKweValueFactory;
import com.lanvebex.knowledge_itfs.KweInterfacesServices;
import com.lanvebex.parameter_interfaces.IPlmParameterDisplay;
import com.lanvebex.parameter_interfaces.IPlmParameterEntity;
import com.lanvebex.parameter_interfaces.IPlmParameterTolerancePrecision;
import com.lanvebex.parameter_interfaces.PLMParm_RangeStatus;
import com.lanvebex.parameter_interfaces.PLMParm_TolerancePrecisionStatus;
import com.lanvebex.parameter_interfaces.PLMParm_TolerancePrecisionStatus.PercentageStatus;
import com.lanvebex.parameter_interfaces.PLMParm_TolerancePrecisionStatus.TolerancePrecisionStatus;

import java.util.List;

import matrix.db.BusinessObject;
import matrix.db.Context;
import matrix.db.Store;
import matrix.util.MatrixException;

public class PlmParameterAdapter extends BusinessObject implements IPlmParameterDisplay, IPlmParameterEntity, IPlmParameterTolerancePrecision
{
  private static final IKweDictionary _DICTIONARY = KweInterfacesServices.getKweDictionary();
  private static final IKweValueFactory _FACTORY = KweInterfacesServices.getKweValueFactory();

  public PlmParameterAdapter(Context context, String objectId)
  {
    super(objectId);
  }

  protected Store.Bus _bus() throws MatrixException
  {
    return Store.bus(_objectId);
  }

  /** D, the dimension named by the parameter's &lt;D&gt;Parameter interface. */
  private String _dim() throws MatrixException
  {
    for (String itf : _bus().interfaces)
    {
      if (itf.endsWith(PlmParameterPrivateServices.PARAMETER_STRING))
      {
        return itf.substring(0, itf.length() - PlmParameterPrivateServices.PARAMETER_STRING.length());
      }
    }
    throw new MatrixException("Object " + _objectId + " is not a parameter");
  }

  private String _get(String attribute) throws MatrixException
  {
    return _bus().get(attribute);
  }

  private double _getDouble(String attribute) throws MatrixException
  {
    String value = _get(attribute);
    return null == value ? 0.0 : Double.parseDouble(value);
  }

  private int _getOrdinal(String attribute) throws MatrixException
  {
    String value = _get(attribute);
    return null == value ? 0 : Integer.parseInt(value);
  }

  private void _set(String attribute, String value) throws MatrixException
  {
    _bus().set(attribute, value);
  }

  /** Writes a number typed in the display unit, in the MKS unit; an Integer parameter keeps whole numbers. */
  private void _setForDisplay(Context context, String attribute, double value) throws MatrixException
  {
    double mks = PlmParameterPrivateServices.convertToMKS(context, getDisplayUnit(context), value);
    _set(attribute, "Integer".equals(_dim()) ? String.valueOf(Math.round(mks)) : String.valueOf(mks));
  }

  private double _getForDisplay(Context context, String attribute) throws MatrixException
  {
    return PlmParameterPrivateServices.convertToUnit(context, getDisplayUnit(context), _getDouble(attribute));
  }

  private IKweValue _value(Context context, String text) throws MatrixException
  {
    switch (_dim())
    {
      case "Boolean": return _FACTORY.createBoolean(context, Boolean.parseBoolean(text));
      case "String": return _FACTORY.createString(context, text);
      case "Integer": return _FACTORY.createInteger(context, Integer.parseInt(text));
      default: return _FACTORY.createReal(context, Double.parseDouble(text));
    }
  }

  /** The &lt;D&gt;MultiValue list: the multi-values of a MULTI parameter, the authorized values of a SIMPLE one. */
  private IKweList _multiValues(Context context) throws MatrixException
  {
    IKweList list = (IKweList) _DICTIONARY.findType(context, "List").createNonNullValue(context, null).instanceValue();
    List<String> values = _bus().attributes.get(_dim() + "MultiValue");
    for (int i = 0; null != values && i < values.size(); i++)
    {
      list.InsertItem(i + 1, _value(context, values.get(i)));
    }
    return list;
  }

  public boolean supportsFeature(Context context, PlmParameterProxy.PlmParameterFeature feature) throws MatrixException
  {
    boolean magnitude = null != _DICTIONARY.findMagnitude(context, _dim());
    switch (feature)
    {
      case SIMPLE_VALUE: return PLMParm_ValuationType.SIMPLE == getValuationType(context);
      case UNITS: return magnitude;
      default: return magnitude || "Integer".equals(_dim()) || "Real".equals(_dim());
    }
  }

  @Override
  public IKweType getDimension(Context context) throws MatrixException
  {
    return _DICTIONARY.findType(context, _dim());
  }

  @Override
  public String getObjectName(Context context) throws MatrixException
  {
    return _bus().name;
  }

  @Override
  public void setTitle(Context context, String title) throws MatrixException
  {
    _set("Title", title);
  }

  @Override
  public PLMParm_ValuationType getValuationType(Context context) throws MatrixException
  {
    return PLMParm_ValuationType.values()[_getOrdinal("PlmParamValuationType")];
  }

  @Override
  public boolean isValueSet(Context context) throws MatrixException
  {
    return Boolean.parseBoolean(_get(PlmParameterPrivateServices.ATTR_VALUE_SET));
  }

  @Override
  public IKweValue getValue(Context context) throws MatrixException
  {
    String value = _get(_dim() + "ParameterValue");
    return null == value ? null : _value(context, value);
  }

  @Override
  public IKweList getAuthorizedValues(Context context) throws MatrixException
  {
    return _multiValues(context);
  }

  @Override
  public IKweList getMultiValues(Context context) throws MatrixException
  {
    return _multiValues(context);
  }

  @Override
  public PLMParm_RangeStatus getMinStatus(Context context) throws MatrixException
  {
    return PLMParm_RangeStatus.values()[_getOrdinal(PlmParameterPrivateServices.MIN_PROPERTY)];
  }

  @Override
  public PLMParm_RangeStatus getMaxStatus(Context context) throws MatrixException
  {
    return PLMParm_RangeStatus.values()[_getOrdinal(PlmParameterPrivateServices.MAX_PROPERTY)];
  }

  @Override
  public double getMinValue(Context context) throws MatrixException
  {
    return _getDouble(_dim() + "MinValue");
  }

  @Override
  public double getMaxValue(Context context) throws MatrixException
  {
    return _getDouble(_dim() + "MaxValue");
  }

  @Override
  public IKweUnit getDisplayUnit(Context context) throws MatrixException
  {
    IKweMagnitude magnitude = _DICTIONARY.findMagnitude(context, _dim());
    if (null == magnitude)
    {
      return null;
    }
    for (IKweUnit unit : magnitude.getUnits())
    {
      if (unit.getSymbol().equals(_get("PlmParamDisplayUnit")))
      {
        return unit;
      }
    }
    return magnitude.getMKSUnit();
  }

  @Override
  public void delete(Context context) throws MatrixException
  {
    _bus();
    Store.remove(_objectId);
  }

  private void _valuate(String value) throws MatrixException
  {
    _set(_dim() + "ParameterValue", value);
    _set(PlmParameterPrivateServices.ATTR_VALUE_SET, "TRUE");
  }

  @Override
  public void valuateForDisplay(Context context, boolean value) throws MatrixException
  {
    _valuate(String.valueOf(value));
  }

  @Override
  public void valuateForDisplay(Context context, String value) throws MatrixException
  {
    _valuate(value);
  }

  @Override
  public void valuateForDisplay(Context context, int value) throws MatrixException
  {
    _valuate(String.valueOf(value));
  }

  @Override
  public void valuateForDisplay(Context context, double value) throws MatrixException
  {
    _setForDisplay(context, _dim() + "ParameterValue", value);
    _set(PlmParameterPrivateServices.ATTR_VALUE_SET, "TRUE");
  }

  @Override
  public void unset(Context context) throws MatrixException
  {
    _set(PlmParameterPrivateServices.ATTR_VALUE_SET, "FALSE");
  }

  @Override
  public double getMinValueForDisplay(Context context) throws MatrixException
  {
    return _getForDisplay(context, _dim() + "MinValue");
  }

  @Override
  public double getMaxValueForDisplay(Context context) throws MatrixException
  {
    return _getForDisplay(context, _dim() + "MaxValue");
  }

  @Override
  public void setRangeForDisplay(Context context, double min, PLMParm_RangeStatus minStatus, double max, PLMParm_RangeStatus maxStatus) throws MatrixException
  {
    _setForDisplay(context, _dim() + "MinValue", min);
    _set(PlmParameterPrivateServices.MIN_PROPERTY, String.valueOf(minStatus.ordinal()));
    _setForDisplay(context, _dim() + "MaxValue", max);
    _set(PlmParameterPrivateServices.MAX_PROPERTY, String.valueOf(maxStatus.ordinal()));
  }

  private PLMParm_TolerancePrecisionStatus _status(String kind) throws MatrixException
  {
    boolean set = null != _get(kind + "Min") || null != _get(kind + "Max");
    boolean percentage = Boolean.parseBoolean(_get(kind + "Percentage"));
    return new PLMParm_TolerancePrecisionStatus(set ? TolerancePrecisionStatus.ISSET : TolerancePrecisionStatus.NOTSET,
        percentage ? PercentageStatus.PERCENTAGE : PercentageStatus.NOPERCENTAGE);
  }

  /** A tolerance or precision bound: a percentage as typed, another value in the display unit. */
  private double _boundForDisplay(Context context, String kind, String bound) throws MatrixException
  {
    return Boolean.parseBoolean(_get(kind + "Percentage")) ? _getDouble(kind + bound) : _getForDisplay(context, kind + bound);
  }

  @Override
  public PLMParm_TolerancePrecisionStatus getToleranceStatus(Context context) throws MatrixException
  {
    return _status("Tolerance");
  }

  @Override
  public PLMParm_TolerancePrecisionStatus getPrecisionStatus(Context context) throws MatrixException
  {
    return _status("Precision");
  }

  @Override
  public double getToleranceMinForDisplay(Context context) throws MatrixException
  {
    return _boundForDisplay(context, "Tolerance", "Min");
  }

  @Override
  public double getToleranceMaxForDisplay(Context context) throws MatrixException
  {
    return _boundForDisplay(context, "Tolerance", "Max");
  }

  @Override
  public double getPrecisionMinForDisplay(Context context) throws MatrixException
  {
    return _boundForDisplay(context, "Precision", "Min");
  }

  @Override
  public double getPrecisionMaxForDisplay(Context context) throws MatrixException
  {
    return _boundForDisplay(context, "Precision", "Max");
  }

  /** Writes a tolerance or precision bound typed in the display unit, or in percent. */
  public void setTolerancePrecisionForDisplay(Context context, double value, boolean isMin, boolean isTolerance, boolean isPercentage) throws MatrixException
  {
    String kind = isTolerance ? "Tolerance" : "Precision";
    if (isPercentage)
    {
      _set(kind + (isMin ? "Min" : "Max"), String.valueOf(value));
    }
    else
    {
      _setForDisplay(context, kind + (isMin ? "Min" : "Max"), value);
    }
    _set(kind + "Percentage", isPercentage ? "TRUE" : "FALSE");
  }

  @Override
  public void setParameterPriority(Context context, String priority) throws MatrixException
  {
    _set("ParameterPriority", priority);
  }

  @Override
  public boolean isObjective(Context context) throws MatrixException
  {
    return _bus().interfaces.contains("ParameterObjective");
  }

  @Override
  public String getObjectiveType(Context context) throws MatrixException
  {
    return _get("ObjectiveType");
  }

  @Override
  public IKweValue getObjectiveProbability(Context context) throws MatrixException
  {
    return _FACTORY.createReal(context, _getDouble("ObjectiveProbability"));
  }

  /** Probabilities and confidence levels are kept in percent. */
  @Override
  public IKweUnit getObjectiveProbabilityUnit(Context context)
  {
    return _DICTIONARY.findMagnitude(context, "PERCENTAGE").getMKSUnit();
  }

  @Override
  public void setObjectiveProbability(Context context, double value, IKweUnit unit) throws MatrixException
  {
    _set("ObjectiveProbability", String.valueOf(PlmParameterPrivateServices.convertToMKS(context, unit, value)));
  }

  @Override
  public IKweValue getConfidenceLevel(Context context) throws MatrixException
  {
    return _FACTORY.createReal(context, _getDouble("ConfidenceLevel"));
  }

  @Override
  public IKweUnit getConfidenceLevelUnit(Context context)
  {
    return getObjectiveProbabilityUnit(context);
  }

  @Override
  public void setConfidenceLevel(Context context, double value, IKweUnit unit) throws MatrixException
  {
    _set("ConfidenceLevel", String.valueOf(PlmParameterPrivateServices.convertToMKS(context, unit, value)));
  }
}
