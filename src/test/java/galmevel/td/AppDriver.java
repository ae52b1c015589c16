package galmevel.td;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.StatFs;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BooleanSupplier;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSurfaceView;

import stubserver.StubServer;

/**
 * The start command's host: starts the stand-in server, launches the app's launcher activity under
 * Robolectric and reads typed commands from standard input: tap ID|TEXT, back, wait [MS], shot FILE,
 * quit. After each one it prints the visible screen. It plays only the host's parts (the finger, the
 * screen, the activity stack) and creates none of the app's classes itself.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppDriver {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final PrintStream out = System.out;
    private final Set<View> surfaces = new HashSet<>();
    /** The services the app started or bound that run, by component, with onBind's binder once bound. */
    private final Map<ComponentName, ServiceController<? extends Service>> services = new HashMap<>();
    private final Map<ComponentName, IBinder> binders = new HashMap<>();
    /** The running services started and not stopped since. */
    private final Set<ComponentName> startedServices = new HashSet<>();
    /** Each connection handed a binder, with its service. */
    private final Map<ServiceConnection, ComponentName> connections = new HashMap<>();
    private int startId;
    /** Each web view's last URL whose load the browser has played. */
    private final Map<WebView, String> pages = new WeakHashMap<>();
    /** Intents the app sent to other apps (no component of its own), oldest first. */
    public final List<Intent> sent = new ArrayList<>();

    @Test
    public void run() throws Exception {
        StubServer server = StubServer.start();
        server.useAsProxy();
        launch();
        print();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            String[] words = line.trim().split("\\s+", 2);
            String arg = words.length > 1 ? words[1] : "";
            try {
                switch (words[0]) {
                    case "tap":
                        if (arg.matches("\\d+\\s+\\d+")) {
                            String[] point = arg.split("\\s+");
                            touch(screen(), Float.parseFloat(point[0]), Float.parseFloat(point[1]));
                            settle(1500);
                        } else {
                            tap(arg);
                        }
                        break;
                    case "back": back(); break;
                    case "wait": settle(arg.isEmpty() ? 2000 : Long.parseLong(arg)); break;
                    case "shot": shot(arg); break;
                    case "": break;
                    default: out.println("commands: tap ID|TEXT|X Y, back, wait [MS], shot FILE, quit");
                }
            } catch (RuntimeException e) {
                out.println("error: " + e);
            }
            print();
        }
        close();
        server.stop();
    }

    /** Closes every activity, top first, as leaving the app does. */
    public void close() {
        while (!stack.isEmpty()) {
            Activity activity = stack.peek().get();
            activity.finish();
            stack.pop().pause().stop().destroy();
            // The main thread runs what the closed activity left it, and what its background
            // tasks send it, before the next one closes.
            drainBackground();
            shadowOf(Looper.getMainLooper()).idle();
            followServices();
        }
        settle(200);
        // The app's process ends: its services go with it.
        for (ComponentName name : new ArrayList<>(services.keySet())) {
            stopService(name);
        }
    }

    /**
     * Starts the activity the manifest names as the launcher, as a device's home screen does, on a
     * device with mounted external storage (8 GiB, 4 GiB of it free, unless the test set its size
     * with ShadowStatFs) whose media engine plays every source for a minute.
     */
    public Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        if (new StatFs(Environment.getExternalStorageDirectory().getPath()).getBlockCountLong() == 0) {
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2097152, 1048576, 1048576);
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        settle(1500);
        return top();
    }

    /** Recreates the top activity, as a device does when its configuration changes. */
    public void recreate() {
        stack.peek().recreate();
        settle(1500);
    }

    /** Waits, up to 10 s, for the tasks queued so far on AsyncTask's serial executor. */
    private void drainBackground() {
        FutureTask<Void> marker = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(marker);
        try {
            marker.get(10, TimeUnit.SECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            out.println("background work still running: " + e);
        }
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) {
                stack.peek().pause().stop();
            }
            // A device hands the new activity a copy of the Intent, not the caller's extras.
            Parcel parcel = Parcel.obtain();
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            parcel.recycle();
            stack.push(Robolectric.buildActivity(type, copy).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets background work and the main thread run for about the given time, as a device would. */
    public void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            follow();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Lets the device run until the condition holds, at most about 20 s; fails if it does not. */
    public void await(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            settle(100);
        }
        Assert.assertTrue(condition.getAsBoolean());
    }

    /**
     * As settle, while the device's clock stands still: background work and what is due on the
     * main thread run, delayed messages (time-outs) wait for the test to fire them (ShadowLooper).
     */
    public void settleNow(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            follow();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Creates the surfaces that are shown, starts what the app asked to start and closes what it finished. */
    private void follow() {
        followServices();
        Activity top = top();
        if (top == null) {
            return;
        }
        createSurfaces(top.getWindow().getDecorView());
        browse(top.getWindow().getDecorView());
        Intent next = shadowOf(top).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next != null && next.getComponent() != null) {
            start(next);
        } else if (next != null) {
            sent.add(next);
            out.println("sent to another app: " + next);
        } else if (top.isFinishing()) {
            ActivityController<? extends Activity> done = stack.pop();
            ShadowActivity finished = shadowOf(done.get());
            done.pause().stop().destroy();
            if (!stack.isEmpty()) {
                shadowOf(top()).receiveResult(done.getIntent(), finished.getResultCode(), finished.getResultIntent());
                stack.peek().restart().start().resume();
            }
        }
    }

    /**
     * Plays the system's part for the services the manifest declares: creates one when the app
     * starts or binds it, runs onStartCommand for each start, hands onBind's binder to each new
     * connection, and destroys it once it is stopped (or was never started) and nothing is bound.
     * Robolectric records a bind as the connection plus its intent among the started ones, so the
     * intents recorded since the last step go first to the new connections (in one step an app
     * binds the service it starts), the rest are starts.
     */
    @SuppressWarnings("unchecked")
    private void followServices() {
        ShadowApplication system = shadowOf(RuntimeEnvironment.getApplication());
        List<ServiceConnection> bound = system.getBoundServiceConnections();
        Deque<ServiceConnection> added = new ArrayDeque<>(bound);
        added.removeAll(connections.keySet());
        Intent intent;
        while ((intent = system.getNextStartedService()) != null) {
            ComponentName name = intent.getComponent();
            if (name == null) {
                continue;
            }
            try {
                RuntimeEnvironment.getApplication().getPackageManager().getServiceInfo(name, 0);
                if (!services.containsKey(name)) {
                    services.put(name, Robolectric.buildService((Class<? extends Service>) Class.forName(name.getClassName()), intent).create());
                }
            } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
                continue;
            }
            ServiceController<? extends Service> service = services.get(name);
            if (added.isEmpty()) {
                startedServices.add(name);
                service.withIntent(intent).startCommand(0, ++startId);
            } else {
                if (!binders.containsKey(name)) {
                    binders.put(name, service.get().onBind(intent));
                }
                ServiceConnection connection = added.poll();
                connections.put(connection, name);
                connection.onServiceConnected(name, binders.get(name));
            }
        }
        while ((intent = system.getNextStoppedService()) != null) {
            startedServices.remove(intent.getComponent());
        }
        connections.keySet().retainAll(bound);
        for (ComponentName name : new ArrayList<>(services.keySet())) {
            if (!startedServices.contains(name) && !connections.containsValue(name)) {
                stopService(name);
            }
        }
    }

    /** The running service of that class, or null. */
    public Service service(Class<? extends Service> type) {
        ServiceController<? extends Service> service = services.get(new ComponentName(RuntimeEnvironment.getApplication(), type));
        return service == null ? null : service.get();
    }

    /** Whether the running service of that class was started (and not stopped since). */
    public boolean isStarted(Class<? extends Service> type) {
        return startedServices.contains(new ComponentName(RuntimeEnvironment.getApplication(), type));
    }

    /** Unbinds (when it was bound) and destroys a running service. */
    private void stopService(ComponentName name) {
        ServiceController<? extends Service> service = services.remove(name);
        if (binders.remove(name) != null) {
            service.unbind();
        }
        startedServices.remove(name);
        service.destroy();
    }

    private void createSurfaces(View view) {
        if (view instanceof SurfaceView && view.isShown() && surfaces.add(view)) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                callback.surfaceCreated(holder);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                createSurfaces(group.getChildAt(i));
            }
        }
    }

    /**
     * Plays the browser's part for each web view with a new URL, shown or not (a WebView loads
     * nothing under Robolectric): the page start; for http, the fetch through the proxy, then a
     * redirect's target to shouldOverrideUrlLoading (followed here when the client does not take
     * it), or the page finish, with an error first when the fetch failed.
     */
    private void browse(View view) {
        if (view instanceof WebView) {
            WebView web = (WebView) view;
            String url = shadowOf(web).getLastLoadedUrl();
            if (url != null && !url.equals(pages.get(web))) {
                pages.put(web, url);
                WebViewClient client = shadowOf(web).getWebViewClient();
                load(web, client == null ? new WebViewClient() : client, url);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                browse(group.getChildAt(i));
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void load(WebView web, WebViewClient client, String url) {
        client.onPageStarted(web, url, null);
        if (!url.startsWith("http:")) {
            return;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(false);
            int status = connection.getResponseCode();
            String location = connection.getHeaderField("Location");
            connection.disconnect();
            if (status / 100 == 3 && location != null) {
                if (!client.shouldOverrideUrlLoading(web, location)) {
                    load(web, client, location);
                }
                return;
            }
        } catch (IOException e) {
            client.onReceivedError(web, WebViewClient.ERROR_CONNECT, e.toString(), url);
        }
        client.onPageFinished(web, url);
    }

    private View screen() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            return popup.getContentView().getRootView();
        }
        return top() == null ? null : top().getWindow().getDecorView();
    }

    /** The shown view with that id name or text, in the shown dialog or popup or else the top activity. */
    public View view(String what) {
        View view = find(screen(), what);
        if (view == null && top() != null && screen() != top().getWindow().getDecorView()) {
            view = find(top().getWindow().getDecorView(), what);
        }
        return view;
    }

    /** Taps the shown view with that id name or text. */
    public void tap(String what) {
        tap(what, 1500);
    }

    /** Taps as tap(what) does, then lets the device run for settleMillis instead. */
    public void tap(String what, long settleMillis) {
        View view = view(what);
        if (view == null) {
            out.println("no shown view: " + what);
            return;
        }
        View item = view;
        while (!item.isClickable() && item.getParent() instanceof View && !(item.getParent() instanceof AdapterView)) {
            item = (View) item.getParent();
        }
        if (!item.isClickable() && item.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) item.getParent();
            int position = list.getPositionForView(item);
            list.performItemClick(item, position, list.getItemIdAtPosition(position));
        } else {
            item.performClick();
        }
        settle(settleMillis);
    }

    /** A finger down and up at that point of the view (the shown window's root: shot's pixels). */
    public void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private View find(View view, String what) {
        if (view == null || !view.isShown()) {
            return null;
        }
        if (what.equals(idName(view)) || (view instanceof TextView && what.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), what);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The hardware BACK key, to the shown dialog or popup or the top activity. */
    public void back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (dialog != null && dialog.isShowing()) {
            dialog.dispatchKeyEvent(down);
            dialog.dispatchKeyEvent(up);
        } else if (popup != null && popup.isShowing()) {
            popup.getContentView().getRootView().dispatchKeyEvent(down);
            popup.getContentView().getRootView().dispatchKeyEvent(up);
        } else {
            top().dispatchKeyEvent(down);
            top().dispatchKeyEvent(up);
        }
        settle(1000);
    }

    /** Writes a PNG of the screen. */
    public void shot(String file) throws Exception {
        View root = screen();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        out.println("wrote " + file);
    }

    /** Prints the top activity and each shown view's id name and text. */
    public void print() {
        out.println("== " + (top() == null ? "(no activity)" : top().getClass().getName()));
        print(screen(), 0);
        out.println("==");
        out.flush();
    }

    private void print(View view, int depth) {
        if (view == null || !view.isShown()) {
            return;
        }
        String id = idName(view);
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        if (id != null || (text != null && text.length() > 0)) {
            out.println("  ".repeat(depth) + view.getClass().getSimpleName() + (id == null ? "" : " #" + id)
                    + (text == null || text.length() == 0 ? "" : " \"" + text + "\""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1);
            }
        }
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID || view.getId() < 0x01000000) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
