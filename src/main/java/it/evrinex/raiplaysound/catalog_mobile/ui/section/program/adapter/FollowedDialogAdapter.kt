/*
 * Drives a bottom-dialog list of FollowedOption toggles. The item keyed NOTIFICATION gets a
 * notification row and every other item gets a plain switch row. The layout resource id doubles as
 * the view type, so onCreateViewHolder inflates viewType directly. updateSwitchItem flips checked
 * on the stored item and requests a rebind, and getCheckedState reads that flag back.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.program.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.AbstractBottomDialogAdapter
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.AbstractBottomDialogViewHolder

/**
 * Compared against FollowedOption.key.
 */
const val FOLLOW = "FOLLOW"
const val NOTIFICATION = "NOTIFICATION"

class FollowedDialogAdapter(
    private val goToNotificationSettings: () -> Unit
)  : AbstractBottomDialogAdapter<FollowedOption>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AbstractBottomDialogViewHolder<FollowedOption> {

        // Any view type other than the notification layout becomes a SwitchHolder.
        return when (viewType) {
            R.layout.dialog_notification_switch_item -> {
                // Create a new ViewHolder for notification
                NotificationHolder(
                    LayoutInflater.from(parent.context).inflate(viewType, parent, false),
                    goToNotificationSettings,
                )
            }
            else -> {
                // Create a new ViewHolder for the switch
                SwitchHolder(
                    LayoutInflater.from(parent.context).inflate(viewType, parent, false)
                )
            }

        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (items[position].key == NOTIFICATION) R.layout.dialog_notification_switch_item
        else R.layout.dialog_switch_item
    }

    /**
     * Matches on both key and label and flips the stored item, not the argument. With no match,
     * the let block is skipped and nothing is notified. The non-null payload lets RecyclerView
     * rebind the same holder instead of crossfading a copy.
     */
    fun updateSwitchItem(item: FollowedOption){
        val selectedItem = items.firstOrNull { it.key == item.key && it.label == item.label }
        val position = items.indexOf(selectedItem)
        selectedItem?.let {
            it.checked = !it.checked
            notifyItemChanged(position, Unit)
        }

    }

    /**
     * Returns the first item with that key, or false when no item has it.
     */
    fun getCheckedState(key: String): Boolean{
         items.firstOrNull { it.key == key }?.let {
            return@getCheckedState it.checked
        }
        return false
    }

}
