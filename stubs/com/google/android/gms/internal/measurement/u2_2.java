// Stand-in for the measurement service behind analytics.AnalyticsClient (not served here): a small
// in-memory service keeping the user id, events, user and conditional properties, the current
// screen, the app instance id and the data collection flag.
package com.google.android.gms.internal.measurement;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import analytics.AnalyticsClient;

public class u2_2 {
    private static final int MAX_USER_PROPERTIES = 25;
    private static final int MAX_VALUE_LENGTH = 100;
    private final Context context;
    private final String appId;
    private final AnalyticsClient client = new AnalyticsClient(this);
    private final long sessionId = System.currentTimeMillis();
    private final String appInstanceId = UUID.randomUUID().toString();
    private final Map<String, Map<String, Object>> userProperties = new HashMap<>();
    private final Map<String, Bundle> conditionalProperties = new LinkedHashMap<>();
    private final Map<String, Bundle> openEvents = new HashMap<>();
    private final List<Bundle> eventHandlers = new ArrayList<>();
    private String screenName;
    private String screenClass;
    private boolean enabled = true;

    private u2_2(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public static u2_2 t(Context context, String uuid, String version, String url, Bundle options) {
        return new u2_2(context, uuid);
    }

    public AnalyticsClient q() {
        return client;
    }

    /** The user id is kept as the internal user property "_id" of the app. */
    public void F(String id) {
        f("app", "_id", id, true);
    }

    /** Opens an event under its category and hands it to every registered handler bundle. */
    public void G(String category, String action, Bundle params) {
        if (!enabled) return;
        Bundle event = new Bundle();
        event.putString("category", category);
        event.putString("action", action);
        event.putBundle("params", params);
        event.putLong("start", System.currentTimeMillis());
        openEvents.put(category, event);
        deliver(category, event);
    }

    public void H(String category) {
        Bundle event = openEvents.remove(category);
        if (event == null) return;
        event.putLong("end", System.currentTimeMillis());
        deliver(category, event);
    }

    private void deliver(String category, Bundle event) {
        for (Bundle handler : eventHandlers) handler.putBundle(category, new Bundle(event));
    }

    public long o() {
        return sessionId;
    }

    public String w() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** Conditional properties of the given name and trigger event; null matches any. */
    public List<Bundle> A(String name, String triggerEvent) {
        List<Bundle> found = new ArrayList<>();
        for (Bundle property : conditionalProperties.values()) {
            if ((name == null || name.equals(property.getString("name")))
                    && (triggerEvent == null || triggerEvent.equals(property.getString("trigger_event_name")))) {
                found.add(new Bundle(property));
            }
        }
        return found;
    }

    public void I(String name, String triggerEvent, Bundle params) {
        Bundle property = new Bundle(params);
        property.putString("name", name);
        property.putString("trigger_event_name", triggerEvent);
        conditionalProperties.put(name + "/" + triggerEvent, property);
    }

    public String x() {
        return screenName;
    }

    public String y() {
        return appId;
    }

    public String z() {
        return screenClass;
    }

    public int n(String origin) {
        return MAX_USER_PROPERTIES;
    }

    /** Properties of an origin whose names start with the prefix; "_" names only if internal. */
    public Map<String, Object> B(String origin, String prefix, boolean internal) {
        Map<String, Object> found = new HashMap<>();
        Map<String, Object> properties = userProperties.get(origin);
        if (properties == null) return found;
        for (Map.Entry<String, Object> e : properties.entrySet()) {
            if ((prefix == null || e.getKey().startsWith(prefix)) && (internal || !e.getKey().startsWith("_"))) {
                found.put(e.getKey(), e.getValue());
            }
        }
        return found;
    }

    /** Drops empty values in place; when trimming, also returns a copy with long texts cut. */
    public Bundle p(Bundle bundle, boolean trim) {
        for (String key : new ArrayList<>(bundle.keySet())) {
            if (bundle.get(key) == null) bundle.remove(key);
        }
        if (!trim) return bundle;
        Bundle trimmed = new Bundle(bundle);
        for (String key : new ArrayList<>(trimmed.keySet())) {
            Object value = trimmed.get(key);
            if (value instanceof String && ((String) value).length() > MAX_VALUE_LENGTH) {
                trimmed.putString(key, ((String) value).substring(0, MAX_VALUE_LENGTH));
            }
        }
        return trimmed;
    }

    public void b(Bundle handler) {
        eventHandlers.add(handler);
    }

    public void c(Bundle handler) {
        eventHandlers.remove(handler);
    }

    public String v() {
        return appInstanceId;
    }

    /** Without a name or class the activity's own names are used. */
    public void d(Activity activity, String name, String screenClassOverride) {
        screenName = name != null ? name : activity.getClass().getSimpleName();
        screenClass = screenClassOverride != null ? screenClassOverride : activity.getClass().getName();
    }

    /** A null value removes the property; a new name beyond the origin's maximum is dropped. */
    public void f(String origin, String name, Object value, boolean fromApp) {
        if (!enabled) return;
        Map<String, Object> properties = userProperties.get(origin);
        if (properties == null) userProperties.put(origin, properties = new HashMap<>());
        if (value == null) properties.remove(name);
        else if (properties.containsKey(name) || properties.size() < n(origin)) properties.put(name, value);
    }

    public void e(boolean enabled) {
        this.enabled = enabled;
    }
}
