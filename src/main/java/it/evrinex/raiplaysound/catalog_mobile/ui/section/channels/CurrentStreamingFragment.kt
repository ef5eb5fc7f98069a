/*
 * Shows the channels that are streaming live right now in a grid, driven by view states from a
 * view model. The observers are registered once in onCreate. Each resume and each retry asks for a
 * fresh load, and its loading, success and error states toggle the progress bar, fill the adapter
 * or show the error screen. A second observer passes track info to the shared track view model for
 * page tracking. Clicks from the adapter and the header back button go to the host, which must
 * implement the nested listener interface; this is checked in onAttach and cleared in onDetach.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.channels

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.evrinex.raiplaysound.analytics.utils.AppType
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.FragmentCurrentStreamingBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.LiveItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.channels.CurrentStreamingViewModel
import it.evrinex.raiplaysound.catalog_mobile.ui.base.BaseCatalogFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.adapter.CurrentStreamingAdapter
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp.Dfp
import it.evrinex.raiplaysound.core.logger.AppLogger
import it.evrinex.raiplaysound.core.presentation.TrackViewModel
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.core_mobile.utils.getMobileTcString
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CurrentStreamingFragment : BaseCatalogFragment(), CurrentStreamingAdapter.ClickListener {

    private lateinit var binding: FragmentCurrentStreamingBinding

    private val apiHelper: ApiHelperInterface = getKoin().get()

    private val currentStreamingViewModel: CurrentStreamingViewModel by viewModel()
    private val trackViewModel: TrackViewModel by sharedViewModel()

    /**
     * Built once per fragment instance with the fragment as its click listener, then attached
     * again to the new RecyclerView each time initView runs.
     */
    private val currentStreamingAdapter = CurrentStreamingAdapter(this)

    private var listener: OnCurrentStreamingFragmentListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeLiveData()
    }

    private fun observeLiveData() {
        // These handlers read binding, which is assigned only in onCreateView, so they depend on
        // states arriving after the view exists.
        currentStreamingViewModel.observeCurrentStreamingLiveData(this) {
            when (it) {
                is ViewState.OnSuccess -> onCurrentStreamingSuccess(it.value)
                is ViewState.OnLoading -> onCurrentStreamingLoading()
                is ViewState.OnError -> onCurrentStreamingError(it.error)
            }
        }
        currentStreamingViewModel.observeTrackInfo(this) {
            // The consent string is read from the current view's context, and the live page URL
            // comes from the API helper.
            trackViewModel.trackPage(
                AppType.MOBILE,
                it,
                apiHelper.getDiretteUrl(),
                tcString = getMobileTcString(binding.root.context)
            )
        }

    }

    private fun onCurrentStreamingSuccess(liveItemList: List<LiveItemUI>) {
        binding.currentStreamingProgressbar.visibility = View.GONE
        // An empty list is handled like a failure: the error screen appears instead of an empty
        // grid.
        if (liveItemList.isNotEmpty()) {
            currentStreamingAdapter.updateData(liveItemList)
        } else {
            showErrorFragment()
        }
    }

    private fun onCurrentStreamingLoading() {
        binding.currentStreamingProgressbar.visibility = View.VISIBLE
    }

    private fun onCurrentStreamingError(error: Throwable) {
        binding.currentStreamingProgressbar.visibility = View.GONE
        // The error screen is shown before the message is logged, and only the message is kept.
        showErrorFragment()
        AppLogger.e("onCurrentStreamingError: ${error.message}")

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater and does not attach to the container,
        // which is left to the fragment machinery.
        binding = FragmentCurrentStreamingBinding.inflate(layoutInflater)
        initView()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Loading on every resume refreshes the list whenever the screen comes back into view, and
        // retry makes the same call.
        currentStreamingViewModel.getCurrentStreaming()
    }

    private fun initView() {
        binding.headerLayout.pageTitleTextview.text = resources.getString(R.string.current_streaming)
        binding.headerLayout.backImage.setOnClickListener { listener?.back() }

        binding.currentStreamingRecyclerview.apply {
            // The column count comes from an integer resource, so different configurations can set
            // a different span.
            layoutManager = GridLayoutManager(
                requireContext(),
                resources.getInteger(R.integer.channels_span_number),
                RecyclerView.VERTICAL,
                false
            )
            adapter = currentStreamingAdapter
        }
    }

    override fun retry() {
        currentStreamingViewModel.getCurrentStreaming()
    }

    override fun goToChannelPage(url: String) {
        listener?.goToChannelPage(url)
    }

    override fun goToPlayerLive(
        channelName: String,
        title: String,
        image: String,
        contextDfp: Dfp?
    ) {
        // Live playback always passes an empty time interval.
        listener?.goToPlayerLive(channelName, title, image, contextDfp, "")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to any context that does not implement the listener throws at once.
        if (context is OnCurrentStreamingFragmentListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnCurrentStreamingFragmentListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Once this is null, the safe calls turn later clicks into no-ops.
        listener = null
    }

    interface OnCurrentStreamingFragmentListener {
        fun back()
        fun goToChannelPage(url: String)
        fun goToPlayerLive(channelName: String, title: String, image: String, contextDfp: Dfp?, timeInterval: String)
    }
}
