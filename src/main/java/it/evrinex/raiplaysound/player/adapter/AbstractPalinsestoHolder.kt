package it.evrinex.raiplaysound.player.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import it.evrinex.raiplaysound.core.presentation.model.AbstractEventUI

abstract class AbstractPalinsestoHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * Single entry point for the adapter; each subclass binds its own layout in onBind.
     */
    fun bind(item: AbstractEventUI) {
        onBind(item)
    }

    abstract fun onBind(item: AbstractEventUI)
}
