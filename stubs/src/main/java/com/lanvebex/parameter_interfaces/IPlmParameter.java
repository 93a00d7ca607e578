// Stand-in for the host platform's parameter modeler interface: a parameter, its dimension, values and range.
package com.lanvebex.parameter_interfaces;

import com.lanvebex.knowledge_itfs.IKweList;
import com.lanvebex.knowledge_itfs.IKweType;
import com.lanvebex.knowledge_itfs.IKweUnit;
import com.lanvebex.knowledge_itfs.IKweValue;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IPlmParameter
{
  enum PLMParm_ValuationType
  {
    NONE, SIMPLE, MULTI
  }

  IKweType getDimension(Context context) throws MatrixException;

  String getObjectName(Context context) throws MatrixException;

  void setTitle(Context context, String title) throws MatrixException;

  PLMParm_ValuationType getValuationType(Context context) throws MatrixException;

  boolean isValueSet(Context context) throws MatrixException;

  /** The value in the MKS unit, or null when none is stored. */
  IKweValue getValue(Context context) throws MatrixException;

  IKweList getAuthorizedValues(Context context) throws MatrixException;

  IKweList getMultiValues(Context context) throws MatrixException;

  PLMParm_RangeStatus getMinStatus(Context context) throws MatrixException;

  PLMParm_RangeStatus getMaxStatus(Context context) throws MatrixException;

  double getMinValue(Context context) throws MatrixException;

  double getMaxValue(Context context) throws MatrixException;

  /** The unit values are shown in, or null when the parameter is not a magnitude. */
  IKweUnit getDisplayUnit(Context context) throws MatrixException;

  void delete(Context context) throws MatrixException;
}
