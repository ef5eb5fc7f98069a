/*
 * Binds the notification row. It shows a switch with the checked state and a warning group with
 * HTML text. The warning appears when the option is checked but notifications are disabled, and
 * tapping its text calls goToNotificationSettings. The switch is not clickable, so toggling is
 * handled outside this holder.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.program.adapter

import android.view.View

import androidx.core.view.isVisible

import it.evrinex.raiplaysound.catalog_mobile.databinding.DialogNotificationSwitchItemBinding
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.AbstractBottomDialogViewHolder
import it.evrinex.raiplaysound.common_ui.ext.toHtml

class NotificationHolder(
    view: View,
    private val goToNotificationSettings: () -> Unit
) : AbstractBottomDialogViewHolder<FollowedOption>(view) {


    override fun bind(item: FollowedOption) {
        // Throws ClassCastException if a plain FollowedOption is bound here, so the NOTIFICATION
        // key must only be used with NotificationOption items.
        val notification = item as NotificationOption

        with(DialogNotificationSwitchItemBinding.bind(itemView)){
            switchLayout.labelTextview.text = item.label
            switchLayout.switcher.isChecked = item.checked
            switchLayout.switcher.isClickable = false

            notificationDisableTextview.text = notification.notificationDisableText.toHtml()

            // Example: notificationEnabled false and checked true shows the group; if either one
            // changes, the group is hidden.
            notificationDisabledGroup.isVisible = !(notification.notificationEnabled) && switchLayout.switcher.isChecked
            // The description is shown only while the warning image is hidden.
            descriptionTextview.isVisible = notificationDisableImageview.isVisible.not()

            notificationDisableTextview.setOnClickListener {
                goToNotificationSettings.invoke()
            }
        }
    }
}
