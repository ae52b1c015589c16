package unnamed;

/**
 * Called by DensityUtil once the user confirmed, or once the network check passed.
 */
public interface UpdateListener {
    void onConfirm();
}
