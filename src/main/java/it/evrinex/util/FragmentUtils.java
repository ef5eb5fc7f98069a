/*
 * Static helpers for fragment back stacks: popping entries synchronously, routing the back key
 * from a fragment's root view to its listener or child back stack, creating fragments by class,
 * and checking whether an activity or fragment still has entries to pop. That check also counts
 * direct children that implement FragmentWithBackstackSupport.
 */
package it.evrinex.util;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import it.evrinex.fragments.FragmentWithBackstackSupport;

import java.util.List;

public final class FragmentUtils {

    public static void clearBackStack(FragmentManager fragmentManager) {
        clearBackStack(fragmentManager, 0);
    }

    public static void clearBackStack(FragmentManager fragmentManager, final int fromIndex) {
        // The count is read once before popping, so the loop pops count minus fromIndex entries;
        // e.g. 5 entries from index 2 pops 3 and leaves 2, and an index at or above the count pops
        // nothing.
        final int backStackEntries = fragmentManager.getBackStackEntryCount();
        for (int i = fromIndex; i < backStackEntries; i++) {
            fragmentManager.popBackStackImmediate();
        }
    }

    public static void addBackstackSupport(final Fragment fragment) {
        // The fragment's view must already exist, so call this after onCreateView has returned it.
        View view = fragment.getView();
        // The view must be focusable and focused to receive key events through its OnKeyListener.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of the back key is handled; the down event and other keys
                // return false and pass on.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    // A fragment implementing OnBackPressListener decides alone, and its return
                    // value tells whether the key was consumed.
                    if (fragment instanceof OnBackPressListener) {
                        return ((OnBackPressListener) fragment).onBack();
                    } else if (fragment.getChildFragmentManager().getBackStackEntryCount() > 0) {
                        // popBackStack is asynchronous; returning true consumes the key before the
                        // pop runs.
                        fragment.getChildFragmentManager().popBackStack();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public static void removeBackstackSupport(final Fragment fragment) {
        fragment.getView().setOnKeyListener(null);
    }

    public static <T extends Fragment> T instantiate(Context context, Class<T> fragmentClazz, Bundle... args) {
        // Only the first Bundle is used, extra ones are ignored, and passing none gives null
        // arguments.
        return (T) Fragment.instantiate(context, fragmentClazz.getName(), args.length > 0 ? args[0] : null);
    }

    public static boolean hasBackStackFilled(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            return true;
        }
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if (fragmentList != null && !fragmentList.isEmpty()) {
            for (Fragment child : fragmentList) {
                // Only direct children are checked here; deeper levels are reached through each
                // child's own hasBackStackFilled.
                if (child instanceof FragmentWithBackstackSupport && ((FragmentWithBackstackSupport) child).hasBackStackFilled()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasBackStackFilled(Fragment fragment) {
        FragmentManager fragmentManager = fragment.getChildFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            return true;
        }
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if (fragmentList != null && !fragmentList.isEmpty()) {
            for (Fragment child : fragmentList) {
                if (child instanceof FragmentWithBackstackSupport && ((FragmentWithBackstackSupport) child).hasBackStackFilled()) {
                    return true;
                }
            }
        }
        return false;
    }

    private FragmentUtils() {
    }
}
