/*
 * Renders a bottom-dialog list of option items in two row layouts: a time row with a checkbox, and
 * share rows with an icon and an optional submenu arrow. getItemViewType picks the layout from the
 * item's runtime type, onCreateViewHolder inflates the matching holder, and each holder casts the
 * item back to its concrete type in bind. The time row writes its checkbox state into its item,
 * and timeSeconds later reads it to tell callers whether a time was chosen.
 */
package it.evrinex.raiplaysound.share

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import it.evrinex.raiplaysound.common.OptionItem
import it.evrinex.raiplaysound.common.ShareOptionItem
import it.evrinex.raiplaysound.common.TimeOptionItem
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.AbstractBottomDialogAdapter
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.AbstractBottomDialogViewHolder
import it.evrinex.raiplaysound.dialog.R
import it.evrinex.raiplaysound.dialog.databinding.OptionItemBinding
import it.evrinex.raiplaysound.dialog.databinding.TimeOptionItemBinding

class ShareAdapter : AbstractBottomDialogAdapter<OptionItem>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbstractBottomDialogViewHolder<OptionItem> {
        return if (viewType == TIME) {
            TimeOptionHolder(LayoutInflater.from(parent.context).inflate(R.layout.time_option_item, parent, false))
        } else ShareOptionHolder(LayoutInflater.from(parent.context).inflate(R.layout.option_item, parent, false))
    }

    /**
     * A TimeOptionItem maps to TIME and any other item maps to SHARE; each holder's cast in bind
     * relies on this pairing.
     */
    override fun getItemViewType(position: Int) = if (items[position] is TimeOptionItem) TIME else SHARE

    /**
     * Looks only at the first TimeOptionItem. It yields that item's seconds when checked, for
     * example 90 for a checked 90-second item, and null when the item is unchecked or the list has
     * none.
     */
    val timeSeconds: Int?
        get() = (items.firstOrNull { it is TimeOptionItem } as? TimeOptionItem)?.run {
            if (checked) {
                seconds
            } else null
        }

    class TimeOptionHolder(view: View) : AbstractBottomDialogViewHolder<OptionItem>(view) {
        override fun bind(item: OptionItem) {
            val binding = TimeOptionItemBinding.bind(itemView)
            with(binding) {
                item as TimeOptionItem
                labelTextview.text = item.label
                labelTextview.setTextColor(getColorByChecked(checkbox.isChecked))
                checkbox.isChecked = item.checked
                // A toggle updates the tint, the label color and the item's checked flag, so the
                // choice is kept in the item that timeSeconds reads.
                checkbox.setOnCheckedChangeListener { checkbox, isChecked ->
                    checkbox.buttonTintList = ColorStateList.valueOf(getColorByChecked(isChecked))
                    labelTextview.setTextColor(getColorByChecked(isChecked))
                    item.checked = isChecked
                }
                // A non-zero color resource overrides the checked-based label color; zero means no
                // color was given.
                if (item.color != 0) {
                    labelTextview.setTextColor(ColorStateList.valueOf(itemView.resources.getColor(item.color, null)))
                }
                itemView.setOnClickListener {
                    // Flipping the checkbox here fires the change listener above, so tapping the
                    // row acts like tapping the checkbox.
                    checkbox.isChecked = !checkbox.isChecked
                }
            }
        }

        private fun getColorByChecked(checked: Boolean) = itemView.resources.getColor(if (checked) {
            R.color.colorAccent
        } else {
            R.color.darkGray
        }, null)
    }

    class ShareOptionHolder(view: View) : AbstractBottomDialogViewHolder<OptionItem>(view) {
        override fun bind(item: OptionItem) {
            item as ShareOptionItem
            val binding = OptionItemBinding.bind(itemView)
            with(binding) {
                labelTextview.text = item.label
                iconImageview.setImageResource(item.iconRes)
                arrowImageview.isVisible = item.hasSubMenu
                if (item.color != 0) {
                    val colorStateList = ColorStateList.valueOf(itemView.resources.getColor(item.color, null))
                    iconImageview.imageTintList = colorStateList
                    labelTextview.setTextColor(colorStateList)
                }
            }
        }
    }
}

internal const val TIME = 0

internal const val SHARE = 1
