package galmevel.MediaPlay;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import unnamed.AnalyticsTracker;
import unnamed.AudioServiceStub;
import unnamed.PlayerEnvironment;
import unnamed.ViewEventReceiver;

/**
 * Plays audio channels (play state 1 live, 3 on demand) in the background. Clients bind to it and
 * get an AudioServiceStub. The engine's events go out as "galmevel.Media.AudioEngine" broadcasts
 * with an int extra action_type: 1 playing, 2 prepared, 3 buffering (int extra percent), 4 ready
 * again after buffering, 5 stopped.
 */
public final class AudioService extends Service
{
    /** The tracker of the running SDK; null when it was not initialized. */
    public AnalyticsTracker stats;

    private AudioDecoder player;
    private String url;
    private ViewEventReceiver viewReceiver;

    @Override
    public void onCreate()
    {
        super.onCreate();
        stats = PlayerEnvironment.getAnalyticsTracker();
        player = new AudioDecoder(this);
        // The view log of a started stream is written by this receiver on action_type 1.
        viewReceiver = new ViewEventReceiver(this);
        registerReceiver(viewReceiver, new IntentFilter("galmevel.Media.AudioEngine"));
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return new AudioServiceStub(this);
    }

    /**
     * Stops the stream (which sends action_type 5) before the receiver goes away.
     */
    @Override
    public void onDestroy()
    {
        player.release();
        player = null;
        unregisterReceiver(viewReceiver);
        super.onDestroy();
    }

    /**
     * Null once the service is destroyed.
     */
    public static AudioDecoder getPlayer(AudioService service)
    {
        return service.player;
    }

    public static String getUrl(AudioService service)
    {
        return service.url;
    }

    public static void setUrl(AudioService service, String url)
    {
        service.url = url;
    }

    /**
     * The play state the current stream was prepared with (1 live, 3 on demand), 0 before any.
     */
    public static int getSource(AudioService service)
    {
        return service.player == null ? 0 : service.player.type;
    }

    /**
     * Sends one engine event. percent is only sent with action_type 3.
     */
    void sendAction(int actionType, int percent)
    {
        Intent intent = new Intent("galmevel.Media.AudioEngine");
        intent.putExtra("action_type", actionType);
        if (actionType == 3)
        {
            intent.putExtra("percent", percent);
        }
        sendBroadcast(intent);
    }
}
