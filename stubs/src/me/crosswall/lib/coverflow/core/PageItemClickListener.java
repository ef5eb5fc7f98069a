/*
 * Stand-in for the CoverFlow library (me.crosswall.lib:coverflow, not served here; see LinkagePagerContainer):
 * told which page of the carousel was tapped.
 */
package me.crosswall.lib.coverflow.core;

import android.view.View;

public interface PageItemClickListener {

    void onItemClick(View view, int position);
}
