// Stand-in for the host platform's class: runs a server command for the attributes tab's modelers.
package com.lanvebex.basicServicesClasses;

import com.lanvebex.properties.models.NotificationBase;

import java.util.ArrayList;
import java.util.List;

import matrix.db.Context;
import matrix.db.MQLCommand;
import matrix.util.MatrixException;

public class GenericServicesEvolved
{
  /** Runs the command with its arguments; null, or the notifications of its error (after the prefix). */
  public static List<NotificationBase> executeMQL(Context context, String command, List<Object> args, String messagePrefix)
  {
    String[] values = new String[args.size()];
    for (int i = 0; i < values.length; i++)
    {
      values[i] = String.valueOf(args.get(i));
    }
    try
    {
      new MQLCommand().executeCommand(context, command, values);
      return null;
    }
    catch (MatrixException e)
    {
      List<NotificationBase> errors = new ArrayList<>();
      errors.add(new NotificationBase(messagePrefix + e.getMessage()));
      return errors;
    }
  }
}
