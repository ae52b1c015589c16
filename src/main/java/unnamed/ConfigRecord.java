/*
 * A plain record of configuration values, each starting at -1 or null; it has no behaviour.
 */
package unnamed;

public final class ConfigRecord {
    public long softVersion = -1L;
    public int shareTimespan = -1;
    public int forceUpdate = -1;
    public String content = null;
    public String url = null;

    public ConfigRecord() {
    }

}
