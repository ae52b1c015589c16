/*
 * AsyncTask that runs the owner's remote proxy execute call off the calling thread. It always
 * yields null.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.RemoteException;

final class RemoteCallTask extends AsyncTask<Void, Void, Void>
{
	final RemoteConnector owner;
	
	RemoteCallTask(RemoteConnector owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	protected final Void doInBackground(Void... params)
	{
		return this.callRemote();
	}

	private Void callRemote()
	{
		try
		{
			this.owner.remote.proxy.execute();
		}
		catch(RemoteException ex)
		{
			// A RemoteException is only logged, so the task still completes normally.
			ex.printStackTrace();
		}
		
		return null;
	}
}
