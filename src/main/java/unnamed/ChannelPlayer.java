package unnamed;

import android.content.Context;
import android.content.Intent;

import galmevel.MediaPlay.AudioActivity;

/**
 * Starts the player for an item, and resolves an item's streams from the CMS (Api/streams).
 */
public final class ChannelPlayer {

    private ChannelPlayer() {
    }

    /**
     * Blocks, so callers run it off the UI thread. Returns the item's streams with the program
     * url as subtitle; with no answer the group is empty.
     */
    public static ProgramGroup resolve(VideoItem2 item) {
        byte[] data = PlayerEnvironment.getRequestQueue()
                .fetch(ServerUrls.getUrl("Api/streams?id=" + item.id));
        if (data != null) {
            ChannelListParser parser = new ChannelListParser();
            parser.parse(data);
            if (parser.streams != null) {
                return parser.streams;
            }
        }
        return new ProgramGroup();
    }

    /**
     * Records the item in the recent list and opens the player with it. streams, when not null,
     * replaces the item's own stream. Returns 0 once the player is started.
     */
    public static int play(VideoItem2 item, StreamUrls streams, Context context) {
        if (streams != null) {
            item.streams = streams;
        }
        FavoriteManager.getInstance().addRecent(item);
        Intent intent = new Intent(context, AudioActivity.class);
        intent.putExtra(AudioActivity.EXTRA_CHANNEL, item);
        context.startActivity(intent);
        return 0;
    }
}
