// Stand-in for the host platform's parameter modeler interface: a parameter's values in its display unit.
package com.lanvebex.parameter_interfaces;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IPlmParameterDisplay extends IPlmParameter
{
  void valuateForDisplay(Context context, boolean value) throws MatrixException;

  void valuateForDisplay(Context context, String value) throws MatrixException;

  void valuateForDisplay(Context context, int value) throws MatrixException;

  void valuateForDisplay(Context context, double value) throws MatrixException;

  void unset(Context context) throws MatrixException;

  double getMinValueForDisplay(Context context) throws MatrixException;

  double getMaxValueForDisplay(Context context) throws MatrixException;

  void setRangeForDisplay(Context context, double min, PLMParm_RangeStatus minStatus, double max, PLMParm_RangeStatus maxStatus) throws MatrixException;
}
