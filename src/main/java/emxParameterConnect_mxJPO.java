import com.lanvebex.parameter_modeler.PlmParameterPrivateServices;
import com.lanvebex.parameter_modeler.PlmParameterServices;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.DomainRelationship;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.MapList;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import matrix.db.Context;
import matrix.db.JPO;
import matrix.db.Relationship;
import matrix.db.RelationshipType;
import matrix.util.StringList;

/**
 * emxParameterConnect program file
 * The name of the JPO & the program file must be the same
 */
public class emxParameterConnect_mxJPO
{
  /**
   * Constructor.
   *
   * @param context the eMatrix <code>Context</code> object
   * @param args holds no arguments
   * @throws Exception if the operation fails
   */
  public emxParameterConnect_mxJPO(Context context, String[] args) throws Exception
  {
    // do nothing
  }

  ////////////////////////////////////////////////////////////////////////////////
  //
  // Public Methods
  //
  ////////////////////////////////////////////////////////////////////////////////

  /**
   * Get the objects connected to the current object
   *
   * @param context the eMatrix <code>Context</code> object.
   * @param args[] holds a HashMap containing the entry objectId
   * @return a <code>MapList</code> object containing the connected objects
   * @throws Exception if the operation fails
   */
  @com.matrixone.apps.framework.ui.ProgramCallable
  public MapList getAssociatedObjects(Context context, String[] args) throws Exception 
  {
    try  
    {
      // Get objectId
      HashMap programMap = (HashMap)JPO.unpackArgs(args);
      String objectId = (String)programMap.get("objectId");

      StringList relationshipPattern = new StringList();
      relationshipPattern.add(PlmParameterPrivateServices.RELATIONSHIP_PARAMETER_USAGE);
      relationshipPattern.add(PlmParameterPrivateServices.RELATIONSHIP_PARAMETER_AGGREGATION);
      // Unlike getAssociatedParametersWithOption, this pattern also includes the composition
      // relationship, so composed parameters appear in the same single query.
      relationshipPattern.add("ParameterComposition");

      PlmParameterServices plmParamService = new PlmParameterServices();
      // The type pattern "*" accepts any object type on the listed relationships.
      MapList connectedObjectsList = plmParamService.getConnectedObjects(context, objectId, "*", relationshipPattern);

      return connectedObjectsList;
    } 
    catch (Exception exception) 
    {
      System.out.println("getAssociatedObjects - exception "+exception.getMessage());
      // The failure is logged and then rethrown, so the caller still sees the exception.
      throw exception;
    }
  }


  /**
   * Get only connected parameters current user is owner of
   *
   * @param context the eMatrix <code>Context</code> object.
   * @param args[] holds a HashMap containing the entry objectId
   * @return a <code>MapList</code> object containing the connected parameters
   * @throws Exception if the operation fails
   */
  @com.matrixone.apps.framework.ui.ProgramCallable
  public MapList getUserAssociatedParameters(Context context, String[] args) throws Exception
  {
    // true keeps only the parameters owned by the current user.
    return getAssociatedParametersWithOption( context,
                                              args,
                                              true);
  }


  /**
   * Get All connected parameters for the current object
   *
   * @param context the eMatrix <code>Context</code> object.
   * @param args[] holds a HashMap containing the entry objectId
   * @return a <code>MapList</code> object containing the connected parameters
   * @throws Exception if the operation fails
   */
  @com.matrixone.apps.framework.ui.ProgramCallable
  public MapList getAssociatedParameters(Context context, String[] args) throws Exception
  {
    // false keeps parameters of any owner.
    return getAssociatedParametersWithOption( context,
                                              args,
                                              false);
  }


  /**
   * Get connected parameters and composed parameters for the current object
   *
   * @param context the eMatrix <code>Context</code> object.
   * @param args[] holds a HashMap containing the entry objectId
   * @param onlyMy true to keep only the parameters owned by the current user
   * @return a <code>MapList</code> object containing the connected parameters
   * @throws Exception if the operation fails
   */
  private MapList getAssociatedParametersWithOption( Context context,
                                                    String[] args,
                                                    boolean onlyMy) throws Exception 
  {
    try  
    {
      // Get objectId
      HashMap programMap = (HashMap)JPO.unpackArgs(args);
      String objectId = (String)programMap.get("objectId");

      StringList relationshipPattern = new StringList();
      relationshipPattern.add(PlmParameterPrivateServices.RELATIONSHIP_PARAMETER_USAGE);
      relationshipPattern.add(PlmParameterPrivateServices.RELATIONSHIP_PARAMETER_AGGREGATION);

      // All Parameter Types
      PlmParameterServices plmParamService = new PlmParameterServices();
      // Plain parameters come through usage or aggregation connections; composed parameters are
      // fetched separately because they are reached only through the composition relationship with
      // their own type.
      MapList connectedObjectsList = plmParamService.getConnectedObjects( context,
                                                                          objectId,
                                                                          PlmParameterPrivateServices.TYPE_PLMPARAMETER,
                                                                          relationshipPattern,
                                                                          onlyMy);

      // The same pattern list is reused, so it is cleared before the composition relationship is
      // added.
      relationshipPattern.clear();
      relationshipPattern.add("ParameterComposition");
      // All Composed Parameter Types
      MapList connectedComposedParametersList = plmParamService.getConnectedObjects( context,
                                                                                     objectId,
                                                                                     "ComposedParameter",
                                                                                     relationshipPattern,
                                                                                     onlyMy);

      // Plain parameters come first in the result, followed by the composed ones; both queries
      // apply the same onlyMy filter.
      connectedObjectsList.addAll(connectedComposedParametersList);
      return connectedObjectsList;
    } 
    catch (Exception exception) 
    {
      System.out.println("getAssociatedParameters - exception "+exception.getMessage());
      throw exception;
    }
  }


/*
 *Get connected Parameters
*/
  @com.matrixone.apps.framework.ui.ProgramCallable
  public MapList getParameters(Context context, String[] args)throws Exception
  {
    // This is the same as getAssociatedParameters, so it returns parameters of all owners.
    return getAssociatedParameters(context,args);
  }

/*
 *Ids of the connected parameters, to be excluded
*/

