import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.lanvebex.knowledge_itfs.IKweUnit;

import java.util.List;

import matrix.db.JPO;
import matrix.util.MatrixException;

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

  @Test
  void unitsOfATypeAndItsPreferredUnit() throws Exception
  {
    List<?> units = (List<?>) JPO.invoke(Host.ALICE, "emxParameter", null, "getRelatedUnits", new String[] { "LENGTH" });
    assertEquals(List.of("m", "mm", "cm", "km", "in"), units.stream().map(u -> ((IKweUnit) u).getSymbol()).toList());
    assertEquals(List.of(), JPO.invoke(Host.ALICE, "emxParameter", null, "getRelatedUnits", new String[] { "Integer" }));
    assertEquals("mm", ((IKweUnit) JPO.invoke(Host.ALICE, "emxParameter", null, "getPreferredUnit", new String[] { "LENGTH" })).getSymbol());
    assertNull(JPO.invoke(Host.ALICE, "emxParameter", null, "getPreferredUnit", new String[] { "Boolean" }));
  }

  @Test
  void convertedValuesGoThroughTheMksUnit() throws Exception
  {
    assertConverted(new double[] { 1.5, 0.025 }, "mm", "m", "1500", "25");
    assertConverted(new double[] { 25.4 }, "in", "mm", "1");
    assertConverted(new double[] { 90 }, "rad", "deg", String.valueOf(Math.PI / 2));
    // an unknown target unit leaves the values in the MKS unit
    assertConverted(new double[] { 1.5 }, "mm", "xx", "1500");
    assertThrows(MatrixException.class, () -> JPO.invoke(Host.ALICE, "emxParameter", null, "getConvertedValues", new String[] { "mm", "m", "ten" }));
  }

  private static void assertConverted(double[] expected, String... args) throws Exception
  {
    List<?> values = (List<?>) JPO.invoke(Host.ALICE, "emxParameter", null, "getConvertedValues", args);
    assertEquals(expected.length, values.size());
    for (int i = 0; i < expected.length; i++)
    {
      assertEquals(expected[i], (Double) values.get(i), 1e-9);
    }
  }

  @Test
  void booleanLabelsAreTrueThenFalse() throws Exception
  {
    assertEquals(List.of("True", "False"), JPO.invoke(Host.ALICE, "emxParameter", null, "getBooleanNLSValues", JPO.packArgs(Host.map())));
  }
}
