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
    private ArrayList firstList;

    /**
     * Live channels (VideoItem2), set as the second list and read as the channels.
     */
    private ArrayList secondList;

    private ImageLoader imageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        imageLoader = new ImageLoader(this);
    }

    public ArrayList getFirstList() {
        return firstList;
    }

    public void setFirstList(ArrayList list) {
        firstList = list;
    }

    public void setSecondList(ArrayList list) {
        secondList = list;
    }

    public ArrayList getChannels() {
        return secondList;
    }

    public ImageLoader getImageStore() {
        return imageLoader;
    }
}
