/*
 * Stand-in for the native library check that tells whether the decoder libraries are installed
 * and names them. There are no native libraries here, so they are never available; the names are
 * the two this tree knows.
 */
package unnamed;

public final class LibraryInfo {

    public static boolean isAvailable() {
        return false;
    }

    public static String[] getLibraryNames() {
        return new String[] { "libDPlayer.so", "libDmplayer.so" };
    }
}
