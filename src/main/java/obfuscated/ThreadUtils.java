/*
 * Provides three background-work helpers. One is a pool that runs tasks one at a time on a named
 * thread with an Android priority. Another runs a Callable on any Executor and posts its result
 * through a Handler. The third is a blocking submit with a millisecond timeout whose failures
 * leave through sneakyThrow.
 */
package obfuscated;

import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ThreadUtils
{
    public static ThreadPoolExecutor createThreadPool(String threadName, int priority, int keepAliveMillis)
    {
        ThreadFactory threadFactory = new NamedThreadFactory(threadName, priority);
        // With zero core threads, a maximum of one and an unbounded queue, the executor still
        // starts a worker when none is running. Tasks therefore run one at a time in submission
        // order, never on a second thread.
        ThreadPoolExecutor hardwareModeThread = new ThreadPoolExecutor(
                0,
                1, // Max threads
                keepAliveMillis,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingDeque<Runnable>(),
                threadFactory);

        // Lets the idle worker end and requires a positive keep-alive. For example, 5000 means the
        // thread exits after five idle seconds, and the next task starts a fresh thread with the
        // same name and priority.
        hardwareModeThread.allowCoreThreadTimeOut(true);

        return hardwareModeThread;
    }

    public static <T> void executeWithCallback(Executor controller, Callable<T> operation, ResultCallback<T> callback)
    {
        // Figure out which thread we'll call back on
        Handler source = HandlerProvider.mainHandler();

        // The callback is posted to this handler, so it runs on the handler's thread whichever
        // thread the executor uses.
        CallbackTask<T> task = new CallbackTask<>(source, operation, callback);

        controller.execute(task);
    }

    public static <T> T submitWithTimeout(ExecutorService executor, Callable<T> callable, int timeout)
    {
        try
        {
            Future<T> future = executor.submit(callable);

            try
            {
                // Blocks the caller for at most timeout milliseconds. The future is not cancelled
                // on timeout, so the task may keep running.
                return future.get(timeout, TimeUnit.MILLISECONDS);
            }
            catch (ExecutionException e)
            {
                throw new RuntimeException(e);
            }
            catch (InterruptedException e)
            {
                throw e;
            }
            catch (TimeoutException e)
            {
                // For example, timeout 200 with a 500 ms task gives this InterruptedException
                // after about 200 ms, which callers can tell from a real interrupt only by its
                // message.
                throw new InterruptedException("timeout");
            }
        }
        catch (Throwable throwable)
        {
            // Every Throwable, including a rejection from submit and the wrapped
            // ExecutionException, leaves through here with its type unchanged.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws E
    {
        throw (E) throwable;
    }

    public static class NamedThreadFactory implements ThreadFactory
    {
        public String threadName;
        public int priority;

        public NamedThreadFactory(String threadName, int priority)
        {
            this.threadName = threadName;
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable runnable)
        {
            return new PriorityThread(runnable, threadName, priority);
        }

        public static class PriorityThread extends Thread
        {
            public final int priority;

            public PriorityThread(Runnable runnable, String name, int priority)
            {
                super(runnable, name);
                this.priority = priority;
            }

            @Override
            public void run()
            {
                // setThreadPriority changes the calling thread, so it has to run here inside the
                // new thread rather than in the constructor.
                android.os.Process.setThreadPriority(priority);
                super.run();
            }
        }
    }

    public static class CallbackTask<T> implements Runnable
    {
        public Callable<T> callable;
        public ResultCallback<T> callback;
        public Handler handler;

        public CallbackTask(Handler handler, Callable<T> callable, ResultCallback<T> callback)
        {
            this.callable = callable;
            this.callback = callback;
            this.handler = handler;
        }

        @Override
        public void run()
        {
            T result = null;
            try
            {
                result = callable.call();
            }
            catch (Exception e)
            {
                // a failed call is reported as a null result
            }

            // copy the callback and value to make it final
            final T finalResult = result;
            final ResultCallback<T> finalCallback = callback;

            // If the handler's looper is quitting, post does not run the callback, and the
            // callback then never fires.
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    finalCallback.accept(finalResult);
                }
            });
        }
    }
}
