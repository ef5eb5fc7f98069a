package it.evrinex.raiplaysound.player_mobile.ui.media_controller.normal.aod.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.AbstractBottomDialogAdapter
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.AbstractBottomDialogViewHolder
import it.evrinex.raiplaysound.core.common_api.domain.model.common.ContentItem
import it.evrinex.raiplaysound.player_mobile.R

/** The episodes that follow in the playlist player, one episode row each. */
class EpisodeAdapter : AbstractBottomDialogAdapter<ContentItem>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbstractBottomDialogViewHolder<ContentItem> =
        EpisodeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.episode_playlist_item, parent, false))
}
