// Stand-in for the host platform's knowledge dictionary: the types Boolean, String, Integer, Real and List,
// the magnitudes LENGTH, MASS, ANGLE and PERCENTAGE with their units, and the values made of them.
package com.lanvebex.knowledge_itfs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class KweInterfacesServices
{
  private static final Dictionary _DICTIONARY = new Dictionary();

  public static IKweDictionary getKweDictionary()
  {
    return _DICTIONARY;
  }

  public static IKweValueFactory getKweValueFactory()
  {
    return _DICTIONARY;
  }

  private static final class Dictionary implements IKweDictionary, IKweValueFactory
  {
    private final Map<String, Type> _types = new LinkedHashMap<>();

    Dictionary()
    {
      for (String name : new String[] { "Boolean", "String", "Integer", "Real", "List" })
      {
        _types.put(name, new Type(name));
      }
      _types.put("LENGTH", new Type("LENGTH", new Unit("Meter", "m", 1), new Unit("Millimeter", "mm", 0.001), new Unit("Centimeter", "cm", 0.01),
          new Unit("Kilometer", "km", 1000), new Unit("Inch", "in", 0.0254)));
      _types.put("MASS", new Type("MASS", new Unit("Kilogram", "kg", 1), new Unit("Gram", "g", 0.001)));
      _types.put("ANGLE", new Type("ANGLE", new Unit("Radian", "rad", 1), new Unit("Degree", "deg", Math.PI / 180)));
      _types.put("PERCENTAGE", new Type("PERCENTAGE", new Unit("Percent", "%", 1)));
    }

    @Override
    public IKweType findType(Context context, String name)
    {
      return _types.get(name);
    }

    @Override
    public IKweMagnitude findMagnitude(Context context, String name)
    {
      Type type = _types.get(name);
      return null != type && !type._units.isEmpty() ? type : null;
    }

    @Override
    public IKweUnit findUnitBySymbol(Context context, String symbol)
    {
      for (Type type : _types.values())
      {
        for (IKweUnit unit : type._units)
        {
          if (unit.getSymbol().equals(symbol))
          {
            return unit;
          }
        }
      }
      return null;
    }

    @Override
    public IKweValue createBoolean(Context context, boolean value)
    {
      return new Value(value);
    }

    @Override
    public IKweValue createString(Context context, String value)
    {
      return new Value(value);
    }

    @Override
    public IKweValue createInteger(Context context, int value)
    {
      return new Value(value);
    }

    @Override
    public IKweValue createReal(Context context, double value)
    {
      return new Value(value);
    }

    @Override
    public IKweValue createDimension(Context context, IKweMagnitude magnitude, double value)
    {
      return new Value(value);
    }
  }

  private static final class Type implements IKweMagnitude
  {
    private final String _name;
    private final List<IKweUnit> _units;

    Type(String name, IKweUnit... units)
    {
      _name = name;
      _units = Arrays.asList(units);
    }

    @Override
    public String getName()
    {
      return _name;
    }

    @Override
    public IKweValue createNonNullValue(Context context, Object value)
    {
      if (null != value)
      {
        return new Value(value);
      }
      switch (_name)
      {
        case "List": return new Value(new ValueList());
        case "Boolean": return new Value(false);
        case "String": return new Value("");
        case "Integer": return new Value(0);
        default: return new Value(0.0);
      }
    }

    @Override
    public IKweUnit getMKSUnit()
    {
      return _units.isEmpty() ? null : _units.get(0);
    }

    @Override
    public List<IKweUnit> getUnits()
    {
      return _units;
    }
  }

  private static final class Unit implements IKweUnit
  {
    private final String _name;
    private final String _symbol;
    private final double _factor;

    Unit(String name, String symbol, double factor)
    {
      _name = name;
      _symbol = symbol;
      _factor = factor;
    }

    @Override
    public String getName()
    {
      return _name;
    }

    @Override
    public String getSymbol()
    {
      return _symbol;
    }

    @Override
    public String getNLSName(Context context)
    {
      return _symbol;
    }

    @Override
    public double getMKSFactor()
    {
      return _factor;
    }
  }

  private static final class Value implements IKweValue
  {
    private final Object _value;

    Value(Object value)
    {
      _value = value;
    }

    @Override
    public Object instanceValue()
    {
      return _value;
    }

    @Override
    public String asString()
    {
      return String.valueOf(_value);
    }

    @Override
    public String stringValue()
    {
      return String.valueOf(_value);
    }

    @Override
    public boolean booleanValue()
    {
      return Boolean.parseBoolean(String.valueOf(_value));
    }

    @Override
    public int intValue()
    {
      return ((Number) _value).intValue();
    }

    @Override
    public double realValue()
    {
      return ((Number) _value).doubleValue();
    }
  }

  private static final class ValueList implements IKweList
  {
    private final List<IKweValue> _items = new ArrayList<>();

    @Override
    public void InsertItem(int index, IKweValue value)
    {
      _items.add(index - 1, value);
    }

    @Override
    public int GetSize()
    {
      return _items.size();
    }

    @Override
    public IKweValue GetItem(int index)
    {
      return _items.get(index - 1);
    }
  }
}
