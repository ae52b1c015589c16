package galmevel.td;

import android.app.Application;

import java.util.ArrayList;

import unnamed.ImageLoader;

/**
 * Holds what every screen shares: the category tree, the live channels and the one image loader.
 */
public class GalmevelApplication extends Application {

    /**
     * Top-level CategoryNode tree: [0] home, [1] column, [2] subject.
     */
    private ArrayList categories;

    /**
     * Live channels (VideoItem2).
     */
    private ArrayList channels;

    private ImageLoader imageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        imageLoader = new ImageLoader(this);
    }

    public ArrayList getCategories() {
        return categories;
    }

    public void setCategories(ArrayList list) {
        categories = list;
    }

    public void setChannels(ArrayList list) {
        channels = list;
    }

    public ArrayList getChannels() {
        return channels;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
