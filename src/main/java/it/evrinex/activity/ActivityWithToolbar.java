/*
 * Swaps in a layout with a Toolbar, installs it as the support action bar once the content is set,
 * and shows the up button whenever the back stack holds entries.
 */
package it.evrinex.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import it.evrinex.connectivity.ConnectivityManager;
import it.evrinex.library.R;

public class ActivityWithToolbar<T extends ConnectivityManager> extends ActivityWithFragments<T> {

	private Toolbar toolbar;

	public ActivityWithToolbar() {
		contentViewResource = R.layout.activity_with_toolbar;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initToolBar();
	}

	@Override
	public void onBackStackChanged() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(hasBackStackFilled());
	}

	public final void setFloatingActionBar(boolean actionBarFloat) {
		// Floating uses the design library's app bar elevation; non-floating sets elevation 0.
		getSupportActionBar().setElevation(actionBarFloat ? getResources().getDimension(R.dimen.design_appbar_elevation) : 0);
	}

	public final void setActionBarVisible(boolean actionBarVisible) {
		if(actionBarVisible) {
			getSupportActionBar().show();
		} else {
			getSupportActionBar().hide();
		}
	}

	protected void initToolBar() {
		// Called from onCreate after setContentView, so the toolbar view can be found; it starts
		// out floating.
		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		setFloatingActionBar(true);
	}

	public final Toolbar getToolbar() {
		return toolbar;
	}
}
