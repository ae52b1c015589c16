/*
 * Remote audio playback interface implemented by AudioServiceProxy and AudioServiceStubBase; its
 * nine methods map, in declaration order, to transaction codes 1 to 9.
 */
package unnamed;

public interface IAudioService extends android.os.IInterface
{
public void prepare(java.lang.String url, int playState) throws android.os.RemoteException;
public void pause() throws android.os.RemoteException;
public void release() throws android.os.RemoteException;
public void start() throws android.os.RemoteException;
public void setVolume(int volume) throws android.os.RemoteException;
public int getVolume() throws android.os.RemoteException;
public int getPosition() throws android.os.RemoteException;
public boolean isPlaying() throws android.os.RemoteException;
public int getDuration() throws android.os.RemoteException;
}
