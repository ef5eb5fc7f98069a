/*
 * Shows a channel's podcast rows in a vertical list inside a channel tab, loading them once from a
 * URL passed as a fragment argument. onAttach builds the catalog adapter, onCreateView attaches it
 * to the RecyclerView, and onResume asks the view model for rows only if they are not already
 * loaded. Row results drive the progress bar, the adapter or the parent's error screen, and page
 * tracking info is sent with the same URL. Tapping a row's filter opens a bottom sheet. The chosen
 * filter requests results for that row position, and the result replaces one adapter item.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.channels

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import it.evrinex.raiplaysound.analytics.utils.AppType
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.FragmentChannelPodcastBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AbstractRowUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.channels.ChannelPodcastViewModel
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.filter.FilterViewModel
import it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.base.BaseChannelTabFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.home.adapter.CatalogAdapterDelegate
import it.evrinex.raiplaysound.catalog_mobile.ui.section.program.adapter.FilterAdapter
import it.evrinex.raiplaysound.catalog_mobile.utils.delegate.CatalogAdapterDelegateImpl
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.BottomDialogCta
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.BottomDialogFragment
import it.evrinex.raiplaysound.core.common_api.domain.model.common.program.Filter
import it.evrinex.raiplaysound.core.logger.AppLogger
import it.evrinex.raiplaysound.core.presentation.TrackViewModel
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.core_mobile.utils.getMobileTcString
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChannelPodcastFragment : BaseChannelTabFragment(), CatalogAdapterDelegate by CatalogAdapterDelegateImpl() {

    private lateinit var binding: FragmentChannelPodcastBinding

    private val channelPodcastViewModel: ChannelPodcastViewModel by viewModel()

    private val trackViewModel: TrackViewModel by sharedViewModel()

    /**
     * Empty until onCreate reads the argument. It stays empty when there is no argument, and that
     * empty value is what the load and tracking calls then receive.
     */
    private var url: String = ""

    private val filterViewModel: FilterViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            url = it.getString(FRAGMENT_URL, "")
        }
        // Observers are registered in onCreate with the fragment itself as owner, so they are set
        // up once per fragment instance. Their callbacks use binding, so they rely on emissions
        // arriving after onCreateView has run.
        observeLiveData()
    }

    private fun observeLiveData() {
        val owner = this

        channelPodcastViewModel.observeChannelPodcastLiveData(owner) { result ->
            when (result) {
                is ViewState.OnSuccess -> onChannelRowsSuccess(result.value)
                is ViewState.OnLoading -> onChannelRowsLoading()
                is ViewState.OnError -> onChannelRowsError(result.error)
                else -> {}
            }
        }

        channelPodcastViewModel.observeTrackInfo(owner) { pageTrackInfo ->
            trackViewModel.trackPage(AppType.MOBILE, pageTrackInfo, url, tcString = getMobileTcString(binding.root.context))
        }

        filterViewModel.observeFilterLiveData(owner) { result ->
            when (result) {
                is ViewState.OnSuccess -> catalogAdapter.updateSingleItem(result.value.first, result.value.second)
                is ViewState.OnError -> {}
                is ViewState.OnLoading -> {}
            }
        }
    }

    private fun onChannelRowsSuccess(channelPodcasts: List<AbstractRowUI>) {
        binding.channelPodcastProgressbar.visibility = View.GONE

        // An empty successful result is handled like an error: the parent shows its error state
        // and nothing is added to the adapter.
        if (channelPodcasts.isNotEmpty()) {
            catalogAdapter.update(channelPodcasts)
        } else {
            parent?.showError()
            AppLogger.e("ChannelHighlightsFragment empty list")
        }
    }
    private fun onChannelRowsLoading() {
        binding.channelPodcastProgressbar.visibility = View.VISIBLE
    }


    private fun onChannelRowsError(error: Throwable) {
        binding.channelPodcastProgressbar.visibility = View.GONE
        parent?.showError()
        AppLogger.e("ChannelPodcastFragment: ${error.message}")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentChannelPodcastBinding.inflate(layoutInflater, container, false)
        binding.channelPodcastRecyclerview.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = catalogAdapter
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The isAlreadyLoaded guard stops a reload each time the tab resumes, so only the first
        // resume, or one after an unloaded state, fetches rows.
        if (!channelPodcastViewModel.isAlreadyLoaded())
            channelPodcastViewModel.getChannelPodcast(url)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The adapter is created here, before onCreateView assigns it to the RecyclerView. The
        // lambda passes each filter tap's row position and filter list to onFilterClick.
        createCatalogAdapter(context) { position, filters -> onFilterClick(position, filters) }
    }

    /**
     * Changes the given Filter objects in place: it clears the first active one, marks the one
     * whose pathId matches the tapped item, then requests results for that pathId and row. For
     * example, with A active and B tapped, A ends inactive and B active. If no pathId matches, no
     * filter is left active.
     */
    private fun onFilterClick(position: Int, filters: List<Filter>) {
        val filterAdapter = FilterAdapter()

        val bottomDialogFragment = BottomDialogFragment.newInstance(
            "",
            filterAdapter,
            itemClickListener = {
                val activeFilter = filters.firstOrNull { it.active }
                activeFilter?.active = false
                val appliedFiltered = filters.firstOrNull { filter -> filter.pathId == it.pathId }
                appliedFiltered?.active = true
                filterAdapter.selectItem(it)

                filterViewModel.getFilterResult(position, it.pathId)

                (parentFragmentManager.findFragmentByTag("BottomDialogFragment") as BottomSheetDialogFragment).dismiss()
            }
        )

        // The filter list is loaded into the adapter after the dialog is built but before it is
        // shown.
        filterAdapter.update(filters)

        bottomDialogFragment.addButtons(
            *arrayOf(
                BottomDialogCta(
                    getString(R.string.close),
                    onClick = { bottomDialogFragment.dismiss() },
                    backgroundColor = R.color.light_gray
                )
            )
        )

        bottomDialogFragment.show(parentFragmentManager, "BottomDialogFragment")
    }

    companion object {
        /**
         * The argument key written by newInstance and read back in onCreate.
         */
        private const val FRAGMENT_URL = "url"
        @JvmStatic
        fun newInstance(
            url: String
        ) =
            ChannelPodcastFragment().apply {
                arguments = Bundle().apply {
                    putString(FRAGMENT_URL, url)
                }
            }
    }


}
