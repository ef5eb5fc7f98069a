/*
 * Shows a catalog page fetched from the URL in the navigation arguments, listing its rows
 * vertically and letting the user change a row's filter from a bottom sheet. The adapter is built
 * in onAttach so that it already exists when initUI attaches it to the list. Observers are
 * registered in onCreate, and onViewCreated then starts the page request. The page view model
 * drives the loading, success and error states. The filter view model delivers results that
 * replace a single adapter item. Every successful load also tracks the page under the same URL.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.common.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import it.evrinex.raiplaysound.analytics.utils.AppType
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.FragmentGenericPageBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.GenericPageUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.common.GenericPageViewModel
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.filter.FilterViewModel
import it.evrinex.raiplaysound.catalog_mobile.ui.base.BaseCatalogFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.home.adapter.CatalogAdapterDelegate
import it.evrinex.raiplaysound.catalog_mobile.ui.section.program.adapter.FilterAdapter
import it.evrinex.raiplaysound.catalog_mobile.utils.delegate.CatalogAdapterDelegateImpl
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.BottomDialogCta
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.BottomDialogFragment
import it.evrinex.raiplaysound.core.common_api.domain.model.common.program.Filter
import it.evrinex.raiplaysound.core.presentation.TrackViewModel
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.core_mobile.utils.getMobileTcString
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class GenericPageFragment : BaseCatalogFragment(), CatalogAdapterDelegate by CatalogAdapterDelegateImpl() {

    private lateinit var binding: FragmentGenericPageBinding
    private val args by navArgs<GenericPageFragmentArgs>()
    private val genericPageViewModel: GenericPageViewModel by viewModel()
    private val trackViewModel: TrackViewModel by sharedViewModel()
    internal val filterViewModel: FilterViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        observeViewModels()
    }

    private fun observeViewModels() {
        genericPageViewModel.observeLiveData(this) {

            when (it) {
                is ViewState.OnLoading -> onLoading()
                is ViewState.OnSuccess -> onSuccess(it.value)
                is ViewState.OnError -> showErrorFragment()
            }
        }

        filterViewModel.observeFilterLiveData(this) {
            when (it) {
                is ViewState.OnLoading -> {
                }
                is ViewState.OnSuccess -> {
                    // A filter result swaps one adapter item, chosen by the pair's first value,
                    // for the pair's second value instead of reloading the whole page.
                    catalogAdapter.updateSingleItem(it.value.first, it.value.second)
                }
                is ViewState.OnError -> showErrorFragment()
            }
        }
    }

    /**
     * Tracking runs before the row check, so a page with no rows is still tracked. The title is
     * set and the spinner hidden whether rows were present or not.
     */
    private fun onSuccess(value: GenericPageUI) {

        trackViewModel.trackPage(
            AppType.MOBILE,
            value.trackInfo,
            url = args.url,
            tcString = getMobileTcString(binding.root.context)
        )

        if (value.rows.isNotEmpty()) {
            catalogAdapter.update(value.rows)
        } else {
            // An empty row list is treated like a failed load and shows the error screen instead
            // of a blank list.
            showErrorFragment()
        }

        binding.headerLayout.pageTitleTextview.text = value.title
        binding.loadingProgressbar.visibility = View.GONE
    }

    private fun onLoading() {
        binding.loadingProgressbar.visibility = View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The state handlers write to this binding, so they rely on this assignment having already
        // run.
        binding = FragmentGenericPageBinding.inflate(inflater)
        initUI()
        return binding.root
    }

    private fun initUI() {
        binding.resultRecyclerview.apply {
            layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter = catalogAdapter
        }
        binding.headerLayout.backImage.setOnClickListener { requireActivity().onBackPressed() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs again each time the view is recreated, so returning to the fragment requests
        // the page once more.
        genericPageViewModel.getGenericPage(args.url)
    }

    override fun retry() {
        genericPageViewModel.getGenericPage(args.url)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The adapter is passed onFilterClick as its filter callback.
        createCatalogAdapter(context, ::onFilterClick)
    }

    /**
     * The filters list is changed in place, so the row that supplied it sees the new active flag.
     */
    internal fun onFilterClick(position: Int, filters: List<Filter>) {
        val adapter = FilterAdapter()

        // On selection, the active flag moves from the first active entry to the entry whose
        // pathId matches. The view model is then asked for that row's results, and the sheet is
        // closed.
        val bottomDialog = BottomDialogFragment.newInstance("", adapter) { filter ->
            filters.find { it.active }?.active = false
            filters.find { it.pathId == filter.pathId }?.active = true

            adapter.selectItem(filter)
            filterViewModel.getFilterResult(position, filter.pathId)

            // The sheet is looked up by the tag given to show below, so the two strings must stay
            // the same.
            val bottomDialogFragment =
                parentFragmentManager.findFragmentByTag("BottomDialogFragment") as BottomSheetDialogFragment
            bottomDialogFragment.dismiss()
        }

        adapter.update(filters)

        bottomDialog.addButtons(
            BottomDialogCta(
                getString(R.string.close),
                { bottomDialog.dismiss() },
                R.color.light_gray
            )
        )

        bottomDialog.show(parentFragmentManager, "BottomDialogFragment")
    }
}
