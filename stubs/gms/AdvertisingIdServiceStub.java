/*
 * Stand-in for Google Play services' advertising ID service, which this machine lacks. It is a
 * plain Binder that checks the interface token and answers the two calls that
 * GooglePlayServicesClient makes: the ID (transaction 1) and the limit-ad-tracking flag
 * (transaction 2), both as its creator gives them. Tests and the example register it with
 * Robolectric's ShadowApplication.setComponentNameAndServiceForBindService, the host's part.
 */
package gms;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

public class AdvertisingIdServiceStub extends Binder {
    public static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    private final String id;
    private final boolean limitAdTracking;

    public AdvertisingIdServiceStub(String id, boolean limitAdTracking) {
        this.id = id;
        this.limitAdTracking = limitAdTracking;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1 && code != 2) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        reply.writeNoException();
        if (code == 1) {
            reply.writeString(id);
        } else {
            data.readInt();
            reply.writeInt(limitAdTracking ? 1 : 0);
        }
        return true;
    }
}
