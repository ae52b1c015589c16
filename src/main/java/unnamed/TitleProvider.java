package unnamed;

/**
 * Provides titles for indicators
 *
 */
public interface TitleProvider {
    /**
     * The title of view on position.
     *
     * @param position position of the view
     * @return title of view at position
     */
	public String getTitle(int position);
}
