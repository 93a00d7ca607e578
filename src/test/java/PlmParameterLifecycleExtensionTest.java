/*
 * Tests PlmParameterLifecycleExtension's Preprocess and isValidType using objects made through
 * Host. Preprocess gets a CompletionObject over a table keyed by object id. The tests then read
 * each CompletionData to see which entries were marked invalid and with what message, and compare
 * the JSON-style string Preprocess returns.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.lifecycle.itf.CompletionData;
import com.lanvebex.lifecycle.itf.CompletionObject;
import com.lanvebex.parameter_ui.PlmParameterLifecycleExtension;

import java.util.Hashtable;

import org.junit.jupiter.api.Test;

public class PlmParameterLifecycleExtensionTest
{
  private static final String SUCCESS = "{\"result\":\"success\"}";
  /**
   * The same text appears as the refused entry's own message and inside the overall failure
   * result.
   */
  private static final String REFUSED = "Aggregated Parameters do not support this operation";
  private final PlmParameterLifecycleExtension _extension = new PlmParameterLifecycleExtension();

  @Test
  void reviseIsRefusedOnAggregatedParametersOnly() throws Exception
  {
    String aggregator = Host.add(Host.ALICE, "Requirement");
    String free = Host.param(Host.ALICE, "Real");
    String aggregated = Host.param(Host.ALICE, "Real");
    String composed = Host.add(Host.ALICE, "ComposedParameter", "interface", "RealParameter");
    Host.connect("ParameterAggregation", aggregator, aggregated);
    Host.connect("ParameterAggregation", aggregator, composed);
    Hashtable<String, CompletionData> table = new Hashtable<>();
    for (String id : new String[] {free, aggregated, composed})
    {
      table.put(id, new CompletionData());
    }

    // Delete passes with the aggregated parameter in the table, so the refusal applies to Revise
    // and not to every command.
    assertEquals(SUCCESS, _extension.Preprocess(Host.ALICE, "Delete", false, new CompletionObject(table)));
    assertTrue(table.get(aggregated).isValidForCommand());
    // The same table is reused. Revise marks the ParameterAggregation-connected PlmParameter and
    // embeds its message in the failure.
    assertEquals("{\"result\":\"failure\",\"message\":\"" + REFUSED + "\"}", _extension.Preprocess(Host.ALICE, "Revise", false, new CompletionObject(table)));
    assertFalse(table.get(aggregated).isValidForCommand());
    assertEquals(REFUSED, table.get(aggregated).getValidForCommandMessage());
    // only PlmParameter entries are judged: the aggregated composed parameter passes
    for (String id : new String[] {free, composed})
    {
      assertTrue(table.get(id).isValidForCommand());
      assertNull(table.get(id).getValidForCommandMessage());
    }
    // With the refused entry removed, the same Revise succeeds, so the outcome depends only on the
    // entries present.
    table.remove(aggregated);
    assertEquals(SUCCESS, _extension.Preprocess(Host.ALICE, "Revise", false, new CompletionObject(table)));
  }

  @Test
  void preprocessAnswersWrongInputsWithAFailure()
  {
    String failure = "{\"result\":\"failure\",\"message\":\"Preprocess method: Wrong inputs\"}";
    // An empty command name and a null CompletionObject both give the same fixed failure string.
    assertEquals(failure, _extension.Preprocess(Host.ALICE, "", false, new CompletionObject(new Hashtable<>())));
    assertEquals(failure, _extension.Preprocess(Host.ALICE, "Revise", false, null));
  }

  @Test
  void computedParametersAndNoTypeAreNotValid()
  {
    assertFalse(_extension.isValidType(Host.ALICE, "ComputedParameter"));
    assertFalse(_extension.isValidType(Host.ALICE, null));
    assertTrue(_extension.isValidType(Host.ALICE, "PlmParameter"));
  }
}
