// Stand-in for the host platform's parameter modeler: connections of parameters, their order, and the
// check of a parameter's stored values.
package com.lanvebex.parameter_modeler;

import com.lanvebex.knowledge_itfs.IKweList;
import com.lanvebex.knowledge_itfs.IKweUnit;
import com.lanvebex.knowledge_itfs.IKweValue;
import com.lanvebex.parameter_interfaces.IPlmParameter;
import com.lanvebex.parameter_interfaces.PLMParm_RangeStatus;
import com.lanvebex.parameter_interfaces.ParameterInterfacesServices;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.DomainRelationship;
import com.matrixone.apps.domain.util.MapList;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.BusinessObject;
import matrix.db.Context;
import matrix.db.Store;
import matrix.util.MatrixException;
import matrix.util.StringList;

/**
 * Answers parameter-modeler calls from the in-memory Store that all Contexts share, and uses the
 * context only for its user name. getConnectedObjects walks every connection, puts those without
 * TreeOrder last, and filters the far end by a * pattern and, with onlyMy, by the context user as
 * owner. setSequenceOrder ignores its document-sync and parameter arguments and cuts the highest
 * order to a whole number before adding one, so orders 2.5 and 3 give 4. checkParameterValues
 * compares the simple value and each multi-value with the bounds using the dimension's epsilon,
 * and gives an empty string for a parameter without the range feature.
 */
public class PlmParameterServices
{
  /** The id of the object that aggregates the parameter, or null. */
  public String getAggregatorObjectId(Context context, String parameterId) throws MatrixException
  {
    Store.bus(parameterId);
    for (Store.Rel rel : Store.rels())
    {
      if (rel.type.equals(PlmParameterPrivateServices.RELATIONSHIP_PARAMETER_AGGREGATION) && rel.to.equals(parameterId))
      {
        return rel.from;
      }
    }
    return null;
  }

  public MapList getConnectedObjects(Context context, String objectId, String typePattern, StringList relationships) throws MatrixException
  {
    return getConnectedObjects(context, objectId, typePattern, relationships, false);
  }

  /** Rows {id, type, name, id[connection], relationship} of the objects connected either way, in TreeOrder order. */
  public MapList getConnectedObjects(Context context, String objectId, String typePattern, StringList relationships, boolean onlyMy) throws MatrixException
  {
    Store.bus(objectId);
    List<Store.Rel> connections = new ArrayList<>();
    for (Store.Rel rel : Store.rels())
    {
      if (relationships.contains(rel.type) && rel.touches(objectId))
      {
        connections.add(rel);
      }
    }
    connections.sort(Comparator.comparingDouble(rel -> _order(rel, Double.MAX_VALUE)));
    MapList rows = new MapList();
    for (Store.Rel rel : connections)
    {
      Store.Bus other = Store.bus(rel.from.equals(objectId) ? rel.to : rel.from);
      if (Store.matches(typePattern, other.type) && (!onlyMy || other.owner.equals(context.getUser())))
      {
        Map<String, String> row = new HashMap<>();
        row.put("id", other.id);
        row.put("type", other.type);
        row.put("name", other.name);
        row.put("id[connection]", rel.id);
        row.put("relationship", rel.type);
        rows.add(row);
      }
    }
    return rows;
  }

  /** The connection's TreeOrder becomes one more than the highest among the object's other connections of that type. */
  public void setSequenceOrder(Context context, DomainObject object, DomainRelationship connection, String relationship) throws MatrixException
  {
    double highest = 0;
    for (Store.Rel rel : Store.rels())
    {
      if (rel.type.equals(relationship) && !rel.id.equals(connection.getId()) && rel.touches(object.getObjectId()))
      {
        highest = Math.max(highest, _order(rel, 0));
      }
    }
    Store.rel(connection.getId()).set(PlmParameterPrivateServices.ATTR_TREE_ORDER, String.valueOf((long) highest + 1));
  }

