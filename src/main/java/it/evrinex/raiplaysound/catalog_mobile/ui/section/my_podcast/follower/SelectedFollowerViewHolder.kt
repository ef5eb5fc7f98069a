/*
 * Binds a podcast row in select mode, where a checkbox marks the item for a bulk action. The
 * checked state is read from and written to the adapter through AbstractItemAdapterInterface using
 * absoluteAdapterPosition, and every change is reported with onCheckedClick.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.follower

import android.content.res.ColorStateList
import android.view.View
import it.melnomex.common_ui_core.ext.loadImage
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.SelectedPodcastFollowItemBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.follower.FollowUI
import it.evrinex.raiplaysound.catalog_mobile.ui.section.common.AbstractItemAdapterInterface
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.AbstractPodcastViewHolder
import it.evrinex.raiplaysound.dialog.R as DialogR

class SelectedFollowerViewHolder(
    view: View,
    private val onFollowerClickListener: PodcastFollowerAdapter.OnFollowerClickListener,
    private val selectListener: AbstractItemAdapterInterface
) : AbstractPodcastViewHolder<FollowUI>(view) {
    override fun bind(item: FollowUI) {
        with(SelectedPodcastFollowItemBinding.bind(itemView)) {
            val imgWidth = itemView.resources.displayMetrics.widthPixels / 2
            val imgString = itemView.resources.getString(R.string.img_resolution_horizontal, imgWidth)

            // Accessibility text and checkbox state both come from the stored selection, not from
            // the FollowUI, so a recycled holder shows the selection of its current position.
            root.contentDescription = root.context.resources.getString(
                if (selectListener.isSelected(absoluteAdapterPosition)) R.string.item_grid_name_checked else R.string.item_grid_name_unchecked,
                item.item?.title
            )

            programImageview.loadImage(
                item.item?.podcastInfo?.image ?: "",
                imgString,
                DialogR.drawable.ic_placeholder
            )
            programTitleTextview.text = item.item?.title
            val checked = selectListener.isSelected(absoluteAdapterPosition)
            // The old listener is removed before isChecked is set. Otherwise, restoring a recycled
            // row's state would fire the previous binding's listener, rewrite the selection and
            // call onCheckedClick.
            checkbox.setOnCheckedChangeListener(null)
            checkbox.isChecked = checked
            val color = if (checked) {
                DialogR.color.colorAccent
            } else {
                DialogR.color.white
            }
            // The listener does not run during bind, so the initial tint is set here by hand.
            checkbox.buttonTintList = ColorStateList.valueOf(itemView.resources.getColor(color, null))
            checkbox.setOnCheckedChangeListener { button, isChecked ->
                button.buttonTintList =
                    ColorStateList.valueOf(itemView.resources.getColor(if (isChecked) DialogR.color.colorAccent else DialogR.color.white, null))
                checkbox.contentDescription = if (isChecked) {
                    checkbox.context.resources.getString(DialogR.string.follower_checkbox_item_content_description_checked, item.item?.title)
                } else {
                    checkbox.context.resources.getString(DialogR.string.follower_checkbox_item_content_description_unchecked, item.item?.title)
                }
                root.contentDescription = if (isChecked) {
                    root.context.resources.getString(R.string.item_grid_name_checked, item.item?.title)
                } else {
                    root.context.resources.getString(R.string.item_grid_name_unchecked, item.item?.title)
                }
                // The selection is stored before onCheckedClick, so the adapter already holds the
                // new state when the listener is called.
                selectListener.selectItem(absoluteAdapterPosition, isChecked)
                onFollowerClickListener.onCheckedClick()
            }
            // A row tap toggles the checkbox, which runs the listener above, so taps and direct
            // checks share one path.
            itemView.setOnClickListener {
                checkbox.isChecked = !checkbox.isChecked
            }
        }
    }
}
