// Stand-in for the host platform's class: runs the few server commands that the programs use
// (add bus, add connection, mod bus, mod connection, lock bus, temp query bus) on the store.
package matrix.db;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import matrix.util.MatrixException;

/**
 * Handles only add bus, add connection, mod bus, mod connection, lock bus and temp query bus on
 * the Store, and throws MatrixException for any other text. A handled command always returns true
 * and leaves an id, an empty string or dump lines for getResult. Each $n is replaced after the
 * command is split, so an argument holding blanks stays one token. Words after the fixed part are
 * read as name/value pairs, and a last word without a pair is dropped. A query needs select right
 * after the revision or after a where clause, and dumps type, name, revision and each select
 * joined by the separator.
 */
public class MQLCommand
{
  private static final Pattern TOKEN = Pattern.compile("'([^']*)'|\"([^\"]*)\"|(\\S+)");
  private static final Pattern ARG = Pattern.compile("\\$(\\d+)");
  private static final Pattern WHERE = Pattern.compile("\\s*(\\(|\\)|&&|!|owner==\"([^\"]*)\"|interface\\s+smatchlist\\s+'([^']*)'\\s+'([^']*)')");
  private String _result = "";

  /** Splits the command on blanks (quotes group), puts argument n in place of each $n, and runs it. */
  public boolean executeCommand(Context context, String command, String... args) throws MatrixException
  {
    List<String> tokens = new ArrayList<>();
    Matcher m = TOKEN.matcher(command);
    while (m.find())
    {
      String token = null != m.group(1) ? m.group(1) : null != m.group(2) ? m.group(2) : m.group(3);
      tokens.add(ARG.matcher(token).replaceAll(arg -> Matcher.quoteReplacement(args[Integer.parseInt(arg.group(1)) - 1])));
    }
    String verb = String.join(" ", tokens.subList(0, Math.min(2, tokens.size())));
    if (verb.equals("add bus") && tokens.size() >= 5)
    {
      Store.Bus bus = Store.addBus(tokens.get(2), tokens.get(3), tokens.get(4), context.getUser());
      for (int i = 5; i < tokens.size() - 1; i += 2)
      {
        if (tokens.get(i).equals("owner"))
        {
          bus.owner = tokens.get(i + 1);
        }
        else if (tokens.get(i).equals("current"))
        {
          bus.current = tokens.get(i + 1);
        }
        else if (tokens.get(i).equals("interface"))
        {
          bus.addInterface(tokens.get(i + 1));
        }
        else
        {
          bus.set(tokens.get(i), tokens.get(i + 1));
        }
      }
      _result = bus.id;
    }
    else if (verb.equals("add connection") && tokens.size() >= 7 && tokens.get(3).equals("from") && tokens.get(5).equals("to"))
    {
      Store.Rel rel = Store.connect(tokens.get(2), tokens.get(4), tokens.get(6));
      _setAttributes(rel, tokens, 7);
      _result = rel.id;
    }
    else if ((verb.equals("mod bus") || verb.equals("mod connection")) && tokens.size() >= 3)
    {
      _setAttributes(verb.equals("mod bus") ? Store.bus(tokens.get(2)) : Store.rel(tokens.get(2)), tokens, 3);
      _result = "";
    }
    else if (verb.equals("lock bus") && tokens.size() == 3)
    {
      Store.bus(tokens.get(2)).locker = context.getUser();
      _result = "";
    }
    else if (verb.equals("temp query") && tokens.size() >= 10 && tokens.get(2).equals("bus") && tokens.indexOf("select") > 0 && tokens.get(tokens.size() - 2).equals("dump"))
    {
      _result = _query(tokens);
    }
    else
    {
      throw new MatrixException("Unknown command: " + command);
    }
    return true;
  }

  public String getResult()
  {
    return _result;
  }

  private static void _setAttributes(Store.Item item, List<String> tokens, int first)
  {
    for (int i = first; i < tokens.size() - 1; i += 2)
    {
      item.set(tokens.get(i), tokens.get(i + 1));
    }
  }

  /** temp query bus TYPE NAME REV [where EXPR] select SEL... dump SEP: one line per match. */
  private static String _query(List<String> tokens) throws MatrixException
  {
    int select = tokens.indexOf("select");
    boolean hasWhere = select == 8 && tokens.get(6).equals("where");
    if (select != 6 && !hasWhere)
    {
      throw new MatrixException("Bad query: " + String.join(" ", tokens));
    }
    String separator = tokens.get(tokens.size() - 1);
    List<String> lines = new ArrayList<>();
    for (Store.Bus bus : Store.buses())
    {
      if (Store.matches(tokens.get(3), bus.type) && Store.matches(tokens.get(4), bus.name) && Store.matches(tokens.get(5), bus.revision)
          && (!hasWhere || new Where(tokens.get(7), bus).eval()))
      {
        List<String> fields = new ArrayList<>(Arrays.asList(bus.type, bus.name, bus.revision));
        for (String selectable : tokens.subList(select + 1, tokens.size() - 2))
        {
          List<String> values = new ArrayList<>();
          Store.select(bus, List.of(selectable)).values().forEach(values::addAll);
          fields.add(String.join(separator, values));
        }
        lines.add(String.join(separator, fields));
      }
    }
    return String.join("\n", lines);
  }

  /** A where clause made of owner=="NAME", interface smatchlist 'A,B' ',', !, && and parentheses. */
  private static final class Where
  {
    private final List<MatchResult> _tokens = new ArrayList<>();
    private final Store.Bus _bus;
    private int _pos;

    Where(String expression, Store.Bus bus) throws MatrixException
    {
      _bus = bus;
      String text = expression.trim();
      Matcher m = WHERE.matcher(text);
      while (m.regionStart() < text.length() && m.lookingAt())
      {
        _tokens.add(m.toMatchResult());
        m.region(m.end(), text.length());
      }
      if (m.regionStart() < text.length())
      {
        throw new MatrixException("Bad where clause: " + expression);
      }
    }

    boolean eval() throws MatrixException
    {
      boolean value = _and();
      if (_pos != _tokens.size())
      {
        throw new MatrixException("Bad where clause");
      }
      return value;
    }

    private boolean _and() throws MatrixException
    {
      boolean value = _unary();
      while (_pos < _tokens.size() && _tokens.get(_pos).group(1).equals("&&"))
      {
        _pos++;
        boolean right = _unary();
        value = value && right;
      }
      return value;
    }

    private boolean _unary() throws MatrixException
    {
      if (_pos >= _tokens.size())
      {
        throw new MatrixException("Bad where clause");
      }
      MatchResult token = _tokens.get(_pos++);
      if (token.group(1).equals("!"))
      {
        return !_unary();
      }
      if (token.group(1).equals("("))
      {
        boolean value = _and();
        if (_pos >= _tokens.size() || !_tokens.get(_pos++).group(1).equals(")"))
        {
          throw new MatrixException("Bad where clause: missing )");
        }
        return value;
      }
      if (null != token.group(2))
      {
        return token.group(2).equals(_bus.owner);
      }
      if (null != token.group(3))
      {
        List<String> list = Arrays.asList(token.group(3).split(Pattern.quote(token.group(4))));
        return _bus.interfaces.stream().anyMatch(list::contains);
      }
      throw new MatrixException("Bad where clause near " + token.group(1));
    }
  }
}
