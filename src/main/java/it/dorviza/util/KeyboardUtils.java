/*
 * Shows and hides the soft keyboard through the InputMethodManager service, doing nothing when the
 * service or the view it needs is missing. Exceptions thrown inside the try blocks are printed
 * rather than passed to the caller.
 */
package it.dorviza.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

public class KeyboardUtils
{
    /**
     * Alterna la visualizzazione della tastiera forzandone l'apertura.
     */
    public static void show(Activity activity)
    {
        // A null activity also ends up in the catch, because getSystemService then throws a
        // NullPointerException inside the try.
        try
        {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
            {
                // It opens the keyboard if hidden and closes it if shown. A forced show is
                // closed by hideKeyboard.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void hide(Activity activity, View view)
    {
        // A null view returns at once; otherwise the view's window token tells the service which
        // window's keyboard to close.
        if (view != null)
        {
            try
            {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public static void hideKeyboard(Fragment fragment)
    {
        if (fragment != null)
        {
            // Each step is checked because a detached fragment has no activity, and an activity
            // may have no focused view or a focused view with no window token yet.
            if (fragment.getActivity() != null && fragment.getActivity().getCurrentFocus() != null && fragment.getActivity().getCurrentFocus().getWindowToken() != null)
            {
                try
                {
                    InputMethodManager inputManager = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputManager != null)
                    {
                        // Uses the focused view's token, so unlike hide, the caller does not pass
                        // a view.
                        inputManager.hideSoftInputFromWindow(fragment.getActivity().getCurrentFocus().getWindowToken(), 0);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
}
