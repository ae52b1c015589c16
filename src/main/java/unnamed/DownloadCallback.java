package unnamed;

/**
 * Told the outcome of the start-up config download: 11 when the document was downloaded and
 * parsed, 12 when it was not.
 */
public interface DownloadCallback {
    public void onResult(int result);
}
