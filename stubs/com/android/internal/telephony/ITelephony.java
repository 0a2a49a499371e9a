/*
 * Compile-time stand-in for the platform's hidden com.android.internal.telephony.ITelephony:
 * android-all 15 holds ITelephony without endCall(), which StartAndEndCallActivity calls. Only
 * the called members are here. At run time the platform's own class replaces this one, so on
 * an SDK without endCall() the call throws NoSuchMethodError.
 */
package com.android.internal.telephony;

import android.os.IBinder;
import android.os.RemoteException;

public interface ITelephony {

    boolean endCall() throws RemoteException;

    abstract class Stub {

        public static ITelephony asInterface(IBinder obj) {
            return obj == null ? null
                    : (ITelephony) obj.queryLocalInterface("com.android.internal.telephony.ITelephony");
        }
    }
}
