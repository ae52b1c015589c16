package unnamed;

/**
 * -1 and null mark fields that are not filled in yet.
 */
public final class ConfigRecord {
    public long startTime = -1L;
    public int channelNo = -1;
    public int programNo = -1;
    public String title = null;
    public String description = null;

    public ConfigRecord() {
    }

}
