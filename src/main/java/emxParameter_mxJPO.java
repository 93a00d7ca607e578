import com.lanvebex.knowledge_itfs.IKweDictionary;
import com.lanvebex.knowledge_itfs.IKweUnit;
import com.lanvebex.knowledge_itfs.KweInterfacesServices;
import com.lanvebex.parameter_interfaces.ParameterInterfacesServices;
import com.lanvebex.parameter_modeler.PlmParameter;
import com.lanvebex.parameter_modeler.PlmParameterModelJPOServices;
import com.lanvebex.parameter_modeler.PlmParameterPrivateServices;
import com.lanvebex.parameter_modeler.PlmParameterServices;
import com.lanvebex.parameter_ui.PlmParameterJPOServices;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.MapList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import matrix.db.BusinessObject;
import matrix.db.BusinessObjectWithSelect;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.db.MQLCommand;
import matrix.util.StringList;

/**
 * emxParameter program file
 * The name of the JPO & the program file must be the same
 */
public class emxParameter_mxJPO
{
  /**
   * Constructor.
   *
   * @param context the eMatrix <code>Context</code> object
   * @param args holds no arguments
   * @throws Exception if the operation fails
   */
  public emxParameter_mxJPO(Context context, String[] args) throws Exception
  {
    // do nothing
  }


  ///////////////////////////////////////////////////////////////////////////////////
  //
  // Retrieval
  //
  ///////////////////////////////////////////////////////////////////////////////////

  /**
   * Used for the Search Command
   *
   * Get All Parameters owned by the current user
   *
   * @param context the eMatrix <code>Context</code> object
   * @param args not used
   * @return a MapList of matching objectID 
   * @throws Exception if operation fails
   */
  @com.matrixone.apps.framework.ui.ProgramCallable
  public static MapList PARMyPARAMETERList(Context context, String[] args) throws Exception
  {
    // The "my" list joins the user's plain parameters with the user's composed parameters, plain
    // ones first.
    MapList myParameterList = PARPARAMETERListWithOption(context, args, PlmParameterPrivateServices.TYPE_PLMPARAMETER, true);

    MapList myComposedParameterList = PARPARAMETERListWithOption(context, args, "ComposedParameter", true);
    myParameterList.addAll(myComposedParameterList);
    return myParameterList;
  }


  /**
   * Used for the Search Command
   *
   * Get All Parameters (all owner)
   *
   * @param context the eMatrix <code>Context</code> object
   * @param args not used
   * @return a MapList of matching objectID 
   * @throws Exception if operation fails
   */
  @com.matrixone.apps.framework.ui.ProgramCallable
  public static MapList PARAllPARAMETERList(Context context, String[] args) throws Exception
  {
    MapList allParameterList = PARPARAMETERListWithOption(context, args, PlmParameterPrivateServices.TYPE_PLMPARAMETER, false);
    allParameterList.addAll(PARPARAMETERListWithOption(context, args, "ComposedParameter", false));
    return allParameterList;
  }


  /**
   * Used for the Search Command
   *
   * Get All Port Parameters owned by the current user
   *
   * @param context the eMatrix <code>Context</code> object
   * @param args not used
   * @return a MapList of matching objectID 
   * @throws Exception if operation fails
   */
  @com.matrixone.apps.framework.ui.ProgramCallable
  public static MapList PARMyPORTPARAMETERList(Context context, String[] args) throws Exception
  {
    return PARPARAMETERListWithOption(context, args, "ParameterPort", true);
  }


  /**
   * Used for the Search Command
   *
   * Get All Port Parameters (all owner)
   *
   * @param context the eMatrix <code>Context</code> object
   * @param args not used
   * @return a MapList of matching objectID 
   * @throws Exception if operation fails
   */
  @com.matrixone.apps.framework.ui.ProgramCallable
  public static MapList PARAllPORTPARAMETERList(Context context, String[] args) throws Exception
  {
    return PARPARAMETERListWithOption(context, args, "ParameterPort", false);
  }