  @com.matrixone.apps.framework.ui.ProgramCallable
  public StringList excludeConnectedParameters(Context context, String[] args) throws Exception 
  {
    StringList resultList = new StringList();
    try 
    {
      // The ids are collected so the search can leave out parameters that are already connected.
      MapList connectedObjects = getAssociatedParameters(context, args);
      Iterator<?> connectedObjectsItr = connectedObjects.listIterator();

      while (connectedObjectsItr.hasNext())
      {
        Map<?,?> objectMap = (Map<?,?>)connectedObjectsItr.next();
        // Each row is expected to carry its id under DomainObject.SELECT_ID; the ids are added in
        // the order the rows were returned.
        resultList.add(objectMap.get(DomainObject.SELECT_ID));
      }

      return resultList;
    } 
    catch (Exception exception) 
    {
      System.out.println("excludeConnectedParameters - exception " + exception.getMessage());
      throw exception;
    }
  }

/*
 *Ids of the connected objects, to be excluded
*/

  @com.matrixone.apps.framework.ui.ProgramCallable
  public StringList excludeConnectedObjects(Context context, String[] args) throws Exception 
  {
    StringList resultList = new StringList();
    try 
    {
      // The ids come from every object connected through usage, aggregation or composition,
      // whatever its type.
      MapList connectedObjects = getAssociatedObjects(context, args);
      Iterator<?> connectedObjectsItr = connectedObjects.listIterator();

      while (connectedObjectsItr.hasNext()) 
      {
        Map<?,?> objectMap = (Map<?,?>) connectedObjectsItr.next();
        resultList.add(objectMap.get(DomainObject.SELECT_ID));
      }

      return resultList;
    } 
    catch (Exception exception) 
    {
      System.out.println("excludeConnectedParameters - exception " + exception.getMessage());
      throw exception;
    }
  }

  /**
   * Associate parameters to the current object
   *
   * @param context the eMatrix <code>Context</code> object.
   * @param args[] holds a HashMap containing the entries objectId and parametersId
   * @return null on success, otherwise the error message
   * @throws Exception if the operation fails
   */
  public String associateParameters(Context context, String[] args) throws Exception
  {
    try 
    {
      String strLanguage  = context.getSession().getLanguage();
      String strTitle         = (EnoviaResourceBundle.getProperty(context, "emxParameterStringResource",new Locale(strLanguage), "emxParameter.Associate.AlreadyAssociatedParameters"));

      // Get objectId
      HashMap programMap      = (HashMap)JPO.unpackArgs(args);
      String objectId         = (String)programMap.get("objectId");
      String relationshipType = PlmParameterPrivateServices.RELATIONSHIP_PARAMETER_USAGE ;

      // Get selectedObjectsArray
      DomainObject obj = DomainObject.newInstance(context, objectId);
      String[] parametersIdArray = (String[])programMap.get("parametersId");
      RelationshipType relationshipTypeObj = new RelationshipType(relationshipType);
      DomainRelationship domRel = null;

      PlmParameterServices plmParamService = new PlmParameterServices();
      for (int i = 0; i < parametersIdArray.length; i++)
      {
        /*
          * Beware of the sense of "from" and "to":
          *      object ---usage---> parameter
          * from_element          to_element
         */
        domRel = obj.addRelatedObject(context, relationshipTypeObj, false, parametersIdArray[i]);
        if (domRel != null)
        {
          // Set the sequence order of the new connection
          plmParamService.setSequenceOrder(context, obj, domRel, relationshipType);
        }
      }
    } 
    catch (Exception exception) 
    {
      exception.printStackTrace();
      System.out.println("associateParameters - exception " + exception.getMessage());
      // Errors are reported through the return value instead of being thrown; callers treat null
      // as success and any string as the message to show.
      return exception.getMessage();
    }

    return null;
  }

