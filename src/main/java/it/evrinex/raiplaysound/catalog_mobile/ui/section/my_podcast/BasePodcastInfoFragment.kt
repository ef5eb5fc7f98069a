/*
 * Base fragment for podcast info screens. It inflates a shared layout, calls the subclass's
 * observeViewModel once the view exists, and sends page-view tracking through a TrackViewModel.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import it.evrinex.raiplaysound.analytics.utils.AppType
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.PodcastInfoFragmentBinding
import it.evrinex.raiplaysound.catalog_mobile.ui.base.BaseCatalogFragment
import it.evrinex.raiplaysound.core.presentation.TrackViewModel
import it.evrinex.raiplaysound.core_mobile.utils.getMobileTcString
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BasePodcastInfoFragment : BaseCatalogFragment() {
    protected lateinit var binding: PodcastInfoFragmentBinding

    private val trackPageViewModel: TrackViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PodcastInfoFragmentBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after onCreateView has set binding, so implementations may update views here.
        observeViewModel()

        // The refresh spinner uses the accent color.
        binding.swipeToRefresh.setColorSchemeResources(R.color.colorAccent)
    }

    /**
     * observes data flows from viewModel
     */
    abstract fun observeViewModel()

    protected fun trackPage(url: String) {
        // This reads binding's context, so call it only after onCreateView. Each call reports the
        // url as a mobile static page, together with the string from getMobileTcString.
        trackPageViewModel.trackStaticPage(AppType.MOBILE, url, getMobileTcString(binding.root.context))
    }
}
