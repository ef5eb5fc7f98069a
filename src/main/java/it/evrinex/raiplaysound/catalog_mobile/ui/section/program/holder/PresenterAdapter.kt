/*
 * Shows a fixed list of People in a RecyclerView, one presenter_item row each. The list is set in
 * the constructor and no method changes it, so showing different people takes a new adapter, as
 * PresenterDialogViewHolder creates on each bind.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.program.holder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.core.common_api.domain.model.program_info.People

class PresenterAdapter(private val presenters: List<People>) :
    RecyclerView.Adapter<PresenterItemViewHolder>() {

    /**
     * There is a single view type, so viewType is not used.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PresenterItemViewHolder {
        return PresenterItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.presenter_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: PresenterItemViewHolder, position: Int) {
        holder.bind(presenters[position])
    }

    override fun getItemCount(): Int {
        return presenters.size
    }
}
