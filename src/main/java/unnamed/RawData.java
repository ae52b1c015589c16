/*
 * Holds a version, an array of long values and a count, all starting at -1 or null.
 */
package unnamed;

public final class RawData {
	public int version;
	public long values[];
	public int count;
	public static final int RAW_DATA_LEN_NUM_OF_BYTES = 8;
	public RawData(){
		version = -1;
		values = null;
		count = -1;
	}
	
	

}
