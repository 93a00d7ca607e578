// Stand-in for the host platform's parameter modeler interface: a parameter's priority and objective.
package com.lanvebex.parameter_interfaces;

import com.lanvebex.knowledge_itfs.IKweUnit;
import com.lanvebex.knowledge_itfs.IKweValue;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IPlmParameterEntity
{
  void setParameterPriority(Context context, String priority) throws MatrixException;

  boolean isObjective(Context context) throws MatrixException;

  String getObjectiveType(Context context) throws MatrixException;

  IKweValue getObjectiveProbability(Context context) throws MatrixException;

  IKweUnit getObjectiveProbabilityUnit(Context context);

  void setObjectiveProbability(Context context, double value, IKweUnit unit) throws MatrixException;

  IKweValue getConfidenceLevel(Context context) throws MatrixException;

  IKweUnit getConfidenceLevelUnit(Context context);

  void setConfidenceLevel(Context context, double value, IKweUnit unit) throws MatrixException;
}
