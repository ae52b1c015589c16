/*
 * Runnable that pushes one playback position into the player's progress bar and time text,
 * skipping either view when it is null.
 */
package unnamed;

final class ProgressUpdater implements Runnable
{	
	final PlayerView player;
	final int progress;
	
	ProgressUpdater(PlayerView player, int progress)
	{
		super();
		this.player = player;
		this.progress = progress;
	}

	@Override
	public final void run()
	{
		if(this.player.progressBar != null)
		{
			if(this.player.playState == 1)
			{
				this.player.progressBar.setProgress(0);
			}
			else if(this.player.playState == 3 && this.player.duration > 0)
			{
				// The position is scaled to a 0–1000 range. For example, 30000 of 120000 gives
				// 250. The long multiply keeps 1000 × progress from overflowing int.
				long actual = 1000L * this.progress / this.player.duration;
				this.player.progressBar.setProgress((int)actual);
			}
		}
		if(this.player.timeText != null)
		{
			// A zero position shows a fixed string whatever the play state. Other states besides 3
			// leave the text unchanged.
			if(this.progress == 0)
			{
				this.player.timeText.setText(AppStrings.getString(10));
			}
			else if(this.player.playState == 3)
			{
				String playTime = PlayerView.formatTime(this.player, this.progress);
				String duration = PlayerView.formatTime(this.player, this.player.duration);
				this.player.timeText.setText(playTime + "/" + duration);
			}
		}
	}
}
