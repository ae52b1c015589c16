/*
 * Keeps HomeFragment's image control index and name text in step with the gallery's selected
 * position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import galmevel.td.fragments.HomeFragment;

public final class HomeGallerySelectListener implements AdapterView.OnItemSelectedListener
{
    final HomeFragment fragment;

    public HomeGallerySelectListener( HomeFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    final public void onItemSelected( AdapterView parent, View view, int position, long id )
    {
        HomeFragment.getImageControl( this.fragment ).setSelectIndex( position );
        // Adapter items must be VideoItem2; the title of the selected item becomes the name text.
        HomeFragment.getNameView( this.fragment ).setText( ( (VideoItem2)parent.getAdapter().getItem( position ) ).title );
        return;
    }

    @Override
    final public void onNothingSelected( AdapterView parentView )
    {
        // When the selection is cleared, the index and name are left as they were.
        return;
    }
}
