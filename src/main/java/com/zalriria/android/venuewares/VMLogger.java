package com.zalriria.android.venuewares;

import android.util.Log;

/**
 * Logger for this module; it writes only while VMConfig.DEBUG is on.
 */
public class VMLogger {
    public static void i(String tag, String msg) {
        // Nothing is written while DEBUG is off, though the caller has still built the message.
        if (VMConfig.DEBUG) {
            Log.i(tag, msg);
        }
    }
}
