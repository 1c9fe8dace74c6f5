package com.fenmezo.videotrimmer.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs the trimmer's background work (frame extraction, writing the trimmed file). Tasks carry an
 * id so that cancelAll can stop every task of that id; tasks that share a non-empty serial run one
 * after another, in order.
 */
public final class BackgroundExecutor {

    public static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(2 * Runtime.getRuntime().availableProcessors());
    public static final Map<String, ScheduledExecutorService> serialExecutors = new HashMap<>();
    public static final List<CustomTask> tasks = new ArrayList<>();

    private BackgroundExecutor() {
    }

    public static synchronized void execute(CustomTask task) {
        ScheduledExecutorService target = executor;
        if (task.serial != null && !task.serial.isEmpty()) {
            target = serialExecutors.get(task.serial);
            if (target == null) {
                target = Executors.newSingleThreadScheduledExecutor();
                serialExecutors.put(task.serial, target);
            }
        }
        tasks.add(task);
        task.future = target.schedule(task, Math.max(task.delay, 0L), TimeUnit.MILLISECONDS);
    }

    /**
     * Cancels every pending or running task with this id; a running one is interrupted only when
     * mayInterruptIfRunning is true.
     */
    public static synchronized void cancelAll(String id, boolean mayInterruptIfRunning) {
        for (int i = tasks.size() - 1; i >= 0; i--) {
            CustomTask task = tasks.get(i);
            if (id.equals(task.id)) {
                if (task.future != null) {
                    task.future.cancel(mayInterruptIfRunning);
                }
                tasks.remove(i);
            }
        }
    }

    public static synchronized void taskDone(CustomTask task) {
        tasks.remove(task);
    }

    /**
     * One unit of background work: execute() holds it.
     */
    public abstract static class CustomTask implements Runnable {
        public final String id;
        public final long delay;
        public final String serial;
        public Future<?> future;

        public CustomTask(String id, long delay, String serial) {
            this.id = id;
            this.delay = delay;
            this.serial = serial;
        }

        public abstract void execute();

        @Override
        public void run() {
            try {
                execute();
            } finally {
                taskDone(this);
            }
        }
    }
}