  /**
   * Connect the current parameter to the selected objects
   *
   * @param context the eMatrix <code>Context</code> object.
   * @param args[] holds a HashMap containing the entries parameterId and objectsId
   * @return null on success, otherwise the error message
   * @throws Exception if the operation fails
   */
  public String connectToObjects(Context context, String[] args) throws Exception
  {
    try
    {
      // Get parameterId
      HashMap programMap      = (HashMap) JPO.unpackArgs(args);
      String parameterId      = (String) programMap.get("parameterId");
      String relationshipType = PlmParameterPrivateServices.RELATIONSHIP_PARAMETER_USAGE;
      // Get selectedObjectsArray
      DomainObject parameterObj = DomainObject.newInstance(context, parameterId);
      String[] objectsIdArray = (String[]) programMap.get("objectsId");
      PlmParameterServices plmParamService = new PlmParameterServices();
      RelationshipType relationshipTypeObj = new RelationshipType(relationshipType);
      DomainRelationship domRel = null;

      for (int i = 0; i < objectsIdArray.length; i++)
      {
        /*
         * Beware of the sense of "from" and "to":
         *      object ---usage---> parameter
         * from_element          to_element
         */
        domRel = parameterObj.addRelatedObject( context,
                                                relationshipTypeObj,
                                                true,
                                                objectsIdArray[i]);
        if (domRel != null)
        {
          // The object is built from the same id that was just connected, so the order is set on
          // that object.
          DomainObject connectedObject = DomainObject.newInstance(context, objectsIdArray[i]);
          if (connectedObject != null)
          {
            // The sequence order is set against the connected object, the "from" side, so the
            // order numbers each object's own list of parameters rather than the parameter's list
            // of objects.
            plmParamService.setSequenceOrder(context, connectedObject, domRel, relationshipType);
          }
        }
      }
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
      System.out.println("connectToObjects - exception " + exception.getMessage());
      return exception.getMessage();
    }

    return null;
  }


  /**
   * Remove the given connections from the object
   *
   * @param context the eMatrix <code>Context</code> object.
   * @param args[] holds a HashMap containing the entries connectionsId and objectId
   * @return a <code>String</code> 
   * @throws Exception if the operation fails.
   */
  public String removeConnections(Context context, String[] args) throws Exception
  {
    try
    {
      // Get relId and objectId
      HashMap programMap = (HashMap) JPO.unpackArgs(args);
      String[] connectionsIdArray = (String[]) programMap.get("connectionsId");
      String objectId = (String) programMap.get("objectId");
      PlmParameterServices plmParamService = new PlmParameterServices();
      // The service's result string is passed back unchanged to the caller.
      String result = plmParamService.disconnectObjects(context, objectId, connectionsIdArray);
      return result;
    } 
    catch (Exception exception) 
    {
      exception.printStackTrace();
      System.out.println("removeConnections - exception " + exception.getMessage());
      // As with the connect methods, a failure comes back as the exception message rather than an
      // exception.
      return exception.getMessage();
    }
  }

  /**
   * Get the relationship type name of the connection of each row
   *
   * @param context the eMatrix <code>Context</code> object.
   * @param args[] holds a HashMap containing the entry objectList
   * @return the relationship type names, or null on error
   * @throws Exception if the operation fails
   */
  public StringList getRelationshipType(Context context, String[] args) throws Exception
    {
        try
        {
            HashMap hmParam                                = (HashMap)JPO.unpackArgs(args);
            MapList objectList                            = (MapList)hmParam.get("objectList");
            StringList strlist                             = new StringList();
            // This is the key under which each table row carries its connection id.
            String relId                                  = "id[connection]";
            Relationship relationship                     = null;
            String relationshipName              = "";
            if (objectList != null)
            {
                int listSize=objectList.size();
                for(int i=0;i<listSize;i++)
                {
                    HashMap m=(HashMap)objectList.get(i);
                    relationshipName = "";
                    if(null != m)
                    {
                        //Getting the relationship object using relationship id
                        String strRelationshipID=(String)m.get(relId);
                        //checking this is a valid id
                        if (strRelationshipID != null && !strRelationshipID.isEmpty())
                        {
                            // The id read from the row is a relationship id, so it is opened as a
                            // Relationship to read its type name.
                            relationship = new Relationship(strRelationshipID);
                            if(null != relationship)
                            {
                                // The relationship is opened only to read its type and is closed
                                // right after.
                                relationship.open(context);
                                relationshipName = relationship.getTypeName();
                                relationship.close(context);
                            }
                        }
                    }
                    // The parameter prefix is stripped from the relationship type name for
                    // display, and one entry is added per row so the result lines up with
                    // objectList by index.
                    relationshipName  = relationshipName.replaceAll(PlmParameterPrivateServices.PARAMETER_STRING,"");
                    strlist.add(relationshipName);
                }
            }

            return strlist;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.println("getRelationshipType - exception "+e.getMessage());
            // On failure the whole column comes back as null, after the stack trace is logged.
            return null;
        }
    }
}
