/*
 * Base activity that hosts fragments in one container: content fragments reset the back stack,
 * added fragments push onto it. The layout comes from contentViewResource, which subclass
 * constructors replace before onCreate uses it. It listens to its own back stack and also calls
 * onBackStackChanged after creation and on configuration changes, so subclasses keep their toolbar
 * state in step; the home button acts as back.
 */
package it.evrinex.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import it.evrinex.BaseActivity;
import it.evrinex.connectivity.ConnectivityManager;
import it.evrinex.library.R;
import it.evrinex.util.FragmentUtils;

public class ActivityWithFragments<T extends ConnectivityManager> extends BaseActivity<T> implements FragmentManager.OnBackStackChangedListener {

	protected int contentViewResource = R.layout.activity_with_fragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentViewResource);
		getSupportFragmentManager().addOnBackStackChangedListener(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackStackChanged() {

	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs once the view hierarchy is set up, so subclasses sync with a back stack that may
		// already have been restored.
		onBackStackChanged();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		onBackStackChanged();
	}

	@Override
	public void setFullscreen(boolean fullscreen) {
		super.setFullscreen(fullscreen);
		if (fullscreen) {
			getSupportActionBar().hide();
		} else {
			getSupportActionBar().show();
		}
	}

	@Override
	public boolean isFullscreen() {
		return super.isFullscreen() || !getSupportActionBar().isShowing();
	}

	public void setContentFragment(Class<? extends Fragment> clazz, Bundle... bundle) {
		try {
			// Needs a public no-argument constructor; any failure to instantiate is rethrown
			// unchecked.
			setContentFragment(clazz.newInstance(), bundle);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void setContentFragment(Fragment fragment, Bundle... bundle) {
		// Clears the back stack first so the new fragment becomes the root; only the first bundle
		// becomes its arguments and any further ones are ignored.
		FragmentUtils.clearBackStack(getSupportFragmentManager());
		if(bundle.length != 0) {
			fragment.setArguments(bundle[0]);
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
	}

	public void addContentFragment(Class<? extends Fragment> clazz, Bundle... bundle) {
		try {
			addContentFragment(clazz.newInstance(), bundle);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void addContentFragment(Fragment fragment, Bundle... bundle) {
		if(bundle.length != 0) {
			fragment.setArguments(bundle[0]);
		}
		// Unlike setContentFragment, the replacement is pushed on the back stack, so back returns
		// to the previous fragment.
		getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
	}
}
