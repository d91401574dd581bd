/*
 * Tests TaskCompletionSource and its Task. Listeners are posted to the main looper, so nothing
 * runs until Robolectric's paused main looper is idled, and a listener added after completion
 * still fires. A failure reaches only failure listeners, and getResult then throws
 * RuntimeExecutionException wrapping the cause. A second completion is refused: trySetResult
 * returns false and setResult throws. getResult on an unfinished task throws
 * IllegalStateException.
 */
package tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskCompletionSourceTest {

    @Test
    public void resultReachesListenersOnTheMainThreadEvenWhenAddedLate() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        List<String> seen = new ArrayList<>();
        source.getTask().addOnSuccessListener(seen::add);
        source.getTask().addOnFailureListener(e -> fail("no failure expected"));
        source.setResult("done");
        source.getTask().addOnCompleteListener(t -> seen.add("complete:" + t.getResult()));
        // The result is already set, and the complete listener was even added after that, yet
        // nothing has run: callbacks are queued, not called inline.
        assertTrue(seen.isEmpty());

        shadowOf(Looper.getMainLooper()).idle();
        // Idling runs the queued callbacks in the order they were posted, so the success listener
        // runs before the complete listener.
        assertEquals(List.of("done", "complete:done"), seen);
        assertTrue(source.getTask().isSuccessful());
    }

    @Test
    public void failureIsWrappedWhenTheResultIsReadAndCompletionHappensOnce() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        IllegalArgumentException cause = new IllegalArgumentException("bad");
        List<Exception> failures = new ArrayList<>();
        source.getTask().addOnFailureListener(failures::add);
        source.getTask().addOnSuccessListener(r -> fail("no result expected"));
        source.setException(cause);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(cause), failures);
        assertFalse(source.getTask().isSuccessful());
        try {
            source.getTask().getResult();
            fail();
        } catch (RuntimeExecutionException e) {
            assertSame(cause, e.getCause());
        }

        // Returns false rather than throwing, because the task already failed.
        assertFalse(source.trySetResult("late"));
        try {
            source.setResult("late");
            fail();
        } catch (IllegalStateException e) {
            // DuplicateTaskCompletionException is an IllegalStateException, which is why the catch
            // above receives it.
            assertTrue(e instanceof DuplicateTaskCompletionException);
            // Its cause is the exception that completed the task first.
            assertSame(cause, e.getCause());
        }
    }

    @Test(expected = IllegalStateException.class)
    public void resultOfAnUnfinishedTaskIsAnError() {
        new TaskCompletionSource<String>().getTask().getResult();
    }
}
