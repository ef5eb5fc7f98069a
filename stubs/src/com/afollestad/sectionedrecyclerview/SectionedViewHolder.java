/*
 * Stand-in for sectioned-recyclerview (com.afollestad:sectioned-recyclerview 0.5.0 is served but built on the
 * pre-AndroidX support library; see SectionedRecyclerViewAdapter): the view holder of its rows.
 */
package com.afollestad.sectionedrecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SectionedViewHolder extends RecyclerView.ViewHolder {

    public SectionedViewHolder(View itemView) {
        super(itemView);
    }
}
