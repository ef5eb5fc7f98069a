/*
 * A fragment base whose onResume reports the fragment to the application lifecycle object.
 * playOnTile has an empty body here.
 */
package it.dorviza.fragment;

import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import it.evrinex.BaseApplication;

public class RaiBaseFragment extends Fragment {

    public void playOnTile(String title, String url, ProgressBar progressBar) {

    }

    @Override
    public void onResume() {
        super.onResume();
        BaseApplication.getApplicationLifecycle().onFragmentResume(this);
    }
}
