package unnamed;

/**
 * Optional details of one view log (AnalyticsTracker.openViewLog). Fields left at -1, 0 or null
 * are treated as unset and not sent.
 */
public final class ViewLogInfo {
    public String url;
    public String dName;
    public String videoName;
    /** The player library in use, sent as "libs" with a Play_Error log. */
    public String libs;
    /** 0-based; sent 1-based as "did". */
    public int dIndex = -1;
    public int cpId = -1;
    public int videoId = -1;
    public int errorCode;
    public long videoStartTime;
    public long videoStopTime;
}
