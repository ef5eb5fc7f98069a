/*
 * Shows a list of DevicePaired entries in a RecyclerView. It inflates item_device_paired rows and
 * hands each one to DevicePairedViewHolder along with the delete callback given by the caller,
 * while ListAdapter compares new lists using DevicePairedItemDiffCall.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.other.settings.pairing.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import it.evrinex.login.domain.model.response.DevicePaired
import it.evrinex.raiplaysound.catalog_mobile.R

class DevicePairedAdapter(
    private val onDeleteClick: (itemPaired: DevicePaired) -> Unit
) : ListAdapter<DevicePaired, DevicePairedViewHolder>(DevicePairedItemDiffCall()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DevicePairedViewHolder {
        // we need to create a new one
        // inflate
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_device_paired, parent, false)
        return DevicePairedViewHolder(view, onDeleteClick)
    }

    override fun onBindViewHolder(holder: DevicePairedViewHolder, position: Int) {
        // Reads from currentList, the list last submitted to the ListAdapter.
        holder.bind(currentList[position])
    }
}
