package galmevel.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

/**
 * State of the EPG auto update, as PlayerEnvironment's release stops it: the update handler
 * (message 1), the registered receiver, the repeating alarm, and the listeners waiting for an
 * update. Nothing in the app starts an EPG update, so PlayerEnvironment.epgManager stays null.
 */
public final class EpgUpdateManager {
    public Handler handler;
    public Context context;
    public BroadcastReceiver receiver;
    public AlarmManager alarmManager;
    public PendingIntent alarmIntent;
    public long lastUpdateTime;
    public Object pendingRequest;
    public boolean stopped;
    public ArrayList listeners;
}
