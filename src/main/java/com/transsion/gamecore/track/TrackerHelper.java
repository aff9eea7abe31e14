/*
 * Lazily creates and caches one instance per class using its no-argument constructor; the method
 * is synchronized, so two threads never build two instances of the same tracker.
 */
package com.transsion.gamecore.track;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one tracker per tracker class, made on first use.
 */
public final class TrackerHelper {

    private static final Map<Class<?>, Object> trackers = new HashMap<>();

    public static synchronized <T> T getTracker(Class<T> clazz) {
        Object tracker = trackers.get(clazz);
        if (tracker == null) {
            try {
                tracker = clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                // A class without an accessible no-argument constructor fails here, and the
                // original cause is kept.
                throw new IllegalArgumentException("Can not create tracker " + clazz.getName(), e);
            }
            trackers.put(clazz, tracker);
        }
        return clazz.cast(tracker);
    }
}
