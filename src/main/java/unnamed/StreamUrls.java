/*
 * A serializable stream address for a video: main and backup URL, bitrate, a definition level from
 * the URL_LEVEL_* values and a type from the URL_TYPE_* values. It starts with type unknown, level
 * and bitrate -1, and no URLs.
 */
package unnamed;

import java.io.Serializable;

public final class StreamUrls implements Serializable {
	
	public int urlType;
	public String url;
	public int level;
	public String backupUrl;
	public int bitrate;
	public static final int URL_TYPE_UNKNOWN         = 0;
	public static final int URL_TYPE_TEST            = 1;
	public static final int URL_TYPE_NORMAL          = 2;

	public static final int URL_LEVEL_STANDARD_DEFINITION = 0;
	public static final int URL_LEVEL_HIGH_DEFINITION     = 1;
	public static final int URL_LEVEL_SUPER_DEFINITION    = 2;
	
	public StreamUrls(){
		this.url = null;
		this.level = -1;
		this.backupUrl = null;
		this.bitrate = -1;
		this.urlType = StreamUrls.URL_TYPE_UNKNOWN;
	}

}
