package com.lannolia.androidtv.egretruntimeadapter.ui;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Records what the app reports to UMeng, one line a report. */
@Implements(MobclickAgent.class)
public class ShadowMobclickAgent {
    static final List<String> reports = new ArrayList<>();

    @Implementation
    protected static void onEvent(Context context, String eventId, Map<String, String> map) {
        reports.add(eventId + " " + map);
    }

    @Implementation
    protected static void onEvent(Context context, String eventId, String label) {
        reports.add(eventId + " " + label);
    }

    @Implementation
    protected static void onPause(Context context) {
        reports.add("onPause");
    }

    @Implementation
    protected static void onResume(Context context) {
        reports.add("onResume");
    }
}
