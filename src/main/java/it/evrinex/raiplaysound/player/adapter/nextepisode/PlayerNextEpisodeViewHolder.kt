/*
 * Fills one next-episode row from an Episode: it builds an image-size string from a dimension
 * resource, passes the texts to setOrGone, loads the thumbnail with a placeholder, sets an
 * accessibility description and wires row taps to the callback. All of this is redone on every
 * bind, so recycled rows carry no state from earlier episodes.
 */
package it.evrinex.raiplaysound.player.adapter.nextepisode

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import it.melnomex.common_ui_core.ext.loadImage
import it.melnomex.common_ui_core.ext.setOrGone
import it.evrinex.raiplaysound.dialog.R
import it.evrinex.raiplaysound.dialog.databinding.ItemPlayerAodNextEpisodesBinding
import it.evrinex.raiplaysound.player_core.infrastructure.domain.model.next_episode.Episode

class PlayerNextEpisodeViewHolder(itemView: View, private val onItemClick: (Episode) -> Unit) : RecyclerView.ViewHolder(itemView) {

    fun bind(episode: Episode) {
        // Formats the thum_size dimension, in pixels, through the img_resolution_horizontal
        // string, and hands the result to loadImage.
        val imageSize =
            itemView.resources.getString(R.string.img_resolution_horizontal, itemView.resources.getDimensionPixelSize(R.dimen.thum_size))
        // The binding is created again from itemView on each bind, not cached in the holder.
        with(ItemPlayerAodNextEpisodesBinding.bind(itemView)) {
            // Falls back to the plain title when the episode title is blank
            val episodeTitle = episode.episodeTitle.takeIf { !it.isBlank() } ?: episode.title
            val imageUrl: String = episode.image
            descriptionTextview.setOrGone(episode.description)
            // An episode without a program yields an empty string here.
            podcastTitleTextview.setOrGone(episode.program?.name ?: "")
            dateTextview.setOrGone(episode.date)
            titleTextview.setOrGone(episodeTitle)
            thumbImageview.loadImage(imageUrl, imageSize, R.drawable.ic_placeholder)
            // The description uses the raw episodeTitle rather than the fallback chosen above.
            root.contentDescription = itemView.context.getString(
                R.string.next_episode_item_dialog_content_description,
                episode.title,
                episode.date,
                episode.episodeTitle,
                episode.description
            )
            // The listener is replaced on each bind, so a tap reports the episode that was last
            // bound to this row.
            root.setOnClickListener {
                onItemClick(episode)
            }
        }
    }
}
