package com.lannolia.androidtv.egretruntimeadapter.utils;

import android.util.Log;

import com.lannolia.androidtv.egretruntimeadapter.BuildConfig;

/**
 * Debug log that is written only when BuildConfig.LOG_DEBUG is set.
 */
public class Logger {
    public static void d(String tag, String msg) {
        if (BuildConfig.LOG_DEBUG) {
            Log.d(tag, msg);
        }
    }
}
