/*
 * Shows FollowUI rows with NotificationItemDiffCall diffing and passes the one listener to every
 * holder. The interface is the holder's route back to the host: a permission check, a permission
 * request and a subscription change keyed by unique name. updateItem takes the host's result for
 * one unique name; a value differing from the flag the holder set is written back, reported
 * through showError and the row redrawn.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.other.notification

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.follower.FollowUI

class FollowedNotificationAdapter(private val showError: () -> Unit, private val onFollowedNotificationClickListener: OnFollowedNotificationClickListener):
    ListAdapter<FollowUI, FollowUIedNotificationHolder>(NotificationItemDiffCall()){

    interface OnFollowedNotificationClickListener {
        fun checkNotificationPermission(): Boolean
        fun askNotificationPermission()
        fun onChecked(uname: String, checked: Boolean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FollowUIedNotificationHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.followed_notification_item, parent, false)
        return FollowUIedNotificationHolder(root, onFollowedNotificationClickListener)
    }

    override fun onBindViewHolder(holder: FollowUIedNotificationHolder, position: Int) {
        holder.bind(currentList[position])
    }

    /**
     * Example: the holder set subscribed to true and the host reports false, so the flag reverts
     * to false and showError runs.
     */
    fun updateItem(uname: String, subscribed: Boolean) {
        val item = currentList.firstOrNull { it.item?.podcastInfo?.uniqueName == uname }
        // Gives -1 when no item matched.
        val index = currentList.indexOf(item)
        // The holder sets the flag on click, so a matching value changes nothing. A differing one
        // is written back and showError runs. An unknown uname changes nothing.
        if(item != null && item.subscribed != subscribed) {
            item.subscribed = subscribed
            showError()
            if(index >= 0){
                // Only the two-argument onBindViewHolder is overridden, so this payload update
                // still rebinds the whole row.
                notifyItemChanged(index, Unit)
            }
        }
    }
}
