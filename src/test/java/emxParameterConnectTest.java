import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

public class emxParameterConnectTest
{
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

    Object column = Host.call(Host.ALICE, "emxParameterConnect", "getRelationshipType",
                              Host.map("objectList", Host.rows(used, usage, aggregated, aggregation, composed, composition)));

    assertEquals(List.of("Usage", "Aggregation", "Composition"), column);
  }
}
