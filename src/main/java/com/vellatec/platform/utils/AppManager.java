/*
 * One shared instance keeps the activities that callers register themselves; finishing through it
 * removes an activity from the list and calls finish on it.
 */
package com.vellatec.platform.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities in the order they were created so they can be finished together or by class.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final List<Activity> activityStack = new ArrayList<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void finishActivity(Activity activity) {
        activityStack.remove(activity);
        activity.finish();
    }

    public void finishActivity(Class<?> cls) {
        // Iterates over a copy because finishActivity removes from activityStack, which would make
        // a for-each over the live list throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Only the exact class matches; subclasses of cls are left running.
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public void finishAllActivity() {
        // Finishes all activities in creation order, then empties the list in one step.
        for (Activity activity : activityStack) {
            activity.finish();
        }
        activityStack.clear();
    }
}
