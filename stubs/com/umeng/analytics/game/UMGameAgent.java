/*
 * Stand-in for UMeng's game analytics module, which no registry serves. It hands on to the real
 * UMeng SDK: the session calls to MobclickAgent's, each level event to MobclickAgent.onEvent with
 * the level as the label, and the debug switch to UMConfigure's log switch.
 */
package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class UMGameAgent {
    private static final String LEVEL_START = "level_start";
    private static final String LEVEL_FINISH = "level_finish";
    private static final String LEVEL_FAIL = "level_fail";
    private static Context context;

    public static void setDebugMode(boolean debug) {
        UMConfigure.setLogEnabled(debug);
    }

    public static void init(Context ctx) {
        context = ctx;
    }

    public static void startLevel(String level) {
        MobclickAgent.onEvent(context, LEVEL_START, level);
    }

    public static void finishLevel(String level) {
        MobclickAgent.onEvent(context, LEVEL_FINISH, level);
    }

    public static void failLevel(String level) {
        MobclickAgent.onEvent(context, LEVEL_FAIL, level);
    }

    public static void onPause(Context ctx) {
        MobclickAgent.onPause(ctx);
    }

    public static void onResume(Context ctx) {
        MobclickAgent.onResume(ctx);
    }
}
