import com.matrixone.apps.domain.util.MapList;

import java.util.HashMap;

import matrix.db.Context;
import matrix.db.JPO;
import matrix.db.MQLCommand;

/**
 * Does the host's part for the tests: makes objects with the stand-in's commands and calls the
 * programs as the web UI does. Each call makes objects under names of their own.
 */
final class Host
{
  static final Context ALICE = new Context("Alice");
  static final Context BOB = new Context("Bob");
  /**
   * This counter is shared by all tests in the JVM and gives names such as "PlmParameter-7",
   * unique only within one run.
   */
  private static int _last;

  static String mql(Context context, String command, String... args) throws Exception
  {
    MQLCommand mqlCommand = new MQLCommand();
    mqlCommand.executeCommand(context, command, args);
    return mqlCommand.getResult();
  }

  /** A new object TYPE NAME A, with the words (owner, current, interface, attributes) given. */
  static String add(Context context, String type, String... words) throws Exception
  {
    StringBuilder command = new StringBuilder("add bus $1 $2 $3");
    // The words follow type, name and revision, so they bind from $4 onward.
    String[] args = new String[words.length + 3];
    args[0] = type;
    args[1] = type + "-" + (++_last);
    args[2] = "A";
    for (int i = 0; i < words.length; i++)
    {
      command.append(" $").append(i + 4);
      args[i + 3] = words[i];
    }
    return mql(context, command.toString(), args);
  }

  /** A new PlmParameter with interface DParameter. */
  static String param(Context context, String dimension, String... words) throws Exception
  {
    String[] all = new String[words.length + 2];
    all[0] = "interface";
    // The dimension "Real" gives the interface "RealParameter".
    all[1] = dimension + "Parameter";
    System.arraycopy(words, 0, all, 2, words.length);
    return add(context, "PlmParameter", all);
  }

  static String connect(String relationship, String from, String to) throws Exception
  {
    // Connections are always made as Alice, whoever owns the ends.
    return mql(ALICE, "add connection $1 from $2 to $3", relationship, from, to);
  }

  static HashMap<String, Object> map(Object... keysAndValues)
  {
    // Keys sit at even positions; an odd count throws ArrayIndexOutOfBoundsException.
    HashMap<String, Object> map = new HashMap<>();
    for (int i = 0; i < keysAndValues.length; i += 2)
    {
      map.put((String) keysAndValues[i], keysAndValues[i + 1]);
    }
    return map;
  }

  /** Table rows {id, id[connection]}: an object id, then its connection id (or null), for each row. */
  static MapList rows(String... idsAndConnections)
  {
    MapList rows = new MapList();
    // This needs an even count; a row's connection may be null.
    for (int i = 0; i < idsAndConnections.length; i += 2)
    {
      rows.add(map("id", idsAndConnections[i], "id[connection]", idsAndConnections[i + 1]));
    }
    return rows;
  }

  /** What the program's method gives for the packed program map. */
  static Object call(Context context, String program, String method, Object programMap) throws Exception
  {
    return JPO.invoke(context, program, null, method, JPO.packArgs(programMap));
  }
}
