package unnamed;

/**
 * Screen and device facts filled by PlayerEnvironment.getDisplayInfo. resolution is "HxW".
 */
public final class DisplayInfo {
    public String resolution;
    public String densityLevel;
    public int width;
    public int height;
    public String manufacturer;
    public String osVersion;
    public String model;
    public String deviceId;
    public String operator;

    public DisplayInfo() {
    }
}
