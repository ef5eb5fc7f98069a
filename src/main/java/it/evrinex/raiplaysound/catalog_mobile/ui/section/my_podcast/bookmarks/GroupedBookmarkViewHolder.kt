/*
 * Binds a read-only bookmark-group row and opens the audio detail when the row is tapped. Title
 * and subtitle use fallback chains that end in an empty string. The click hands the group's item
 * to listener.onBookmarksAudioDetail.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.bookmarks

import android.view.View
import it.melnomex.common_ui_core.ext.loadImage
import it.evrinex.raiplaysound.catalog_core.domain.model.bookmarks.ContentItemBookmarks
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.GroupedBookmarksItemBinding
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.AbstractPodcastViewHolder

/**
 * ViewHolder di un gruppo di bookmark; il click apre il dettaglio audio.
 */
class GroupedBookmarkViewHolder(view: View, private val listener: GroupedBookmarksListener) :
    AbstractPodcastViewHolder<ContentItemBookmarks>(view) {

    override fun bind(item: ContentItemBookmarks) {
        val binding = GroupedBookmarksItemBinding.bind(itemView)
        // The accessibility text combines the podcast title, item title and bookmark count in one
        // spoken description.
        binding.root.contentDescription = binding.root.context.resources
            .getString(
                R.string.bookmarks_item_podcast_content_description,
                item.item?.podcastInfo?.title,
                item.item?.title,
                item.totalcount
            )
        binding.dateTextview.text = item.item?.literalPublicationDate ?: null
        // The title uses episodeTitle first, then title, then an empty string.
        binding.titleTextview.text = item.item?.episodeTitle ?: item.item?.title ?: ""
        // The subtitle uses the podcast title first, then the item title, so a group without
        // podcastInfo repeats the item title.
        binding.subtitleTextview.text = item.item?.podcastInfo?.title ?: item.item?.title ?: ""
        binding.descriptionTextview.text = itemView.resources.getString(R.string.bookmarks_count, item.totalcount)

        val thumbResolution = itemView.resources.getString(R.string.img_resolution_horizontal, itemView.resources.getDimensionPixelSize(R.dimen.bookmarks_thumb_size))
        binding.thumbImageview.loadImage(
            item.item?.image ?: "",
            thumbResolution,
            R.drawable.ic_placeholder
        )

        itemView.setOnClickListener {
            // Passes the ContentItem captured at this bind. The group is expected to carry a
            // non-null item at click time.
            listener.onBookmarksAudioDetail(item.item!!)
        }
    }

}
