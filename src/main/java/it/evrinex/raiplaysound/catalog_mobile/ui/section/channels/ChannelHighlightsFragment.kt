/*
 * Shows a channel's highlight rows in a vertical list, loaded by a view model from a URL passed in
 * the fragment arguments. The catalog adapter is built through a delegate in onAttach, so it
 * exists before onCreateView attaches it to the RecyclerView. onCreate subscribes to the
 * highlight, tracking and filter streams, and onResume asks for the highlights unless the view
 * model reports them as already loaded. Success fills the adapter, loading shows a progress bar,
 * and an error or an empty list asks the parent to show its error state. Tapping a row's filters
 * opens a bottom sheet, and the chosen filter's result is passed to the adapter's single-item
 * update.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.channels

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import it.evrinex.raiplaysound.analytics.utils.AppType
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.FragmentChannelHighlightsBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AbstractRowUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.channels.ChannelHighlightsViewModel
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.filter.FilterViewModel
import it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.base.BaseChannelTabFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.home.adapter.CatalogAdapter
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

class ChannelHighlightsFragment : BaseChannelTabFragment(), CatalogAdapterDelegate {

    private lateinit var binding: FragmentChannelHighlightsBinding

    /**
     * The delegate owns the adapter, and both createCatalogAdapter and catalogAdapter forward to
     * it, so catalogAdapter is usable only after createCatalogAdapter has run in onAttach.
     */
    private val catalogAdapterDelegate: CatalogAdapterDelegate = CatalogAdapterDelegateImpl()

    private val channelHighlightsViewModel: ChannelHighlightsViewModel by viewModel()

    private val trackViewModel: TrackViewModel by sharedViewModel()

    private val filterViewModel: FilterViewModel by viewModel()

    /**
     * Stays empty until onCreate reads the "url" argument; the same value is later sent to
     * trackPage with each track info.
     */
    private var url = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments, or no "url" key, url keeps its empty default.
        arguments?.let {
            url = it.getString("url", "")
        }

        observeLiveData()
    }

    private fun observeLiveData() {
        channelHighlightsViewModel.observeChannelHighlightsLiveData(this, { state ->
            when (state) {
                is ViewState.OnSuccess -> {
                    onChannelRowsSuccess(state.value)
                }
                is ViewState.OnLoading -> {
                    onChannelRowsLoading()
                }
                is ViewState.OnError -> {
                    onChannelRowsError(state.error)
                }
            }
        })

        channelHighlightsViewModel.observeTrackInfo(this, { trackInfo ->
            val context = binding.root.context
            trackViewModel.trackPage(AppType.MOBILE, trackInfo, url, tcString = getMobileTcString(context))
        })

        // Only success is handled; loading and error leave the list unchanged. The result pair
        // goes to updateSingleItem instead of update, so the rest of the rows are not replaced.
        filterViewModel.observeFilterLiveData(this, { state ->
            when (state) {
                is ViewState.OnLoading -> {
                }
                is ViewState.OnSuccess -> {
                    catalogAdapter.updateSingleItem(state.value.first, state.value.second)
                }
                is ViewState.OnError -> {
                }
            }
        })
    }

    private fun onChannelRowsSuccess(rows: List<AbstractRowUI>) {
        binding.channelHighlightProgressbar.visibility = View.GONE
        // An empty result counts as a failure: the rows already in the adapter stay, and the
        // parent shows its error. If parent is null, only the log entry is written.
        if (rows.isNotEmpty()) {
            catalogAdapter.update(rows)
        } else {
            AppLogger.e("ChannelHighlightsFragment empty list")
            parent?.showError()
        }
    }

    private fun onChannelRowsLoading() {
        binding.channelHighlightProgressbar.visibility = View.VISIBLE
    }

    private fun onChannelRowsError(error: Throwable) {
        binding.channelHighlightProgressbar.visibility = View.GONE
        parent?.showError()

        AppLogger.e("ChannelHighlightsFragment: ${error.message}")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentChannelHighlightsBinding.inflate(layoutInflater, container, false)
        binding.channelHighlightsRecyclerview.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter = catalogAdapter
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Coming back to this tab after a successful load does not request the highlights again;
        // the first resume fetches them with url.
        if (!channelHighlightsViewModel.isAlreadyLoaded()) {
            channelHighlightsViewModel.getChannelHighlights(url)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This runs before onCreateView, which needs catalogAdapter when it sets up the
        // RecyclerView.
        createCatalogAdapter(context, ::onFilterClick)
    }

    private fun onFilterClick(position: Int, filters: List<Filter>) {
        val adapter = FilterAdapter()
        // The lambda receives the filter picked in the sheet as it.
        val fragment = BottomDialogFragment.newInstance("", adapter) {
            // Move the active flag from the current filter to the selected one
            filters.firstOrNull { it.active }?.let { filter -> filter.active = false }
            // Filters are matched by pathId. The list is changed in place, so with filters A
            // (active) and B, picking B leaves only B active.
            filters.firstOrNull { filter -> filter.pathId == it.pathId}?.let { filter -> filter.active = true }
            adapter.selectItem(it)
            filterViewModel.getFilterResult(position, it.pathId)
            // Looks the sheet up by the tag it is shown with below.
            val bottomDialogFragment = parentFragmentManager.findFragmentByTag("BottomDialogFragment") as BottomSheetDialogFragment
            bottomDialogFragment.dismiss()
        }
        adapter.update(filters)
        // The close button only dismisses the sheet and leaves the filters and their active flags
        // as they are.
        val ctas = arrayOf(BottomDialogCta(getString(R.string.close), { fragment.dismiss() }, R.color.light_gray))
        fragment.addButtons(*ctas)
        fragment.show(parentFragmentManager, "BottomDialogFragment")
    }

    override fun createCatalogAdapter(context: Context, onFilterClick: (Int, List<Filter>) -> Unit) {
        catalogAdapterDelegate.createCatalogAdapter(context, onFilterClick)
    }

    override val catalogAdapter: CatalogAdapter
        get() = catalogAdapterDelegate.catalogAdapter

    companion object {
        @JvmStatic
        fun newInstance(url: String): ChannelHighlightsFragment {
            val fragment = ChannelHighlightsFragment()
            val reference = Bundle()
            reference.putString("url", url)
            fragment.arguments = reference
            return fragment
        }
    }
}
