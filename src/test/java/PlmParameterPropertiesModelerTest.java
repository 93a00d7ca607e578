/*
 * Tests the three hooks of PlmParameterPropertiesModeler. checkAttributesForRead adjusts
 * attributes before display, checkAttributesForCommit validates them, and commitAttributes writes
 * them to an object or connection, which the tests then read back through Store. Attributes are
 * anonymous AttributeElementAbstract subclasses that set protected fields in an initializer.
 * Stored parameter values are in metres (0.025 for 25 mm), while attributes sent to commit carry
 * the typed value plus a unit name such as Millimeter, which the modeler converts before writing.
 * Most save tests check both the returned messages and that a refused save leaves the stored
 * values unchanged.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.parameter_ui.PlmParameterPropertiesModeler;
import com.lanvebex.properties.itf.AttributeElementAbstract;
import com.lanvebex.properties.itf.ENOUObjectItf;
import com.lanvebex.properties.models.NotificationBase;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import matrix.db.Context;
import matrix.db.Store;

import org.junit.jupiter.api.Test;

public class PlmParameterPropertiesModelerTest
{
  /**
   * This message is both checkAttributesForCommit's summary when any attribute fails and the
   * result of saving a connection id that names nothing.
   */
  private static final String SAVE_FAILED = "The changes could not be saved.";
  private final PlmParameterPropertiesModeler _modeler = new PlmParameterPropertiesModeler();

  /** The object (or connection) as the host hands it in. */
  private static ENOUObjectItf object(String id, boolean isRelationship)
  {
    // Only isRelationship and getPhysicalId are supplied, and the id is returned whatever context
    // is passed.
    return new ENOUObjectItf()
    {
      public boolean isRelationship()
      {
        return isRelationship;
      }

      public String getPhysicalId(Context context)
      {
        return id;
      }
    };
  }

  /** An attribute of the PLMParameter package holding the values, typed in the unit (or null). */
  private static AttributeElementAbstract attr(String unit, String... values)
  {
    // _valueDB and _value get the same list. With a null unit the values are taken as given; with
    // a unit name they are read in that unit, so "30" in Millimeter is stored as 0.03.
    return new AttributeElementAbstract()
    {
      {
        _packageName = "PLMParameter";
        _unitName = unit;
        _valueDB = List.of(values);
        _value = List.of(values);
      }
    };
  }

  private List<String> commit(String id, boolean isRelationship, Map<String, AttributeElementAbstract> attributes)
  {
    // The messages are compared rather than the notifications. A null result stays null, so a save
    // with no errors is distinct from an empty list.
    List<NotificationBase> errors = _modeler.commitAttributes(Host.ALICE, object(id, isRelationship), attributes);
    return null == errors ? null : errors.stream().map(NotificationBase::getMessage).collect(Collectors.toList());
  }

  /** A SIMPLE LENGTH parameter of 25 mm, within [10 mm, 50 mm]. */
  private static String gap() throws Exception
  {
    // Values are in metres: the value 0.025 is 25 mm and the limits 0.01 and 0.05 are 10 mm and 50
    // mm, with both range properties switched on.
    return Host.param(Host.ALICE, "LENGTH", "PlmParamValuationType", "1", "ValueSet", "TRUE", "LENGTHParameterValue", "0.025",
                      "MinRangeProperty", "1", "LENGTHMinValue", "0.01", "MaxRangeProperty", "1", "LENGTHMaxValue", "0.05");
  }

  @Test
  void readingOffersDisplayUnitsAndHidesOrResetsValues() throws Exception
  {
    String simple = gap();
    AttributeElementAbstract unit = attr(null, "mm");
    AttributeElementAbstract value = attr(null, "25");
    AttributeElementAbstract multi = attr(null, "25", "30");
    // PlmParamValuationType 1 and ValueSet TRUE describe a SIMPLE parameter with a value set; the
    // modeler reads the other entries in that light.
    _modeler.checkAttributesForRead(Host.ALICE, object(simple, false), Map.of("PlmParamDisplayUnit", unit, "LENGTHParameterValue", value,
        "LENGTHMultiValue", multi, "PlmParamValuationType", attr(null, "1"), "ValueSet", attr(null, "TRUE")));
    // For a LENGTH parameter the display unit offers an empty choice first, then the length units.
    // The simple value stays visible, and the multi-values pass through as given.
    assertEquals(List.of("", "m", "mm", "cm", "km", "in"), unit.getAuthorizedValues());
    assertTrue(value.isVisible());
    assertEquals(List.of("25", "30"), multi.getValue());

    // Valuation type 2 makes the parameter multi-valued, so the simple value attribute is hidden.
    String multiValued = Host.param(Host.ALICE, "LENGTH", "PlmParamValuationType", "2", "LENGTHMultiValue", "0.02,0.03");
    value = attr(null, "");
    _modeler.checkAttributesForRead(Host.ALICE, object(multiValued, false), Map.of("LENGTHParameterValue", value, "PlmParamValuationType", attr(null, "2")));
    assertFalse(value.isVisible());

    // a SIMPLE Real parameter with no value set: no unit choices, multi-values reset
    String unset = Host.param(Host.ALICE, "Real", "PlmParamValuationType", "1", "ValueSet", "FALSE", "RealMultiValue", "1.5,2.5");
    unit = attr(null, "");
    multi = attr(null, "1.5", "2.5");
    _modeler.checkAttributesForRead(Host.ALICE, object(unset, false), Map.of("PlmParamDisplayUnit", unit, "RealParameterValue", attr(null, "1.5"),
        "RealMultiValue", multi, "PlmParamValuationType", attr(null, "1"), "ValueSet", attr(null, "FALSE")));
    // With no value set, the unit choices are null rather than an empty list, and the multi-values
    // are emptied.
    assertNull(unit.getAuthorizedValues());
    assertEquals(List.of(), multi.getValue());
  }

  @Test
  void checkingMarksEachAttributeThatCannotBeSaved() throws Exception
  {
    String locked = Host.param(Host.ALICE, "String");
    // Bob's lock makes Alice's check fail with a message naming Bob. Title alone passes on an
    // unlocked object, as the last assertion shows.
    Host.mql(Host.BOB, "lock bus $1", locked);
    AttributeElementAbstract title = new AttributeElementAbstract() {{ _name = "Title"; _valueDB = List.of("x"); }};
    assertEquals("The object is locked by Bob", _modeler.checkAttributesForCommit(Host.ALICE, object(locked, false), Map.of("Title", title)).getMessage());

    String param = Host.param(Host.ALICE, "String");
    AttributeElementAbstract readOnly = new AttributeElementAbstract() {{ _name = "Title"; _valueDB = List.of("x"); _readOnly = true; }};
    AttributeElementAbstract mandatory = new AttributeElementAbstract() {{ _name = "PlmParamRole"; _valueDB = List.of(""); _mandatory = true; }};
    // "a#b" holds '#', one of the characters in "#@".
    AttributeElementAbstract forbidden = new AttributeElementAbstract() {{ _name = "description"; _valueDB = List.of("a#b"); _forbiddenChar = "#@"; }};
    // "ok" fits _maxLength 3 but "long" has 4 characters, so one overlong entry in a multi-value
    // list is enough to fail.
    AttributeElementAbstract tooLong = new AttributeElementAbstract() {{ _name = "ParameterPriority"; _valueDB = List.of("ok", "long"); _maxLength = 3; }};
    // No _valueDB at all counts as missing for a mandatory attribute, the same as the empty string
    // above.
    AttributeElementAbstract mandatoryNull = new AttributeElementAbstract() {{ _name = "ObjectiveType"; _mandatory = true; }};
    // Each faulty attribute gets its own notification while the call returns a single summary
    // message.
    assertEquals(SAVE_FAILED, _modeler.checkAttributesForCommit(Host.ALICE, object(param, false), Map.of("Title", readOnly, "PlmParamRole", mandatory,
        "description", forbidden, "ParameterPriority", tooLong, "Other", title, "ObjectiveType", mandatoryNull)).getMessage());
    assertEquals("This attribute is read-only.", readOnly.getNotificationBase().getMessage());
    assertEquals("This attribute is mandatory.", mandatory.getNotificationBase().getMessage());
    assertEquals("This attribute is mandatory.", mandatoryNull.getNotificationBase().getMessage());
    assertEquals("The value holds characters that are not allowed.", forbidden.getNotificationBase().getMessage());
    assertEquals("The value is too long.", tooLong.getNotificationBase().getMessage());
    assertNull(title.getNotificationBase());
    // With only passing attributes, the check returns null instead of a notification.
    assertNull(_modeler.checkAttributesForCommit(Host.ALICE, object(param, false), Map.of("Title", title)));
  }

  @Test
  void savingAConnectionWritesTreeOrderAndUsageDescriptionOnly() throws Exception
  {
    String usage = Host.connect("ParameterUsage", Host.add(Host.ALICE, "Requirement"), Host.param(Host.ALICE, "Real"));
    // On a connection only TreeOrder and ParameterUsageDescription are written. Title is dropped
    // without an error, and the text 3 comes back as the real 3.0.
    assertNull(commit(usage, true, Map.of("TreeOrder", attr(null, "3"), "ParameterUsageDescription", attr(null, "Gap of the door"), "Title", attr(null, "x"))));
    assertEquals("3.0", Store.rel(usage).get("TreeOrder"));
    assertEquals("Gap of the door", Store.rel(usage).get("ParameterUsageDescription"));
    assertNull(Store.rel(usage).get("Title"));
  }

  @Test
  void savingAParameterWritesMksValuesThenANewUpdatestamp() throws Exception
  {
    String param = gap();
    // The stamp is taken before the save to show that a successful commit moves it forward.
    long stamp = Store.bus(param).updatestamp;
    AttributeElementAbstract tags = new AttributeElementAbstract() {{ _packageName = "Other"; _valueDB = List.of("a", "b"); }};
    // Title is written as given, and Tags from another package is joined as a,b. ParameterPriority
    // 007 is stored as 7, and the Millimeter values 30, 20 and 40 become 0.03, 0.02 and 0.04.
    assertNull(commit(param, false, Map.of("Title", attr(null, "Door gap"), "ParameterPriority", attr(null, "007"), "PlmParamDisplayUnit", attr(null, "mm"),
        "PlmParamValuationType", attr(null, "1"), "LENGTHParameterValue", attr("Millimeter", "30"), "LENGTHMinValue", attr("Millimeter", "20"),
        "LENGTHMaxValue", attr("Millimeter", "40"), "Tags", tags)));
    Store.Bus bus = Store.bus(param);
    assertEquals("Door gap", bus.get("Title"));
    assertEquals("a,b", bus.get("Tags"));
    assertEquals("7", bus.get("ParameterPriority"));
    assertEquals("mm", bus.get("PlmParamDisplayUnit"));
    assertEquals("1", bus.get("PlmParamValuationType"));
    // A tolerance is used because the unit conversion is done in floating point.
    assertEquals(0.03, Double.parseDouble(bus.get("LENGTHParameterValue")), 1e-12);
    assertEquals(0.02, Double.parseDouble(bus.get("LENGTHMinValue")), 1e-12);
    assertEquals(0.04, Double.parseDouble(bus.get("LENGTHMaxValue")), 1e-12);
    assertTrue(bus.updatestamp > stamp);

    // turned MULTI: the valuation type is stored as its ordinal, the list and a new minimum in m
    assertNull(commit(param, false, Map.of("PlmParamValuationType", attr(null, "2"), "LENGTHMultiValue", attr("Millimeter", "25", "35"),
        "LENGTHMinValue", attr("Millimeter", "10"))));
    assertEquals("2", bus.get("PlmParamValuationType"));
    assertEquals(0.01, Double.parseDouble(bus.get("LENGTHMinValue")), 1e-12);
    assertEquals(List.of(0.025, 0.035), bus.attributes.get("LENGTHMultiValue").stream().map(v -> Math.round(Double.parseDouble(v) * 1e6) / 1e6).collect(Collectors.toList()));
  }

  @Test
  void savingAStringListPassesWhenTheSimpleValueIsUnsetOrEmpty() throws Exception
  {
    String unset = Host.param(Host.ALICE, "String", "PlmParamValuationType", "1", "ValueSet", "TRUE");
    // ValueSet is TRUE but no simple value is stored, so the value a and the list a, b are both
    // accepted.
    assertNull(commit(unset, false, Map.of("StringParameterValue", attr(null, "a"), "StringMultiValue", attr(null, "a", "b"))));
    assertEquals("a", Store.bus(unset).get("StringParameterValue"));
    assertEquals(List.of("a", "b"), Store.bus(unset).attributes.get("StringMultiValue"));

    String empty = Host.param(Host.ALICE, "String", "PlmParamValuationType", "1", "ValueSet", "TRUE", "StringParameterValue", "");
    // A stored empty simple value also lets the list through.
    assertNull(commit(empty, false, Map.of("StringMultiValue", attr(null, "a", "b"))));
    assertEquals(List.of("a", "b"), Store.bus(empty).attributes.get("StringMultiValue"));

    String word = Host.param(Host.ALICE, "String", "PlmParamValuationType", "1", "ValueSet", "TRUE", "StringParameterValue", "x");
    // The stored value x is not in the list a, b, so the save is refused and the list is not
    // written.
    assertEquals(List.of("The value is not in the list of authorized values."), commit(word, false, Map.of("StringMultiValue", attr(null, "a", "b"))));
    assertNull(Store.bus(word).get("StringMultiValue"));
  }

  @Test
  void savingAValueWithANewListChecksTheTypedValue() throws Exception
  {
    String notInList = "The value is not in the list of authorized values.";
    String gap = gap();
    Store.Bus bus = Store.bus(gap);
    // 48 mm lies inside the 10 to 50 mm range but not in the new 25, 40 mm list, so neither value
    // nor list is saved. 45 mm in the list 45, 48 passes and is stored as 0.045.
    assertEquals(List.of(notInList), commit(gap, false, Map.of("LENGTHParameterValue", attr("Millimeter", "48"), "LENGTHMultiValue", attr("Millimeter", "25", "40"))));
    assertEquals("0.025", bus.get("LENGTHParameterValue"));
    assertNull(bus.get("LENGTHMultiValue"));
    assertNull(commit(gap, false, Map.of("LENGTHParameterValue", attr("Millimeter", "45"), "LENGTHMultiValue", attr("Millimeter", "45", "48"))));
    assertEquals(0.045, Double.parseDouble(bus.get("LENGTHParameterValue")), 1e-12);

    String engines = Host.param(Host.ALICE, "Integer", "PlmParamValuationType", "1", "ValueSet", "TRUE", "IntegerParameterValue", "3");
    // The same rule holds for integers: 4 is not in 3, 5, while 2 is in 1, 2.
    assertEquals(List.of(notInList), commit(engines, false, Map.of("IntegerParameterValue", attr(null, "4"), "IntegerMultiValue", attr(null, "3", "5"))));
    assertNull(Store.bus(engines).get("IntegerMultiValue"));
    assertNull(commit(engines, false, Map.of("IntegerParameterValue", attr(null, "2"), "IntegerMultiValue", attr(null, "1", "2"))));
    assertEquals("2", Store.bus(engines).get("IntegerParameterValue"));

    String color = Host.param(Host.ALICE, "String", "PlmParamValuationType", "1", "ValueSet", "TRUE", "StringParameterValue", "green");
    // And for strings: red is not in green, white, so green stays; blue in blue, white is accepted
    // with its list.
    assertEquals(List.of(notInList), commit(color, false, Map.of("StringParameterValue", attr(null, "red"), "StringMultiValue", attr(null, "green", "white"))));
    assertEquals("green", Store.bus(color).get("StringParameterValue"));
    assertNull(commit(color, false, Map.of("StringParameterValue", attr(null, "blue"), "StringMultiValue", attr(null, "blue", "white"))));
    assertEquals(List.of("blue", "white"), Store.bus(color).attributes.get("StringMultiValue"));
  }

  @Test
  void savingRefusesValuesOutOfRangeOrListAndLockedObjects() throws Exception
  {
    String param = gap();
    Store.Bus bus = Store.bus(param);
    long stamp = bus.updatestamp;
    // 60 mm exceeds the 50 mm maximum.
    assertEquals(List.of("The value is above the maximum."), commit(param, false, Map.of("LENGTHParameterValue", attr("Millimeter", "60"))));
    // The list 0.01, 0.02 does not contain the stored 0.025, so it is refused.
    assertEquals(List.of("The value is not in the list of authorized values."), commit(param, false, Map.of("LENGTHMultiValue", attr(null, "0.01", "0.02"))));
    Host.mql(Host.BOB, "lock bus $1", param);
    assertEquals(List.of("The object is locked by Bob"), commit(param, false, Map.of("Title", attr(null, "x"))));
    // None of the three refused saves wrote anything, and the updatestamp did not move.
    assertEquals("0.025", bus.get("LENGTHParameterValue"));
    assertNull(bus.get("LENGTHMultiValue"));
    assertNull(bus.get("Title"));
    assertEquals(stamp, bus.updatestamp);
  }

  @Test
  void savingWhatIsNotThereOrNotAParameterFails() throws Exception
  {
    // An id naming no connection gives the general failure, while an existing object that is not a
    // parameter gets a message of its own.
    assertEquals(List.of(SAVE_FAILED), commit("9.9.9.9", true, Map.of("TreeOrder", attr(null, "1"))));
    assertEquals(List.of("This object is not a parameter."), commit(Host.add(Host.ALICE, "Requirement"), false, Map.of("Title", attr(null, "x"))));
  }
}
