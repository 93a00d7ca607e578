// Stand-in for the host platform's class: a handle on a business object of the store.
package matrix.db;

import java.util.ArrayList;
import java.util.List;

import matrix.util.MatrixException;
import matrix.util.StringList;

public class BusinessObject
{
  protected final String _objectId;

  public BusinessObject(String objectId)
  {
    _objectId = objectId;
  }

  public String getObjectId()
  {
    return _objectId;
  }

  public User getOwner(Context context) throws MatrixException
  {
    return new User(Store.bus(_objectId).owner);
  }

  /** The selects of each object, in the order of the ids. */
  public static List<BusinessObjectWithSelect> getSelectBusinessObjectData(Context context, String[] objectIds, StringList selects, boolean preFetch) throws MatrixException
  {
    List<BusinessObjectWithSelect> result = new ArrayList<>();
    for (String objectId : objectIds)
    {
      result.add(new BusinessObjectWithSelect(Store.select(Store.bus(objectId), selects)));
    }
    return result;
  }
}
