// Stand-in for the host platform's class: a user's connection to the server's store.
package matrix.db;

public class Context
{
  private final String _user;
  private final Session _session = new Session();

  public Context(String user)
  {
    _user = user;
  }

  public String getUser()
  {
    return _user;
  }

  public Session getSession()
  {
    return _session;
  }
}
