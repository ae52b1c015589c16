package galmevel.td;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import galmevel.td.fragments.VideoListFragment;

import unnamed.LoadVideoListTask;
import unnamed.VideoListCloseClickListener;
import unnamed.VideoListEditClickListener;

/**
 * The favourites or recent list. Started with the extras title and data_source (1 favourites, 2
 * recent).
 */
public class VideoListActivity extends FragmentActivity {

    private VideoListFragment listFragment;

    private int dataSource;

    private boolean editMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fragments are not restored: the list fragment is always added fresh.
        super.onCreate(null);
        setContentView(R.layout.activity_video_list);
        Intent intent = getIntent();
        dataSource = intent.getIntExtra("data_source", 1);
        ((TextView) findViewById(R.id.text_title)).setText(intent.getStringExtra("title"));
        findViewById(R.id.btn_close).setOnClickListener(new VideoListCloseClickListener(this));
        // On the button itself, since the listener looks btn_edit up from the clicked view.
        findViewById(R.id.btn_edit).setOnClickListener(new VideoListEditClickListener(this));
        listFragment = new VideoListFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.list_container, listFragment).commit();
    }

    /**
     * The list is loaded again on every start, so coming back from the player shows what was just
     * played.
     */
    @Override
    protected void onStart() {
        super.onStart();
        new LoadVideoListTask(this).execute(new Integer[] { dataSource });
    }

    public static VideoListFragment getListFragment(VideoListActivity activity) {
        return activity.listFragment;
    }

    public static int getDataSource(VideoListActivity activity) {
        return activity.dataSource;
    }

    public static boolean isEditMode(VideoListActivity activity) {
        return activity.editMode;
    }

    public static void setEditMode(VideoListActivity activity, boolean editMode) {
        activity.editMode = editMode;
    }
}
