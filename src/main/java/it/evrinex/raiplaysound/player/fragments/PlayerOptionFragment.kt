/*
 * Shows the player's option menu as a list whose rows depend on the audio type passed as a
 * navigation argument, and reports row taps and the close button to a listener taken from the
 * grandparent fragment. Once the view exists, a login check runs: a logged-in user triggers a
 * remote follow check for the program, otherwise a not-logged follow state is set. Both follow
 * LiveData streams feed one observer that shows the spinner while loading, and on a result
 * rebuilds the list with the matching follow label and icon. After that, the sleep timer's
 * remaining time keeps rewriting the text of the timer row.
 */
package it.evrinex.raiplaysound.player.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import it.evrinex.login.presentation.UserViewModel
import it.evrinex.raiplaysound.analytics.utils.date.DateTimeUtils
import it.evrinex.raiplaysound.common.OptionAdapter
import it.evrinex.raiplaysound.common.OptionItem
import it.evrinex.raiplaysound.core.presentation.FollowCrudViewModel
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.dialog.R
import it.evrinex.raiplaysound.dialog.databinding.FragmentPlayerOptionBinding
import it.evrinex.raiplaysound.player.viewmodel.SleepTimerViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PlayerOptionFragment : Fragment() {

    private lateinit var binding: FragmentPlayerOptionBinding

    private val args: PlayerOptionFragmentArgs by navArgs()

    private val followViewModel: FollowCrudViewModel by sharedViewModel()

    private val userViewModel: UserViewModel by sharedViewModel()

    /**
     * Scoped to this fragment with viewModel(), while the follow and user view models come from
     * sharedViewModel() and are shared with the host activity.
     */
    private val sleepTimerViewModel: SleepTimerViewModel by viewModel()

    /**
     * Set in onAttach, which runs before onCreateView, where the close button and the adapter's
     * click callback read it.
     */
    private lateinit var listener: PlayerOptionFragmentListener

    private lateinit var optionAdapter: OptionAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A single observer serves both follow streams; an error is treated as "not followed", so
        // the list still appears instead of leaving the spinner on.
        val followObserver = Observer<ViewState<Boolean>> {
            when (it) {
                is ViewState.OnLoading -> isLoading(true)
                is ViewState.OnSuccess<*> -> onSuccess(it.value as Boolean)
                is ViewState.OnError -> onSuccess(false)
            }
        }
        followViewModel.observeFollowedLiveData(this, followObserver)
        followViewModel.observeFollowedChangeStateLiveData(this, followObserver)
        // Runs for each login-state emission, so logging in or out while open repeats the follow
        // check.
        userViewModel.observeLoggedLiveData(this) {
            if (it) {
                followViewModel.checkRemoteFollowed(args.programId)
            } else {
                followViewModel.followedNotLogged()
            }
        }
    }

    /**
     * Needs binding and optionAdapter, which are set in onCreateView; follow results that arrive
     * before the view exists would hit uninitialized lateinit fields.
     */
    private fun onSuccess(followed: Boolean) {
        optionAdapter.update(getOptionList(followed))
        isLoading(false)
        // The timer row's index is looked up on every emission rather than once, because the list
        // may have been replaced by a later rebuild.
        sleepTimerViewModel.observeSleepTimerRemainingTime(this,{ remainingTime ->
            val index = optionAdapter.getItemIndex(SLEEP_TIMER)
            // -1 means the timer stops at the end of the episode, 0 means no timer set
            when {
                // A negative index means the current list has no SLEEP_TIMER row, as with
                // AUDIO_SINGLE, so the time is ignored.
                index < 0 -> {}
                remainingTime == -1L -> optionAdapter.updateItem(resources.getString(R.string.sleep_timer_episode_end), index)
                // Any other nonzero value is shown as formatted by
                // DateTimeUtils.timestampToHHMMSS; zero falls through to the empty text.
                remainingTime != 0L -> optionAdapter.updateItem(DateTimeUtils.timestampToHHMMSS(remainingTime), index)
                else -> optionAdapter.updateItem("", index)
            }
        })
    }

    /**
     * The progress bar and the list are shown exclusively: exactly one of them is visible.
     */
    private fun isLoading(isLoading: Boolean) {
        binding.progressbar.visibility = if (isLoading) View.VISIBLE else View.GONE
        binding.listRecyclerview.visibility = if (isLoading) View.GONE else View.VISIBLE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPlayerOptionBinding.inflate(inflater)
        binding.titleTextview.text = getString(R.string.player_options_dialog)
        binding.closeButton.setOnClickListener { listener.dialogDismiss() }
        // Each tapped row reports its key, one of the companion constants, straight to the
        // listener.
        optionAdapter = OptionAdapter(listener::onItemClick)
        binding.listRecyclerview.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.listRecyclerview.adapter = optionAdapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the chain: the login result reaches the observer set in onCreate, which then asks
        // for the follow state.
        userViewModel.isLogged()
    }

    /**
     * The type is matched against exact strings; an unrecognized type gives an empty list, so the
     * menu shows no rows.
     */
    private fun getOptionList(followed: Boolean): List<OptionItem> =
        when (args.typeAudio) {
            "AUDIO_SINGLE" -> buildAudioList(followed)
            "AOD" -> buildAodList(followed, args.liveHasProgram)
            "LIVE" -> buildLiveList(followed, args.liveHasProgram)
            else -> listOf()
        }

    /**
     * The program rows come only when the live stream has a program; the sleep timer row is always
     * last. For example, with liveHasProgram false the list holds just the timer row.
     */
    private fun buildLiveList(followed: Boolean, liveHasProgram: Boolean): MutableList<OptionItem> {
        val list = mutableListOf<OptionItem>()
        if (liveHasProgram) {
            list.add(
                OptionItem(
                    GO_TO_PODCAST,
                    getString(R.string.go_to_program),
                    R.drawable.ic_mic,
                    false
                )
            )
            // Label and icon flip together with the follow state: followed gives the unfollow text
            // with a check icon, otherwise the follow text with a plus icon.
            list.add(
                OptionItem(
                    FOLLOW_PODCAST,
                    if (followed) getString(R.string.unfollow_podcast) else getString(R.string.follow_program),
                    if (followed) R.drawable.ic_check else R.drawable.ic_add,
                    false
                )
            )
        }
        // The trailing 0 and empty text start the row with no time shown; the timer observer later
        // replaces that text.
        list.add(
            OptionItem(
                SLEEP_TIMER,
                getString(R.string.sleep_timer),
                R.drawable.ic_sleep_timer,
                true,
                0,
                ""
            )
        )
        return list
    }

    /**
     * With a program there are six rows (episode, podcast, follow, bookmarks, playlist, sleep
     * timer); without one, only the last three remain.
     */
    private fun buildAodList(followed: Boolean, aodHasProgram: Boolean): MutableList<OptionItem> {
        val list = mutableListOf<OptionItem>()
        if (aodHasProgram) {
            list.add(
                OptionItem(
                    GO_TO_EPISODE,
                    getString(R.string.go_to_episode),
                    R.drawable.ic_go_to_episode,
                    false
                )
            )
            list.add(
                OptionItem(
                    GO_TO_PODCAST,
                    getString(R.string.go_to_podcast),
                    R.drawable.ic_mic,
                    false
                )
            )
            list.add(
                OptionItem(
                    FOLLOW_PODCAST,
                    if (followed) getString(R.string.unfollow_podcast) else getString(R.string.follow_podcast),
                    if (followed) R.drawable.ic_check else R.drawable.ic_add,
                    false
                )
            )
        }
        list.add(
            OptionItem(
                BOOKMARKS,
                getString(R.string.show_bookmarks),
                R.drawable.ic_bookmark,
                true
            )
        )
        list.add(
            OptionItem(
                ADD_PLAYLIST,
                getString(R.string.add_to_playlist_label),
                R.drawable.ic_go_to_episode,
                true
            )
        )
        list.add(
            OptionItem(
                SLEEP_TIMER,
                getString(R.string.sleep_timer),
                R.drawable.ic_sleep_timer,
                true,
                0,
                ""
            )
        )
        return list
    }

    /**
     * Always four rows and no SLEEP_TIMER row, so timer updates find no index and change nothing
     * here.
     */
    private fun buildAudioList(followed: Boolean): MutableList<OptionItem> {
        val list = mutableListOf<OptionItem>()
        list.add(
            OptionItem(
                GO_TO_PODCAST,
                getString(R.string.go_to_podcast),
                R.drawable.ic_mic,
                false
            )
        )
        list.add(
            OptionItem(
                FOLLOW_PODCAST,
                if (followed) getString(R.string.unfollow_podcast) else getString(R.string.follow_podcast),
                if (followed) R.drawable.ic_check else R.drawable.ic_add,
                false
            )
        )
        list.add(
            OptionItem(
                BOOKMARKS,
                getString(R.string.show_bookmarks),
                R.drawable.ic_bookmark,
                true
            )
        )
        list.add(
            OptionItem(
                SHARE,
                getString(R.string.share),
                R.drawable.ic_share_minimal,
                false
            )
        )
        return list
    }

    override fun onAttach(context: Context) {
        // The direct parent is skipped: the grandparent must implement the listener, or attaching
        // fails with IllegalArgumentException.
        super.onAttach(context)
        // The listener is the grandparent fragment (the dialog host)
        listener = if (parentFragment?.parentFragment is PlayerOptionFragmentListener) {
            parentFragment?.parentFragment as PlayerOptionFragmentListener
        } else {
            throw IllegalArgumentException("Fragment must be implements PlayerOptionFragmentListener")
        }
    }

    /**
     * Implemented by the grandparent fragment: dialogDismiss is called by the close button, and
     * onItemClick receives the key of the tapped row.
     */
    interface PlayerOptionFragmentListener {
        fun dialogDismiss()
        fun onItemClick(key: String)
    }

    /**
     * Row keys: they identify rows in the adapter, locate the timer row for time updates and tell
     * the listener which option was chosen.
     */
    companion object {

        const val ADD_PLAYLIST = "ADD_PLAYLIST"
        const val SLEEP_TIMER = "SLEEP_TIMER"
        const val GO_TO_EPISODE = "GO_TO_EPISODE"
        const val GO_TO_PODCAST = "GO_TO_PODCAST"
        const val FOLLOW_PODCAST = "FOLLOW_PODCAST"
        const val BOOKMARKS = "BOOKMARKS"
        const val SHARE = "SHARE"
    }
}
