/*
 * Device readings: the share of memory in use.
 */
package com.cybedex.networkengineer;

import android.app.ActivityManager;
import android.content.Context;

public class DeviceInfoManager {

    /**
     * 已用内存百分比（0-100，取整）；系统未给出总内存时为0
     */
    public static int getUsedPercentValue(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        long totalMem = memoryInfo.totalMem;
        // A zero or negative total would make the division below divide by zero.
        if (totalMem <= 0) {
            return 0;
        }
        long usedMem = totalMem - memoryInfo.availMem;
        // Multiplying before dividing keeps whole percents: 3 GB used of 4 GB gives 300/4 = 75,
        // and integer division drops any fraction, so 75.9 reads as 75.
        return (int) (usedMem * 100 / totalMem);
    }
}
