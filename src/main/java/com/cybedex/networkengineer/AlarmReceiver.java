/*
 * Each time this receiver gets a broadcast, it starts SaveDataService. The incoming intent's
 * extras and action are ignored.
 */
package com.cybedex.networkengineer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        //启动Service
        Intent startIntent = new Intent(context, SaveDataService.class);
        context.startService(startIntent);
    }
}
