/*
 * Binds a selectable bookmark-group row: date, title, podcast title, bookmark count, thumbnail and
 * a checkbox. Selection state lives in selectListener, keyed by adapter position, not in the view.
 * Each bind therefore reads it back and reapplies the checkbox state, tint and accessibility text.
 * On a toggle, the holder updates its own visuals, then calls selectListener.selectItem, and only
 * then listener.onCheckedClick. So by the time onCheckedClick runs, the new selection is already
 * recorded.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.bookmarks

import android.content.res.ColorStateList
import android.view.View
import it.melnomex.common_ui_core.ext.loadImage
import it.evrinex.raiplaysound.catalog_core.domain.model.bookmarks.ContentItemBookmarks
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.SelectGroupedBookmarksItemBinding
import it.evrinex.raiplaysound.catalog_mobile.ui.section.common.AbstractItemAdapterInterface
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.AbstractPodcastViewHolder

/**
 * ViewHolder di un gruppo di bookmark selezionabile tramite checkbox.
 */
class GroupedBookmarkSelectViewHolder(
    view: View,
    private val listener: GroupedBookmarksListener,
    private val selectListener: AbstractItemAdapterInterface
) : AbstractPodcastViewHolder<ContentItemBookmarks>(view) {

    override fun bind(item: ContentItemBookmarks) {
        val binding = SelectGroupedBookmarksItemBinding.bind(itemView)

        // The root's accessibility text reflects the selection state. It is rebuilt inside the
        // checkbox listener so that a screen reader announces the new state after a toggle.
        binding.root.contentDescription = if (selectListener.isSelected(absoluteAdapterPosition)) binding.root.context.resources.getString(R.string.item_name_checked, item.item?.title) else binding.root.context.resources.getString(R.string.item_name_unchecked, item.item?.title)
        binding.dateTextview.text = item.item?.literalPublicationDate
        binding.titleTextview.text = item.item?.title
        // The subtitle is the podcast title when item, podcastInfo and its title are all non-null,
        // and otherwise an empty string.
        binding.subtitleTextview.text = when {
            item.item != null && item.item?.podcastInfo != null && item.item?.podcastInfo?.title != null -> {
                item.item?.podcastInfo?.title
            }
            else -> {
                ""
            }
        }
        // totalcount is formatted into the bookmarks_count string to show how many bookmarks the
        // group holds.
        binding.descriptionTextview.text = itemView.resources.getString(R.string.bookmarks_count, item.totalcount)

        // The thumbnail size in pixels comes from a dimension resource and is formatted into the
        // resolution string passed to loadImage.
        val thumbResolution = itemView.resources.getString(R.string.img_resolution_horizontal, itemView.resources.getDimensionPixelSize(R.dimen.bookmarks_thumb_size))

        // A missing image URL becomes an empty string, and the placeholder drawable is supplied
        // for that case.
        binding.thumbImageview.loadImage(
            item.item?.image ?: "",
            thumbResolution,
            R.drawable.ic_placeholder
        )

        // Selection is read by position, so the bound state follows selectListener even when this
        // holder was recycled from another row.
        val select = selectListener.isSelected(absoluteAdapterPosition)
        // The old listener must be cleared first. A recycled holder still has the previous bind's
        // listener, and setting isChecked would fire it, causing a spurious selectItem and
        // onCheckedClick.
        binding.checkbox.setOnCheckedChangeListener(null)
        binding.checkbox.isChecked = select
        // Accent tint means selected and dark gray means unselected. The listener below applies
        // the same rule on toggle.
        binding.checkbox.buttonTintList = ColorStateList.valueOf(
            itemView.resources.getColor(
                if (select) R.color.colorAccent else R.color.darkGray,
                null
            )
        )
        binding.checkbox.contentDescription = if(select)  binding.checkbox.context.resources.getString(R.string.playlist_name_item_checked_checkbox, item.item?.title) else binding.checkbox.context.resources.getString(R.string.playlist_name_item_unchecked_checkbox, item.item?.title)
        // absoluteAdapterPosition is read when the checkbox changes, not when bind runs, so the
        // change is recorded against the row's current position.
        binding.checkbox.setOnCheckedChangeListener { compoundButton, isChecked ->
            //setting the check mark
            val color = if (isChecked) R.color.colorAccent else R.color.darkGray
            compoundButton.buttonTintList = ColorStateList.valueOf(
                itemView.resources.getColor(
                    color,
                    null
                )
            )
            binding.checkbox.contentDescription = if(isChecked)  binding.checkbox.context.resources.getString(R.string.playlist_name_item_checked_checkbox, item.item?.title) else binding.checkbox.context.resources.getString(R.string.playlist_name_item_unchecked_checkbox, item.item?.title)
            binding.root.contentDescription = if(isChecked)  binding.root.context.resources.getString(R.string.item_name_checked, item.item?.title) else binding.root.context.resources.getString(R.string.item_name_unchecked, item.item?.title)

            // The selection is stored in selectListener before onCheckedClick, so the listener's
            // handler can read the updated selection.
            selectListener.selectItem(absoluteAdapterPosition, isChecked)

            listener.onCheckedClick()
        }
    }


}
