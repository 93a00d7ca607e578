// Stand-in for the host platform's class: what the lifecycle framework knows of one object of a command.
package com.lanvebex.lifecycle.itf;

public class CompletionData
{
  private String _objectType;
  private boolean _validForCommand = true;
  private String _validForCommandMessage;

  public void setObjectType(String objectType)
  {
    _objectType = objectType;
  }

  public boolean isValidForCommand()
  {
    return _validForCommand;
  }

  public void setValidForCommand(boolean validForCommand)
  {
    _validForCommand = validForCommand;
  }

  public String getValidForCommandMessage()
  {
    return _validForCommandMessage;
  }

  public void setValidForCommandMessage(String validForCommandMessage)
  {
    _validForCommandMessage = validForCommandMessage;
  }
}
