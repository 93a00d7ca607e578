// Stand-in for the host platform's class: a connection with the domain services the programs use.
package com.matrixone.apps.domain;

import matrix.db.Context;
import matrix.db.Relationship;
import matrix.db.Store;
import matrix.util.MatrixException;

public class DomainRelationship extends Relationship
{
  protected DomainRelationship(String id)
  {
    super(id);
  }

  public static DomainRelationship newInstance(Context context, String id) throws MatrixException
  {
    Store.rel(id);
    return new DomainRelationship(id);
  }
}
