/*
 * Cancel check reporting whether the player's context, cast to AudioActivity, is currently playing
 * audio.
 */
package unnamed;

import galmevel.MediaPlay.AudioActivity;

final class AudioPlayingCheck implements CancelCheck
{
	final PlayerView player;
	
	AudioPlayingCheck(PlayerView player)
	{
		super();
		this.player = player;
	}

	@Override
	public final boolean check()
	{
		return ((AudioActivity)this.player.context).isAudioPlaying();
	}
}
