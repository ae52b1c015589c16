package galmevel.td;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import galmevel.td.fragments.VODListFragment;

import unnamed.CategoryNode;
import unnamed.VodCloseClickListener;
import unnamed.VodRetryClickListener;

/**
 * One category's videos, a page per sub-category. Started with the extras category_id and
 * category_name.
 */
public class VODActivity extends FragmentActivity {

    private VODListFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fragments are not restored: the channel is set on the fresh fragment below.
        super.onCreate(null);
        setContentView(R.layout.activity_vod);
        Intent intent = getIntent();
        CategoryNode channel = new CategoryNode();
        channel.id = intent.getIntExtra("category_id", 0);
        channel.name = intent.getStringExtra("category_name");
        ((TextView) findViewById(R.id.text_title)).setText(channel.name);
        findViewById(R.id.btn_close).setOnClickListener(new VodCloseClickListener(this));
        findViewById(R.id.btn_refresh).setOnClickListener(new VodRetryClickListener(this));
        // The channel is set before the fragment starts, since onStart loads only with a channel.
        listFragment = new VODListFragment();
        listFragment.setChannel(channel);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.vod_container, listFragment).commit();
    }

    public static VODListFragment getListFragment(VODActivity activity) {
        return activity.listFragment;
    }
}
