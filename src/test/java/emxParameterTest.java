import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

public class emxParameterTest
{
  @Test
  void aggregatorColumnGivesNameAndRevisionOrBlank() throws Exception
  {
    String aggregator = Host.add(Host.ALICE, "Requirement");
    String aggregated = Host.param(Host.ALICE, "Real");
    String free = Host.param(Host.ALICE, "Real");
    Host.connect("ParameterAggregation", aggregator, aggregated);
    Host.connect("ParameterUsage", aggregator, free);

    Object column = Host.call(Host.ALICE, "emxParameter", "getAggregator", Host.map("objectList", Host.rows(aggregated, null, free, null)));

    String name = matrix.db.Store.bus(aggregator).name;
    assertEquals(List.of(name + " A", ""), column);
  }
}
