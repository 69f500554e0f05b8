/*
 * Turns a binder into a ReceiverService. It returns the same-process implementation when the
 * binder holds one for the descriptor, and otherwise wraps the binder in a ReceiverServiceProxy.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class ReceiverServiceStub extends Binder
        implements ReceiverService {
    public static ReceiverService asInterface(IBinder binder) {
        IInterface service = binder.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
        if (service != null && service instanceof ReceiverService)
            return (ReceiverService) service;
        return new ReceiverServiceProxy(binder);
    }
}
