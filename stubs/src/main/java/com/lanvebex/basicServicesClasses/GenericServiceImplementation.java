// Stand-in for the host platform's class: services shared by the attributes tab's modelers.
package com.lanvebex.basicServicesClasses;

import com.lanvebex.properties.itf.ENOUObjectItf;
import com.lanvebex.properties.models.NotificationBase;

import matrix.db.Context;
import matrix.db.Store;
import matrix.util.MatrixException;

public class GenericServiceImplementation
{
  /** A notification when another user holds the lock of the object, else null. */
  public static NotificationBase checkIsLockedByOtherPerson(Context context, ENOUObjectItf object) throws MatrixException
  {
    if (object.isRelationship())
    {
      Store.rel(object.getPhysicalId(context));
      return null;
    }
    String locker = Store.bus(object.getPhysicalId(context)).locker;
    return null == locker || locker.equals(context.getUser()) ? null : new NotificationBase("The object is locked by " + locker);
  }
}
