/*
 * Keeps the shown fragment in currentFragment and builds one transaction per switch: hide the old
 * fragment, show or add the new one, then commit.
 */
package app.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

/**
 * Missing class written from its callers: shows one fragment at a time in a container. The
 * fragment shown before is hidden, not removed, and a fragment is added (under its tag) the first
 * time it is shown.
 */
public class FragmentSwitcher {

    public Fragment currentFragment;

    public void switchFragment(FragmentActivity activity, Fragment fragment, int containerId, String tag) {
        // Switching to the fragment already shown does nothing, not even a commit.
        if (fragment == currentFragment) {
            return;
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment, tag);
        }
        // commit throws once the activity has saved its state, so switches must happen before that
        // point.
        transaction.commit();
        currentFragment = fragment;
    }
}
