/*
 * Forwards playback commands and queries to the player held by the owning AudioService. When that
 * player is null, commands do nothing and queries return a default. Every method is synchronized
 * on the stub, so concurrent callers run one at a time. prepare stores the URL on the service, and
 * start later reports that URL to stats before starting playback.
 */
package unnamed;

public final class AudioServiceStub extends AudioServiceStubBase
{
	final galmevel.MediaPlay.AudioService owner;

	public AudioServiceStub(galmevel.MediaPlay.AudioService service)
	{
		this.owner = service;
	}
	
	@Override
	public final synchronized void start()
	{
		if(galmevel.MediaPlay.AudioService.getPlayer(this.owner) != null)
		{
			// Stats are optional, so the duration event is sent only when a stats object exists.
			if(this.owner.stats != null)
				this.owner.stats.sendEventDuration("1", galmevel.MediaPlay.AudioService.getUrl(this.owner));
			
			// Auto-play is turned on before start, so both happen under the same lock.
			galmevel.MediaPlay.AudioService.getPlayer(this.owner).setAutoPlay(true);
			galmevel.MediaPlay.AudioService.getPlayer(this.owner).start();
		}
	}

	@Override
	public final synchronized void pause()
	{
		if(galmevel.MediaPlay.AudioService.getPlayer(this.owner) != null)
			galmevel.MediaPlay.AudioService.getPlayer(this.owner).pause();
	}

	@Override
	public final synchronized void setVolume(int level)
	{
		if(galmevel.MediaPlay.AudioService.getPlayer(this.owner) != null)
			galmevel.MediaPlay.AudioService.getPlayer(this.owner).setVolume(level);
	}

	@Override
	public final synchronized void prepare(String url, int type)
	{
		if(galmevel.MediaPlay.AudioService.getPlayer(this.owner) != null)
		{
			galmevel.MediaPlay.AudioService.getPlayer(this.owner).prepare(url, type);
			// The URL is recorded only after the player accepts prepare. With no player, the
			// previous URL stays in place for later stats calls.
			galmevel.MediaPlay.AudioService.setUrl(this.owner, url);;
		}
	}

	@Override
	public final synchronized void release()
	{
		if(galmevel.MediaPlay.AudioService.getPlayer(this.owner) != null)
			galmevel.MediaPlay.AudioService.getPlayer(this.owner).release();
	}

	@Override
	public final synchronized int getDuration()
	{
		// Defaults to 0 when there is no player.
		int duration = 0;
		
		if(galmevel.MediaPlay.AudioService.getPlayer(this.owner) != null)
		{
			duration = galmevel.MediaPlay.AudioService.getPlayer(this.owner).getDuration();
		}
		
		return duration;
	}

	@Override
	public final synchronized int getPosition()
	{
		// Defaults to 0 when there is no player, the same as the start of a track.
		int position = 0;
		
		if(galmevel.MediaPlay.AudioService.getPlayer(this.owner) != null)
		{
			position = galmevel.MediaPlay.AudioService.getPlayer(this.owner).getPosition();
		}
		
		return position;
	}

	@Override
	public final synchronized int getVolume()
	{
		if(galmevel.MediaPlay.AudioService.getPlayer(this.owner) != null)
			return galmevel.MediaPlay.AudioService.getPlayer(this.owner).getVolume();

		// A missing player yields -1 here, while the other queries fall back to 0 or false.
		return -1;
	}

	@Override
	public final synchronized boolean isPlaying()
	{
		boolean playing = false;
		
		if(galmevel.MediaPlay.AudioService.getPlayer(this.owner) != null)
		{
			playing = galmevel.MediaPlay.AudioService.getPlayer(this.owner).isPlaying();
		}
		
		return playing;
	}
}
