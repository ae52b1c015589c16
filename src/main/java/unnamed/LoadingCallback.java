package unnamed;

/**
 * Told when the main screen starts and finishes loading its content.
 */
public abstract class LoadingCallback {
    public abstract void onLoadingStart();

    public abstract void onLoadingFinish();
}
