/*
 * Shows a fixed list of four playback speeds, marks the current one as it arrives from the view
 * model, and passes user choices to a listener held by the grandparent fragment. onAttach runs
 * before onCreateView, so the listener is resolved before the close button and the adapter use it.
 * onCreateView builds and fills the list, and onViewCreated subscribes to the current speed. When
 * a speed arrives, the progress bar is hidden, the list is shown, and the matching option is
 * updated.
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
import it.evrinex.raiplaysound.player.viewmodel.PlayerSpeedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PlayerSpeedListFragment : Fragment() {
  private lateinit var binding: FragmentPlayerOptionBinding
  private lateinit var playerOptionAdapter: PlayerOptionAdapter
  /**
   * Set only in onAttach; because it is lateinit, reading it before attach throws.
   */
  private lateinit var listener: PlayerSpeedListener

  private val playerSpeedViewModel: PlayerSpeedViewModel by viewModel()

  interface PlayerSpeedListener {
    fun onClickSpeed(speed: String)
    fun dismissSpeedDialog()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    binding = FragmentPlayerOptionBinding.inflate(inflater)

    // UI settings
    binding.titleTextview.text = getString(R.string.player_speed_title)

    // Actions
    binding.closeButton.setOnClickListener {
      listener.dismissSpeedDialog()
    }

    // Prepare Recyclerview
    playerOptionAdapter = PlayerOptionAdapter(listener::onClickSpeed)

    binding.listRecyclerview.apply {
      layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
      adapter = playerOptionAdapter
    }

    // List population
    playerOptionAdapter.update(buildSpeedList())

    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Subscribe viewmodel for speed
    playerSpeedViewModel.observePlayerSpeed(this) { speed ->
      // Data loaded, show the list
      binding.progressbar.visibility = View.GONE
      binding.listRecyclerview.visibility = View.VISIBLE
      // The option for the observed speed is rebuilt with its third argument set to true and
      // passed to updateItem, so the speed string must match one of the ids in the list.
      playerOptionAdapter.updateItem(PlayerOption(speed, getSpeedLabel(speed), true))
    }
  }

  /**
   * Each id is a string such as "0.5f", and the same string is given to getSpeedLabel and sent to
   * onClickSpeed when the option is tapped.
   */
  private fun buildSpeedList(): List<PlayerOption> = listOf(
    PlayerOption("0.5f", getSpeedLabel("0.5f")),
    PlayerOption("1f", getSpeedLabel("1f")),
    PlayerOption("1.25f", getSpeedLabel("1.25f")),
    PlayerOption("1.5f", getSpeedLabel("1.5f"))
  )

  /**
   * Matching uses the exact text, so "0.50f" does not match "0.5f" and gets the else label.
   */
  private fun getSpeedLabel(playerSpeed: String) =
    when (playerSpeed) {
      "0.5f" -> getString(R.string.player_speed_0_5x)
      "1f" -> getString(R.string.player_speed_1x)
      "1.25f" -> getString(R.string.player_speed_1_25x)
      "1.5f" -> getString(R.string.player_speed_1_5x)
      else -> getString(R.string.player_speed_1_5x)
    }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The listener is looked up on the parent's parent, not on the direct parent. If either level
    // is missing or does not implement the interface, attaching throws.
    if (parentFragment?.parentFragment is PlayerSpeedListFragment.PlayerSpeedListener) {
      listener = parentFragment?.parentFragment as PlayerSpeedListFragment.PlayerSpeedListener
    } else throw IllegalArgumentException("Fragment must be implements PlayerSpeedListener")
  }

}
