/*
 * A Binder that attaches itself as the local interface for the given descriptor and passes
 * incoming transactions to dispatchTransact.
 */
package app.telemetry;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceStub extends Binder implements IInterface {
    public InterfaceStub(String interfaceDescriptor) {
        this.attachInterface(this, interfaceDescriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    public boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) {
        throw null;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes past 0xFFFFFF, Binder's last user transaction code, go first to Binder's own
        // handling and reach dispatchTransact only if that returns false.
        if (code > 0xFFFFFF) {
            return super.onTransact(code, data, reply, flags) || this.dispatchTransact(code, data, reply, flags);
        }
        // Lower codes must carry this interface's token, or enforceInterface throws before
        // dispatch.
        data.enforceInterface(this.getInterfaceDescriptor());
        return this.dispatchTransact(code, data, reply, flags);
    }
}
