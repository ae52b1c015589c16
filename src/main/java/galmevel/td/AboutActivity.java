package galmevel.td;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import galmevel.td.fragments.AboutFragment;

/**
 * Shows the about page.
 */
public class AboutActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fragments are not restored: the one below is always added fresh.
        super.onCreate(null);
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new AboutFragment()).commit();
    }
}
