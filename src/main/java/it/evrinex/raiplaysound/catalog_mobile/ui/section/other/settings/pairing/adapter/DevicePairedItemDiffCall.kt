package it.evrinex.raiplaysound.catalog_mobile.ui.section.other.settings.pairing.adapter

import androidx.recyclerview.widget.DiffUtil
import it.evrinex.login.domain.model.response.DevicePaired

class DevicePairedItemDiffCall : DiffUtil.ItemCallback<DevicePaired>() {
    override fun areItemsTheSame(oldItem: DevicePaired, newItem: DevicePaired): Boolean =
        oldItem.deviceID == newItem.deviceID

    override fun areContentsTheSame(oldItem: DevicePaired, newItem: DevicePaired): Boolean = oldItem == newItem
}
