package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteServiceProxy implements IInterface {
    public final int kind;
    public final IBinder remote;
    public final String descriptor;
    public RemoteServiceProxy(IBinder remote, String descriptor, int kind) {
        this.kind = kind;
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        // Both branches return the same binder, so kind never changes the result.
        switch (kind) {
            case 0:
                return remote;
            default:
                return remote;
        }
    }

    /**
     * Obtains a Parcel with the interface descriptor already written.
     * The caller fills in the method-specific arguments before passing it to transact.
     */
    public Parcel newInterfaceParcel() {
        Parcel data = Parcel.obtain();
        // The descriptor token must come first so the receiver's interface check sees it before
        // any arguments.
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /**
     * Sends the Parcel via the Binder, checks for exceptions, and returns the reply.
     * The data Parcel is always recycled; the caller recycles the returned reply.
     */
    public Parcel transact(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flags of 0 make this a blocking call that waits for the reply.
            remote.transact(code, data, reply, 0);
            // readException rethrows an exception sent back by the remote side.
            reply.readException();
        } catch (RuntimeException | RemoteException e) {
            // When the call fails, the reply is recycled before rethrowing, since the
            // caller never receives it.
            reply.recycle();
            throw e;
        } finally {
            // data is recycled on every path, so callers must not touch it after this call.
            data.recycle();
        }
        return reply;
    }
}
