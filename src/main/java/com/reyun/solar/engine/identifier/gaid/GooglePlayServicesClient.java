/*
 * Reads the advertising ID from Google Play services: binds its advertising ID service, waits at
 * most the given timeout for the connection, asks the service for the ID and the limit flag over
 * its binder interface, then unbinds. It throws when the service can't be bound, doesn't connect
 * in time, connects without a binder or answers with an error.
 */
package com.reyun.solar.engine.identifier.gaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Both request parcels carry SERVICE_DESCRIPTOR as their interface token, and the two transaction
 * codes must match what the service's onTransact dispatches on.
 */
public class GooglePlayServicesClient {
    private static final String SERVICE_ACTION = "com.google.android.gms.ads.identifier.service.START";
    private static final String SERVICE_PACKAGE = "com.google.android.gms";
    private static final String SERVICE_DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    private static final int TRANSACTION_GET_ID = 1;
    private static final int TRANSACTION_IS_LIMIT_AD_TRACKING = 2;

    public static GooglePlayServicesInfo getGooglePlayServicesInfo(Context context, long timeout) throws Exception {
        // Setting the package limits the bind to the Play services package, so no other app
        // answering the same action can receive it.
        Intent intent = new Intent(SERVICE_ACTION);
        intent.setPackage(SERVICE_PACKAGE);
        Connection connection = new Connection();
        // A false return means no connection will ever be delivered, so this fails at once instead
        // of waiting out the whole timeout.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IllegalStateException("Google Play services advertising ID service can't be bound");
        }
        // The finally block unbinds on every path after a successful bind: a timeout, a null
        // binder, or an exception thrown by readInfo.
        try {
            // This blocks the calling thread. Android delivers onServiceConnected on the main
            // thread, so a call made from the main thread would always wait out the full timeout.
            if (!connection.connected.await(timeout, TimeUnit.MILLISECONDS)) {
                throw new TimeoutException("Google Play services not connected within " + timeout + " ms");
            }
            // GaidGmsUtilTest relies on this message. With no service registered, the connection
            // arrives without a binder, and this text ends up in the SDK record's record_msg.
            if (connection.binder == null) {
                throw new IllegalStateException("Google Play services connected without a binder");
            }
            return readInfo(connection.binder);
        } finally {
            context.unbindService(connection);
        }
    }

    /**
     * Each query uses its own data and reply parcels. If the service wrote an exception into a
     * reply, readException rethrows it here, before any value is read.
     */
    private static GooglePlayServicesInfo readInfo(IBinder binder) throws Exception {
        Parcel idData = Parcel.obtain();
        Parcel idReply = Parcel.obtain();
        Parcel limitData = Parcel.obtain();
        Parcel limitReply = Parcel.obtain();
        try {
            idData.writeInterfaceToken(SERVICE_DESCRIPTOR);
            binder.transact(TRANSACTION_GET_ID, idData, idReply, 0);
            idReply.readException();
            String gpsAdid = idReply.readString();

            limitData.writeInterfaceToken(SERVICE_DESCRIPTOR);
            // An int argument of 1 follows the token, and the service reads it before replying.
            limitData.writeInt(1);
            binder.transact(TRANSACTION_IS_LIMIT_AD_TRACKING, limitData, limitReply, 0);
            limitReply.readException();
            boolean limitAdTracking = limitReply.readInt() != 0;
            // The service answers whether tracking is limited, and the info stores the inverse.
            // For example, a reply of 1 gives limitAdTracking true, so trackingEnabled is false.
            return new GooglePlayServicesInfo(gpsAdid, !limitAdTracking);
        } finally {
            idData.recycle();
            idReply.recycle();
            limitData.recycle();
            limitReply.recycle();
        }
    }

    /**
     * The latch opens once, on the first connection. The binder is written on the thread that
     * delivers the callback and read by the thread waiting in await.
     */
    private static class Connection implements ServiceConnection {
        final CountDownLatch connected = new CountDownLatch(1);
        volatile IBinder binder;

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = service;
            connected.countDown();
        }

        /**
         * Nothing happens on disconnect. A transaction on a dead binder throws from readInfo
         * instead.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    /**
     * This is an immutable result. gpsAdid is whatever string the service sent, which may be
     * empty.
     */
    public static class GooglePlayServicesInfo {
        private final String gpsAdid;
        private final boolean trackingEnabled;

        GooglePlayServicesInfo(String gpsAdid, boolean trackingEnabled) {
            this.gpsAdid = gpsAdid;
            this.trackingEnabled = trackingEnabled;
        }

        public String getGpsAdid() {
            return gpsAdid;
        }

        public boolean isTrackingEnabled() {
            return trackingEnabled;
        }
    }
}
