/*
 * Exercises the emxParameterEdit program as Host.ALICE. Each test builds parameter objects with
 * Host.param and then does one of three things: asks the program for a table column, sends it an
 * edit, or runs a check after an edit. Results are compared with expected strings or with
 * attributes read back through Store. Column methods take an objectList of rows built by column()
 * and answer one value per row, in row order. Edit methods take a paramMap with objectId and New
 * Value and answer 0. Check methods answer a map whose Action is CONTINUE or STOP, with a Message.
 * Lengths are stored in meters and shown in the display unit, so a stored 0.025 appears as 25.0
 * under mm.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import matrix.db.Store;
import matrix.util.MatrixException;

import org.junit.jupiter.api.Test;

public class emxParameterEditTest
{
  /**
   * Action a check answers when it lets the edit through; STOP is compared inline.
   */
  private static final String CONTINUE = "CONTINUE";

  /**
   * Invokes method on emxParameterEdit as Host.ALICE; keysAndValues alternate key then value, the
   * same pairing every Host.map call in these tests uses.
   */
  private static Object call(String method, Object... keysAndValues) throws Exception
  {
    return Host.call(Host.ALICE, "emxParameterEdit", method, Host.map(keysAndValues));
  }

  /**
   * Asks a column method for one value per id. The rows array is twice as long so that each id
   * sits at an even index followed by a null: ids {a, b} give {a, null, b, null}, the id-then-null
   * pairs the other tests pass to Host.rows directly.
   */
  private static Object column(String method, String... ids) throws Exception
  {
    String[] rows = new String[2 * ids.length];
    for (int i = 0; i < ids.length; i++)
    {
      rows[2 * i] = ids[i];
    }
    return call(method, "objectList", Host.rows(rows));
  }

  private static void edit(String method, String id, String value) throws Exception
  {
    // Every edit must answer the Integer 0; a MatrixException thrown by the program propagates,
    // which assertThrows relies on in the tolerance test.
    assertEquals(0, call(method, "paramMap", Host.map("objectId", id, "New Value", value)));
  }

  /**
   * Reads the named attributes back from Store in the order given, so several stored values are
   * checked in one assertion.
   */
  private static List<String> attrs(String id, String... names) throws Exception
  {
    String[] values = new String[names.length];
    for (int i = 0; i < names.length; i++)
    {
      values[i] = Store.bus(id).get(names[i]);
    }
    return Arrays.asList(values);
  }

  @Test
  void descriptiveColumnsDescribeEachParameter() throws Exception
  {
    // Valuation type 1 shows as Single value, 0 as None and 2 as Multiple values, as the last
    // assertion pins down.
    String length = Host.param(Host.ALICE, "LENGTH", "PlmParamValuationType", "1", "PlmParamRole", "Input");
    String bool = Host.param(Host.ALICE, "Boolean", "PlmParamValuationType", "0");
    // Only this row has the ParameterObjective interface, and only it gets Objective as extension
    // and a value for the objective type.
    String objective = Host.param(Host.ALICE, "Integer", "interface", "ParameterObjective", "ObjectiveType", "Maximize", "PlmParamValuationType", "2");
    String[] ids = { length, bool, objective };

    // LENGTH is shown as Length, while Boolean and Integer keep their spelling.
    assertEquals(List.of("Length", "Boolean", "Integer"), column("getParameterDimension", ids));
    assertEquals(List.of("", "", "Objective"), column("getParameterExtension", ids));
    assertEquals(List.of("", "", "Maximize"), column("getObjectiveType", ids));
    // The range column takes no rows and lists the three objective types in a fixed order, Target
    // first.
    assertEquals(List.of("Target", "Minimize", "Maximize"), column("getObjectiveTypeRange"));
    // attributes never written show their interface's defaults
    assertEquals(List.of("Input", "", ""), column("getParameterRole", ids));
    // No bound or range property was set on any of the three rows, so both bound columns are
    // blank.
    assertEquals(List.of("", "", ""), column("getParameterMinValue", ids));
    assertEquals(List.of("", "", ""), column("getParameterMaxValue", ids));
    assertEquals(List.of("Single value", "None", "Multiple values"), column("getParameterValuationType", ids));
  }

  @Test
  void valueColumnsShowValuesInTheDisplayUnit() throws Exception
  {
    // Value 0.025 m under mm shows as 25.0, and min 0.01 m as 10.0. MaxRangeProperty 0 blanks the
    // stored 0.05 max for this row.
    String mm = Host.param(Host.ALICE, "LENGTH", "PlmParamValuationType", "1", "ValueSet", "TRUE", "LENGTHParameterValue", "0.025", "PlmParamDisplayUnit", "mm",
                           "MinRangeProperty", "1", "LENGTHMinValue", "0.01", "MaxRangeProperty", "0", "LENGTHMaxValue", "0.05", "LENGTHMultiValue", "0.025,0.5");
    // Without a display unit the stored 2 comes back unformatted and the unit column falls back to
    // m. MinRangeProperty 0 blanks the min, while MaxRangeProperty 2 still shows the max 3.
    String meters = Host.param(Host.ALICE, "LENGTH", "PlmParamValuationType", "1", "ValueSet", "TRUE", "LENGTHParameterValue", "2",
                               "MinRangeProperty", "0", "MaxRangeProperty", "2", "LENGTHMaxValue", "3");
    String bool = Host.param(Host.ALICE, "Boolean", "PlmParamValuationType", "1", "ValueSet", "TRUE", "BooleanParameterValue", "TRUE");
    // Multiple values leave the value column blank and fill the select from IntegerMultiValue;
    // MinRangeProperty 2 shows the min 0.
    String multi = Host.param(Host.ALICE, "Integer", "PlmParamValuationType", "2", "ValueSet", "TRUE", "IntegerMultiValue", "1,2", "IntegerParameterValue", "1",
                              "MinRangeProperty", "2", "IntegerMinValue", "0", "MaxRangeProperty", "0");
    // ValueSet FALSE blanks this row in every column even though values are stored.
    String unset = Host.param(Host.ALICE, "String", "PlmParamValuationType", "1", "ValueSet", "FALSE", "StringParameterValue", "x", "StringMultiValue", "x,y");
    String[] ids = { mm, meters, bool, multi, unset };

    assertEquals(List.of("25.0", "2", "True", "", ""), column("getParameterValue", ids));
    assertEquals(List.of("10.0", "", "", "0", ""), column("getParameterMinValue", ids));
    assertEquals(List.of("", "3", "", "", ""), column("getParameterMaxValue", ids));
    assertEquals(List.of("mm", "m", "", "", ""), column("getParameterDisplayUnit", ids));
    // Each multi value is converted like the single value, so 0.5 m becomes 500.0, and is labelled
    // with the unit. The unitless Integer options get no label suffix, and rows that are not
    // multi-valued give null rather than an empty string.
    assertEquals(Arrays.asList("<select name=\"MultiColList\"><option value=\"25.0\">25.0 mm</option><option value=\"500.0\">500.0 mm</option></select>", null, null,
                               "<select name=\"MultiColList\"><option value=\"1\">1</option><option value=\"2\">2</option></select>", null),
                 column("getMultiColumnHTML", ids));
  }

  @Test
  void tolerancePrecisionColumnsMarkPercentages() throws Exception
  {
    // With TolerancePercentage TRUE the stored number is shown with a % suffix and no conversion.
    // With PrecisionPercentage FALSE precision is a length, so 0.001 m shows as 1.0 under mm,
    // without a suffix.
    String length = Host.param(Host.ALICE, "LENGTH", "PlmParamValuationType", "1", "PlmParamDisplayUnit", "mm", "ToleranceMin", "2", "ToleranceMax", "5",
                               "TolerancePercentage", "TRUE", "PrecisionMin", "0.001", "PrecisionMax", "0.002", "PrecisionPercentage", "FALSE");
    // Tolerance and precision set on a multi-valued Real or on a Boolean are still not shown;
    // these rows and the unset Real all give null.
    String multi = Host.param(Host.ALICE, "Real", "PlmParamValuationType", "2", "ToleranceMin", "1", "PrecisionMin", "1");
    String bool = Host.param(Host.ALICE, "Boolean", "PlmParamValuationType", "1", "ToleranceMin", "1", "PrecisionMin", "1");
    String unset = Host.param(Host.ALICE, "Real", "PlmParamValuationType", "1");
    String[] ids = { length, multi, bool, unset };

    assertEquals(Arrays.asList("2.0 %", null, null, null), column("getParameterToleranceMin", ids));
    assertEquals(Arrays.asList("5.0 %", null, null, null), column("getParameterToleranceMax", ids));
    assertEquals(Arrays.asList("1.0", null, null, null), column("getParameterPrecisionMin", ids));
    assertEquals(Arrays.asList("2.0", null, null, null), column("getParameterPrecisionMax", ids));
  }

  @Test
  void objectiveColumnsAndDefaultUnits() throws Exception
  {
    // The probability 80 and confidence 95 come back as 80.0 % and 95.0 %. The Boolean without the
    // objective interface gives null.
    String objective = Host.param(Host.ALICE, "LENGTH", "interface", "ParameterObjective", "ObjectiveProbability", "80", "ConfidenceLevel", "95", "PlmParamDisplayUnit", "cm");
    String plain = Host.param(Host.ALICE, "Boolean");

    assertEquals(Arrays.asList("80.0 %", null), column("getObjectiveProbability", objective, plain));
    assertEquals(Arrays.asList("95.0 %", null), column("getConfidenceLevel", objective, plain));
    // Value columns answer the display unit (cm here) and null for a Boolean, which has no unit;
    // the two objective columns answer %.
    for (String name : List.of("Parameter Value", "Minimal Value", "Maximal Value"))
    {
      assertEquals("cm", call("getDefaultUnit", "objectId", objective, "columnName", name));
      assertNull(call("getDefaultUnit", "objectId", plain, "columnName", name));
    }
    assertEquals("%", call("getDefaultUnit", "objectId", objective, "columnName", "ObjectiveProbability"));
    assertEquals("%", call("getDefaultUnit", "objectId", objective, "columnName", "ConfidenceLevel"));
  }

  @Test
  void cellsAreEditableByOwnerUntilReleasedAndByFeature() throws Exception
  {
    // Only this row is a Host.ALICE parameter in its starting state. The Released, Obsolete and
    // Host.BOB rows below lock every cell for Host.ALICE.
    String mine = Host.param(Host.ALICE, "Real", "PlmParamValuationType", "1");
    String released = Host.param(Host.ALICE, "Real", "PlmParamValuationType", "1", "current", "Released");
    String obsolete = Host.param(Host.ALICE, "Real", "PlmParamValuationType", "1", "current", "Obsolete");
    String bobs = Host.param(Host.BOB, "Real", "PlmParamValuationType", "1");
    // The Minimize and Target objectives differ only in the value cell, which opens for Target and
    // stays closed for Minimize.
    String minimize = Host.param(Host.ALICE, "Integer", "PlmParamValuationType", "1", "interface", "ParameterObjective", "ObjectiveType", "Minimize");
    String target = Host.param(Host.ALICE, "Integer", "PlmParamValuationType", "1", "interface", "ParameterObjective", "ObjectiveType", "Target");
    // Valuation type 0 leaves only the title cell editable.
    String bool = Host.param(Host.ALICE, "Boolean", "PlmParamValuationType", "0");
    String[] ids = { mine, released, obsolete, bobs, minimize, target, bool };

    // Each answer is the string true or false, one per row in the order of ids.
    assertEquals(List.of("true", "false", "false", "false", "false", "true", "false"), column("setValueCellEditable", ids));
    assertEquals(List.of("true", "false", "false", "false", "true", "true", "true"), column("setTitleCellEditable", ids));
    assertEquals(List.of("true", "false", "false", "false", "true", "true", "false"), column("setMinValueCellEditable", ids));
    assertEquals(List.of("true", "false", "false", "false", "true", "true", "false"), column("setMaxValueCellEditable", ids));
    // The objective cell opens only on the two rows with the ParameterObjective interface.
    assertEquals(List.of("false", "false", "false", "false", "true", "true", "false"), column("setObjectiveEditable", ids));
    // Only the first six rows are checked, leaving out the Boolean; both objectives answer false
    // here.
    assertEquals(List.of("true", "false", "false", "false", "false", "false"), column("setTolerancePrecisionCellEditable", Arrays.copyOf(ids, 6)));
    // an objective whose type was never written
    assertEquals(List.of("false"), column("setValueCellEditable", Host.param(Host.ALICE, "Integer", "PlmParamValuationType", "1", "interface", "ParameterObjective")));
  }

  @Test
  void valueEditsAreStoredInMksOrUnset() throws Exception
  {
    String length = Host.param(Host.ALICE, "LENGTH", "PlmParamValuationType", "1", "PlmParamDisplayUnit", "mm");
    String bool = Host.param(Host.ALICE, "Boolean", "PlmParamValuationType", "1");
    String integer = Host.param(Host.ALICE, "Integer", "PlmParamValuationType", "1");

    // 25 mm is stored converted to meters as 0.025, and any accepted value sets ValueSet to TRUE.
    edit("setParameterValue", length, "25 mm");
    // Vrai is taken as a true Boolean and stored in lower case.
    edit("setParameterValue", bool, "Vrai");
    edit("setParameterValue", integer, "7");
    assertEquals(List.of("0.025", "TRUE"), attrs(length, "LENGTHParameterValue", "ValueSet"));
    assertEquals(List.of("true", "TRUE"), attrs(bool, "BooleanParameterValue", "ValueSet"));
    assertEquals(List.of("7", "TRUE"), attrs(integer, "IntegerParameterValue", "ValueSet"));

    // no stores false, while an empty value on the length sets ValueSet to FALSE instead of
    // storing a number.
    edit("setParameterValue", bool, "no");
    edit("setParameterValue", length, "");
    assertEquals("false", Store.bus(bool).get("BooleanParameterValue"));
    assertEquals("FALSE", Store.bus(length).get("ValueSet"));
  }

  @Test
  void rangeTolerancePrecisionAndDescriptionEditsAreStored() throws Exception
  {
    // MinRangeProperty 2 survives the min edit below, while the max edit writes 1 to the unset
    // MaxRangeProperty.
    String length = Host.param(Host.ALICE, "LENGTH", "PlmParamValuationType", "1", "PlmParamDisplayUnit", "mm", "MinRangeProperty", "2");
    String open = Host.param(Host.ALICE, "Real", "PlmParamValuationType", "1");
    String objective = Host.param(Host.ALICE, "Real", "interface", "ParameterObjective");

    edit("setParameterValueMin", length, "10 mm");
    // A bare 50 is read in the display unit mm, giving 0.05 m like the 10 mm min.
    edit("setParameterValueMax", length, "50");
    // A unitless Real stores 1.0, and its unset MinRangeProperty becomes 1.
    edit("setParameterValueMin", open, "1");
    assertEquals(List.of("0.01", "2", "0.05", "1"), attrs(length, "LENGTHMinValue", "MinRangeProperty", "LENGTHMaxValue", "MaxRangeProperty"));
    assertEquals(List.of("1.0", "1"), attrs(open, "RealMinValue", "MinRangeProperty"));

    // A precision given in a length unit is stored in meters and sets PrecisionPercentage to
    // FALSE.
    edit("setParameterPrecisionMax", length, "2 mm");
    assertEquals(List.of("0.002", "FALSE"), attrs(length, "PrecisionMax", "PrecisionPercentage"));
    // A % suffix, with or without a space, stores the bare number and sets TolerancePercentage to
    // TRUE.
    edit("setParameterToleranceMin", length, "5 %");
    edit("setParameterToleranceMax", length, "6%");
    assertEquals(List.of("5.0", "6.0", "TRUE"), attrs(length, "ToleranceMin", "ToleranceMax", "TolerancePercentage"));
    // A tolerance given in mm is refused with a MatrixException.
    assertThrows(MatrixException.class, () -> edit("setParameterToleranceMin", length, "5mm"));

    // Probability and confidence are stored as doubles, so 80 becomes 80.0.
    edit("setParameterName", objective, "Pump length");
    edit("setParameterPriority", objective, "High");
    edit("setObjectiveProbability", objective, "80");
    edit("setConfidenceLevel", objective, "95");
    assertEquals(List.of("Pump length", "High", "80.0", "95.0"), attrs(objective, "Title", "ParameterPriority", "ObjectiveProbability", "ConfidenceLevel"));
  }

  @Test
  void checksAfterEditStopOnBadNameOrValueOutsideRange() throws Exception
  {
    // 0.025 m is within the 0.05 m max, so the form check continues with an empty message.
    String good = Host.param(Host.ALICE, "LENGTH", "PlmParamValuationType", "1", "ValueSet", "TRUE", "LENGTHParameterValue", "0.025", "PlmParamDisplayUnit", "mm",
                             "MaxRangeProperty", "1", "LENGTHMaxValue", "0.05");
    // 0.08 m exceeds 0.05 m, and the fault text quotes both values in mm.
    String above = Host.param(Host.ALICE, "LENGTH", "PlmParamValuationType", "1", "ValueSet", "TRUE", "LENGTHParameterValue", "0.08", "PlmParamDisplayUnit", "mm",
                              "MaxRangeProperty", "1", "LENGTHMaxValue", "0.05");
    // Made through MQL with the name passed as $1 so that it can hold #. Its value 9 also exceeds
    // its max 5, yet only the name fault is reported.
    String badName = Host.mql(Host.ALICE, "add bus PlmParameter $1 A interface RealParameter PlmParamValuationType 1 ValueSet TRUE RealParameterValue 9 MaxRangeProperty 1 RealMaxValue 5",
                              "Pump#1");
    String fault = "The value 80.0 mm is above the maximum 50.0 mm";

    assertEquals(Host.map("Action", CONTINUE, "Message", ""), call("updateFormValues", "paramMap", Host.map("objectId", good)));
    // The message holds a backslash and n rather than a line break. The form version names no
    // parameter, which leaves two spaces before the colon.
    assertEquals(Host.map("Action", "STOP", "Message", "Wrong values in parameter  :\\n  " + fault), call("updateFormValues", "paramMap", Host.map("objectId", above)));
    assertEquals(Host.map("Action", "STOP", "Message", "Name - The name holds characters that are not allowed : #"),
                 call("updateFormValues", "paramMap", Host.map("objectId", badName)));

    // Table checks read the rows under ObjectList in tableData.
    assertEquals(Host.map("Action", CONTINUE, "Message", ""), call("updateTableValues", "tableData", Host.map("ObjectList", Host.rows(good, null))));
    // The table message starts with the escaped break and names the failing row's parameter, with
    // three spaces before the fault.
    assertEquals(Host.map("Action", "STOP", "Message", "\\nWrong values in parameter " + Store.bus(above).name + " :\\n   " + fault),
                 call("updateTableValues", "tableData", Host.map("ObjectList", Host.rows(good, null, above, null))));
  }

  @Test
  void newConnectionIsOrderedAfterTheRequirementsOthers() throws Exception
  {
    String requirement = Host.add(Host.ALICE, "Requirement");
    // The requirement starts with a usage at TreeOrder 3 and an aggregation at TreeOrder 7, each
    // to a throwaway parameter.
    Host.mql(Host.ALICE, "mod connection $1 TreeOrder 3", Host.connect("ParameterUsage", requirement, Host.param(Host.ALICE, "Real")));
    Host.mql(Host.ALICE, "mod connection $1 TreeOrder 7", Host.connect("ParameterAggregation", requirement, Host.param(Host.ALICE, "Real")));
    String used = Host.param(Host.ALICE, "Real");
    String usage = Host.connect("ParameterUsage", requirement, used);
    String aggregated = Host.param(Host.ALICE, "Real");
    String aggregation = Host.connect("ParameterAggregation", requirement, aggregated);
    // Value 9 is above its max 5, so its connection update must stop.
    String wrong = Host.param(Host.ALICE, "Real", "PlmParamValuationType", "1", "ValueSet", "TRUE", "RealParameterValue", "9", "MaxRangeProperty", "1", "RealMaxValue", "5");
    String wrongUsage = Host.connect("ParameterUsage", requirement, wrong);

    // The new usage gets 4, one past the highest usage 3, not past the aggregation 7.
    assertEquals(Host.map("Action", CONTINUE, "Message", ""), call("updateNewConnection", "paramMap", Host.map("objectId", used, "relId", usage),
                                                                   "formMap", Host.map("requestMap", Host.map("relationship", "relationship_ParameterUsage"))));
    assertEquals("4", Store.rel(usage).get("TreeOrder"));
    // made by the aggregator's create form: no relationship named
    call("updateNewConnection", "paramMap", Host.map("objectId", aggregated, "relId", aggregation), "formMap", Host.map("requestMap", Host.map("createJPO", "x")));
    // Numbered among aggregations only: 7 + 1 = 8, ignoring the usage just set to 4.
    assertEquals("8", Store.rel(aggregation).get("TreeOrder"));

    // Here the relationship is named in paramMap instead of requestMap.
    Object stop = call("updateNewConnection", "paramMap", Host.map("objectId", wrong, "relId", wrongUsage, "relationship", "ParameterUsage"),
                       "formMap", Host.map("requestMap", Host.map()));
    assertEquals("STOP", ((Map<?, ?>) stop).get("Action"));
    // A stopped update leaves TreeOrder unset, so the value check runs before the numbering.
    assertNull(Store.rel(wrongUsage).get("TreeOrder"));
  }
}
