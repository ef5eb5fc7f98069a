/*
 * Base fragment for podcast collection screens. It reads header options from its arguments in
 * onCreate. In onCreateView it inflates the collection layout and shows or hides a back button and
 * a title. Subclasses supply observeViewModel, which starts in onCreate, and call trackPage to
 * report page views.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import it.evrinex.raiplaysound.analytics.domain.EventManager
import it.evrinex.raiplaysound.analytics.utils.AppType
import it.evrinex.raiplaysound.catalog_mobile.databinding.PageHeaderBinding
import it.evrinex.raiplaysound.catalog_mobile.databinding.PodcastCollectionFragmentBinding
import it.evrinex.raiplaysound.catalog_mobile.ui.base.BaseCatalogFragment
import it.evrinex.raiplaysound.core.presentation.TrackViewModel
import it.evrinex.raiplaysound.core_mobile.utils.getMobileTcString
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BasePodcastMyCollectionFragment : BaseCatalogFragment() {
    protected lateinit var binding: PodcastCollectionFragmentBinding
    private lateinit var headerBinding: PageHeaderBinding

    private var showHeader = false
    private var headerTitle = ""

    private val trackPageViewModel: TrackViewModel by viewModel()
    /**
     * Resolved from Koin's root scope as soon as the fragment is constructed.
     */
    private val eventManager: EventManager = getKoin().scopeRegistry.rootScope.get()

    companion object {
        // Argument keys: a Boolean for whether the header is shown and a String for its title.
        const val SHOW_HEADER = "SHOW_HEADER"
        const val HEADER_TITLE = "HEADER_TITLE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before onCreateView, so binding is not yet initialized and implementations must
        // not touch it here.
        observeViewModel()
        // With no arguments or missing keys, the header stays hidden and the title stays empty.
        showHeader = arguments?.getBoolean(SHOW_HEADER) ?: false
        headerTitle = arguments?.getString(HEADER_TITLE) ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PodcastCollectionFragmentBinding.inflate(inflater)
        // The header views are looked up inside the collection layout's root, so that layout must
        // contain them.
        headerBinding = PageHeaderBinding.bind(binding.root)

        //SETUP HEADER

        headerBinding.backImage.visibility = if (showHeader) View.VISIBLE else View.GONE
        headerBinding.backImage.setOnClickListener { requireActivity().onBackPressed() }

        headerBinding.pageTitleTextview.visibility = if (showHeader) View.VISIBLE else View.GONE
        headerBinding.pageTitleTextview.text = headerTitle

        return binding.root
    }

    /**
     * observes data flows from viewModel
     */
    abstract fun observeViewModel()

    protected fun trackPage(url: String) {
        trackPageViewModel.trackStaticPage(AppType.MOBILE, url, getMobileTcString(binding.root.context))
    }
}
