/*
 * Delivers a resumable task's result to its continuation. dispatch chooses between resuming on the
 * current thread, handing the task to the target's dispatcher, or running it through this thread's
 * unconfined event loop. resumeWithResult turns the task's stored state into a success or failure
 * outcome and resumes the target with it.
 */
package obfuscated;

import org.jetbrains.annotations.NotNull;

public final class DispatchedTaskKt {

    /**
     * Resumes in place when mode is 4, when the delegate has no dispatcher, or when the mode and
     * the task's resumeMode disagree on cancellability; e.g. mode 1 with resumeMode 2 goes on to
     * the dispatcher, while mode 1 with resumeMode 0 resumes in place.
     */
    public static final <T> void dispatch(@NotNull ResumableTask<? super T> task, int mode) {
        ResumeTarget delegate = task.getDelegate();
        boolean undispatched = mode == 4;
        if (undispatched || !(delegate instanceof DispatchedResumeTarget) || isCancellableMode(mode) != isCancellableMode(task.resumeMode)) {
            resumeWithResult(task, delegate, undispatched);
            return;
        }
        TaskDispatcher dispatcher = ((DispatchedResumeTarget) delegate).dispatcher;
        TaskContext context = delegate.getContext();
        if (dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, task);
        } else {
            runUnconfinedEventLoop(task);
        }
    }

    public static final boolean isAtomicMode(int mode) {
        return mode == 2;
    }

    public static final boolean isCancellableMode(int mode) {
        return mode == 1 || mode == 2;
    }

    /**
     * When undispatched is true the delegate is cast to DispatchedResumeTarget, so callers must
     * pass one; the resume then runs inside that target's thread context.
     */
    public static final <T> void resumeWithResult(@NotNull ResumableTask<? super T> task, @NotNull ResumeTarget<? super T> delegate, boolean undispatched) {
        UndispatchedTask undispatchedTask;
        Object state = task.takeState();
        Throwable e = task.getExceptionalResult(state);
        Object result;
        Outcome.Companion companion;
        if (e != null) {
            companion = Outcome.Companion;
            result = Outcome.of(ResultKt.failure(e));
        } else {
            companion = Outcome.Companion;
            result = Outcome.of(task.getSuccessfulResult(state));
        }
        undispatchedTask = null;
        if (undispatched) {
            DispatchedResumeTarget dispatchedTarget = (DispatchedResumeTarget) delegate;
            ResumeTarget continuation = dispatchedTarget.continuation;
            Object countOrElement = dispatchedTarget.countOrElement;
            TaskContext context = continuation.getContext();
            state = ThreadContextSupport.updateThreadContext(context, countOrElement);
            if (state != ThreadContextSupport.NO_THREAD_ELEMENTS) {
                undispatchedTask = ContextSupport.updateUndispatchedCompletion(continuation, context, state);
            }
            try {
                continuation.resumeWith(result);
                VoidResult unit = VoidResult.INSTANCE;
            } finally {
                // Restoration runs even if resumeWith throws, and is skipped only when a
                // completion task exists and its clearThreadContext returns false.
                if (undispatchedTask == null || undispatchedTask.clearThreadContext()) {
                    ThreadContextSupport.restoreThreadContext(context, state);
                }
            }
        } else {
            delegate.resumeWith(result);
        }
    }

    public static final void runUnconfinedEventLoop(@NotNull ResumableTask<?> task) {
        LocalEventLoop eventLoop = ThreadLocalLoops.INSTANCE.getEventLoop();
        // If this thread is already draining an unconfined loop, the task is queued there instead
        // of run inline, so resumes do not nest.
        if (eventLoop.isUnconfinedLoopActive()) {
            eventLoop.dispatchUnconfined(task);
            return;
        }
        // The use count goes up before running and down in finally, so it stays balanced even when
        // something throws; such throwables go to handleFatalException.
        eventLoop.incrementUseCount(true);
        try {
            resumeWithResult(task, task.getDelegate(), true);
            // Drain queued unconfined events
            do {
            } while (eventLoop.processUnconfinedEvent());
        } catch (Throwable th) {
            task.handleFatalException(th, null);
        } finally {
            eventLoop.decrementUseCount(true);
        }
    }
}
