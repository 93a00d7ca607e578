// Stand-in for the host platform's parameter modeler: the lifecycle state of an object.
package com.lanvebex.parameter_modeler;

import matrix.db.BusinessObject;
import matrix.db.Context;
import matrix.db.Store;
import matrix.util.MatrixException;

public class PlmParameterModelJPOServices
{
  public static String getCurrentState(Context context, BusinessObject object) throws MatrixException
  {
    return Store.bus(object.getObjectId()).current;
  }
}
