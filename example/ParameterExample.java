// The start: does the host's part. It makes a requirement and three parameters with the stand-in server's
// commands, then calls the programs as the web UI does and prints what each call gives back.
import com.lanvebex.lifecycle.itf.CompletionData;
import com.lanvebex.lifecycle.itf.CompletionObject;
import com.lanvebex.parameter_ui.PlmParameterLifecycleExtension;

import java.util.HashMap;
import java.util.Hashtable;

import matrix.db.Context;
import matrix.db.JPO;
import matrix.db.MQLCommand;

public class ParameterExample
{
  private static final Context _CONTEXT = new Context("Alice");

  public static void main(String[] args) throws Exception
  {
    Context context = _CONTEXT;
    // The string each mql call returns is kept as the new object's id, and main passes those ids
    // to every program call that follows.
    String requirement = mql(context, "add bus $1 $2 $3", "Requirement", "Wing", "A");
    // Span gets the display unit mm but no stored value, so its value, minimum and maximum all
    // come from the setParameterValue calls further down.
    String span = mql(context, "add bus $1 $2 $3 interface $4 $5 $6 $7 $8", "PlmParameter", "Span", "A", "LENGTHParameter",
                      "PlmParamValuationType", "1", "PlmParamDisplayUnit", "mm");
    String foldable = mql(context, "add bus $1 $2 $3 interface $4 $5 $6 $7 $8 $9 $10", "PlmParameter", "Foldable", "A", "BooleanParameter",
                          "PlmParamValuationType", "1", "BooleanParameterValue", "true", "ValueSet", "TRUE");
    String engines = mql(context, "add bus $1 $2 $3 interface $4 $5 $6 $7 $8 $9 $10", "PlmParameter", "Engines", "A", "IntegerParameter",
                         "PlmParamValuationType", "1", "IntegerParameterValue", "2", "ValueSet", "TRUE");

    // The parameters must be associated first, because getAssociatedParameters below lists what is
    // connected to the requirement; parametersId is passed as a String array.
    print("associateParameters", "emxParameterConnect", "associateParameters",
          map("objectId", requirement, "parametersId", new String[] { span, foldable, engines }));
    // Each value goes in as text with its unit under "New Value", nested in a paramMap keyed by
    // the parameter's objectId.
    print("Span = 25 mm", "emxParameterEdit", "setParameterValue", map("paramMap", map("objectId", span, "New Value", "25 mm")));
    print("Span min = 10 mm", "emxParameterEdit", "setParameterValueMin", map("paramMap", map("objectId", span, "New Value", "10 mm")));
    print("Span max = 50 mm", "emxParameterEdit", "setParameterValueMax", map("paramMap", map("objectId", span, "New Value", "50 mm")));

    // The rows this returns are reused unchanged as objectList, so every column method is fed the
    // same table that the connect program built.
    Object rows = print("getAssociatedParameters", "emxParameterConnect", "getAssociatedParameters", map("objectId", requirement));
    HashMap<String, Object> table = map("objectList", rows);
    for (String column : new String[] { "getParameterValue", "getParameterMinValue", "getParameterMaxValue", "getParameterDisplayUnit" })
    {
      print(column, "emxParameterEdit", column, table);
    }
    print("getRelationshipType", "emxParameterConnect", "getRelationshipType", table);

    // updateFormValues is printed before and after Span changes to 60 mm, so the two results can
    // be compared; 60 mm lies above the 50 mm maximum set earlier.
    print("updateFormValues", "emxParameterEdit", "updateFormValues", map("paramMap", map("objectId", span)));
    print("Span = 60 mm", "emxParameterEdit", "setParameterValue", map("paramMap", map("objectId", span, "New Value", "60 mm")));
    print("updateFormValues", "emxParameterEdit", "updateFormValues", map("paramMap", map("objectId", span)));

    // Preprocess is given one empty CompletionData per parameter, keyed by the parameter's id.
    Hashtable<String, CompletionData> completion = new Hashtable<>();
    for (String id : new String[] { span, foldable, engines })
    {
      completion.put(id, new CompletionData());
    }
    System.out.println("Preprocess Revise: " + new PlmParameterLifecycleExtension().Preprocess(context, "Revise", false, new CompletionObject(completion)));
  }

  /**
   * executeCommand fills $1..$n from args, so the values are never spliced into the command text;
   * the command's text result is returned.
   */
  private static String mql(Context context, String command, String... args) throws Exception
  {
    MQLCommand mqlCommand = new MQLCommand();
    mqlCommand.executeCommand(context, command, args);
    return mqlCommand.getResult();
  }

  /**
   * The call runs with the shared _CONTEXT, the same user main uses, and hands the result back so
   * main can reuse it, as it does with the rows.
   */
  private static Object print(String label, String program, String method, HashMap<String, Object> programMap) throws Exception
  {
    Object result = JPO.invoke(_CONTEXT, program, null, method, JPO.packArgs(programMap));
    System.out.println(label + ": " + result);
    return result;
  }

  /**
   * Each key is followed by its value. An odd count fails on the last key, a non-String key throws
   * ClassCastException, and a repeated key keeps its last value.
   */
  private static HashMap<String, Object> map(Object... keysAndValues)
  {
    HashMap<String, Object> map = new HashMap<>();
    for (int i = 0; i < keysAndValues.length; i += 2)
    {
      map.put((String) keysAndValues[i], keysAndValues[i + 1]);
    }
    return map;
  }
}
