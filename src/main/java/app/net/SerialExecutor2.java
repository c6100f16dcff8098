/*
 * Queues Runnables in an ArrayDeque and runs them one at a time on the calling thread, while
 * holding the queue lock. execute() adds a task and runs the head when no task is marked running;
 * the caller must call scheduleNext() once a task is done so the next one starts.
 */
package app.net;

import androidx.annotation.NonNull;

import java.util.ArrayDeque;

public class SerialExecutor2 {

    public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    public boolean running = false;
    public Runnable current;

    // The head task stays queued while it runs; scheduleNext() removes it and starts the next one.
    private void runFirst() {
        if (!running && tasks.size() > 0) {
            if (tasks.getFirst() == null) {
                return;
            }
            tasks.getFirst().run();
            running = true;
        }
    }


    public void clean() {
        if (tasks != null && tasks.size() > 0)
            tasks.clear();
    }

    public void execute(@NonNull final Runnable r) {
        if (r == null) {
            return;
        }

        // Clearing the flag on an empty queue lets execute() start work again even after clean()
        // dropped tasks without resetting it.
        if (tasks.size() == 0) {
            running = false;
        }

        synchronized (tasks) {
            try {
                tasks.offer(r);
            } finally {
                if (current == null) {
                    runFirst();
                }
            }

        }
    }


    public void scheduleNext() {
        synchronized (tasks) {
            //取任务移出队列
            current = tasks.poll();
            if (current != null) {
                current = null;
                running = false;
                runFirst();
            }
        }
    }

}
