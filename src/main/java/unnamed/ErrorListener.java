/*
 * Callback for playback errors, given the what and extra codes; returns whether the error was
 * handled.
 */
package unnamed;

public abstract interface ErrorListener
{
  public abstract boolean onError(int what, int extra);
}
