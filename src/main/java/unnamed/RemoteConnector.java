package unnamed;

import android.os.RemoteException;

/**
 * The owner of a remote call that RemoteCallTask makes off the UI thread: the remote end and the
 * proxy through which the call runs.
 */
final class RemoteConnector {

    Remote remote;

    static final class Remote {
        Call proxy;
    }

    interface Call {
        void execute() throws RemoteException;
    }
}
