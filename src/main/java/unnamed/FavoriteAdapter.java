/*
 * Shows each VideoItem2 in a list as a white TextView row holding its title. The list starts
 * empty, so getCount returns 0 until setItems replaces it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The favourites popup's rows: one title per favourite VideoItem2.
 */
final class FavoriteAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList items = new ArrayList();

    FavoriteAdapter(Context context) {
        this.context = context;
    }

    final void setItems(ArrayList list) {
        // The given list is kept by reference, and getView casts every element to VideoItem2.
        items = list;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids follow the list order rather than the item.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) convertView;
        // Styling happens only when a row is first made; a recycled row keeps its style and only
        // gets new text.
        if (row == null) {
            row = new TextView(context);
            row.setTextColor(Color.WHITE);
            row.setTextSize(18);
            row.setPadding(10, 10, 10, 10);
        }
        row.setText(((VideoItem2) items.get(position)).title);
        return row;
    }
}
