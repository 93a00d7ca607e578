// Stand-in for the host platform's parameter modeler interface: a parameter's tolerance and precision.
package com.lanvebex.parameter_interfaces;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IPlmParameterTolerancePrecision
{
  PLMParm_TolerancePrecisionStatus getToleranceStatus(Context context) throws MatrixException;

  PLMParm_TolerancePrecisionStatus getPrecisionStatus(Context context) throws MatrixException;

  double getToleranceMinForDisplay(Context context) throws MatrixException;

  double getToleranceMaxForDisplay(Context context) throws MatrixException;

  double getPrecisionMinForDisplay(Context context) throws MatrixException;

  double getPrecisionMaxForDisplay(Context context) throws MatrixException;
}
