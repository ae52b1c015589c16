/*
 * A serializable video record read by the list adapter, the favorite toggle and the channel
 * opener. It has many public fields filled from outside, two copy methods and a kind set when the
 * object is built. Most fields start at -1, 0, null or false, separator at a space, and streams at
 * a fresh StreamUrls. copyFrom copies most fields and gives the target its own StreamUrls.
 * copyBasicFrom copies a few fields and shares the source's StreamUrls object.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public final class VideoItem2 implements Serializable {

    public static final int TYPE_VOD_VIDEO        = 0;
    public static final int TYPE_LIVE_VIDEO       = 1;
    public static final int TYPE_LIVE_AUDIO       = 2;
    public static final int TYPE_CAT              = 3;
    public static final int TYPE_LIVE_CNTV        = 1001;
    public static final int TYPE_LUNBO            = 10;
    public static final int TYPE_HTML             = 11;

    public static final int SOURCE_CMS            = 1;
    public static final int SOURCE_CMS_EXTERNAL   = 2;
    public static final int SOURCE_AD             = 3;
    public static final int SOURCE_THIRDPARTY     = 4;

    public String sourceCode;
    public long duration;
    public String url;
    /**
     * Key of the adapter's selection map; -1 until it is set.
     */
    public int id;
    public String title;
    public String subtitle;
    public Drawable thumb;
    public String imageUrl;
    /**
     * Epoch milliseconds. The list shows a date only when this is above 0.
     */
    public long publishTime;
    public long expireTime;
    public String description;
    public long lastModified;
    public Drawable thumbSelected;
    public Drawable thumbHighlight;
    public long channelId;
    public int categoryId;
    public String categoryName;
    public int sequence;
    public int status;
    public String tag;
    public int flag;
    public String subTitleTwo;
    /**
     * Shared with the source by copyBasicFrom but duplicated by copyFrom.
     */
    public StreamUrls streams;
    public String remark;
    public int level;
    public int sortOrder;
    public int width;
    public int height;
    public String playUrl;
    public String shareUrl;
    public int hits;
    public int tagIds[];
    public int ids[];
    public String hostName;
    public String ownerName;
    public String location;
    public String region;
    /**
     * Starts as a space (char 32).
     */
    public char separator;
    public int quality;
    public String extra;
    public String parentTitle;
    public int parentId;
    public int parentIndex;
    public String parentUrl;
    public long parentTime;
    public int score;
    public String extraText;
    public boolean hasBanner;
    // SOURCE_* value of the item's origin.
    public int sourceId;
    // File name of the cached loading image.
    public String loadingImageName;
    // 1-based position in the channel list, shown as the channel number.
    public int channelNumber;
    // 1 = check the network before playing.
    public int accessType;
    public String programInfo;
    public int parentOffset;
    /**
     * Set only by the constructors and copyFrom, with no setter.
     */
    private int kind;

    /**
     * Builds a default item with kind 4. sourceId, loadingImageName, channelNumber, accessType,
     * programInfo and parentOffset are not assigned here and keep Java defaults (0 or null).
     */
    public VideoItem2() {
        sourceCode = null;
        duration = -1L;
        url = null;
        id = -1;
        title = null;
        imageUrl = null;
        publishTime = 0L;
        expireTime = -1L;
        description = null;
        lastModified = -1L;
        subtitle = null;
        channelId = -1L;
        categoryId = -1;
        categoryName = null;
        sequence = -1;
        status = -1;
        tag = null;
        flag = -1;
        subTitleTwo = null;
        remark = null;
        level = -1;
        sortOrder = -1;
        thumb = null;
        thumbHighlight = null;
        thumbSelected = null;
        width = -1;
        height = -1;
        playUrl = null;
        shareUrl = null;
        hits = 0;
        tagIds = null;
        ids = null;
        hostName = null;
        ownerName = null;
        location = null;
        region = null;
        separator = 32;
        quality = -1;
        extra = null;
        score = 0;
        parentTitle = null;
        parentUrl = null;
        parentTime = 0L;
        parentId = -1;
        parentIndex = -1;
        extraText = null;
        hasBanner = false;
        kind = 4;
        streams = new StreamUrls();
    }

    /**
     * Applies the same defaults as the no-argument constructor, with kind taken from the argument.
     * The two lists of assignments must be kept in step when a field is added.
     */
    public VideoItem2(int i) {
        sourceCode = null;
        duration = -1L;
        url = null;
        id = -1;
        title = null;
        imageUrl = null;
        publishTime = 0L;
        expireTime = -1L;
        description = null;
        lastModified = -1L;
        subtitle = null;
        channelId = -1L;
        categoryId = -1;
        categoryName = null;
        sequence = -1;
        status = -1;
        tag = null;
        flag = -1;
        subTitleTwo = null;
        remark = null;
        level = -1;
        sortOrder = -1;
        thumb = null;
        thumbHighlight = null;
        thumbSelected = null;
        width = -1;
        height = -1;
        playUrl = null;
        shareUrl = null;
        hits = 0;
        tagIds = null;
        ids = null;
        hostName = null;
        ownerName = null;
        location = null;
        region = null;
        separator = 32;
        quality = -1;
        extra = null;
        score = 0;
        parentTitle = null;
        parentUrl = null;
        parentTime = 0L;
        parentId = -1;
        parentIndex = -1;
        extraText = null;
        hasBanner = false;
        kind = i;
        streams = new StreamUrls();
    }

    /**
     * Copies only id, title, category, sort order, owner name and hits, and takes the source's
     * StreamUrls by reference, so a later change to either item's streams shows in both. kind and
     * every other field keep their current values.
     */
    public void copyBasicFrom(VideoItem2 source) {
        id = source.id;
        title = source.title;
        streams = source.streams;
        categoryId = source.categoryId;
        sortOrder = source.sortOrder;
        ownerName = source.ownerName;
        hits = source.hits;
    }

    /**
     * Returns the value given to the constructor (4 by default) or copied by copyFrom.
     */
    public int getKind() {
        return kind;
    }

    /**
     * Copies the source into this item field by field; source.streams must be non-null, or this
     * throws. tagIds and the drawables end up shared with the source. ids, quality, extra,
     * sourceId, loadingImageName, channelNumber, accessType, programInfo and parentOffset are not
     * copied and keep this item's values.
     */
    public void copyFrom(VideoItem2 source) {
        // Self-copy is skipped: otherwise the new StreamUrls would replace this.streams before its
        // values were read, and they would be lost.
        if (this != source) {
            kind = source.kind;
            parentIndex = source.parentIndex;
            id = source.id;
            title = source.title;
            thumb = source.thumb;
            imageUrl = source.imageUrl;
            publishTime = source.publishTime;
            expireTime = source.expireTime;
            thumbHighlight = source.thumbHighlight;
            description = source.description;
            lastModified = source.lastModified;
            thumbSelected = source.thumbSelected;
            subtitle = source.subtitle;
            channelId = source.channelId;
            categoryId = source.categoryId;
            categoryName = source.categoryName;
            sequence = source.sequence;
            status = source.status;
            tag = source.tag;
            flag = source.flag;
            subTitleTwo = source.subTitleTwo;
            // A new object rather than the source's reference, so the two items' stream details
            // can change independently.
            streams = new StreamUrls();
            streams.urlType = source.streams.urlType;
            streams.url = source.streams.url;
            streams.bitrate = source.streams.bitrate;
            streams.level = source.streams.level;
            streams.backupUrl = source.streams.backupUrl;
            remark = source.remark;
            level = source.level;
            sortOrder = source.sortOrder;
            width = source.width;
            height = source.height;
            playUrl = source.playUrl;
            shareUrl = source.shareUrl;
            hits = source.hits;
            tagIds = source.tagIds;
            hostName = source.hostName;
            ownerName = source.ownerName;
            location = source.location;
            region = source.region;
            separator = source.separator;
            sourceCode = source.sourceCode;
            duration = source.duration;
            url = source.url;
            parentTitle = source.parentTitle;
            score = source.score;
            parentTime = source.parentTime;
            parentUrl = source.parentUrl;
            parentId = source.parentId;
            extraText = source.extraText;
            hasBanner = source.hasBanner;
        }
    }

}