  public void setSequenceOrder(Context context, DomainObject object, DomainRelationship connection, String relationship, boolean isDocumentSync, BusinessObject parameter) throws MatrixException
  {
    setSequenceOrder(context, object, connection, relationship);
  }

  /** Removes the connections; null, or a message naming those that do not exist or do not touch the object. */
  public String disconnectObjects(Context context, String objectId, String[] connectionIds)
  {
    List<String> wrong = new ArrayList<>();
    for (String connectionId : connectionIds)
    {
      try
      {
        Store.Rel rel = Store.rel(connectionId);
        if (rel.touches(objectId))
        {
          Store.remove(connectionId);
          continue;
        }
      }
      catch (MatrixException e)
      {
        // not a connection
      }
      wrong.add(connectionId);
    }
    return wrong.isEmpty() ? null : "Connections not attached to " + objectId + ": " + String.join(", ", wrong);
  }

  /** "" when the stored values agree, else one line per fault. */
  public String checkParameterValues(Context context, IPlmParameter parameter) throws MatrixException
  {
    PlmParameterAdapter adapter = (PlmParameterAdapter) parameter;
    List<String> faults = new ArrayList<>();
    if (!adapter.supportsFeature(context, PlmParameterProxy.PlmParameterFeature.RANGE))
    {
      return "";
    }
    IKweUnit unit = parameter.getDisplayUnit(context);
    PLMParm_RangeStatus minStatus = parameter.getMinStatus(context);
    PLMParm_RangeStatus maxStatus = parameter.getMaxStatus(context);
    double min = parameter.getMinValue(context);
    double max = parameter.getMaxValue(context);
    double epsilon = ParameterInterfacesServices.getEpsilon(context, parameter.getDimension(context));
    if (PLMParm_RangeStatus.UNDEFINED != minStatus && PLMParm_RangeStatus.UNDEFINED != maxStatus && PlmParameterPrivateServices.compareWithEpsilon(min, max, epsilon) > 0)
    {
      faults.add("The minimum " + _show(context, unit, min) + " is above the maximum " + _show(context, unit, max));
    }
    List<Double> values = new ArrayList<>();
    IKweValue value = parameter.getValue(context);
    if (parameter.isValueSet(context) && IPlmParameter.PLMParm_ValuationType.SIMPLE == parameter.getValuationType(context) && null != value)
    {
      values.add(value.realValue());
    }
    int nbValues = values.size();
    IKweList multiValues = parameter.getMultiValues(context);
    for (int i = 1; i <= multiValues.GetSize(); i++)
    {
      values.add(multiValues.GetItem(i).realValue());
    }
    for (int i = 0; i < values.size(); i++)
    {
      String what = i < nbValues ? "The value " : "The multi-value ";
      int belowMin = PlmParameterPrivateServices.compareWithEpsilon(values.get(i), min, epsilon);
      int aboveMax = PlmParameterPrivateServices.compareWithEpsilon(values.get(i), max, epsilon);
      if (PLMParm_RangeStatus.INCLUSIVE == minStatus && belowMin < 0 || PLMParm_RangeStatus.EXCLUSIVE == minStatus && belowMin <= 0)
      {
        faults.add(what + _show(context, unit, values.get(i)) + " is below the minimum " + _show(context, unit, min));
      }
      if (PLMParm_RangeStatus.INCLUSIVE == maxStatus && aboveMax > 0 || PLMParm_RangeStatus.EXCLUSIVE == maxStatus && aboveMax >= 0)
      {
        faults.add(what + _show(context, unit, values.get(i)) + " is above the maximum " + _show(context, unit, max));
      }
    }
    return String.join("\n", faults);
  }

  private static String _show(Context context, IKweUnit unit, double mks)
  {
    return null == unit ? String.valueOf(mks) : PlmParameterPrivateServices.convertToUnit(context, unit, mks) + " " + unit.getSymbol();
  }

  private static double _order(Store.Rel rel, double none)
  {
    String order = rel.get(PlmParameterPrivateServices.ATTR_TREE_ORDER);
    return null == order ? none : Double.parseDouble(order);
  }
}
