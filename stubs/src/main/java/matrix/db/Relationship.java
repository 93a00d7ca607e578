// Stand-in for the host platform's class: a handle on a connection of the store.
package matrix.db;

import matrix.util.MatrixException;

public class Relationship
{
  protected final String _id;
  private String _typeName;

  public Relationship(String id)
  {
    _id = id;
  }

  public String getId()
  {
    return _id;
  }

  public void open(Context context) throws MatrixException
  {
    _typeName = Store.rel(_id).type;
  }

  public String getTypeName()
  {
    return _typeName;
  }

  public void close(Context context)
  {
  }
}
