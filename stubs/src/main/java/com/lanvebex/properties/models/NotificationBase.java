// Stand-in for the host platform's class: a message that the attributes tab shows.
package com.lanvebex.properties.models;

public class NotificationBase
{
  private final String _message;

  public NotificationBase(String message)
  {
    _message = message;
  }

  public String getMessage()
  {
    return _message;
  }
}
