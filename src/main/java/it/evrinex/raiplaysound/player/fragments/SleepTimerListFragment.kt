/*
 * Shows the sleep timer choices as a vertical list and passes the user's pick to the fragment two
 * levels up. onAttach resolves that grandparent as the listener before the view is built, so the
 * close button and the adapter's click callback can use it. onCreateView loads nine fixed options
 * whose id strings also serve as label and removal keys. onViewCreated then reacts to the view
 * model's current timer type and to a live-program error.
 */
package it.evrinex.raiplaysound.player.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import it.evrinex.raiplaysound.dialog.R
import it.evrinex.raiplaysound.dialog.databinding.FragmentPlayerOptionBinding
import it.evrinex.raiplaysound.player.adapter.PlayerOption
import it.evrinex.raiplaysound.player.adapter.PlayerOptionAdapter
import it.evrinex.raiplaysound.player.viewmodel.SleepTimerViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SleepTimerListFragment : Fragment() {

    private lateinit var binding: FragmentPlayerOptionBinding
    private lateinit var playerOptionAdapter: PlayerOptionAdapter
    /**
     * Assigned in onAttach, which the Android lifecycle runs before onCreateView, so it is set
     * when the click handlers below are created.
     */
    private lateinit var listener: SleepTimerListFragmentListener
    private val sleepTimerViewModel by viewModel<SleepTimerViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPlayerOptionBinding.inflate(inflater)

        binding.titleTextview.text = getString(R.string.sleep_timer_dialog)
        binding.closeButton.setOnClickListener { listener.dialogDismiss() }

        // The bound method reference passes the clicked option's id string straight to the
        // listener.
        playerOptionAdapter = PlayerOptionAdapter(listener::onTimerSelected)
        binding.listRecyclerview.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL,
            false)
        binding.listRecyclerview.adapter = playerOptionAdapter
        // The options are loaded now, but the observer in onViewCreated is what switches the list
        // to visible.
        playerOptionAdapter.update(buildSleepTimerList())

        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each emitted type becomes a new item with its third argument set to true, labelled
        // through the same lookup used to build the list.
        sleepTimerViewModel.observeSleepTimerType(this) {sleepTimerType ->
            binding.progressbar.visibility = View.GONE
            binding.listRecyclerview.visibility = View.VISIBLE
            val label: String = getSleepTimerLabel(sleepTimerType)
            playerOptionAdapter.updateItem(PlayerOption(sleepTimerType, label, true))
        }

        // The "episode end" option makes no sense for live programs
        sleepTimerViewModel.observeServiceError(this) {
            if(it.type == "ERROR_LIVE_PROGRAM"){
                // This key must match the id used in buildSleepTimerList, or nothing is removed.
                playerOptionAdapter.removeItem("SLEEP_TIMER_EPISODE_END")
            }
        }
    }

    private fun buildSleepTimerList(): List<PlayerOption> {
        // The list order is the display order, and each id is also what getSleepTimerLabel and
        // removeItem are given.
        val sleepTimerList: List<PlayerOption> = listOf(
            PlayerOption("SLEEP_TIMER_OFF", getSleepTimerLabel("SLEEP_TIMER_OFF")),
            PlayerOption("SLEEP_TIMER_EPISODE_END", getSleepTimerLabel("SLEEP_TIMER_EPISODE_END")),
            PlayerOption("SLEEP_TIMER_5M", getSleepTimerLabel("SLEEP_TIMER_5M")),
            PlayerOption("SLEEP_TIMER_10M", getSleepTimerLabel("SLEEP_TIMER_10M")),
            PlayerOption("SLEEP_TIMER_15M", getSleepTimerLabel("SLEEP_TIMER_15M")),
            PlayerOption("SLEEP_TIMER_30M", getSleepTimerLabel("SLEEP_TIMER_30M")),
            PlayerOption("SLEEP_TIMER_45M", getSleepTimerLabel("SLEEP_TIMER_45M")),
            PlayerOption("SLEEP_TIMER_1H", getSleepTimerLabel("SLEEP_TIMER_1H")),
            PlayerOption("SLEEP_TIMER_2H", getSleepTimerLabel("SLEEP_TIMER_2H"))
        )
        return sleepTimerList
    }

    private fun getSleepTimerLabel(sleepTimerType: String): String {
        // Starting from the "off" text makes it the fallback: a type that no branch matches, such
        // as "SLEEP_TIMER_3H", returns the "off" label.
        var optionLabel = resources.getString(R.string.sleep_timer_off)
        when (sleepTimerType) {
            "SLEEP_TIMER_OFF" -> optionLabel = resources.getString(R.string.sleep_timer_off)
            "SLEEP_TIMER_5M" -> optionLabel = resources.getString(R.string.sleep_timer_5m)
            "SLEEP_TIMER_10M" -> optionLabel = resources.getString(R.string.sleep_timer_10m)
            "SLEEP_TIMER_15M" -> optionLabel = resources.getString(R.string.sleep_timer_15m)
            "SLEEP_TIMER_30M" -> optionLabel = resources.getString(R.string.sleep_timer_30m)
            "SLEEP_TIMER_45M" -> optionLabel = resources.getString(R.string.sleep_timer_45m)
            "SLEEP_TIMER_1H" -> optionLabel = resources.getString(R.string.sleep_timer_1h)
            "SLEEP_TIMER_2H" -> optionLabel = resources.getString(R.string.sleep_timer_2h)
            "SLEEP_TIMER_EPISODE_END" -> optionLabel = resources.getString(R.string.sleep_timer_episode_end)
        }
        return optionLabel
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener must be the grandparent fragment, not the direct parent or the activity. If
        // there is no grandparent, or it doesn't implement the interface, attaching throws
        // IllegalArgumentException.
        if (parentFragment?.parentFragment !is SleepTimerListFragmentListener) {
            throw IllegalArgumentException("Fragment must be implements SleepTimerListFragmentListener")
        }
        listener = parentFragment?.parentFragment as SleepTimerListFragmentListener
    }

    /**
     * onTimerSelected receives one of the SLEEP_TIMER_ id strings from buildSleepTimerList.
     */
    interface SleepTimerListFragmentListener {
        fun onTimerSelected(sleepTimerType: String)
        fun dialogDismiss()
    }
}
