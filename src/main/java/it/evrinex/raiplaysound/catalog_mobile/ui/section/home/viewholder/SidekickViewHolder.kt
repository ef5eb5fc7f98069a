/*
 * Binds a row as one large featured card built from the row's first card. The layout gets a
 * landscape background, optional square artwork, texts, a channel logo, a label and an action bar.
 * The action buttons route their callbacks to the CatalogAdapter.ClickListener. The background
 * colour comes from the card's hex colour, with a fallback colour from resources. A row with no
 * cards binds nothing.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.home.viewholder

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import it.melnomex.common_ui_core.ext.loadBlurredImage
import it.melnomex.common_ui_core.ext.loadImage
import it.melnomex.common_ui_core.ext.loadLogo
import it.melnomex.common_ui_core.ext.setOrGone
import it.melnomex.common_ui_core.ext.setOrInvisible
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.ItemSidekickBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.RowInfo
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AbstractRowUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.ButtonActions
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.SidekickItemUI
import it.evrinex.raiplaysound.catalog_mobile.ui.custom_view.actions.ButtonsActionInterface
import it.evrinex.raiplaysound.catalog_mobile.ui.section.home.adapter.CatalogAdapter
import it.evrinex.raiplaysound.core.logger.AppLogger

class SidekickViewHolder(
    itemView: View,
    private val listener: CatalogAdapter.ClickListener,
) :
    AbstractBlockHolder(itemView) {

    override fun bind(row: AbstractRowUI) {

        val binding = ItemSidekickBinding.bind(itemView)
        // Only the first card is used, and it must be a SidekickItemUI, or the cast throws.
        if (row.cards.isNullOrEmpty().not()) {
            val item = row.cards[0] as SidekickItemUI
            // The screen width in pixels becomes the requested resolution for the blurred
            // background. The sharp image asks for the thum_size dimension instead.
            val displayMetrics = itemView.context.resources.displayMetrics
            val deviceWidth = displayMetrics.widthPixels
            // A present but empty square image means the landscape one is shown as is
            if (item.images?.square?.isEmpty() == true) {
                binding.sidekickImageview.loadImage(
                    url = item.images?.landscape ?: "",
                    resolution = itemView.context.getString(
                        R.string.img_resolution_horizontal,
                        itemView.context.resources.getDimensionPixelSize(R.dimen.thum_size)
                    )
                )
                binding.sidekickImageview.alpha = 1f
            } else {
                // Placeholder 0 and blur radius 8 are passed straight to the shared loader.
                binding.sidekickImageview.loadBlurredImage(
                    url = item.images?.landscape ?: "",
                    resolution = itemView.context.getString(
                        R.string.img_resolution_horizontal,
                        deviceWidth
                    ),
                    placeholder = 0,
                    blurRadius = 8f
                )
                binding.sidekickImageview.alpha = 0.5f
            }
            // Invisible rather than gone, so the space is kept when square is null or empty.
            // loadImage is still called with "" in that case.
            binding.sidekickSquareImageview.setOrInvisible(!item.images?.square.isNullOrEmpty())
            binding.sidekickSquareImageview.loadImage(
                item.images?.square ?: "",
                itemView.context.getString(
                    R.string.img_resolution_horizontal,
                    itemView.context.resources.getDimensionPixelSize(R.dimen.thum_size)
                )
            )


            binding.titleTextview.setOrGone(item.title)
            binding.descriptionTextview.setOrGone(item.description)
            binding.logoImageview.setOrGone(item.label.isNullOrBlank())
            binding.logoImageview.apply {
                // Uses "" when the card has no channel.
                loadLogo(item.channel?.logo ?: "")
            }
            binding.labelTextview.setOrGone(item.label)
            // Logs the followed flag of the first ButtonActionAddFollowed, or null when the card
            // has no such action.
            AppLogger.tag("ACTIONS").d(
                "${item.title} ---> followed: ${
                    item.actions
                        .filterIsInstance<ButtonActions.ButtonActionAddFollowed>()
                        .firstOrNull()?.followed
                }"
            )
            // A generic click opens the card with a RowInfo of row title, position and type.
            // Follow passes the card and its position. Add to playlist passes only the card.
            binding.actionsWidget.setup(item.actions, object :
                ButtonsActionInterface.ButtonsActionListener {
                override fun onClick(buttonaction: ButtonActions) {
                    // absoluteAdapterPosition is read when the button is pressed, so it reflects
                    // the holder's position at that moment.
                    listener.onItemClick(item, RowInfo(row.title, absoluteAdapterPosition, row.type))
                }

                override fun onAddFollowedClick(buttonaction: ButtonActions.ButtonActionAddFollowed) {
                    listener.addFollowFromSidekick(item, absoluteAdapterPosition)
                }

                override fun onAddPlaylistClick(buttonaction: ButtonActions.ButtonActionAddPlaylist) {
                    listener.addplaylistFromSidekick(item)
                }

            })

            // Color.parseColor throws on a missing or malformed value: "#1A2B3C" parses, "1A2B3C"
            // does not. On failure the error is logged and the background and tint go back to the
            // layout's colorPrimaryDark.
            try {
                val color = Color.parseColor(item.hexColor)
                val colorStateList = ColorStateList.valueOf(color)
                binding.root.setBackgroundColor(color)
                binding.gradientImageview.backgroundTintList = colorStateList
            }catch (e: Exception){
                // The theme is null, so colorPrimaryDark resolves without theme attributes.
                val color = itemView.resources.getColor(R.color.colorPrimaryDark, null)
                binding.root.setBackgroundColor(color)
                binding.gradientImageview.backgroundTintList = ColorStateList.valueOf(color)
                AppLogger.e("Error while trying to change progressbar color, hexColor: ${item.hexColor}")
            }
        }
    }
}
