/*
 * Client-side binder proxy for a remote install-referrer service. getInstallReferrer marshals a
 * Bundle, sends transaction code 1 and unmarshals an optional Bundle reply.
 */
package app.referrer;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class InstallReferrerProxy implements InstallReferrerService, IInterface {
    public final IBinder remote;

    public InstallReferrerProxy(IBinder binder) {
        this.remote = binder;
    }

    @Override 
    public 
    final IBinder asBinder() {
        return remote;
    }

    @Override 
    public 
    final Bundle getInstallReferrer(Bundle arg) throws RemoteException 
    {
        Parcel param = Parcel.obtain();
        // The interface token lets the receiving side check that the call targets the expected
        // interface.
        param.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
        // Presence flag followed by the bundle itself
        param.writeInt(1);
        // arg is dereferenced here, so a null Bundle is not accepted.
        arg.writeToParcel(param, 0);

        Parcel result = Parcel.obtain();
        try {
            this.remote.transact(1, param, result, 0);
            // readException rethrows any exception that the remote side wrote into the reply.
            result.readException();
        } catch (RuntimeException exception) {
            // On a runtime failure the reply parcel is recycled here. On success it stays open for
            // reading below, while the request parcel is recycled in both cases.
            result.recycle();
            throw exception;
        } finally {
            param.recycle();
        }
        // A leading 0 means the service returned no Bundle, giving null; any other value is
        // followed by the Bundle itself.
        Bundle output = result.readInt() == 0 ? null : (Bundle) 
                Bundle.CREATOR.createFromParcel(result);
        result.recycle();
        return output;
    }
}
