/*
 * Feeds the list of followed podcasts to a RecyclerView in two modes, switched by selectMode: a
 * normal mode with bell toggles and a select mode with checkboxes. Selection lives in
 * selectedItemsArray, keyed by adapter position. SelectedFollowerViewHolder writes it through
 * selectItem, and getSelectedItems reads it back, so any change to the order or content of items
 * must keep those keys in step. Item events, permission checks and the bell's on-screen position
 * go out through OnFollowerClickListener.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.follower

import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.PodcastFollowItemBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.follower.FollowUI
import it.evrinex.raiplaysound.catalog_mobile.ui.section.common.AbstractItemAdapterInterface
import it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast.AbstractPodcastViewHolder
import it.evrinex.raiplaysound.common_ui.R as CommonUiR
import java.util.Collections

class PodcastFollowerAdapter(
    private val onFollowerClickListener: OnFollowerClickListener
) : RecyclerView.Adapter<AbstractPodcastViewHolder<FollowUI>>(), AbstractItemAdapterInterface {
    val items: MutableList<FollowUI> = mutableListOf()
    /**
     * Missing keys read as false, so an empty array means nothing is selected.
     */
    var selectedItemsArray = SparseBooleanArray()
    var selectMode: Boolean = false

    interface OnFollowerClickListener {
        fun onCheckedClick()
        fun onPodcastClick(podcast: FollowUI)
        fun onSubscribe(podcast: FollowUI)
        fun askNotificationPermission()
        fun checkNotificationPermission(): Boolean
        fun onListDrawn(posX: Float, posY: Float, buttonId: Int)
        fun showErrorMessage()
    }

    /**
     * Every row shares one type at a time, so switching selectMode needs a full refresh, as done
     * in restoreSelectedItems, to recreate holders of the other kind.
     */
    override fun getItemViewType(position: Int): Int = if (selectMode) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbstractPodcastViewHolder<FollowUI> {
        // The holder type follows viewType, which reflects selectMode.
        return if (viewType == 1) {
            SelectedFollowerViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.selected_podcast_follow_item, parent, false),
                onFollowerClickListener,
                this
            )
        } else {
            FollowerViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.podcast_follow_item, parent, false),
                onFollowerClickListener
            )
        }
    }

    override fun onBindViewHolder(holder: AbstractPodcastViewHolder<FollowUI>, position: Int) {
        holder.bind(items[position])

        // Once laid out, reports where the first item's bell button is drawn
        holder.itemView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener is added on every bind and removes itself on its first call, so it
                // runs once per bind.
                holder.itemView.viewTreeObserver.removeOnGlobalLayoutListener(this)

                // Only a normal-mode row at position 0 reports. x is the bell background's left
                // edge plus half its width plus the root's left margin, e.g. 600 + 48/2 + 16 =
                // 640, with 28 more on tablets. y is its bottom plus the root's top margin.
                if (holder is FollowerViewHolder && holder.layoutPosition == 0 && items.size > 0) {
                    val binding = PodcastFollowItemBinding.bind(holder.itemView)
                    val xCenter: Float;
                    if (!holder.itemView.resources.getBoolean(CommonUiR.bool.isTablet)) {
                        xCenter = (binding.bgBellImageview.left + binding.bgBellImageview.width / 2 + ((binding.programRoot.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0)).toFloat();
                    } else {
                        xCenter = (binding.bgBellImageview.left + binding.bgBellImageview.width / 2 + ((binding.programRoot.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0) + 28).toFloat();
                    }
                    onFollowerClickListener.onListDrawn(
                        xCenter,
                        (binding.bgBellImageview.bottom + ((binding.programRoot.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)).toFloat(),
                        binding.bgBellImageview.id
                    )
                }
            }
        })

    }

    override fun getItemCount(): Int = items.size

    /**
     * Selection is cleared along with the list, because its keys are positions that would
     * otherwise mark the new items at the same indices.
     */
    fun update(list: List<FollowUI>) {
        items.clear()
        selectedItemsArray.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * The current array is emptied only when a different instance is passed, and is then replaced
     * by it; passing the same instance keeps its contents.
     */
    fun restoreSelectedItems(selectMode: Boolean,selectedItemsArray: SparseBooleanArray) {
        if (this.selectedItemsArray !== selectedItemsArray) this.selectedItemsArray.clear()
        this.selectedItemsArray = selectedItemsArray
        this.selectMode = selectMode
        notifyDataSetChanged()
    }

    fun updateItem(uname: String, subscribed: Boolean) {
        // Items are matched on podcastInfo.uniqueName. Nothing happens when no item matches or the
        // state already agrees; otherwise the flag is overwritten, the error message is shown and
        // the row is rebound with a Unit payload.
        val item = items.find { it.item?.podcastInfo?.uniqueName == uname }
        val index = items.indexOf(item)
        if (item != null && item.subscribed != subscribed) {
            item.subscribed = subscribed
            onFollowerClickListener.showErrorMessage()
            if (index >= 0) {
                notifyItemChanged(index, Unit)
            }
        }
    }

    fun selectAll(checked: Boolean) {
        // Writes an entry for every position rather than clearing, so selectAll(false) over three
        // items stores three false entries.
        for (i in 0 until items.size) {
            selectedItemsArray.put(i, checked)
        }
        notifyDataSetChanged()
        onFollowerClickListener.onCheckedClick()
    }

    /**
     * Clears the selection without notifying the adapter, so visible checkboxes keep their state
     * until the next rebind.
     */
    fun deselectAll() {
        selectedItemsArray.clear()
    }

    /**
     * Results follow list order, since positions are scanned upward from 0.
     */
    fun getSelectedItems(): List<FollowUI> {
        val selectedItems: MutableList<FollowUI> = ArrayList()
        for (i in 0 until items.size) {
            if (selectedItemsArray.get(i)) {
                selectedItems.add(items[i])
            }
        }
        return selectedItems
    }

    fun moveItem(from: Int, to: Int) {
        Collections.swap(items, from, to)
        notifyItemMoved(from, to)
        if (to - from > 1) notifyItemMoved(to - 1, from)
        if (from - to > 1) notifyItemMoved(to + 1, from)
    }

    override fun selectItem(index: Int, select: Boolean) {
        selectedItemsArray.put(index, select)
    }

    override fun isSelected(index: Int): Boolean {
        return selectedItemsArray.get(index)
    }
}
