// Stand-in for the host platform's parameter modeler: whether a tolerance or precision is set, and in percent.
package com.lanvebex.parameter_interfaces;

public class PLMParm_TolerancePrecisionStatus
{
  public enum TolerancePrecisionStatus
  {
    NOTSET, ISSET
  }

  public enum PercentageStatus
  {
    NOPERCENTAGE, PERCENTAGE
  }

  public final TolerancePrecisionStatus _isSetStatus;
  public final PercentageStatus _percentageStatus;

  public PLMParm_TolerancePrecisionStatus(TolerancePrecisionStatus isSetStatus, PercentageStatus percentageStatus)
  {
    _isSetStatus = isSetStatus;
    _percentageStatus = percentageStatus;
  }
}
