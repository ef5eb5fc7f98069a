package it.evrinex.raiplaysound.catalog_mobile.ui.section.other.notification

import androidx.recyclerview.widget.DiffUtil
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.follower.FollowUI

class NotificationItemDiffCall : DiffUtil.ItemCallback<FollowUI>() {
    override fun areItemsTheSame(oldItem: FollowUI, newItem: FollowUI): Boolean =
        oldItem.followUname == newItem.followUname

    override fun areContentsTheSame(oldItem: FollowUI, newItem: FollowUI): Boolean = oldItem == newItem
}
