/*
 * Shows one channel's schedule for one day as a list inside a dialog. It loads the events through
 * PlayerPalinsestoViewModel and switches between a progress bar and the list by view state. It
 * links the list to the shared playback state: the now-playing item's description picks the row to
 * scroll to, the row marked as listening, and the row whose progress a main-looper handler
 * refreshes every five seconds. Row clicks toggle reminders for future events, pause the row being
 * listened to, or ask the listener to play any other row. The listener is the grandparent
 * fragment, which onAttach requires.
 */
package it.evrinex.raiplaysound.player.fragments

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import it.evrinex.raiplaysound.analytics.utils.date.DateTimeUtils
import it.evrinex.raiplaysound.core.presentation.model.AbstractEventUI
import it.evrinex.raiplaysound.core.presentation.model.EventPlayableState
import it.evrinex.raiplaysound.core.presentation.model.FutureEventUI
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.dialog.R
import it.evrinex.raiplaysound.dialog.databinding.FragmentPlayerOptionBinding
import it.evrinex.raiplaysound.player.adapter.PlayerPalinsestoAdapter
import it.evrinex.raiplaysound.player.viewmodel.PlayerPalinsestoViewModel
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.model.MediaItemPresentation
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel.MediaPlaybackViewModel

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PlayerPalinsestoListFragment : Fragment() {
    /**
     * Assigned in onAttach, so every callback below relies on the fragment already being attached.
     */
    private lateinit var listener: PlayerPalinsestoListener
    private val playerPalinsestoViewModel: PlayerPalinsestoViewModel by viewModel()
    /**
     * Koin's sharedViewModel scopes this to the host activity, so it sees the same playback state
     * as other screens.
     */
    private val mediaPlaybackViewModel: MediaPlaybackViewModel by sharedViewModel()

    private val navArgs: PlayerPalinsestoListFragmentArgs by navArgs()
    private lateinit var binding: FragmentPlayerOptionBinding
    private lateinit var playerPalinsestoAdapter: PlayerPalinsestoAdapter

    interface PlayerPalinsestoListener {
        fun dismissDialog()
        fun onClickRememberButton(item: FutureEventUI)
        fun play(item: AbstractEventUI)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPlayerOptionBinding.inflate(inflater)

        // Matching today's date gives a fixed title; any other day is formatted into the title
        // string.
        if (navArgs.day == DateTimeUtils.getToday()) {
            binding.titleTextview.text = getString(R.string.today_palinsesto_title)
        } else {
            binding.titleTextview.text = getString(R.string.palinsesto_title, navArgs.day)
        }
        binding.closeButton.setOnClickListener {
            listener.dismissDialog()
        }
        playerPalinsestoAdapter = PlayerPalinsestoAdapter(this::onItemClick)
        // Keeps the list's vertical padding and removes the horizontal padding.
        binding.listRecyclerview.setPadding(0, binding.listRecyclerview.paddingTop, 0, binding.listRecyclerview.paddingBottom)
        binding.listRecyclerview.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.listRecyclerview.adapter = playerPalinsestoAdapter
        return binding.root
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        playerPalinsestoViewModel.observeEventsLiveData(this) {
            when (it) {
                is ViewState.OnSuccess -> {
                    onSuccess(it.value)
                }
                is ViewState.OnError -> {
                    onError()
                }
                is ViewState.OnLoading -> {
                    onLoading()
                }
            }
        }

        // Each new now-playing item re-marks the listening row and posts the progress runnable
        // again.
        mediaPlaybackViewModel.observeNowPlayingMediaItem(this) {
            if (it is MediaItemPresentation) {
                checkListening()
            }
        }

        // Requested after both observers are registered, so the states it produces reach them.
        playerPalinsestoViewModel.getPalinsestoByDay(navArgs.channelId, navArgs.day)
    }

    /**
     * An error closes the dialog and shows no message.
     */
    private fun onError() {
        listener.dismissDialog()
    }

    private fun onLoading() {
        binding.progressbar.visibility = View.VISIBLE
        binding.listRecyclerview.visibility = View.GONE
    }

    private fun onSuccess(list: List<AbstractEventUI>) {
        binding.progressbar.visibility = View.GONE
        binding.listRecyclerview.visibility = View.VISIBLE
        playerPalinsestoAdapter.update(list)

        // With nothing playing, an empty description is matched. The scroll targets two rows past
        // the matched position, so a match at 5 scrolls to 7.
        binding.listRecyclerview.smoothScrollToPosition(playerPalinsestoAdapter.getPositionByTime(mediaPlaybackViewModel.getMediaItemPresentation()?.description ?: "") + 2)
        checkListening()
    }

    private fun checkListening() {
        // Rows are matched by the playing item's description; the playing flag decides how the
        // matched row is marked.
        playerPalinsestoAdapter.checkListeningLiveItem(mediaPlaybackViewModel.getMediaItemPresentation()?.description ?: "", mediaPlaybackViewModel.isPlaying())
        progressHandler.post(progressRunnable)
    }

    private fun rememberMeButton(item: FutureEventUI) {
        // Passes the current reminder flag, and the view model either saves or removes the
        // reminder based on it.
        playerPalinsestoViewModel.saveOrRemoveReminder(item.id, item.reminder)
        listener.onClickRememberButton(item)
    }

    fun onItemClick(item: AbstractEventUI) {
        when (item) {
            is FutureEventUI -> {
                rememberMeButton(item)
            }
            else -> {
                // A row already listening is paused and unmarked by its titleTime instead of being
                // played again.
                if (item.state == EventPlayableState.LISTENING) {
                    mediaPlaybackViewModel.pauseMedia()
                    playerPalinsestoAdapter.checkListeningLiveItem(item.titleTime, false)
                } else {
                    listener.play(item)
                }
            }

        }
    }

    private val progressHandler = Handler(Looper.getMainLooper())

    // Refreshes the progress of the playing item every 5 seconds while media is available
    private val progressRunnable: Runnable = object : Runnable {
        override fun run() {
            mediaPlaybackViewModel.getMediaItemPresentation()?.let {
                // Duration is in milliseconds. The second check skips durations under 1000 ms,
                // which would divide by zero once converted to seconds. For example, 180000 ms is
                // 180 s, and at 45 s this gives 45 * 100 / 180 = 25.
                if (it.duration > 0 && it.duration / 1000 > 0) {
                    playerPalinsestoAdapter.updateProgressItem(
                        it.description,
                        mediaPlaybackViewModel.getCurrentPositionSecond() * 100 / (it.duration / 1000).toInt()
                    )
                }
                // Reschedules only while a media item exists, so the loop stops once none is
                // returned.
                progressHandler.postDelayed(this, 5000)
            }
        }
    }

    override fun onDestroyView() {
        // Stops the loop so it cannot touch the adapter or binding after the view is gone.
        progressHandler.removeCallbacks(progressRunnable)
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener must be the parent's parent. A direct parent or host activity that
        // implements it still fails here.
        if (parentFragment?.parentFragment !is PlayerPalinsestoListener) {
            throw IllegalArgumentException("Fragment must be implements PlayerPalinsestoListener")
        }
        listener = parentFragment?.parentFragment as PlayerPalinsestoListener
    }
}
