/*
 * A schedule entry for a program: the start time is a number and the end time is text, and all
 * fields start at -1 or null.
 */
package unnamed;

public final class ProgramSchedule {
	public int programId;
	public long startTime;
	public String title;
	public String endTime;
	public int channelId;
	public ProgramSchedule(){
		channelId = -1;
		programId = -1;
		startTime = -1L;
		title = null;
		endTime = null;
	}

}
