/*
 * Runnable base whose run() just calls the subclass's execute(), keeping the tracker it works on.
 */
package unnamed;

abstract class BaseTask implements Runnable
{
    final EventTracker tracker;
    
    BaseTask(EventTracker tracker)
    {
        this.tracker = tracker;
    }
    
    public void run()
    {
        execute();
    }
    
    abstract void execute();
}
