// Stand-in for the host platform's class: the values that selects gave for one business object.
package matrix.db;

import java.util.List;
import java.util.Map;

import matrix.util.StringList;

public class BusinessObjectWithSelect
{
  private final Map<String, List<String>> _data;

  BusinessObjectWithSelect(Map<String, List<String>> data)
  {
    _data = data;
  }

  public String getSelectData(String key)
  {
    List<String> values = _data.get(key);
    return null == values || values.isEmpty() ? null : values.get(0);
  }

  public StringList getSelectDataList(String key)
  {
    List<String> values = _data.get(key);
    return null == values ? null : StringList.create(values.toArray(new String[0]));
  }
}
