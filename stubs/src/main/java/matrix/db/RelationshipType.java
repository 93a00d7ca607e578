// Stand-in for the host platform's class: the name of a kind of connection.
package matrix.db;

public class RelationshipType
{
  private final String _name;

  public RelationshipType(String name)
  {
    _name = name;
  }

  public String getName()
  {
    return _name;
  }
}
