/*
 * Base fragment that gives each fragment its own connectivity manager tagged with itself, reports
 * resume and pause to the application lifecycle, and cancels its tagged requests when its view is
 * destroyed. It also counts view creations to tell a first-shown fragment from one whose view was
 * rebuilt, re-applies back-stack support whenever a view appears, and forwards fullscreen requests
 * up to the parent fragment or the activity.
 */
package it.evrinex;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import it.evrinex.connectivity.ConnectivityManager;
import it.evrinex.connectivity.TagManager;
import it.evrinex.custom.FullscreenController;
import it.evrinex.fragments.FragmentWithBackstackSupport;
import it.evrinex.util.FragmentUtils;
import it.evrinex.util.GraphicUtils;

public class BaseFragment<T extends ConnectivityManager> extends Fragment implements TagManager<T>, FragmentWithBackstackSupport, FullscreenController {

	private T connectivityManager;

	/**
	 * Incremented on each onViewCreated: 1 while the first view is alive, 2 or more once the view
	 * has been rebuilt, for example after returning from the back stack.
	 */
	private int initialized;
	private boolean addBackstackSupport;

	@Override
	public void onResume() {
		super.onResume();
		BaseApplication.getApplicationLifecycle().onFragmentResume(this);
	}

	@Override
	public void onPause() {
		BaseApplication.getApplicationLifecycle().onFragmentPause(this);
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		// Passes this fragment, the tag given to its connectivity manager, so requests started
		// through it are cancelled along with the view.
		BaseApplication.getVolleyServant().cancellAll(this);
		// Balances the listener added in onViewCreated, one registration per view lifetime.
		getChildFragmentManager().removeOnBackStackChangedListener(this);
		super.onDestroyView();
	}

	@Override
	public T getConnectivityManager() {
		if(connectivityManager == null) {
			// Unchecked cast: the subclass's T must match what createConnectivityManager returns.
			connectivityManager = (T) BaseApplication.getConnectivityManagerFor(this);
		}
		return connectivityManager;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initialized++;

		// Re-applies the stored flag now that a view exists, since calls made before the view only
		// recorded it.
		setAddBackstackSupport(addBackstackSupport);
		getChildFragmentManager().addOnBackStackChangedListener(this);
	}

	public final Drawable getDrawableCompat(int id) {
		return GraphicUtils.getDrawableCompat(getActivity(), id);
	}

	public boolean hasBackStackFilled() {
		return FragmentUtils.hasBackStackFilled(this);
	}

	@Override
	public final void setAddBackstackSupport(boolean addBackstackSupport) {
		this.addBackstackSupport = addBackstackSupport;

		if(getView() != null) {
			//if view is null means that view is not attached yet to fragment manager
			if(addBackstackSupport) {
				FragmentUtils.addBackstackSupport(this);
			} else {
				FragmentUtils.removeBackstackSupport(this);
			}
		}
	}

	@Override
	public void onBackStackChanged() {
		if(getActivity() instanceof FragmentManager.OnBackStackChangedListener) {
			((FragmentManager.OnBackStackChangedListener) getActivity()).onBackStackChanged();
		}
	}

	public final boolean isFreshInstance() {
		// With a view, first creation gives 1 (fresh) and a rebuilt view gives 2 (restored);
		// without a view, 0 means never shown and any higher count means it was shown before.
		return getView() == null ? initialized == 0 : initialized == 1;
	}

	public final boolean isRestoredInstance() {
		return getView() == null ? initialized > 0 : initialized > 1;
	}

	/**
	 * Resets the counter as if the current view were the first one.
	 */
	public final void setFreshInstance() {
		initialized = 1;
	}

	@Override
	public void setFullscreen(boolean fullscreen) {
		// Delegates to the nearest FullscreenController, checking the parent fragment before the
		// activity; with neither it does nothing.
		if(getParentFragment() instanceof FullscreenController) {
			((FullscreenController)getParentFragment()).setFullscreen(fullscreen);
		} else if(getActivity() instanceof FullscreenController) {
			((FullscreenController)getActivity()).setFullscreen(fullscreen);
		}
	}

	@Override
	public boolean isFullscreen() {
		if(getParentFragment() instanceof FullscreenController) {
			return ((FullscreenController)getParentFragment()).isFullscreen();
		} else if(getActivity() instanceof FullscreenController) {
			return ((FullscreenController)getActivity()).isFullscreen();
		}
		// Neither the parent fragment nor the activity controls fullscreen.
		return false;
	}

	@Override
	public void setImmersiveFullscreen(boolean fullscreen) {
		if(getParentFragment() instanceof FullscreenController) {
			((FullscreenController)getParentFragment()).setImmersiveFullscreen(fullscreen);
		} else if(getActivity() instanceof FullscreenController) {
			((FullscreenController)getActivity()).setImmersiveFullscreen(fullscreen);
		}
	}
}
