/*
 * Tests RemoteServiceProxy against an in-process Binder that plays the remote side, reached
 * through a subclass that passes the descriptor to the base constructor. Each test builds a parcel
 * with newInterfaceParcel, sends it with transact, and checks either the reply or the rethrown
 * exception. Both tests also expect the request parcel to be emptied once transact returns or
 * throws, so the proxy owns and releases it.
 */
package app.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteServiceProxyTest {
    private static final String DESCRIPTOR = "app.ipc.IEcho";
    private static final int ECHO = IBinder.FIRST_CALL_TRANSACTION;
    private static final int FAIL = IBinder.FIRST_CALL_TRANSACTION + 1;

    /** The remote side, in this process: it checks the token, then echoes or sends an error. */
    private final Binder remote = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // enforceInterface reads the token that newInterfaceParcel must already have written
            // and throws on a mismatch, so a passing echo shows the token went through first.
            data.enforceInterface(DESCRIPTOR);
            if (code == FAIL) {
                // writeException puts an exception header in the reply, which the proxy side is
                // expected to read back as the same type and message.
                reply.writeException(new IllegalStateException("remote refused"));
            } else {
                reply.writeNoException();
                reply.writeString("echo " + data.readString());
            }
            return true;
        }
    };

    /** A subclass as a service's proxy would be. */
    private static final class EchoProxy extends RemoteServiceProxy {
        EchoProxy(IBinder remote) {
            super(remote, DESCRIPTOR, 0);
        }
    }

    private final EchoProxy proxy = new EchoProxy(remote);

    @Test
    public void aTransactionCarriesTheTokenAndReturnsTheReply() throws RemoteException {
        Parcel data = proxy.newInterfaceParcel();
        data.writeString("hello");
        Parcel reply = proxy.transact(ECHO, data);
        assertEquals("echo hello", reply.readString());
        reply.recycle();
        // A data size of 0 means transact recycled or cleared the request after sending it.
        assertEquals(0, data.dataSize());
    }

    @Test
    public void anExceptionFromTheRemoteSideIsRethrown() {
        Parcel data = proxy.newInterfaceParcel();
        IllegalStateException thrown =
                assertThrows(IllegalStateException.class, () -> proxy.transact(FAIL, data));
        assertEquals("remote refused", thrown.getMessage());
        assertEquals(0, data.dataSize());
    }
}
