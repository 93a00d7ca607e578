// Stand-in for the host platform's class: a business object with the domain services the programs use.
package com.matrixone.apps.domain;

import matrix.db.BusinessObject;
import matrix.db.Context;
import matrix.db.RelationshipType;
import matrix.db.Store;
import matrix.util.MatrixException;

public class DomainObject extends BusinessObject
{
  public static final String SELECT_ID = "id";

  protected DomainObject(String objectId)
  {
    super(objectId);
  }

  public static DomainObject newInstance(Context context, String objectId) throws MatrixException
  {
    Store.bus(objectId);
    return new DomainObject(objectId);
  }

  /** Connects this object to objectId; isFrom true: objectId is the from end. */
  public DomainRelationship addRelatedObject(Context context, RelationshipType type, boolean isFrom, String objectId) throws MatrixException
  {
    Store.Rel rel = isFrom ? Store.connect(type.getName(), objectId, _objectId) : Store.connect(type.getName(), _objectId, objectId);
    return new DomainRelationship(rel.id);
  }
}
