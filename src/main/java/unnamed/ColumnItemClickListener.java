/*
 * Opens VODActivity for the tapped column, passing the CategoryNode's id and name as intent
 * extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import galmevel.td.VODActivity;
import galmevel.td.fragments.ColumnFragment;

public final class ColumnItemClickListener implements AdapterView.OnItemClickListener
{
    final ColumnFragment fragment;

    public ColumnItemClickListener( ColumnFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    final public void onItemClick( AdapterView parent, View view, int position, long id )
    {
        Intent intent = new Intent( this.fragment.getActivity(), VODActivity.class );
        // The adapter's items must be CategoryNode objects, as ColumnListAdapter supplies; any
        // other type makes this cast fail.
        CategoryNode categoryNode = (CategoryNode)parent.getItemAtPosition( position );
        intent.putExtra( "category_id", categoryNode.id );
        intent.putExtra( "category_name", categoryNode.name );
        this.fragment.getActivity().startActivity( intent );
        return;
    }
}
