/*
 * Shows a list of ProgramItemUI as program_item rows. Each row is bound by a
 * MightLikeProgramViewHolder, and every holder reports taps to the single listener given to the
 * adapter.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.audio

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.RowInfo
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.ProgramItemUI

class MightLikeProgramAdapter(
    private val listener: MightLikeListener,
) : RecyclerView.Adapter<MightLikeProgramViewHolder>() {

    /**
     * The adapter owns this list, and only updateList changes its contents.
     */
    private val listProgram = ArrayList<ProgramItemUI>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MightLikeProgramViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.program_item, parent, false)
        return MightLikeProgramViewHolder(view, listener)
    }

    override fun onBindViewHolder(holder: MightLikeProgramViewHolder, position: Int) {
        holder.bind(listProgram[position], position)
    }

    override fun getItemCount(): Int = listProgram.size

    /**
     * Copies the given items into the owned list and redraws every row; passing an empty list
     * leaves no rows.
     */
    fun updateList(list: List<ProgramItemUI>) {
        listProgram.clear()
        listProgram.addAll(list)
        notifyDataSetChanged()
    }

    interface MightLikeListener {
        fun onClickProgram(data: ProgramItemUI, rowInfo: RowInfo)
    }
}
