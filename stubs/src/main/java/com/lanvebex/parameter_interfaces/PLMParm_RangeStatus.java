// Stand-in for the host platform's parameter modeler: how a bound of a parameter's range applies.
package com.lanvebex.parameter_interfaces;

public enum PLMParm_RangeStatus
{
  UNDEFINED, INCLUSIVE, EXCLUSIVE
}
