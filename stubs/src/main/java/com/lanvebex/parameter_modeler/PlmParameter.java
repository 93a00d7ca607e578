// Stand-in for the host platform's parameter modeler: a parameter with its revisions.
package com.lanvebex.parameter_modeler;

import java.util.ArrayList;

import matrix.db.Context;
import matrix.db.Store;
import matrix.util.MatrixException;
import matrix.util.StringList;

public class PlmParameter extends PlmParameterProxy
{
  public PlmParameter(Context context, String objectId)
  {
    super(context, objectId);
  }

  /** A copy (type, name, interfaces, attributes) at the next revision, owned by the user, In Work. */
  public void majorRevise(Context context) throws MatrixException
  {
    Store.Bus bus = _bus();
    Store.Bus copy = Store.addBus(bus.type, bus.name, _nextRevision(bus.revision), context.getUser());
    copy.interfaces.addAll(bus.interfaces);
    bus.attributes.forEach((name, values) -> copy.attributes.put(name, new ArrayList<>(values)));
  }

  /** Every revision of this type and name, in order. */
  public StringList getMajorRevisionsIds(Context context) throws MatrixException
  {
    Store.Bus bus = _bus();
    StringList ids = new StringList();
    for (Store.Bus other : Store.buses())
    {
      if (other.type.equals(bus.type) && other.name.equals(bus.name))
      {
        ids.add(other.id);
      }
    }
    return ids;
  }

  /** A to B, 1 to 2, Z to ZA. */
  private static String _nextRevision(String revision)
  {
    if (revision.matches("\\d+"))
    {
      return String.valueOf(Long.parseLong(revision) + 1);
    }
    char last = revision.charAt(revision.length() - 1);
    return Character.toUpperCase(last) == 'Z' ? revision + "A" : revision.substring(0, revision.length() - 1) + (char) (last + 1);
  }
}
