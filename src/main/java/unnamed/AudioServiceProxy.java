/*
 * Client side of the audio binder interface. Each method packs its arguments into a fresh Parcel
 * behind the interface token and sends them over the held IBinder with a transaction code from 1
 * to 9. It then checks the reply for a remote exception before reading any result. The codes, the
 * argument order and the result encoding must stay in step with AudioServiceStubBase.onTransact,
 * which reads them back in the same order. AudioServiceStubBase.asInterface creates instances when
 * the binder has no local IAudioService attached.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class AudioServiceProxy implements IAudioService {
	private IBinder remote;

	AudioServiceProxy(IBinder binder) {
		remote = binder;
	}

	@Override
	public final IBinder asBinder() {
		return remote;
	}

	@Override
	public final void prepare(String url, int playState) throws RemoteException {
		// Both parcels come from the platform pool and are handed back in the finally block, so
		// they are recycled even when transact or readException throws.
		Parcel orig = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			orig.writeInterfaceToken("galmevel.MediaPlay.IAudio");
			// The string goes before the int because the stub reads them in that order; swapping
			// these writes would misread both values.
			orig.writeString(url);
			orig.writeInt(playState);
			// Flags 0 makes this a blocking call that waits until the service has filled reply.
			remote.transact(1, orig, reply, 0);
			// Rethrows any exception the service side wrote into the reply, so a failed remote
			// call surfaces here instead of returning normally.
			reply.readException();
		} finally {
			reply.recycle();
			orig.recycle();
		}
	}

	@Override
	public final void pause() throws RemoteException {
		Parcel orig = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			orig.writeInterfaceToken("galmevel.MediaPlay.IAudio");
			remote.transact(2, orig, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			orig.recycle();
		}
	}

	@Override
	public final void release() throws RemoteException {
		Parcel orig = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			orig.writeInterfaceToken("galmevel.MediaPlay.IAudio");
			remote.transact(3, orig, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			orig.recycle();
		}
	}

	@Override
	public final void start() throws RemoteException {
		Parcel orig = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			orig.writeInterfaceToken("galmevel.MediaPlay.IAudio");
			remote.transact(4, orig, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			orig.recycle();
		}
	}

	@Override
	public final void setVolume(int volume) throws RemoteException {
		Parcel orig = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			orig.writeInterfaceToken("galmevel.MediaPlay.IAudio");
			orig.writeInt(volume);
			remote.transact(5, orig, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			orig.recycle();
		}
	}

	@Override
	public final int getVolume() throws RemoteException {
		int v;
		Parcel orig = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			orig.writeInterfaceToken("galmevel.MediaPlay.IAudio");
			remote.transact(6, orig, reply, 0);
			reply.readException();
			// The int is read only after readException, matching the stub, which writes
			// writeNoException before the result.
			v = reply.readInt();
		} finally {
			reply.recycle();
			orig.recycle();
		}
		return v;
	}

	@Override
	public final int getPosition() throws RemoteException {
		int v;
		Parcel orig = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			orig.writeInterfaceToken("galmevel.MediaPlay.IAudio");
			remote.transact(7, orig, reply, 0);
			reply.readException();
			v = reply.readInt();
		} finally {
			reply.recycle();
			orig.recycle();
		}
		return v;
	}

	@Override
	public final boolean isPlaying() throws RemoteException {
		boolean ret;
		Parcel orig = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			orig.writeInterfaceToken("galmevel.MediaPlay.IAudio");
			remote.transact(8, orig, reply, 0);
			reply.readException();
			// The stub encodes the boolean as 1 or 0, and any non-zero int counts as true.
			ret = reply.readInt()!=0;
		} finally {
			reply.recycle();
			orig.recycle();
		}
		return ret;
	}

	@Override
	public final int getDuration() throws RemoteException {
		int v;
		Parcel orig = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			orig.writeInterfaceToken("galmevel.MediaPlay.IAudio");
			remote.transact(9, orig, reply, 0);
			reply.readException();
			v = reply.readInt();
		} finally {
			reply.recycle();
			orig.recycle();
		}
		return v;
	}
}
