package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The channel list panel over the player: one "number title" row per channel of the channel
 * list. PanelLoadTask fills channels and sets the row click handler.
 */
final class ChannelListPanel extends BaseAdapter {
    final ListView listView;
    ArrayList channels = new ArrayList();
    private final Context context;

    ChannelListPanel(Context context, boolean active, VideoItem2 channel) {
        this.context = context;
        listView = new ListView(context);
        listView.setBackgroundColor(0xCC000000);
        listView.setCacheColorHint(0);
        listView.setAdapter(this);
        listView.setVisibility(View.GONE);
    }

    /**
     * The panel lists the same channels whether or not the channel has a program url.
     */
    final void setActive(boolean active) {
    }

    final boolean isShowing() {
        return listView.getVisibility() == View.VISIBLE;
    }

    final void show() {
        listView.setVisibility(View.VISIBLE);
        listView.bringToFront();
    }

    final void hide() {
        listView.setVisibility(View.GONE);
    }

    final void refresh() {
        notifyDataSetChanged();
    }

    /**
     * The rows are text only, so no image store is needed.
     */
    final void setRequestQueue(RequestQueue loader) {
    }

    /**
     * The panel has no share row, so the share hooks are not kept.
     */
    final void setPanelListener(PanelListener listener) {
    }

    final void setLoginGate(LoginGate condition) {
    }

    final void setShareListener(ShareListener listener) {
    }

    final View getView() {
        return listView;
    }

    /**
     * Clears the marked row; null for both marks none.
     */
    final void setSelection(VideoItem2 item, String program) {
        listView.clearChoices();
    }

    @Override
    public final int getCount() {
        return channels.size();
    }

    @Override
    public final Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(context);
            row.setTextColor(Color.WHITE);
            row.setTextSize(18);
            row.setPadding(10, 10, 10, 10);
        }
        VideoItem2 item = (VideoItem2) channels.get(position);
        row.setText(item.channelNumber + " " + item.title);
        return row;
    }
}
