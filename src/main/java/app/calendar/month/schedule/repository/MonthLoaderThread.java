/*
 * Gives the month view one background worker that takes queued tasks and runs them one at a time
 * in arrival order.
 */
package app.calendar.month.schedule.repository;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;

/** The month view's worker thread: runs the tasks put on taskQueue, one after another. */
public final class MonthLoaderThread extends Thread {
    public static final BlockingQueue<FutureTask<?>> taskQueue = new LinkedBlockingQueue<>();
    /**
     * Building this instance when the class loads also starts the thread, so putting a task on the
     * queue is enough.
     */
    public static final MonthLoaderThread instance = new MonthLoaderThread();

    private MonthLoaderThread() {
        super("month-view-loader");
        // A daemon thread does not keep the process alive on its own.
        setDaemon(true);
        start();
    }

    @Override
    public void run() {
        while (true) {
            try {
                // take blocks while the queue is empty. FutureTask.run stores a task's exception
                // in its future, so one failing task does not end the loop.
                taskQueue.take().run();
            } catch (InterruptedException e) {
                // Interrupting the thread while it waits is the only way this loop ends.
                return;
            }
        }
    }
}
