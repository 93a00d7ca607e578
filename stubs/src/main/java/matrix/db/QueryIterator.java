// Stand-in for the host platform's class: walks the results of a query.
package matrix.db;

import java.util.Iterator;

public class QueryIterator implements AutoCloseable
{
  private final Iterator<BusinessObjectWithSelect> _results;

  QueryIterator(Iterator<BusinessObjectWithSelect> results)
  {
    _results = results;
  }

  public boolean hasNext()
  {
    return _results.hasNext();
  }

  public BusinessObjectWithSelect next()
  {
    return _results.next();
  }

  @Override
  public void close()
  {
  }
}
