/*
 * Draws one OptionItem into an option row: label, icon, a submenu arrow, extra info text and an
 * optional colour tint.
 */
package it.evrinex.raiplaysound.common

import android.content.res.ColorStateList
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import it.evrinex.raiplaysound.dialog.databinding.OptionItemBinding

class OptionHolder(
    view: View,
    private val onItemClick: (key: String) -> Unit
) : RecyclerView.ViewHolder(view) {

    /**
     * Read once, before any bind, so a reused row can return to its layout colours after showing a
     * coloured item.
     */
    private val defaultTextColors: ColorStateList = OptionItemBinding.bind(view).labelTextview.textColors
    private val defaultIconTint: ColorStateList? = OptionItemBinding.bind(view).iconImageview.imageTintList

    fun bind(item: OptionItem) {
        val binding = OptionItemBinding.bind(itemView)
        // Set again on every bind so a recycled view reports the key of the item it now shows.
        itemView.setOnClickListener {
            onItemClick.invoke(item.key)
        }
        binding.labelTextview.text = item.label
        binding.iconImageview.setImageResource(item.iconRes)
        binding.arrowImageview.visibility = if (item.hasSubMenu) View.VISIBLE else View.GONE
        // A color of 0 means no colour resource; any other value tints both the icon and the
        // label.
        if(item.color != 0) {
            val colorStateList = ColorStateList.valueOf(itemView.resources.getColor(item.color, null))
            binding.iconImageview.imageTintList = colorStateList
            binding.labelTextview.setTextColor(colorStateList)
        } else {
            binding.iconImageview.imageTintList = defaultIconTint
            binding.labelTextview.setTextColor(defaultTextColors)
        }
        binding.extraInfoTextview.text = item.extraInfo
    }
}
