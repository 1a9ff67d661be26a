// Stand-in for the analytics and app-indexing services (not served here); see the class comment.
package com.example.analytics;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the analytics and app-indexing services the app reports to (app events, user
 * properties, page views, indexed pages). It keeps the events and user properties in this process
 * instead of sending them; page views and indexed pages go nowhere.
 */
public class Analytics {

    public static class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    private static final List<Event> sEvents = new ArrayList<Event>();
    private static final Map<String, String> sUserProperties = new HashMap<String, String>();

    public static synchronized void logEvent(String name, Bundle params) {
        sEvents.add(new Event(name, params));
    }

    public static synchronized void setUserProperty(String name, String value) {
        sUserProperties.put(name, value);
    }

    public static void trackPage(String page) {
    }

    /** Indexes a page of the app under its web address. */
    public static void indexPage(String url, String title) {
    }

    public static synchronized List<Event> getEvents() {
        return new ArrayList<Event>(sEvents);
    }

    public static synchronized Map<String, String> getUserProperties() {
        return new HashMap<String, String>(sUserProperties);
    }
}
