package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * The SDK's strings and art. The string table is not part of this tree, so a string shows as its
 * index, for example "#5". The art is read by file name from the app's assets; without a context
 * or a file the result is null.
 */
public final class AppStrings {

    private AppStrings() {
    }

    public static String getString(int index) {
        return "#" + index;
    }

    public static Drawable getDrawable(String name) {
        Context context = PlayerEnvironment.getContext();
        Bitmap bitmap = decode(context, name);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    public static Bitmap getBitmap(String name) {
        return decode(PlayerEnvironment.getContext(), name);
    }

    private static Bitmap decode(Context context, String name) {
        if (context == null) {
            return null;
        }
        try {
            InputStream in = context.getAssets().open(name);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