  /**
   * Used for the Search Command
   *
   * Get the objects of the given type, optionally only those owned by the current user
   *
   * @param context the eMatrix <code>Context</code> object
   * @param args not used
   * @param type the type to query
   * @param onlyMy true to keep only the objects owned by the current user
   * @return a MapList of matching objectID 
   * @throws Exception if operation fails
   */
  private static MapList PARPARAMETERListWithOption(Context context, 
                                                    String[] args,
                                                    String type,
                                                    boolean onlyMy) throws Exception
  {
    MapList returnList               = new MapList();
    try 
    {
      String userName = context.getUser();

      MQLCommand mqlCommand = new MQLCommand();
      // Exclude the Subjectivity and formatted string parameters
      String mqlWhere = "(!(interface smatchlist 'SubjectivityParameter,HEXFormattedStringParameter,CMYKFormattedStringParameter,RGBFormattedStringParameter' ','))";

      if (onlyMy) 
      {
        // The owner clause is only added for the "my" lists, so the "all" lists return every
        // owner's objects.
        mqlWhere += " && (owner==\"" + userName + "\")";
      }

      // The query dumps one line per object with fields separated by "|", and the requested id
      // comes after the type, name and revision fields.
      mqlCommand.executeCommand(context, "temp query bus $1 $2 $3 where $4 select $5 dump $6", new String[] { type, "*", "*", mqlWhere, "id", "|" });
      String result = mqlCommand.getResult();

      // Splitting on both "|" and newlines flattens every field of every line into tokens, so only
      // the ids are kept, by the object-id check below.
      StringTokenizer st = new StringTokenizer(result, "|\n");
      while (st.hasMoreTokens()) 
      {
        // columns are trimmed before the ID string validity check
        String currentStr = (st.nextToken()).trim();
        if (PlmParameterPrivateServices.isAnObjectId(currentStr))
        {
          Map<String, String> objMap = new HashMap<>();
          objMap.put("id", currentStr);
          if (type.equals("ParameterPort"))
          {
            // Port parameters are marked read-only so their rows cannot be edited in the table.
            objMap.put("RowEditable", "readonly");
          }
          returnList.add(objMap);
        }
      }
      
    }
    catch (Exception exception) 
    {
      System.out.println("emxParameterCreation.PARMyPARAMETERList Error = " + exception.getMessage());
      throw exception;
     }

    return returnList;

   }


  //-----------------------------------------------------------------------------------------------------------------
  //
  // REVISION
  //
  //-----------------------------------------------------------------------------------------------------------------


   /**
    * Add a new major revision of the current parameter
    *
    * @param context the eMatrix <code>Context</code> object
    * @param args holds a HashMap containing the flowing entries:
    *             - objectId the parameter id
    * @return null on success, otherwise the error message
    */
    public String createMajorRevision(Context context, String[] args)
    {
    	try
        {
            HashMap programMap = (HashMap) JPO.unpackArgs(args);
            String parameterId = (String) programMap.get("objectId");
            PlmParameter parameter = new PlmParameter(context, parameterId);
            // A new major revision is made from the given parameter.
            parameter.majorRevise(context);
        }
        catch (Exception exception)
        {
        	// Failures are returned as the message instead of being thrown; a null return means
        	// the revision was made.
        	return exception.getMessage();
        }
        return null;
    }


  /**
   * Return the revision chain for the current parameter
   *
   * @param context the eMatrix <code>Context</code> object
   * @param args holds a HashMap containing the flowing entries:
   *             - objectId the parameter id
   * @throws Exception if the operation fails
   * @return List of revised objects
   */
  @com.matrixone.apps.framework.ui.ProgramCallable
  public MapList getRevisions(Context context, String[] args) throws Exception
  {
    MapList revisionList = new MapList();

    HashMap programMap      = (HashMap)JPO.unpackArgs(args);
    String parameterId      = (String)programMap.get("objectId");

    PlmParameter parameter = new PlmParameter(context, parameterId );
    // One row is built per major revision id, in the order the parameter returns them.
    StringList revIDList = parameter.getMajorRevisionsIds(context);

    ListIterator revIDItr = revIDList.listIterator();
    while (revIDItr.hasNext())
    {
      String revID = (String) revIDItr.next();
      Map<String, String> revMap = new HashMap<>();
      revMap.put("id", revID);
      // Revision id
      revisionList.add(revMap);
    }
    return revisionList;
  }


