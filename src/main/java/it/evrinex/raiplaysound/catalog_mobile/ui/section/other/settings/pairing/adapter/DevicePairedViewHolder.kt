/*
 * Fills one paired-device row: `marca` goes into the type label, `modello` and the short date made
 * from `dataModifica` go into the name label, and the remove icon passes the bound item to the
 * delete callback.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.other.settings.pairing.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import it.evrinex.login.domain.model.response.DevicePaired
import it.evrinex.raiplaysound.analytics.utils.date.DateTimeUtils
import it.evrinex.raiplaysound.catalog_mobile.databinding.ItemDevicePairedBinding

class DevicePairedViewHolder(
    view: View,
    private val onDeleteClick: (itemPaired: DevicePaired) -> Unit
) : RecyclerView.ViewHolder(view) {
    fun bind(item: DevicePaired) {
        with(ItemDevicePairedBinding.bind(itemView)) {
            deviceType.text = item.marca
            val devicePaired = StringBuilder()
            devicePaired.append(item.modello)

            val formattedDate = with(DateTimeUtils) { item.dataModifica.millisToShortDate() }
            // When the formatted date is blank, only `modello` is shown; otherwise the text
            // becomes `modello` followed by " - (date)".
            if (formattedDate.isNotBlank())
                devicePaired.append(" - ")
                    .append("(${formattedDate})")
            deviceName.text = devicePaired.toString()

            deviceIcoRemove.setOnClickListener {
                onDeleteClick(item)
            }
        }
    }
}
