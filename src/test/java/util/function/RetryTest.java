/*
 * Tests Retry.run(times, seed, step, combiner). The step runs on the current input, and the
 * combiner turns (input, output) into the next input, or null to stop and return that last output.
 * For example, doubling from 1 gives inputs 1, 2, 4, 8 and stops at 16. Adding 1 with times 3 runs
 * three times and returns 4.
 */
package util.function;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class RetryTest {

    @Test
    public void feedsResultsBackUntilTheCombinerStopsOrTimesRunOut() {
        List<Integer> inputs = new ArrayList<>();
        // doubles until the result passes 10
        Integer result = Retry.run(5, 1, (Integer in) -> { inputs.add(in); return in * 2; },
                (in, out) -> out > 10 ? null : out);
        assertEquals(Integer.valueOf(16), result);
        assertEquals(List.of(1, 2, 4, 8), inputs);

        inputs.clear();
        result = Retry.run(3, 1, (Integer in) -> { inputs.add(in); return in + 1; }, (in, out) -> out);
        assertEquals(Integer.valueOf(4), result);
        assertEquals(3, inputs.size());

        inputs.clear();
        // Even with times 0 the step runs once, returning the seed's result, 7.
        result = Retry.run(0, 7, (Integer in) -> { inputs.add(in); return in; }, (in, out) -> out);
        assertEquals(Integer.valueOf(7), result);
        assertEquals(1, inputs.size());
    }
}