  /*
   * get Current
  */
  public StringList  getCurrentState(Context context, String[] args) throws Exception
  {
    try
    {
      HashMap programMap            = (HashMap) JPO.unpackArgs(args);
      MapList objectList           = (MapList) programMap.get("objectList");
      StringList stringlist                   = new StringList();

      if (objectList!=null)
      {
        String[] str = new String[objectList.size()];
        for (int i=0;i<objectList.size();i++)
        {
          // Only rows whose class is HashMap or Hashtable, or a supertype of them, supply an id.
          Class<?> classObject=objectList.get(i).getClass();
          if(classObject.isAssignableFrom(HashMap.class))
          {
            str[i]=(String)((HashMap<?,?>)objectList.get(i)).get("id");
          }
          else if (classObject.isAssignableFrom(Hashtable.class))
          {
            str[i]=(String)((Hashtable<?,?>)objectList.get(i)).get("id");
          }
        }
        // One state is added per row, in row order, so the column lines up with objectList.
        for(int i=0;i<objectList.size();i++)
        {
          String currentState=PlmParameterModelJPOServices.getCurrentState(context,new BusinessObject(str[i]));
          stringlist.addElement(currentState);
        }
      }
        return stringlist;
    } 
    catch (Exception exception) 
    {
      System.out.println("Error = " + exception.getMessage());
      throw exception;
    }
  }


  /*
   * get name and revision of the aggregator of the parameter
  */
  
  public StringList  getAggregator (Context context, String[] args) 
                                        throws Exception
  {
      try {
          // Initialized variables here
          HashMap programMap           = (HashMap) JPO.unpackArgs(args);
          MapList objectList          = (MapList) programMap.get("objectList");
          StringList aggregatorName               = new StringList();

          if (objectList != null) {
              int nbObjects = objectList.size();
              
              // Ids are gathered first so that all rows can be read in a single selection call.
              List<Object> objectListId = new ArrayList<>(nbObjects);
              
              for (int i=0; i<nbObjects; i++) {
                  Object currentObject = objectList.get(i);
                  Class<?> classObject = currentObject.getClass();
                  if(classObject.isAssignableFrom(HashMap.class)) {
                      objectListId.add(((HashMap<?,?>)currentObject).get("id"));
                  }
                  else if (classObject.isAssignableFrom(Hashtable.class)) {
                      objectListId.add(((Hashtable<?,?>)currentObject).get("id"));
                  }
              }

              // The aggregator is the "from" end of the aggregation connection that points to the
              // parameter.
              String nameSelect     = "to[ParameterAggregation].from.name";
              String revisionSelect = "to[ParameterAggregation].from.revision";
              StringList busSelects = new StringList();
              busSelects.add(nameSelect);
              busSelects.add(revisionSelect);

              /*
              * The method will fetch all the business objects in one DB call, 
              * instead of calling one DB call for each business object
              */
              Iterator<?> itrBuss = BusinessObject.getSelectBusinessObjectData(context, objectListId.toArray(new String[]{}), busSelects, false).iterator();
              while (itrBuss.hasNext()) {
                  BusinessObjectWithSelect busObjSelectData = (BusinessObjectWithSelect) itrBuss.next();
                  String               aggregatorNameStr = busObjSelectData.getSelectData(nameSelect);
                  String               aggregatorRevStr  = busObjSelectData.getSelectData(revisionSelect);
                  // An empty string is added when either the aggregator name or its revision is
                  // missing, so a row without an aggregator shows a blank cell.
                  aggregatorName.add(null != aggregatorNameStr && null != aggregatorRevStr ? aggregatorNameStr +" "+ aggregatorRevStr : "");
              }
          }        
          return aggregatorName;
    } catch (Exception exception) {
      System.out.println("Error = " + exception.getMessage());
      throw exception;
    }
  }


  //-----------------------------------------------------------------------------------------------------------------
  //
  // DELETION
  //
  //-----------------------------------------------------------------------------------------------------------------


  /**
   * Deletion of parameter service
   *
   * @param context the eMatrix <code>Context</code> object
   * @param args holds a HashMap containing the entry paramId
   * @return null, or a message if a parameter is aggregated
   * @throws Exception if the operation fails
   */
  public String deleteParameters(Context context, String[] args) throws Exception
  {
    // Declaration initializations
    try 
    {
      HashMap programMap      = (HashMap)JPO.unpackArgs(args);      
      String[] paramIds = (String[]) programMap.get("paramId");
      // Every id is checked for an aggregator before anything is deleted, so a single aggregated
      // parameter returns the message and none of the ids is deleted.
      if (paramIds.length > 0)
      {
        List <String>      idList               = new ArrayList <> ();
        PlmParameterServices plmParamService = new PlmParameterServices();
        for (int i=0; i<paramIds.length;i++) 
        {
          String aggregatorId = plmParamService.getAggregatorObjectId(context, paramIds[i]);
          if (aggregatorId != null) 
          {
        	String strLanguage  = context.getSession().getLanguage();
  			return EnoviaResourceBundle.getProperty(context, "emxParameterStringResource",new Locale(strLanguage), "emxParameter.Aggregation.Delete");
          }
          
          idList.add(paramIds[i]);
        } 
 
        for (String id : idList) 
        {
          // Deletion runs only after all ids have passed the aggregator check.
          ParameterInterfacesServices.getParameterById(context, id).delete(context);
        }
      }
    } 
    catch (Exception exception) 
    {
      System.out.println("Error = " + exception.getMessage());
      throw exception;
    }

    return null;
  }


