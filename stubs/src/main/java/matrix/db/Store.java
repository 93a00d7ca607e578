// Stand-in for the host platform's database: the in-memory store of business objects and connections
// that every Context of this JVM shares, with the selects the programs read.
package matrix.db;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import matrix.util.MatrixException;

/**
 * Keeps every business object and connection in one static, insertion-ordered map that all threads
 * and Contexts of the JVM share, from which only remove takes items; ids are 1.1.1.n from one
 * counter. A lookup by id throws MatrixException when the id names nothing or an item of the other
 * kind, and addBus rejects a repeated type, name and revision. Patterns match the whole text with
 * * for any run of characters, so Part* matches Part and Part1 but not MyPart. select reads basic
 * fields, attribute[...] and interface[...] with * patterns, and to[REL] or to[REL].from.SEL over
 * connections that end at the object. Without * or .from, these give TRUE or FALSE.
 */
public final class Store
{
  private static final Pattern SELECT = Pattern.compile("(attribute|interface|to)\\[([^\\]]+)\\](?:\\.from\\.(.+))?");
  private static final Map<String, Item> _items = new LinkedHashMap<>();
  private static int _lastId;
  private static long _lastStamp;

  /** What business objects and connections have: an id, a type and attributes (name -> values). */
  public static class Item
  {
    public final String id;
    public final String type;
    public final Map<String, List<String>> attributes = new LinkedHashMap<>();

    Item(String type)
    {
      this.id = "1.1.1." + (++_lastId);
      this.type = type;
    }

    /** The first value of the attribute, or null. */
    public String get(String attribute)
    {
      List<String> values = attributes.get(attribute);
      return null == values || values.isEmpty() ? null : values.get(0);
    }

    /** Sets the attribute: a name ending with MultiValue takes the value split at commas. */
    public void set(String attribute, String value)
    {
      boolean multi = attribute.endsWith("MultiValue");
      attributes.put(attribute, multi ? (value.isEmpty() ? new ArrayList<>() : Arrays.asList(value.split(","))) : List.of(value));
    }
  }

  public static final class Bus extends Item
  {
    public final String name;
    public final String revision;
    public final List<String> interfaces = new ArrayList<>();
    public String owner;
    public String current = "In Work";
    public String locker;
    public long updatestamp = ++_lastStamp;

    Bus(String type, String name, String revision, String owner)
    {
      super(type);
      this.name = name;
      this.revision = revision;
      this.owner = owner;
    }

    /** Adds the interface with the attributes it carries that the object does not hold yet, at their defaults. */
    public void addInterface(String name)
    {
      interfaces.add(name);
      Map<String, String> defaults = name.equals("ParameterObjective") ? Map.of("ObjectiveType", "")
          : name.endsWith("Parameter") ? Map.of("MinRangeProperty", "0", "MaxRangeProperty", "0", "PlmParamRole", "") : Map.of();
      defaults.forEach((attribute, value) -> attributes.putIfAbsent(attribute, List.of(value)));
    }

    /** A new updatestamp for this object. */
    public void stamp()
    {
      synchronized (Store.class)
      {
        updatestamp = ++_lastStamp;
      }
    }
  }

  public static final class Rel extends Item
  {
    public final String from;
    public final String to;

    Rel(String type, String from, String to)
    {
      super(type);
      this.from = from;
      this.to = to;
    }

    /** Whether the object is at one end of this connection. */
    public boolean touches(String objectId)
    {
      return from.equals(objectId) || to.equals(objectId);
    }
  }

  public static synchronized Bus addBus(String type, String name, String revision, String owner) throws MatrixException
  {
    for (Bus bus : buses())
    {
      if (bus.type.equals(type) && bus.name.equals(name) && bus.revision.equals(revision))
      {
        throw new MatrixException("Business object '" + type + " " + name + " " + revision + "' already exists");
      }
    }
    return _add(new Bus(type, name, revision, owner));
  }

  public static synchronized Rel connect(String type, String from, String to) throws MatrixException
  {
    bus(from);
    bus(to);
    return _add(new Rel(type, from, to));
  }

