package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Firebase Analytics, which no reachable registry serves: each event is written to
 * the log instead of being sent.
 */
public class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", name + " " + params);
    }

    public static class Event {
        public static final String VIEW_ITEM = "view_item";
        public static final String SEARCH = "search";
        public static final String SELECT_CONTENT = "select_content";
    }

    public static class Param {
        public static final String ITEM_NAME = "item_name";
        public static final String CONTENT_TYPE = "content_type";
    }
}