  /** The Revise command is accessible only when the parameter has no aggregator
  */
  @com.matrixone.apps.framework.ui.ProgramCallable
  public boolean accessReviseCommand(Context context, String[] args) throws Exception
  {
    try
    {
       HashMap programMap              =(HashMap) JPO.unpackArgs(args);
       String objectId                 = (String)programMap.get("objectId");

        PlmParameterServices plmParamService = new PlmParameterServices();

        String aggregatorId = plmParamService.getAggregatorObjectId(context, objectId);
        // The Revise command is shown only when the parameter has no aggregator; any aggregator id
        // hides it.
        if (aggregatorId == null) {
          return true;
        }

        return false;

    } catch (Exception exception) {
      exception.printStackTrace();
      System.out.println("accessReviseCommand - exception "+exception.getMessage());
      throw exception;
    } 
  }

  ///////////////////////////////////////////////////////////////////////////////////
  //
  // KWE Access
  //
  ///////////////////////////////////////////////////////////////////////////////////

  public List<IKweUnit> getRelatedUnits(Context context, String[] args) throws Exception
  {
    IKweDictionary dico = KweInterfacesServices.getKweDictionary();

    // args[0] names a type that is looked up in the knowledge dictionary, and the units related to
    // that type are returned.
    return ParameterInterfacesServices.getRelatedUnits(context, dico.findType(context, args[0]));
  }


  public IKweUnit getPreferredUnit(Context context, String[] args) throws Exception
  {
    // args[0] is passed through unchanged to look up the preferred unit.
    return PlmParameterPrivateServices.getPreferredUnit(context, args[0]);
  }


  /**
   * Get Boolean Applicable Values
   * @param context the eMatrix <code>Context</code> object
   * @param args not used
   * @return the NLS values of TRUE and FALSE
   * @throws Exception if the operation fails
   */
  public StringList getBooleanNLSValues(Context context, String[] args) throws Exception
  {
    StringList returnList = new StringList();
    // TRUE is always added first and FALSE second, so callers can rely on that index order.
    returnList.add(PlmParameterJPOServices.getBooleanNLS(context, "TRUE"));
    returnList.add(PlmParameterJPOServices.getBooleanNLS(context, "FALSE"));

    return returnList;
  }


  public List<Double> getConvertedValues(Context context, String[] args) throws Exception
  {
    List<Double> values = null;

    String fromSymbol = args[0];
    String toSymbol   = args[1];

    values = new ArrayList<>();
    // args[0] and args[1] are the source and target unit symbols, and every later argument is a
    // number to convert; for example {"mm", "m", "1500"} gives [1.5] if the symbols resolve to
    // millimetre and metre.
    for (int i=2; i<args.length; i++)
    {
      // A value that is not a number makes parseDouble throw, and no conversion is done.
      values.add(Double.parseDouble(args[i]));
    }

    IKweDictionary kweDico = KweInterfacesServices.getKweDictionary();
    IKweUnit          fromUnit = kweDico.findUnitBySymbol(context, fromSymbol);
    IKweUnit          toUnit   = kweDico.findUnitBySymbol(context, toSymbol);

    // Values are converted in place, first into the base MKS unit and then into the target unit,
    // so the list returned is the same list that was filled above.
    PlmParameterPrivateServices.convertToMKS(context, fromUnit, values);
    PlmParameterPrivateServices.convertToUnit(context, toUnit, values);

    return values;
  }


  ///////////////////////////////////////////////////////////////////////////////////
  //
  // Availability
  //
  ///////////////////////////////////////////////////////////////////////////////////

  /*
   * Determine if the feature new parameters is available for the current context
  */
  @com.matrixone.apps.framework.ui.ProgramCallable
  public boolean isParameterAvailable(Context context, String[] args) throws Exception
  {
    try 
    {
      // The availability check is delegated, and any failure is logged and rethrown.
      return PlmParameterPrivateServices.isPLMNewParameterAvailable(context);
    } 
    catch (Exception exception) 
    {
      exception.printStackTrace();
      System.out.println("isParameterAvailable - exception " + exception.getMessage());
      throw exception;
    }
  }
}
