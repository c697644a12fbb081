package com.velviro.lhkec.zoldproject.base;

import android.app.Activity;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * The live BaseActivity instances, in the order they were created: BaseActivity adds each in
 * onCreate and removes it in onDestroy.
 */
public class ActivityCollector {

    private static ActivityCollector sInstance;

    private final List<Activity> mActivities = new ArrayList<>();

    private ActivityCollector() {
    }

    public static synchronized ActivityCollector newInStance() {
        if (sInstance == null) {
            sInstance = new ActivityCollector();
        }
        return sInstance;
    }

    public void addActivity(Activity activity) {
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    /**
     * Closes the newest activity, the one in front.
     */
    public void finishActivity() {
        if (!mActivities.isEmpty()) {
            finishActivity(mActivities.get(mActivities.size() - 1));
        }
    }

    /**
     * Removes the activity and closes it, unless it is already closing or destroyed (as when
     * its own onDestroy calls this).
     */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        mActivities.remove(activity);
        final boolean destroyed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && activity.isDestroyed();
        if (!activity.isFinishing() && !destroyed) {
            activity.finish();
        }
    }

    /**
     * Closes every live activity of that class.
     */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }
}
