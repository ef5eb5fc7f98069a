/*
 * Adds a navigation drawer on top of the toolbar activity: the layout is swapped for one holding a
 * DrawerLayout, and after the parent has set the content and toolbar, onCreate hands the drawer
 * view to the subclass's onCreateDrawer and wires an ActionBarDrawerToggle. The drawer icon shows
 * only at the root of the back stack, and fullscreen mode locks the drawers closed.
 */
package it.evrinex.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import it.evrinex.connectivity.ConnectivityManager;
import it.evrinex.library.R;

public abstract class ActivityWithDrawer<T extends ConnectivityManager> extends ActivityWithToolbar<T> {

	private DrawerLayout drawerLayout;
	private ActionBarDrawerToggle actionBarDrawerToggle;

	public ActivityWithDrawer() {
		// Set in the constructor so ActivityWithFragments.onCreate inflates the drawer layout
		// instead of its default.
		contentViewResource = R.layout.activity_with_navigation_drawer;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate so the content view and support action bar already exist.
		initNavigationDrawer();
		initDrawerToggle();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle handles the home button while its drawer indicator is enabled; otherwise the
		// parent treats home as back.
		if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackStackChanged() {
		// Replaces the toolbar's up-button logic: the drawer icon shows only with an empty back
		// stack, and every back-stack change closes open drawers.
		actionBarDrawerToggle.setDrawerIndicatorEnabled(!hasBackStackFilled());
		closeDrawers();
	}

	@Override
	public void setFullscreen(boolean fullscreen) {
		super.setFullscreen(fullscreen);
		drawerLayout.setDrawerLockMode(fullscreen ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
	}

	@Override
	public boolean isFullscreen() {
		// Also reports fullscreen when either side's drawer is locked closed, as setFullscreen
		// leaves it.
		return super.isFullscreen() ||
				drawerLayout.getDrawerLockMode(Gravity.LEFT) == DrawerLayout.LOCK_MODE_LOCKED_CLOSED ||
				drawerLayout.getDrawerLockMode(Gravity.RIGHT) == DrawerLayout.LOCK_MODE_LOCKED_CLOSED;
	}

	private void initNavigationDrawer() {
		drawerLayout = findViewById(R.id.drawer_layout);
		onCreateDrawer(findViewById(R.id.drawer));
	}

	protected abstract void onCreateDrawer(View view);

	private void initDrawerToggle() {
		actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_opened, R.string.navigation_drawer_closed) {

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				ActivityWithDrawer.this.onDrawerOpened(drawerView);
			}

			@Override
			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
				ActivityWithDrawer.this.onDrawerClosed(view);
			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				// Passing 0 keeps the indicator still while dragging, while the open and close
				// callbacks above still run.
				super.onDrawerSlide(drawerView, 0); // this disable onDrawerSlide
			}
		};
		drawerLayout.setDrawerListener(actionBarDrawerToggle);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Matches the indicator to the drawer's current open or closed state.
		actionBarDrawerToggle.syncState();
	}

	protected void onDrawerOpened(View drawerView) {}

	protected void onDrawerClosed(View view) {}

	protected final void closeDrawers() {
		drawerLayout.closeDrawers();
	}
}
