/*
 * Shares one list of activities held through weak references, created lazily on the first
 * getInstance call.
 */
package manager;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared stack of open activities (missing from the first commit; GuideActivity adds itself).
 * Weak references, so a finished screen is not kept alive.
 */
public class ActivityStack {

    public static ActivityStack instance;
    public List<WeakReference<Activity>> activities = new ArrayList<>();

    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void add(Activity activity) {
        // Entries are only ever added; a collected activity leaves behind a reference whose get()
        // returns null.
        activities.add(new WeakReference<>(activity));
    }
}
