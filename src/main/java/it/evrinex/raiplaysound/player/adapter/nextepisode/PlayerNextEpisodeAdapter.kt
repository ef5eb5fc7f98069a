/*
 * Shows a list of next episodes in a RecyclerView, inflating the same row layout for every
 * position and giving each row holder the click callback. The adapter keeps its own list, which
 * update replaces as a whole.
 */
package it.evrinex.raiplaysound.player.adapter.nextepisode

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import it.evrinex.raiplaysound.dialog.R
import it.evrinex.raiplaysound.player_core.infrastructure.domain.model.next_episode.Episode

class PlayerNextEpisodeAdapter(private val onItemClick: (Episode) -> Unit) : RecyclerView.Adapter<PlayerNextEpisodeViewHolder>() {

    /**
     * Filled only by update, which copies the given elements into it, so later changes to the
     * caller's list are not seen.
     */
    private val listEpisodes = arrayListOf<Episode>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = PlayerNextEpisodeViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_player_aod_next_episodes, parent, false),
        onItemClick
    )

    override fun onBindViewHolder(holder: PlayerNextEpisodeViewHolder, position: Int) {
        holder.bind(listEpisodes[position])
    }

    override fun getItemCount() = listEpisodes.size

    fun update(list: List<Episode>) {
        listEpisodes.clear()
        listEpisodes.addAll(list)
        // No diff is computed, so every visible row is rebound after each update.
        notifyDataSetChanged()
    }
}
