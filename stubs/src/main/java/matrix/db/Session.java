// Stand-in for the host platform's class: the session of a connection, here always in English.
package matrix.db;

public class Session
{
  public String getLanguage()
  {
    // This is always English here, while the host gives the session's language.
    return "en";
  }
}
