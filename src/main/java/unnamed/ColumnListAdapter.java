/*
 * Turns a list of CategoryNode objects into column rows, each showing an image from the
 * application's image loader and the node's name. setItems swaps in a new list and redraws; until
 * it is called, the adapter reports no rows. A rounded placeholder bitmap is decoded once and
 * shared by every row while its image loads.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import galmevel.td.GalmevelApplication;
import galmevel.td.R;

import java.util.ArrayList;

public final class ColumnListAdapter extends BaseAdapter
{
    private Context   context;
    private ArrayList items;
    private Bitmap    placeholderBitmap;

    public ColumnListAdapter( Context context )
    {
        this.context = context;

        // The placeholder is decoded and rounded once here rather than per row, using the same
        // 15.0f radius that is later passed to loadImage.
        this.placeholderBitmap = BitmapFactory.decodeResource( this.context.getResources(), R.drawable.iv_videolist_default );
        this.placeholderBitmap = BitmapUtils.roundCorners( this.placeholderBitmap, 15.0f );
    }

    public final void setItems( ArrayList items )
    {
        // The list is kept by reference, so later changes made by the caller show up after another
        // notifyDataSetChanged.
        this.items = items;
        this.notifyDataSetChanged();
        return;
    }

    @Override
    public final int getCount()
    {
        // A null list counts as empty, so getItem and getView are not reached before setItems.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final Object getItem( int i )
    {
        // i must be within 0 to getCount() - 1.
        return this.items.get( i );
    }

    @Override
    public final long getItemId( int i )
    {
        return ( (CategoryNode)this.items.get( i ) ).id;
    }

    @Override
    public final View getView( int i, View convertView, ViewGroup parent )
    {
        View view = convertView;
        if( view == null )
        {
            // A recycled row is reused as it is, and its child views are looked up again below on
            // each call.
            view = View.inflate( this.context, R.layout.item_column, null );
        }

        ImageView iconImageView = (ImageView)view.findViewById( R.id.iv_column );
        TextView titleTextView = (TextView)view.findViewById( R.id.tv_columnname );
        ( (GalmevelApplication)context.getApplicationContext() ).getImageLoader().loadImage( ( (CategoryNode)this.items.get( i ) ).code,
                                                                                          iconImageView,
                                                                                          false,
                                                                                          false,
                                                                                          true,
                                                                                          this.placeholderBitmap,
                                                                                          15.0f );
        // The node's code goes to the image loader and its name to the title.
        titleTextView.setText( ( (CategoryNode)this.items.get( i ) ).name );

        return view;
    }
}