  public static synchronized Bus bus(String id) throws MatrixException
  {
    Item item = _items.get(id);
    if (!(item instanceof Bus))
    {
      throw new MatrixException("Business object '" + id + "' does not exist");
    }
    return (Bus) item;
  }

  public static synchronized Rel rel(String id) throws MatrixException
  {
    Item item = _items.get(id);
    if (!(item instanceof Rel))
    {
      throw new MatrixException("Connection '" + id + "' does not exist");
    }
    return (Rel) item;
  }

  public static synchronized List<Bus> buses()
  {
    List<Bus> buses = new ArrayList<>();
    _items.values().forEach(item -> { if (item instanceof Bus) buses.add((Bus) item); });
    return buses;
  }

  public static synchronized List<Rel> rels()
  {
    List<Rel> rels = new ArrayList<>();
    _items.values().forEach(item -> { if (item instanceof Rel) rels.add((Rel) item); });
    return rels;
  }

  /** Removes a connection, or an object with every connection that touches it. */
  public static synchronized void remove(String id)
  {
    _items.values().removeIf(item -> item.id.equals(id) || item instanceof Rel && ((Rel) item).touches(id));
  }

  /** Whether a pattern in which * matches any text matches the text. */
  public static boolean matches(String pattern, String text)
  {
    return text.matches(String.join(".*", Arrays.stream(pattern.split("\\*", -1)).map(Pattern::quote).toArray(String[]::new)));
  }

  /** The values of each select on the object; a select with * in its name may give several keys. */
  public static synchronized Map<String, List<String>> select(Bus bus, List<?> selects) throws MatrixException
  {
    Map<String, List<String>> data = new LinkedHashMap<>();
    for (Object select : selects)
    {
      _select(bus, (String) select, data);
    }
    return data;
  }

  private static void _select(Bus bus, String select, Map<String, List<String>> data) throws MatrixException
  {
    String basic = null;
    switch (select)
    {
      case "id": case "physicalid": basic = bus.id; break;
      case "type": basic = bus.type; break;
      case "name": basic = bus.name; break;
      case "revision": basic = bus.revision; break;
      case "owner": basic = bus.owner; break;
      case "current": basic = bus.current; break;
      case "updatestamp": basic = String.valueOf(bus.updatestamp); break;
      case "interface.kindof":
        List<String> kinds = new ArrayList<>();
        bus.interfaces.forEach(itf -> { if (itf.endsWith("Parameter")) kinds.add("PlmParameterMagnitude"); });
        data.put(select, kinds);
        return;
      default:
    }
    if (null != basic)
    {
      data.put(select, List.of(basic));
      return;
    }
    Matcher m = SELECT.matcher(select);
    if (!m.matches())
    {
      throw new MatrixException("Unknown select '" + select + "'");
    }
    String name = m.group(2);
    if (m.group(1).equals("attribute"))
    {
      bus.attributes.forEach((attr, values) -> { if (matches(name, attr)) data.put("attribute[" + attr + "]", values); });
    }
    else if (m.group(1).equals("interface"))
    {
      List<String> found = new ArrayList<>();
      bus.interfaces.forEach(itf -> { if (matches(name, itf)) found.add(itf); });
      data.put(select, name.contains("*") ? found : List.of(found.isEmpty() ? "FALSE" : "TRUE"));
    }
    else
    {
      List<String> values = new ArrayList<>();
      for (Rel rel : rels())
      {
        if (rel.type.equals(name) && rel.to.equals(bus.id))
        {
          if (null == m.group(3))
          {
            values.add(rel.id);
          }
          else
          {
            select(bus(rel.from), List.of(m.group(3))).values().forEach(values::addAll);
          }
        }
      }
      data.put(select, null != m.group(3) ? values : List.of(values.isEmpty() ? "FALSE" : "TRUE"));
    }
  }

  private static <T extends Item> T _add(T item)
  {
    _items.put(item.id, item);
    return item;
  }
}
