/*
 * Routes log calls to Timber, adding a fixed prefix to each tag, while one static switch can
 * silence every level at once.
 */
package com.dordatec.ble.utils;

import timber.log.Timber;

public class Logger {

    private static final String LOG_PREFIX = "BLE_AOT_GATEWAY: ";

    /**
     * On by default; when false, each method returns without calling Timber.
     */
    private static boolean msLogEnabled = true;

    public static void setLogEnabled(boolean logEnabled) {
        msLogEnabled = logEnabled;
    }

    public static void v(String tag, String msg) {
        if (msLogEnabled) {
            // For example, the tag "BleUtils" becomes "BLE_AOT_GATEWAY: BleUtils".
            Timber.tag(LOG_PREFIX + tag).v(msg);
        }
    }
    public static void d(String tag, String msg) {
        if (msLogEnabled) {
            Timber.tag(LOG_PREFIX + tag).d(msg);
        }
    }
    public static void w(String tag, String msg)  {
        if (msLogEnabled) {
            Timber.tag(LOG_PREFIX + tag).w(msg);
        }
    }
    public static void e(String tag, String msg) {
        if (msLogEnabled) {
            Timber.tag(LOG_PREFIX + tag).e(msg);
        }
    }
    public static void i(String tag, String msg) {
        if (msLogEnabled) {
            Timber.tag(LOG_PREFIX + tag).i(msg);
        }
    }
}
