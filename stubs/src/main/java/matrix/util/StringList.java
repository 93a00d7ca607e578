// Stand-in for the host platform's class: a raw list whose get gives a String.
package matrix.util;

import java.util.ArrayList;
import java.util.Arrays;

public class StringList extends ArrayList<Object>
{
  public static StringList create(String... values)
  {
    StringList list = new StringList();
    list.addAll(Arrays.asList(values));
    return list;
  }

  @Override
  public String get(int index)
  {
    return (String) super.get(index);
  }

  public void addElement(String value)
  {
    add(value);
  }
}
