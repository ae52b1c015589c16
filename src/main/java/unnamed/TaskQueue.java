package unnamed;

import java.util.LinkedList;

/**
 * A named first-in first-out queue of Runnables, served by the one WorkerThread it starts.
 * dequeue blocks while the queue is empty; shutdown stops the worker, drops what is still queued
 * and wakes the worker so it can end.
 */
final class TaskQueue {
    private final LinkedList tasks;
    private final WorkerThread worker;
    private boolean shutdown;

    TaskQueue(String name) {
        tasks = new LinkedList();
        shutdown = false;
        worker = new WorkerThread(name, this, 0);
        worker.start();
    }

    synchronized void enqueue(Runnable runnable) {
        tasks.addLast(runnable);
        notifyAll();
    }

    /**
     * Waits for the next task. Returns null once the queue is shut down (or the wait is
     * interrupted), so the worker loops back to its running check.
     */
    synchronized Runnable dequeue() {
        while (tasks.isEmpty() && !shutdown) {
            try {
                wait();
            } catch (InterruptedException e) {
                return null;
            }
        }
        return shutdown ? null : (Runnable) tasks.removeFirst();
    }

    synchronized void shutdown() {
        shutdown = true;
        worker.stopWorker();
        tasks.clear();
        notifyAll();
    }
}
