/*
 * Checks CommonTask's state handling through a subclass that logs each hook it runs and each state
 * its listener hears. A second run() does nothing, and a cancelled task neither runs nor pauses.
 * Pausing twice is reported once, and each task keeps an id of its own.
 */
package com.mobvista.msdk.base.common.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.mobvista.msdk.base.common.task.CommonTask.State;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommonTaskTest {
    /** Does the caller's part: records its work and the states its listener hears. */
    static class Task extends CommonTask {
        final List<Object> log = new ArrayList<>();

        Task() {
            setonStateChangeListener(new onStateChangeListener() {
                @Override
                public void onstateChanged(State state) {
                    log.add(state);
                }
            });
        }

        @Override
        public void runTask() {
            log.add("run");
        }

        @Override
        public void cancelTask() {
            log.add("cancel");
        }

        @Override
        public void pauseTask(boolean pause) {
            log.add(pause);
        }
    }

    @Test
    public void runsOncePausesResumesAndCancels() {
        Task task = new Task();
        task.run();
        task.run();
        // The second run adds nothing, so a finished task does not run again.
        assertEquals(Arrays.asList(State.RUNNING, "run", State.FINISH), task.log);

        Task cancelled = new Task();
        cancelled.cancel();
        cancelled.run();
        cancelled.setPause(true);
        // CANCEL is heard before cancelTask, and neither run nor setPause reach the cancelled
        // task.
        assertEquals(Arrays.asList(State.CANCEL, "cancel"), cancelled.log);

        Task paused = new Task();
        paused.setPause(true);
        paused.setPause(true);
        paused.setPause(false);
        // Unpausing reports RUNNING even though run() was never called, and getState stays RUNNING
        // afterwards.
        assertEquals(Arrays.asList(State.PAUSE, true, State.RUNNING, false), paused.log);
        assertEquals(State.RUNNING, paused.getState());
    }

    @Test
    public void eachTaskKeepsItsOwnId() {
        Task first = new Task();
        long id = first.getId();
        Task second = new Task();
        assertEquals(id, first.getId());
        assertNotEquals(id, second.getId());
    }
}
