/*
 * Stand-in for the native audio decoder that AudioService drives (the engine behind
 * AudioService.getPlayer). It plays through android.media.MediaPlayer and hands its events to the
 * service, which broadcasts them as galmevel.Media.AudioEngine action_types.
 */
package galmevel.MediaPlay;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public final class AudioDecoder implements MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener
{
    private final AudioService service;
    private MediaPlayer mediaPlayer;
    private boolean autoPlay;
    private boolean prepared;
    private int volume = 100;
    /** The type given to prepare: 1 live, 3 on demand. */
    int type;

    AudioDecoder(AudioService service)
    {
        this.service = service;
    }

    /**
     * When set, a prepared stream starts by itself; otherwise preparing ends with action_type 2.
     */
    public void setAutoPlay(boolean autoPlay)
    {
        this.autoPlay = autoPlay;
    }

    /**
     * Drops the current stream and prepares url. A url that cannot be opened ends with action_type
     * 5.
     */
    public void prepare(String url, int type)
    {
        this.type = type;
        prepared = false;
        if (mediaPlayer == null)
        {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
        }
        else
        {
            mediaPlayer.reset();
        }
        try
        {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        }
        catch (IOException e)
        {
            service.sendAction(5, 0);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp)
    {
        prepared = true;
        if (autoPlay)
        {
            start();
        }
        else
        {
            service.sendAction(2, 0);
        }
    }

    /**
     * Starts or resumes a prepared stream and reports action_type 1.
     */
    public void start()
    {
        if (prepared && !mediaPlayer.isPlaying())
        {
            mediaPlayer.start();
            service.sendAction(1, 0);
        }
    }

    public void pause()
    {
        if (prepared && mediaPlayer.isPlaying())
        {
            mediaPlayer.pause();
        }
    }

    /**
     * level runs from 0 to 100.
     */
    public void setVolume(int level)
    {
        volume = level;
        if (mediaPlayer != null)
        {
            mediaPlayer.setVolume(level / 100f, level / 100f);
        }
    }

    public int getVolume()
    {
        return volume;
    }

    public int getDuration()
    {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public int getPosition()
    {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public boolean isPlaying()
    {
        return prepared && mediaPlayer.isPlaying();
    }

    /**
     * Frees the MediaPlayer and reports action_type 5; a later prepare makes a new one.
     */
    public void release()
    {
        if (mediaPlayer != null)
        {
            prepared = false;
            mediaPlayer.release();
            mediaPlayer = null;
            service.sendAction(5, 0);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent)
    {
        service.sendAction(3, percent);
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra)
    {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END)
        {
            service.sendAction(4, 0);
        }
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        service.sendAction(5, 0);
    }

    /**
     * Handled here, so MediaPlayer does not also report completion.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra)
    {
        prepared = false;
        service.sendAction(5, 0);
        return true;
    }
}
