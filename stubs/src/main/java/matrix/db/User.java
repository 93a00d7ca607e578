// Stand-in for the host platform's class: a person of the server.
package matrix.db;

public class User
{
  private final String _name;

  public User(String name)
  {
    _name = name;
  }

  public String getName()
  {
    return _name;
  }
}
