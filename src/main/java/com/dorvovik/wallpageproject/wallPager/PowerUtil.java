/*
 * Reads charging state, level and scale from the sticky ACTION_BATTERY_CHANGED broadcast. Each
 * public method asks one private reader for one int extra with its own fallback: isCharging and
 * getScale use -1 and getLevel uses 0. Nothing is cached, so each call gets the current sticky
 * Intent.
 */
package com.dorvovik.wallpageproject.wallPager;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class PowerUtil {

    /**
     * 检查设备当前是否正在充电
     *
     * @param context Application context
     * @return 若处在充电状态，返回True
     */
    public static boolean isCharging(Context context){
        int  status = getBatteryStatus(context, BatteryManager.EXTRA_STATUS, -1);
        // A full battery counts as charging too. A failed read gives -1, which matches neither
        // status and returns false.
        return status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;
    }

    /**
     * 获取设备当前电池电量
     *
     * @param context Application context
     * @return 返回电量，若获取失败，则会返回0
     */
    public static int getLevel(Context context){
        // Level is raw and must be read against getScale; for example, level 45 with scale 100 is
        // 45 percent.
        return getBatteryStatus(context, BatteryManager.EXTRA_LEVEL, 0);
    }

    /**
     * 获取设备最大电量
     *
     * @param context Application context
     * @return 返回最大电量，若获取失败，则会返回-1
     */
    public static int getScale(Context context){
        return getBatteryStatus(context, BatteryManager.EXTRA_SCALE, -1);
    }

    /**
     * 获取设备当前电池状态等参数
     *
     * @param context Application Context
     * @return 获取到的状态参数值
     */
    private static int getBatteryStatus(Context context, String extraType, int defaultValue){
        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // A null receiver registers nothing; the call only returns the last sticky battery Intent,
        // so no unregister is needed.
        Intent batteryStatus = context.registerReceiver(null, batteryFilter);

        // With no sticky battery broadcast available, the caller's fallback is returned.
        if(batteryStatus == null){
            return defaultValue;
        }

        return batteryStatus.getIntExtra(extraType, defaultValue);
    }
}
