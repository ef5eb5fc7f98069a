package it.evrinex.fragments;

import androidx.fragment.app.FragmentManager;

/**
 * A fragment with a back stack of its own (its child fragments) that back presses should pop.
 */
public interface FragmentWithBackstackSupport extends FragmentManager.OnBackStackChangedListener {

	boolean hasBackStackFilled();

	void setAddBackstackSupport(boolean addBackstackSupport);
}
