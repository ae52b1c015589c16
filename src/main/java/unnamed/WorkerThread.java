/*
 * Runs Runnables taken from a TaskQueue, one at a time in a loop, until stopWorker is called.
 */
package unnamed;

/**
 * Worker thread for processing tasks.
 */
final class WorkerThread extends Thread {
    /**
     * volatile, so a stop from another thread is seen, but the loop ends only after the current
     * task and dequeue return.
     */
    private volatile boolean running;
    TaskQueue queue;

    WorkerThread(String id, TaskQueue queue, int numThread) {
        super(id + "[" + numThread +"]");
        running = true;
        this.queue = queue;
    }
    
    /**
     * Stop the worker thread.
     */
    public final void stopWorker(){
        running = false;
    }

    @Override
    public final void run() {
        while (running) {
            Runnable r = queue.dequeue();
            if (r == null) {
                continue;
            }

            try {
                r.run();
            } catch (Exception e) {
                // A failing task is printed and skipped, so the thread keeps serving the queue.
                e.printStackTrace();
            }
        }
    }
}
