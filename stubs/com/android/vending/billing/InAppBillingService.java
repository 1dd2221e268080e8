// Stand-in for Google Play's billing service, bound by anjlab: answers unpaid (billing unavailable).
package com.android.vending.billing;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public class InAppBillingService extends Service {
    static final int BILLING_UNAVAILABLE = 3;

    @Override
    public IBinder onBind(Intent intent) {
        // Every call answers unavailable; real billing answers per request.
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Any call: the int answer, or a present Bundle with RESPONSE_CODE.
                Bundle response = new Bundle();
                response.putInt("RESPONSE_CODE", BILLING_UNAVAILABLE);
                reply.writeNoException();
                reply.writeInt(BILLING_UNAVAILABLE);
                response.writeToParcel(reply, 0);
                return true;
            }
        };
    }
}
