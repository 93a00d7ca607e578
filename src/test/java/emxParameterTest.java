/*
 * Exercises the emxParameter program as Host.ALICE: its aggregator and state columns, the My and
 * All lists of parameters and of ports, revision, deletion and the revise command's access, and
 * its unit services. Tests build objects with Host.param, Host.add and Host.connect and call the
 * program through Host.call or JPO.invoke. Answers are compared with expected ids, strings or
 * numbers, and Store is used to see what was stored or deleted. List methods answer rows as maps,
 * which ids() reduces to their id values so that membership and order can be checked. The expected
 * units and converted numbers match the LENGTH and ANGLE units and factors declared in
 * KweInterfacesServices.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.knowledge_itfs.IKweUnit;
import com.matrixone.apps.domain.util.MapList;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.db.JPO;
import matrix.db.Store;
import matrix.util.MatrixException;

import org.junit.jupiter.api.Test;

public class emxParameterTest
{
  /**
   * Keeps row order so indexOf can compare positions; a row without id gives null.
   */
  private static List<Object> ids(Object rows)
  {
    return ((List<?>) rows).stream().<Object>map(row -> ((Map<?, ?>) row).get("id")).toList();
  }

  /**
   * Calls a list method of emxParameter as Host.ALICE with an empty argument map.
   */
  private static Object list(String method) throws Exception
  {
    return Host.call(Host.ALICE, "emxParameter", method, Host.map());
  }

  @Test
  void aggregatorColumnGivesNameAndRevisionOrBlank() throws Exception
  {
    String aggregator = Host.add(Host.ALICE, "Requirement");
    String aggregated = Host.param(Host.ALICE, "Real");
    String free = Host.param(Host.ALICE, "Real");
    Host.connect("ParameterAggregation", aggregator, aggregated);
    Host.connect("ParameterUsage", aggregator, free);

    Object column = Host.call(Host.ALICE, "emxParameter", "getAggregator", Host.map("objectList", Host.rows(aggregated, null, free, null)));

    String name = Store.bus(aggregator).name;
    // An aggregated row shows its aggregator's name, a space and its revision A; a parameter that
    // is only used gets an empty string.
    assertEquals(List.of(name + " A", ""), column);
  }

  @Test
  void parameterListsKeepPlainThenComposedOfTheUserOrOfAllAndLeaveOutFormattedStrings() throws Exception
  {
    String composed = Host.add(Host.ALICE, "ComposedParameter", "interface", "RealParameter");
    String mine = Host.param(Host.ALICE, "Real");
    String bobs = Host.param(Host.BOB, "LENGTH");
    String bobsComposed = Host.add(Host.BOB, "ComposedParameter", "interface", "RealParameter");
    // The formatted string, the Subjectivity parameter and the port exist only to be left out of
    // both lists.
    String formatted = Host.param(Host.ALICE, "RGBFormattedString");
    String subjective = Host.param(Host.ALICE, "Subjectivity");
    String port = Host.add(Host.ALICE, "ParameterPort", "interface", "RealParameter");

    List<?> myRows = (List<?>) list("PARMyPARAMETERList");
    List<Object> my = ids(myRows);
    // A plain parameter's row holds nothing but its id.
    assertTrue(myRows.contains(Map.of("id", mine)) && my.contains(composed));
    // Plain parameters come before composed ones.
    assertTrue(my.indexOf(mine) < my.indexOf(composed));
    assertFalse(my.contains(bobs) || my.contains(bobsComposed) || my.contains(formatted) || my.contains(subjective) || my.contains(port));

    List<Object> all = ids(list("PARAllPARAMETERList"));
    assertTrue(all.contains(mine) && all.contains(composed) && all.contains(bobsComposed));
    // Host.BOB's plain parameter still precedes Host.ALICE's composed one, so order follows kind,
    // not owner.
    assertTrue(all.indexOf(bobs) < all.indexOf(composed));
    assertFalse(all.contains(formatted) || all.contains(subjective) || all.contains(port));

    // a user whose name has a blank
    Context ann = new Context("Ann Lee");
    String anns = Host.param(ann, "Real");
    // The My list for that context holds exactly the one parameter made under it.
    assertEquals(List.of(anns), ids(Host.call(ann, "emxParameter", "PARMyPARAMETERList", Host.map())));
  }

  @Test
  void portListsKeepPortsOfTheUserOrOfAllAsReadonlyRows() throws Exception
  {
    String mine = Host.add(Host.ALICE, "ParameterPort", "interface", "RealParameter");
    String bobs = Host.add(Host.BOB, "ParameterPort", "interface", "IntegerParameter");
    String formatted = Host.add(Host.ALICE, "ParameterPort", "interface", "HEXFormattedStringParameter");
    String plain = Host.param(Host.ALICE, "Real");

    List<?> my = (List<?>) list("PARMyPORTPARAMETERList");
    // Port rows carry RowEditable readonly beside their id.
    assertTrue(my.contains(Map.of("id", mine, "RowEditable", "readonly")));
    // Another user's port, a port with a formatted-string interface and a plain parameter are all
    // left out.
    assertFalse(ids(my).contains(bobs) || ids(my).contains(formatted) || ids(my).contains(plain));

    List<?> all = (List<?>) list("PARAllPORTPARAMETERList");
    assertTrue(all.containsAll(List.of(Map.of("id", mine, "RowEditable", "readonly"), Map.of("id", bobs, "RowEditable", "readonly"))));
    assertFalse(ids(all).contains(formatted) || ids(all).contains(plain));
  }

  @Test
  void reviseAddsTheNextRevisionToTheChainOnlyOnce() throws Exception
  {
    String first = Host.param(Host.ALICE, "Real", "Title", "speed");

    // A successful revision answers null.
    assertNull(Host.call(Host.ALICE, "emxParameter", "createMajorRevision", Host.map("objectId", first)));
    List<Object> chain = ids(Host.call(Host.ALICE, "emxParameter", "getRevisions", Host.map("objectId", first)));
    assertEquals(2, chain.size());
    assertEquals(first, chain.get(0));
    Store.Bus second = Store.bus((String) chain.get(1));
    // The new revision keeps the name, takes revision B and copies the Title.
    assertEquals(List.of(Store.bus(first).name, "B", "speed"), List.of(second.name, second.revision, second.get("Title")));
    // The same two-element chain comes back from either revision, first revision first.
    assertEquals(chain, ids(Host.call(Host.ALICE, "emxParameter", "getRevisions", Host.map("objectId", second.id))));

    // Revising the first again answers something other than null and adds nothing to the chain.
    assertNotNull(Host.call(Host.ALICE, "emxParameter", "createMajorRevision", Host.map("objectId", first)));
    assertEquals(chain, ids(Host.call(Host.ALICE, "emxParameter", "getRevisions", Host.map("objectId", first))));
  }

  @Test
  void reviseCommandIsHiddenOnlyForAnAggregatedParameter() throws Exception
  {
    String aggregator = Host.add(Host.ALICE, "Requirement");
    String aggregated = Host.param(Host.ALICE, "Real");
    String used = Host.param(Host.ALICE, "Real");
    Host.connect("ParameterAggregation", aggregator, aggregated);
    Host.connect("ParameterUsage", aggregator, used);

    assertEquals(false, Host.call(Host.ALICE, "emxParameter", "accessReviseCommand", Host.map("objectId", aggregated)));
    assertEquals(true, Host.call(Host.ALICE, "emxParameter", "accessReviseCommand", Host.map("objectId", used)));
  }

  @Test
  void deleteRemovesTheParametersUnlessOneIsAggregated() throws Exception
  {
    String aggregator = Host.add(Host.ALICE, "Requirement");
    String free = Host.param(Host.ALICE, "Real");
    String aggregated = Host.param(Host.ALICE, "LENGTH");
    Host.connect("ParameterAggregation", aggregator, aggregated);

    // paramId holds an array of ids. A single aggregated id makes the call answer this message and
    // delete neither object.
    Object refused = Host.call(Host.ALICE, "emxParameter", "deleteParameters", Host.map("paramId", new String[] { free, aggregated }));
    assertEquals("Aggregated parameters cannot be deleted: remove them from their aggregator first.", refused);
    assertNotNull(Store.bus(free));
    assertNotNull(Store.bus(aggregated));

    String other = Host.param(Host.ALICE, "Integer");
    // Without aggregated ids the call answers null and deletes both objects, so Store.bus throws
    // for them.
    assertNull(Host.call(Host.ALICE, "emxParameter", "deleteParameters", Host.map("paramId", new String[] { free, other })));
    assertThrows(MatrixException.class, () -> Store.bus(free));
    assertThrows(MatrixException.class, () -> Store.bus(other));
  }

  @Test
  void stateColumnGivesEachRowsStateForHashMapAndHashtableRows() throws Exception
  {
    String released = Host.param(Host.ALICE, "Real", "current", "Released");
    String inWork = Host.param(Host.ALICE, "Real");
    String obsolete = Host.param(Host.ALICE, "Real", "current", "Obsolete");
    MapList rows = Host.rows(released, null, inWork, null);
    // A Hashtable row is appended to the Host.rows list so both kinds of map are read.
    Hashtable<String, String> row = new Hashtable<>();
    row.put("id", obsolete);
    rows.add(row);

    Object column = Host.call(Host.ALICE, "emxParameter", "getCurrentState", Host.map("objectList", rows));

    // A parameter made without a current state shows In Work.
    assertEquals(List.of("Released", "In Work", "Obsolete"), column);
  }

  @Test
  void parametersAreAvailable() throws Exception
  {
    assertEquals(true, Host.call(Host.ALICE, "emxParameter", "isParameterAvailable", Host.map()));
  }

  @Test
  void unitsOfATypeAndItsPreferredUnit() throws Exception
  {
    List<?> units = (List<?>) JPO.invoke(Host.ALICE, "emxParameter", null, "getRelatedUnits", new String[] { "LENGTH" });
    // Units come in the order the dictionary declares them, and a type without units gives an
    // empty list.
    assertEquals(List.of("m", "mm", "cm", "km", "in"), units.stream().map(u -> ((IKweUnit) u).getSymbol()).toList());
    assertEquals(List.of(), JPO.invoke(Host.ALICE, "emxParameter", null, "getRelatedUnits", new String[] { "Integer" }));
    assertEquals("mm", ((IKweUnit) JPO.invoke(Host.ALICE, "emxParameter", null, "getPreferredUnit", new String[] { "LENGTH" })).getSymbol());
    // A type without units has no preferred unit, giving null.
    assertNull(JPO.invoke(Host.ALICE, "emxParameter", null, "getPreferredUnit", new String[] { "Boolean" }));
  }

  @Test
  void convertedValuesGoThroughTheMksUnit() throws Exception
  {
    // Arguments are the source unit, the target unit, then the values as strings: 1500 mm × 0.001
    // = 1.5 m, then ÷ 1 for m.
    assertConverted(new double[] { 1.5, 0.025 }, "mm", "m", "1500", "25");
    // 1 in × 0.0254 = 0.0254 m, then ÷ 0.001 = 25.4 mm.
    assertConverted(new double[] { 25.4 }, "in", "mm", "1");
    // π/2 rad × 1, then ÷ π/180 for degrees, gives 90.
    assertConverted(new double[] { 90 }, "rad", "deg", String.valueOf(Math.PI / 2));
    // an unknown target unit leaves the values in the MKS unit
    assertConverted(new double[] { 1.5 }, "mm", "xx", "1500");
    // A value that is not a number makes the call throw.
    assertThrows(MatrixException.class, () -> JPO.invoke(Host.ALICE, "emxParameter", null, "getConvertedValues", new String[] { "mm", "m", "ten" }));
  }

  private static void assertConverted(double[] expected, String... args) throws Exception
  {
    List<?> values = (List<?>) JPO.invoke(Host.ALICE, "emxParameter", null, "getConvertedValues", args);
    assertEquals(expected.length, values.size());
    for (int i = 0; i < expected.length; i++)
    {
      // Compared with a tolerance of 1e-9, since the conversions go through doubles.
      assertEquals(expected[i], (Double) values.get(i), 1e-9);
    }
  }

  @Test
  void booleanLabelsAreTrueThenFalse() throws Exception
  {
    // Unlike the unit calls, this one takes packed arguments.
    assertEquals(List.of("True", "False"), JPO.invoke(Host.ALICE, "emxParameter", null, "getBooleanNLSValues", JPO.packArgs(Host.map())));
  }
}
