/*
 * Binds one playlist row, with its behaviour fixed by the selectMode passed at construction. In
 * normal mode the row and the play button forward clicks to OnPlaylistListener. In select mode
 * those clicks are ignored and a checkbox appears; its state is read from and written back to the
 * adapter's flags through AbstractItemAdapterInterface at absoluteAdapterPosition. Accessibility
 * descriptions on the row and the checkbox are recomputed from the checked state both at bind time
 * and on each toggle.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.playlist

import android.content.res.ColorStateList
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import it.melnomex.common_ui_core.ext.loadBase64
import it.melnomex.common_ui_core.ext.setOrGone
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.PodcastPlaylistItemBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.playlist.PlaylistUI
import it.evrinex.raiplaysound.catalog_mobile.ui.section.common.AbstractItemAdapterInterface
import it.evrinex.raiplaysound.dialog.R as DialogR

class PodcastPlaylistViewHolder(
    view: View,
    private val onPlaylistListener: OnPlaylistListener,
    private val selectMode: Boolean,
    private val selectListener: AbstractItemAdapterInterface
) : RecyclerView.ViewHolder(view) {

    /**
     * A binding is created from itemView on every call rather than kept in a field.
     */
    fun bind(item: PlaylistUI) = PodcastPlaylistItemBinding.bind(itemView).run {
        this@PodcastPlaylistViewHolder.run {

            if (selectMode) {
                // In select mode the row description states whether the row is checked, using the
                // adapter flag for this position; otherwise it names the swipe action.
                root.contentDescription = root.context.resources.getString(if (selectListener.isSelected(absoluteAdapterPosition)) R.string.playlist_name_checked else R.string.playlist_name_unchecked, item.name, item.itemsCount.toString())
            } else {
                root.contentDescription = root.context.resources.getString(R.string.playlist_name_and_action_swipe, item.name, item.itemsCount.toString())
            }
            titleTextview.setOrGone(item.name)
            countEpisodeTextview.text =
                itemView.resources.getString(DialogR.string.playlist_episode, item.itemsCount)
            playlistImageview.loadBase64(
                item.image,
                DialogR.drawable.ic_placeholder
            )

            playButton.setOnClickListener {
                if (!selectMode) onPlaylistListener.onPlayClick(item)
            }

            selectedImageview.setImageResource(if (selectMode) DialogR.drawable.ic_drag else DialogR.drawable.ic_next_arrow)
            checkbox.visibility = if (selectMode) View.VISIBLE else View.GONE
            // The previous bind's listener is detached first; otherwise setting isChecked below
            // would fire it, write this row's restored state back as a user toggle and also call
            // onCheckedClick.
            checkbox.setOnCheckedChangeListener(null)
            checkbox.isChecked = selectListener.isSelected(absoluteAdapterPosition)
            checkbox.buttonTintList = ColorStateList.valueOf(itemView.resources.getColor(if (checkbox.isChecked) DialogR.color.colorAccent else DialogR.color.darkGray, null))
            // At bind time the checkbox description follows item.selected, whereas its checked
            // state comes from the adapter flags.
            if (item.selected) {
                checkbox.contentDescription = checkbox.context.resources.getString(R.string.playlist_name_checked_checkbox, item.name, item.itemsCount.toString())
            } else {
                checkbox.contentDescription = checkbox.context.resources.getString(R.string.playlist_name_unchecked_checkbox, item.name, item.itemsCount.toString())
            }
            checkbox.setOnCheckedChangeListener { button, selected ->
                val colorResource = if (selected) DialogR.color.colorAccent else DialogR.color.darkGray
                val color = itemView.resources.getColor(colorResource, null)
                if (selected) {
                    root.contentDescription = root.context.resources.getString(R.string.playlist_name_checked, item.name, item.itemsCount.toString())
                } else {
                    root.contentDescription = root.context.resources.getString(R.string.playlist_name_unchecked, item.name, item.itemsCount.toString())
                }
                if (selected) {
                    checkbox.contentDescription = checkbox.context.resources.getString(R.string.playlist_name_checked_checkbox, item.name, item.itemsCount.toString())
                } else {
                    checkbox.contentDescription = checkbox.context.resources.getString(R.string.playlist_name_unchecked_checkbox, item.name, item.itemsCount.toString())
                }
                button.buttonTintList = ColorStateList.valueOf(color)
                // The flag is stored before onCheckedClick runs, so a listener that reads the
                // adapter's selection already sees this toggle.
                selectListener.selectItem(absoluteAdapterPosition, selected)

                onPlaylistListener.onCheckedClick()
            }
            itemView.setOnClickListener {
                if (!selectMode) onPlaylistListener.onPlaylistClick(item)
            }
            playButton.contentDescription = playButton.context.resources.getString(DialogR.string.play_button_playlist_content_description,  item.name)
        }
    }
}
