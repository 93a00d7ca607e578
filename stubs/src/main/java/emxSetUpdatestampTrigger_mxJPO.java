// Stand-in for the host platform's program emxSetUpdatestampTrigger: gives an object a new updatestamp.
import matrix.db.Context;
import matrix.db.Store;

public class emxSetUpdatestampTrigger_mxJPO
{
  public emxSetUpdatestampTrigger_mxJPO(Context context, String[] args)
  {
  }

  /** args[0] is the id of the object. */
  public int setBusUpdatestamp(Context context, String[] args) throws Exception
  {
    Store.bus(args[0]).stamp();
    return 0;
  }
}
