// Stand-in for Google Play services' advertising-id service (bound with action
// com.google.android.gms.ads.identifier.service.START): transaction 1 answers the id, made once and kept,
// transaction 2 whether limit ad tracking is on.
package com.google.android.gms.ads.identifier.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.UUID;

public class AdvertisingIdService extends Service {

    public static final String ACTION = "com.google.android.gms.ads.identifier.service.START";
    public static final String PACKAGE = "com.google.android.gms";
    static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    @Override
    public IBinder onBind(Intent intent) {
        return new IdBinder(getSharedPreferences("advertising_id", Context.MODE_PRIVATE));
    }

    static final class IdBinder extends Binder {
        private final SharedPreferences store;

        IdBinder(SharedPreferences store) {
            this.store = store;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                data.enforceInterface(DESCRIPTOR);
                String id = store.getString("id", null);
                if (id == null) {
                    // The id is made on first request and kept in this app's own preferences,
                    // unlike Play services, where it is device-wide and the user can reset it.
                    id = UUID.randomUUID().toString();
                    store.edit().putString("id", id).apply();
                }
                reply.writeNoException();
                reply.writeString(id);
                return true;
            }
            if (code == 2) {
                data.enforceInterface(DESCRIPTOR);
                data.readInt();
                reply.writeNoException();
                reply.writeInt(store.getBoolean("limit_ad_tracking", false) ? 1 : 0);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
