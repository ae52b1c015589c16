package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/**
 * The placeholder an ImageView shows while a DrawableTask loads its picture. It remembers the
 * task, so the task can tell whether the view still wants its picture.
 */
final class AsyncDrawable extends BitmapDrawable {
    private final WeakReference taskReference;

    AsyncDrawable(Resources resources, Bitmap placeholder, DrawableTask task) {
        super(resources, placeholder);
        taskReference = new WeakReference(task);
    }

    final DrawableTask getTask() {
        return (DrawableTask) taskReference.get();
    }
}
