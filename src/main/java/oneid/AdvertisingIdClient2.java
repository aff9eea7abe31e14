/*
 * Fetches the device's advertising id by binding to the Google Play services advertising id
 * service and calling it over raw Binder transactions. getAdvertisingInfo checks the calling
 * thread and that the Play Store package is present. It then binds with a BinderConnection and
 * blocks until the connection callback hands over the binder. It wraps that binder in
 * AdvertisingIdProxy to issue two transactions. Once a bind succeeds the connection is always
 * unbound, and a failed bind or a wait that times out ends in IOException.
 */
package oneid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the advertising id by binding directly to the advertising id service of Google Play services.
 */
public class AdvertisingIdClient2 {
    public static AdInfo getAdvertisingInfo(Context context) throws Exception {
        // The wait below blocks for up to 10 seconds, and ServiceConnection callbacks are
        // delivered on the main thread, so a wait there could never receive the binder.
        if (Looper.myLooper() == Looper.getMainLooper()) throw new IllegalStateException("Cannot be called from the main thread");
        // Throws NameNotFoundException when the Play Store package is not installed, which aborts
        // before any bind is attempted.
        context.getPackageManager().getPackageInfo("com.android.vending", 0);
        final BinderConnection connection = new BinderConnection();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            try {
                // Returns null when no binder arrives within 10 seconds; that case skips the if,
                // unbinds, and reaches the IOException below.
                IBinder binder = connection.waitForBinder();
                if (binder != null) {
                    AdvertisingIdProxy proxy = new AdvertisingIdProxy(binder);
                    return new AdInfo(proxy.getAdvertisingId(), proxy.isLimitAdTrackingEnabled(true));
                }
            } finally {
                // Runs whether the transactions return or throw, so the binding is released on
                // success, timeout and remote failure alike.
                context.unbindService(connection);
            }
        }
        throw new IOException("Google Play connection failed");
    }

    private static final class AdvertisingIdProxy implements IInterface {
        private IBinder binder;

        AdvertisingIdProxy(IBinder binder) {
            this.binder = binder;
        }

        // Transaction 1 returns the advertising id
        public String getAdvertisingId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // The token must match the interface descriptor the remote stub checks before it
                // handles the call.
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                this.binder.transact(1, data, reply, 0);
                // Rethrows any exception the service wrote into the reply before the result is
                // read.
                reply.readException();
                return reply.readString();
            } finally {
                // Both parcels go back to the pool even if transact or readException throws.
                reply.recycle();
                data.recycle();
            }
        }

        // Transaction 2 returns whether limit ad tracking is enabled
        boolean isLimitAdTrackingEnabled(boolean defaultHint) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // The boolean travels as an int: true is written as 1 and false as 0.
                data.writeInt(defaultHint ? 1 : 0);
                this.binder.transact(2, data, reply, 0);
                reply.readException();
                // Any nonzero reply counts as enabled.
                return reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public IBinder asBinder() {
            return this.binder;
        }
    }

    private static final class BinderConnection implements ServiceConnection {
        /**
         * Set by the first waitForBinder call; a second call throws IllegalStateException, so each
         * connection serves one wait.
         */
        boolean bindingUsed = false;
        /**
         * Capacity 1 hands the single binder from the callback thread to the thread blocked in
         * waitForBinder.
         */
        private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

        public IBinder waitForBinder() throws InterruptedException {
            if (this.bindingUsed) throw new IllegalStateException();
            this.bindingUsed = true;
            return this.binderQueue.poll(10, TimeUnit.SECONDS);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                this.binderQueue.put(service);
            } catch (InterruptedException e) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    public static final class AdInfo {
        private final String advertisingId;

        AdInfo(String adId, boolean isLimitAdTrackingEnabled) {
            this.advertisingId = adId;
        }

        public String getAdvertisingId() {
            return this.advertisingId;
        }
    }
}
