/*
 * Vets commands run on parameter objects. Preprocess treats the keys of the completion table as
 * object ids, queries each object's physicalid, type and ParameterAggregation link, then flags
 * every aggregated PlmParameter entry as invalid. Every method answers with a small JSON string,
 * and Beforeprocess and Postprocess always succeed.
 */
package com.lanvebex.parameter_ui;

import com.lanvebex.lifecycle.itf.CompletionData;
import com.lanvebex.lifecycle.itf.CompletionObject;
import com.lanvebex.lifecycle.itf.ENOLifecycleExtensionAdapter;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.json.Json;

import matrix.db.BusinessObjectWithSelect;
import matrix.db.Context;
import matrix.db.QueryIterator;
import matrix.db.QueryParams;
import matrix.util.MatrixException;
import matrix.util.StringList;

/**
 * This extension is attached to the PlmParameter type and is in charge of verifying that the 2 following conditions are met
 * - The ComputedParameter type is not a valid type for this extension.
 * - Commands other than Delete and Change Control are rejected on a PlmParameter that is the target of a ParameterAggregation relationship.
 *
 */
public class PlmParameterLifecycleExtension extends ENOLifecycleExtensionAdapter
{
  private static final String _TYPE_PLMPARAMETER = "PlmParameter";
  private static final String _TYPE_COMPUTEDPARAMETER = "ComputedParameter";
  private static final String _PID = "physicalid";
  private static final String _TYPE = "type";
  private static final String _TO_PARAMAGGR = "to[ParameterAggregation]";
  private static final String _EXCLUSION_MESSAGE = "Aggregated Parameters do not support this operation";
  /**
   * Replies are either {"result":"success"} or {"result":"failure","message":...}.
   */
  private static final String _JSON_RESULT = "result";
  private static final String _JSON_MESSAGE = "message";
  private static final String _JSON_SUCCESS = "success";
  private static final String _JSON_FAILURE = "failure";

  @Override
  public String Preprocess(Context context, String commandName, boolean dryRun, CompletionObject jCompletionObj)
  {
    // Bad inputs fail at once, before any query runs.
    if(null == commandName || commandName.isEmpty() || null == jCompletionObj)
    {
      return _failure("Preprocess method: Wrong inputs");
    }
    else if(commandName.equalsIgnoreCase("Delete") || commandName.equalsIgnoreCase("Change Control"))
    {
      // Matched ignoring case, so "delete" also passes without touching the database.
      return _success();
    }

    Hashtable completionTable = jCompletionObj.getCompletionTable();

    if(null == completionTable)
    {
      // An empty table lets the rest run unchanged with no ids to query.
      completionTable = new Hashtable();
    }

    try
    {
      boolean hasAggregatedParameter = false;

      StringList busSelect = StringList.create(_PID, _TYPE, _TO_PARAMAGGR);
      StringList busIds = new StringList();
      // Keys are sent as object ids and later looked up by the selected physicalid, so an entry is
      // only found when its key is that physical id.
      Iterator<Map.Entry> iterator = completionTable.entrySet().iterator();

      while(iterator.hasNext())
      {
        Map.Entry entry = iterator.next();
        busIds.add((String) entry.getKey());
      }

      QueryParams params = QueryParams.getParams().setIds(busIds).setSelectStatements(busSelect);

      try(QueryIterator queryIterator = params.exec(context);)
      {
        while(queryIterator.hasNext())
        {
          BusinessObjectWithSelect bws = (BusinessObjectWithSelect) queryIterator.next();
          String pid = bws.getSelectData(_PID);
          String type = bws.getSelectData(_TYPE);

          if(null != pid && !pid.isEmpty())
          {
            // Objects whose physicalid is not a key are skipped.
            CompletionData completionData = (CompletionData) completionTable.get(pid);

            // Only the exact type name PlmParameter is checked; entries of any other reported type
            // stay as they were.
            if(null != completionData && _TYPE_PLMPARAMETER.equals(type))
            {
              completionData.setObjectType(type);
              // Boolean.valueOf yields true only for "true" in any case; null or other text gives
              // false.
              boolean isPlmParamAggr = Boolean.valueOf(bws.getSelectData(_TO_PARAMAGGR));

              if(isPlmParamAggr)
              {
                // The loop goes on after a hit, so each aggregated entry is flagged.
                hasAggregatedParameter = true;

                completionData.setValidForCommand(false);
                completionData.setValidForCommandMessage(_EXCLUSION_MESSAGE);
              }
            }
          }
        }
      }
      catch(MatrixException e)
      {
        // Entries flagged before the error keep their flags; exceptions other than MatrixException
        // reach the outer catch.
        return _failure("Preprocess method: unexpected error during the query");
      }

      // One aggregated entry fails the whole command: with three objects and one aggregated, the
      // result is failure, and the other two keep their validity.
      return (hasAggregatedParameter) ? _failure(_EXCLUSION_MESSAGE) : _success();
    }
    catch(Exception e)
    {
      return _failure("Preprocess method: unexpected error during the completion");
    }
  }

  @Override
  public String Beforeprocess(Context context, String commandName, boolean dryRun, CompletionObject jCompletionObj)
  {
    // No checks once preprocessing has passed.
    return _success();
  }

  @Override
  public String Postprocess(Context context, String commandName, boolean dryRun, CompletionObject jCompletionObj)
  {
    return _success();
  }

  @Override
  public boolean isValidType(Context context, String type)
  {
    // Null is rejected first so equals cannot throw; every other type string is accepted.
    if(null == type || type.equals(_TYPE_COMPUTEDPARAMETER))
    {
      return false;
    }

    return true;
  }

  private String _success()
  {
    return Json.createObjectBuilder().add(_JSON_RESULT, _JSON_SUCCESS).build().toString();
  }

  private String _failure(String message)
  {
    return Json.createObjectBuilder().add(_JSON_RESULT, _JSON_FAILURE).add(_JSON_MESSAGE, message).build().toString();
  }
}
