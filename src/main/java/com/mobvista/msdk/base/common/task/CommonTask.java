/*
 * Wraps work in a task with a lifecycle state (READY, RUNNING, PAUSE, CANCEL, FINISH) that
 * subclasses fill in through runTask, cancelTask and pauseTask. run, cancel and setPause each
 * check the current state, then move it through setState, which notifies one optional listener.
 */
package com.mobvista.msdk.base.common.task;

public abstract class CommonTask implements Runnable {
    @Override
    public final void run() {
        // Only a READY task runs, so a second run call or a cancel before run does nothing; if
        // runTask throws, FINISH is never set.
        if (this.state == State.READY) {
            setState(State.RUNNING);
            runTask();
            setState(State.FINISH);
        }
    }

    public abstract void runTask();

    public static long nextTaskId = 0;
    public State state = State.READY;
    private final long id;

    public CommonTask() {
        // Pre-increment makes the first task's id 1 while the counter starts at 0.
        id = ++nextTaskId;
    }

    public final long getId() {
        return id;
    }

    public final void cancel() {
        // A repeated cancel skips cancelTask.
        if (this.state != State.CANCEL) {
            setState(State.CANCEL);
            cancelTask();
        }
    }

    public abstract void cancelTask();

    public onStateChangeListener stateChangeListener;

    public final void setPause(final boolean pause) {
        // A cancelled or finished task never changes state here; a paused one can only resume.
        if ((pause && state == State.PAUSE) || state == State.CANCEL || state == State.FINISH) {
            return;
        }
        // setPause(false) on a READY task sets RUNNING, after which run skips runTask.
        if (pause) {
            setState(State.PAUSE);
        } else {
            setState(State.RUNNING);
        }
        pauseTask(pause);
    }

    public abstract void pauseTask(boolean pause);

    public State getState() {
        return this.state;
    }

    private void setState(final State state) {
        this.state = state;
        // The listener is called synchronously after the field changes.
        if (stateChangeListener != null) {
            stateChangeListener.onstateChanged(state);
        }
    }

    public enum State {
        READY, RUNNING, PAUSE, CANCEL,FINISH
    }

    public static interface onStateChangeListener {
        public void onstateChanged(State state);
    }

    public void setonStateChangeListener(onStateChangeListener listener) {
        this.stateChangeListener = listener;
    }

}
