/*
 * Tests emxParameterConnect through Host.call, passing a program map built from alternating keys
 * and values. Row-returning methods give lists of maps with id and id[connection]. rows flattens
 * each map to "id connection" so whole results compare as lists of strings. Where order matters,
 * connections get a TreeOrder through a mod connection command, and order reads the TreeOrder of a
 * ParameterUsage back from Store.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.db.Store;
import matrix.util.MatrixException;

import org.junit.jupiter.api.Test;

public class emxParameterConnectTest
{
  private static Object call(Context context, String method, Object... keysAndValues) throws Exception
  {
    return Host.call(context, "emxParameterConnect", method, Host.map(keysAndValues));
  }

  /** Each row as "id connection". */
  private static List<String> rows(Object rows)
  {
    // A row without a connection shows "null" after the id.
    return ((List<?>) rows).stream().map(row -> ((Map<?, ?>) row).get("id") + " " + ((Map<?, ?>) row).get("id[connection]")).toList();
  }

  /** The TreeOrder of the usage from one object to another. */
  private static String order(String from, String to)
  {
    // orElseThrow throws NoSuchElementException when no such usage exists, so a missing connection
    // fails the test.
    return Store.rels().stream().filter(rel -> rel.type.equals("ParameterUsage") && rel.from.equals(from) && rel.to.equals(to)).findFirst().orElseThrow().get("TreeOrder");
  }

  private static String connect(String relationship, String from, String to, String treeOrder) throws Exception
  {
    String connection = Host.connect(relationship, from, to);
    Host.mql(Host.ALICE, "mod connection $1 TreeOrder $2", connection, treeOrder);
    return connection;
  }

  @Test
  void relationshipColumnNamesEachRowsConnection() throws Exception
  {
    String requirement = Host.add(Host.ALICE, "Requirement");
    String used = Host.param(Host.ALICE, "Real");
    String aggregated = Host.param(Host.ALICE, "Real");
    String composed = Host.add(Host.ALICE, "ComposedParameter", "interface", "RealParameter");
    String usage = Host.connect("ParameterUsage", requirement, used);
    String aggregation = Host.connect("ParameterAggregation", requirement, aggregated);
    String composition = Host.connect("ParameterComposition", requirement, composed);

    // One label is returned per row, in row order: the relationship name without its Parameter
    // prefix.
    Object column = Host.call(Host.ALICE, "emxParameterConnect", "getRelationshipType",
                              Host.map("objectList", Host.rows(used, usage, aggregated, aggregation, composed, composition)));

    assertEquals(List.of("Usage", "Aggregation", "Composition"), column);
  }

  @Test
  void associatedObjectsOfAnyTypeAndTheirIdsToExclude() throws Exception
  {
    String requirement = Host.add(Host.ALICE, "Requirement");
    String used = Host.param(Host.ALICE, "Real");
    String document = Host.add(Host.ALICE, "Document");
    String composed = Host.add(Host.ALICE, "ComposedParameter", "interface", "RealParameter");
    String other = Host.param(Host.ALICE, "Real");
    String usage = connect("ParameterUsage", requirement, used, "3");
    String aggregation = connect("ParameterAggregation", requirement, document, "1");
    String composition = connect("ParameterComposition", requirement, composed, "2");
    // OtherLink is not one of the three parameter relationships, so other must not appear in any
    // result.
    Host.connect("OtherLink", requirement, other);

    Object objects = call(Host.ALICE, "getAssociatedObjects", "objectId", requirement);

    // Rows follow TreeOrder (document 1, composed 2, used 3) whatever the object or connection
    // type. excludeConnectedObjects gives the same ids without connections, and from the
    // parameter's side only its usage shows.
    assertEquals(List.of(document + " " + aggregation, composed + " " + composition, used + " " + usage), rows(objects));
    assertEquals(List.of(document, composed, used), call(Host.ALICE, "excludeConnectedObjects", "objectId", requirement));
    assertEquals(List.of(requirement + " " + usage), rows(call(Host.ALICE, "getAssociatedObjects", "objectId", used)));
  }

  @Test
  void associatedParametersOfAllOrOfTheUserInTreeOrder() throws Exception
  {
    String requirement = Host.add(Host.ALICE, "Requirement");
    String alices = Host.param(Host.ALICE, "Real");
    String bobs = Host.param(Host.BOB, "LENGTH");
    String composed = Host.add(Host.ALICE, "ComposedParameter", "interface", "RealParameter");
    String document = Host.add(Host.ALICE, "Document");
    String aggregation = connect("ParameterAggregation", requirement, alices, "2");
    String usage = connect("ParameterUsage", requirement, bobs, "1");
    String composition = connect("ParameterComposition", requirement, composed, "1");
    // A Document under ParameterUsage is not a parameter and is left out of every parameter result
    // below.
    connect("ParameterUsage", requirement, document, "0");

    // Composed, with TreeOrder 1, comes after alices with TreeOrder 2 in the expected rows.
    List<String> all = List.of(bobs + " " + usage, alices + " " + aggregation, composed + " " + composition);
    assertEquals(all, rows(call(Host.ALICE, "getAssociatedParameters", "objectId", requirement)));
    assertEquals(all, rows(call(Host.ALICE, "getParameters", "objectId", requirement)));
    assertEquals(List.of(bobs, alices, composed), call(Host.ALICE, "excludeConnectedParameters", "objectId", requirement));
    // Only parameters created under the calling user's context are kept: Alice's two rows and
    // Bob's one.
    assertEquals(all.subList(1, 3), rows(call(Host.ALICE, "getUserAssociatedParameters", "objectId", requirement)));
    assertEquals(all.subList(0, 1), rows(call(Host.BOB, "getUserAssociatedParameters", "objectId", requirement)));
  }

  @Test
  void associateParametersGivesEachUsageTheNextTreeOrder() throws Exception
  {
    String requirement = Host.add(Host.ALICE, "Requirement");
    String first = Host.param(Host.ALICE, "Real");
    String second = Host.param(Host.ALICE, "Integer");
    String third = Host.param(Host.ALICE, "Boolean");

    assertNull(call(Host.ALICE, "associateParameters", "objectId", requirement, "parametersId", new String[] { first, second }));
    assertNull(call(Host.ALICE, "associateParameters", "objectId", requirement, "parametersId", new String[] { third }));

    // Numbering carries on across calls: the second call's single usage gets 3, after the first
    // call's 1 and 2.
    assertEquals(List.of("1", "2", "3"), List.of(order(requirement, first), order(requirement, second), order(requirement, third)));
    // An id naming no object gives a non-null result in place of the null that marks success.
    assertNotNull(call(Host.ALICE, "associateParameters", "objectId", "9.9.9.9", "parametersId", new String[] { first }));
  }

  @Test
  void connectToObjectsMakesUsagesFromEachObjectOrderedAmongItsOwn() throws Exception
  {
    String parameter = Host.param(Host.ALICE, "Real");
    String busy = Host.add(Host.ALICE, "Requirement");
    String fresh = Host.add(Host.ALICE, "Document");
    connect("ParameterUsage", busy, Host.param(Host.ALICE, "Real"), "4");

    assertNull(call(Host.ALICE, "connectToObjects", "parameterId", parameter, "objectsId", new String[] { busy, fresh }));

    // Each new usage is numbered among its source object's own usages: busy already had 4, so it
    // gets 5, and fresh had none, so it gets 1.
    assertEquals(List.of("5", "1"), List.of(order(busy, parameter), order(fresh, parameter)));
    assertNotNull(call(Host.ALICE, "connectToObjects", "parameterId", "9.9.9.9", "objectsId", new String[] { busy }));
  }

  @Test
  void removeConnectionsRemovesOnlyTheObjectsConnections() throws Exception
  {
    String requirement = Host.add(Host.ALICE, "Requirement");
    String parameter = Host.param(Host.ALICE, "Real");
    String own = Host.connect("ParameterUsage", requirement, parameter);
    String foreign = Host.connect("ParameterUsage", Host.add(Host.ALICE, "Requirement"), parameter);

    assertNull(call(Host.ALICE, "removeConnections", "objectId", requirement, "connectionsId", new String[] { own }));
    assertThrows(MatrixException.class, () -> Store.rel(own));
    // Only the connection is deleted; the parameter it pointed to remains.
    assertNotNull(Store.bus(parameter));

    Object message = call(Host.ALICE, "removeConnections", "objectId", requirement, "connectionsId", new String[] { foreign });
    // A connection that does not start at the given object is kept, and its id is named in the
    // returned message.
    assertTrue(((String) message).contains(foreign));
    assertNotNull(Store.rel(foreign));
  }
}
