/*
 * Base for tracker tasks: run simply calls the subclass's execute.
 */
package unnamed;

abstract class ApiTask implements Runnable {
	final AnalyticsTracker owner;

	ApiTask(AnalyticsTracker tracker) {
		owner = tracker;
	}

	@Override
	public void run() {
		execute();
	}

	abstract void execute();
}
