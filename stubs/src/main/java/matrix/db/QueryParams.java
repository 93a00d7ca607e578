// Stand-in for the host platform's class: a query on given object ids with selects.
package matrix.db;

import matrix.util.MatrixException;
import matrix.util.StringList;

/**
 * Gathers ids and selects; exec reads each id's selects, in order.
 */
public class QueryParams
{
  private StringList _ids = new StringList();
  private StringList _selects = new StringList();

  public static QueryParams getParams()
  {
    return new QueryParams();
  }

  public QueryParams setIds(StringList ids)
  {
    _ids = ids;
    return this;
  }

  public QueryParams setSelectStatements(StringList selects)
  {
    _selects = selects;
    return this;
  }

  public QueryIterator exec(Context context) throws MatrixException
  {
    return new QueryIterator(BusinessObject.getSelectBusinessObjectData(context, _ids.toArray(new String[0]), _selects, false).iterator());
  }
}
