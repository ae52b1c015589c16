/*
 * Service side of the same interface: a subclass implements the nine IAudioService methods, and
 * onTransact decodes each incoming transaction and routes it to them. The constructor attaches
 * this object under the interface descriptor. That lets asInterface hand back the object itself to
 * callers in the same process instead of wrapping it in an AudioServiceProxy.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AudioServiceStubBase extends Binder implements IAudioService {
	public AudioServiceStubBase() {
		this.attachInterface(this, "galmevel.MediaPlay.IAudio");
	}

	public static IAudioService asInterface(IBinder binder) {
		// A null binder yields null rather than a proxy.
		if (binder == null) return null;

		IAudioService service;
		IInterface i = binder.queryLocalInterface("galmevel.MediaPlay.IAudio");
		// A local object is used directly, so calls skip parceling; any other binder gets a proxy
		// that transacts through it.
		if (i != null && i instanceof IAudioService) service=(IAudioService) i;
		else service = new AudioServiceProxy(binder);
		return service;
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		boolean ret = true;
		switch (code) {
		// This code is answered only with the descriptor string, and no interface check is done.
		case 1598968902:
			reply.writeString("galmevel.MediaPlay.IAudio");
			break;
		case 1:
			// enforceInterface checks the token the proxy wrote first, and the arguments are read
			// only after it.
			data.enforceInterface("galmevel.MediaPlay.IAudio");
			this.prepare(data.readString(), data.readInt());
			reply.writeNoException();
			break;
		case 2:
			data.enforceInterface("galmevel.MediaPlay.IAudio");
			this.pause();
			reply.writeNoException();
			break;
		case 3:
			data.enforceInterface("galmevel.MediaPlay.IAudio");
			this.release();
			reply.writeNoException();
			break;
		case 4:
			data.enforceInterface("galmevel.MediaPlay.IAudio");
			this.start();
			reply.writeNoException();
			break;
		case 5:
			data.enforceInterface("galmevel.MediaPlay.IAudio");
			this.setVolume(data.readInt());
			reply.writeNoException();
			break;
		case 6:
			data.enforceInterface("galmevel.MediaPlay.IAudio");
			int ret1 = this.getVolume();
			reply.writeNoException();
			reply.writeInt(ret1);
			break;
		case 7:
			data.enforceInterface("galmevel.MediaPlay.IAudio");
			int ret2 = this.getPosition();
			reply.writeNoException();
			reply.writeInt(ret2);
			break;
		case 8:
			data.enforceInterface("galmevel.MediaPlay.IAudio");
			boolean ret3 = this.isPlaying();
			reply.writeNoException();
			// Booleans travel as int 1 or 0, which the proxy turns back with a non-zero test.
			reply.writeInt(ret3?1:0);
			break;
		case 9:
			data.enforceInterface("galmevel.MediaPlay.IAudio");
			int ret4 = this.getDuration();
			reply.writeNoException();
			reply.writeInt(ret4);
			break;
		default:
			// Unknown codes go to Binder, and its result is returned unchanged.
			ret = super.onTransact(code, data, reply, flags);
		}
		return ret;
	}
}
