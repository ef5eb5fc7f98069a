package it.evrinex.raiplaysound.player_mobile.ui.media_controller.normal.aod.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import it.evrinex.download.model.RaiDownloadItem
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.AbstractBottomDialogAdapter
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.AbstractBottomDialogViewHolder
import it.evrinex.raiplaysound.player_mobile.R

/** The downloaded episodes that follow in the offline player, one episode row each. */
class DownloadAdapter : AbstractBottomDialogAdapter<RaiDownloadItem>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbstractBottomDialogViewHolder<RaiDownloadItem> =
        DownloadViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.episode_playlist_item, parent, false))
}
