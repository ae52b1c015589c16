package unnamed;

/**
 * Enum holding the possible directions
 *
 */
public enum Direction {
	/**
	 * Only two values, with no neutral direction.
	 */
	LEFT,
	RIGHT;
}
