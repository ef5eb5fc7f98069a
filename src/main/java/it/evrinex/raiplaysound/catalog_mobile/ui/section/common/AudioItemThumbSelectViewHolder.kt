/*
 * Binds a selectable audio row with text, a thumbnail, a play button and a checkbox whose state
 * comes from selectListener for the holder's adapter position. bind first restores the checked
 * state with the change listener detached. It then installs a listener that updates tint and
 * accessibility text, reports the new state through selectItem and then calls
 * listener.onCheckedClick. Selection state lives in selectListener rather than in the view, so a
 * recycled row shows whatever that object reports for its new position.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.common

import android.content.res.ColorStateList
import android.view.View

import androidx.lifecycle.LifecycleOwner

import it.melnomex.common_ui_core.ext.loadImage
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.SelectAudioThumbItemBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AbstractItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AudioItemUI
import it.evrinex.raiplaysound.catalog_mobile.ui.custom_view.PlayerButton
import it.evrinex.raiplaysound.catalog_mobile.ui.custom_view.transform
import it.evrinex.raiplaysound.catalog_mobile.ui.section.program.adapter.OnAudioItemClickListener
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel.MediaPlaybackViewModel

class AudioItemThumbSelectViewHolder(
    view: View,
    private val listener: OnAudioItemClickListener,
    private val selectListener: it.evrinex.raiplaysound.bookmarks.holder.AbstractItemAdapterInterface
) : AbstractItemViewHolder(view) {
    /**
     * Runs on every bind and rebind; the cast throws ClassCastException for any item that is not
     * an AudioItemUI.
     */
    override fun bind(item: AbstractItemUI) {
        val audioItemUI = item as AudioItemUI
        val binding = SelectAudioThumbItemBinding.bind(itemView)
        // Row-level accessibility text follows the selection, so a screen reader announces checked
        // or unchecked together with the title.
        binding.root.contentDescription =
            if (selectListener.isSelected(absoluteAdapterPosition))
                binding.root.context.resources.getString(R.string.item_name_checked, audioItemUI.title)
            else binding.root.context.resources.getString(R.string.item_name_unchecked, audioItemUI.title)

        binding.dateTextview.text = audioItemUI.subtitle
        binding.titleTextview.text = audioItemUI.title
        binding.descriptionTextview.text = audioItemUI.description
        // The size string is built from the audio_thumb_size dimension in pixels and passed to
        // loadImage together with a placeholder drawable.
        val size = itemView.resources.getString(
            R.string.img_resolution_horizontal,
            itemView.resources.getDimensionPixelSize(R.dimen.audio_thumb_size)
        )
        binding.thumbImageview.loadImage(item.image, size, R.drawable.ic_placeholder)

        // Clips the image to the view's outline, so a shaped background also shapes the thumbnail.
        binding.thumbImageview.clipToOutline = true
        // The player button receives the result of transform() and forwards its calls to listener,
        // with play passing the original item.
        binding.playerButton.init(
            audioItemUI.transform(),
            object : PlayerButton.PlayerInterface {
                override fun getMediaPlaybackViewModel(): MediaPlaybackViewModel =
                    listener.mediaPlaybackViewModel()

                override fun getLifeCycle(): LifecycleOwner = listener.getLifeCycle()
                override fun play() = listener.play(item)
            }
        )
        // load checkbox state
        val isChecked = selectListener.isSelected(absoluteAdapterPosition)
        // Detaching the old listener first keeps the programmatic isChecked change below from
        // firing it. Otherwise selectItem and onCheckedClick would be called for a row that was
        // only being recycled.
        binding.checkbox.setOnCheckedChangeListener(null)
        binding.checkbox.isChecked = isChecked
        // Accent tint when checked and dark gray otherwise; the change listener below reapplies
        // the same rule.
        binding.checkbox.buttonTintList = ColorStateList.valueOf(
            itemView.resources.getColor(if (isChecked) R.color.colorAccent else R.color.darkGray, null)
        )
        binding.checkbox.contentDescription =
            if (isChecked)
                binding.checkbox.context.resources.getString(R.string.playlist_name_item_checked_checkbox, audioItemUI.title)
            else binding.checkbox.context.resources.getString(R.string.playlist_name_item_unchecked_checkbox, audioItemUI.title)

        // set listener
        binding.checkbox.setOnCheckedChangeListener { compoundButton, checked ->

            val color = if (checked) R.color.colorAccent else R.color.darkGray
            compoundButton.buttonTintList = ColorStateList.valueOf(itemView.resources.getColor(color, null))

            // Both accessibility texts are refreshed on every toggle, so they stay in step with
            // the checkbox without a rebind.
            binding.checkbox.contentDescription =
                if (checked)
                    binding.checkbox.context.resources.getString(R.string.playlist_name_item_checked_checkbox, item.title)
                else binding.checkbox.context.resources.getString(R.string.playlist_name_item_unchecked_checkbox, item.title)
            binding.root.contentDescription =
                if (checked)
                    binding.root.context.resources.getString(R.string.item_name_checked, item.title)
                else binding.root.context.resources.getString(R.string.item_name_unchecked, item.title)

            // absoluteAdapterPosition is read at the moment of the tap rather than at bind time,
            // so it matches the row's current place in the adapter.
            selectListener.selectItem(absoluteAdapterPosition, checked)
            // onCheckedClick is called only after selectItem, so its handler sees the selection
            // that has already been reported.
            listener.onCheckedClick()
        }

    }

}
