package galmevel.td;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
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
                    case "tap": tap(arg); break;
                    case "back": back(); break;
                    case "wait": settle(arg.isEmpty() ? 2000 : Long.parseLong(arg)); break;
                    case "shot": shot(arg); break;
                    case "": break;
                    default: out.println("commands: tap ID|TEXT, back, wait [MS], shot FILE, quit");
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
        }
        settle(200);
    }

    /**
     * Starts the activity the manifest names as the launcher, as a device's home screen does, on a
     * device with mounted external storage whose media engine plays every source for a minute.
     */
    public Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        settle(1500);
        return top();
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
            stack.push(Robolectric.buildActivity(type, intent).setup());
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

    /** Creates the surfaces that are shown, starts what the app asked to start and closes what it finished. */
    private void follow() {
        Activity top = top();
        if (top == null) {
            return;
        }
        createSurfaces(top.getWindow().getDecorView());
        Intent next = shadowOf(top).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next != null && next.getComponent() != null) {
            start(next);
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

    private View screen() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return top() == null ? null : top().getWindow().getDecorView();
    }

    /** The shown view with that id name or text, in the shown dialog or else the top activity. */
    public View view(String what) {
        View view = find(screen(), what);
        if (view == null && top() != null && screen() != top().getWindow().getDecorView()) {
            view = find(top().getWindow().getDecorView(), what);
        }
        return view;
    }

    /** Taps the shown view with that id name or text. */
    public void tap(String what) {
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
        settle(1500);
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

    /** The hardware BACK key, to the shown dialog or the top activity. */
    public void back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        if (dialog != null && dialog.isShowing()) {
            dialog.dispatchKeyEvent(down);
            dialog.dispatchKeyEvent(up);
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
