/*
 * Stand-in for the native CPU check that decides whether the native decoder (DPlayer) can run on
 * this device. There is no native decoder here, so the answer is always "not supported".
 */
package unnamed;

public final class SystemChecker {

    public static boolean isSupported() {
        return false;
    }
}
