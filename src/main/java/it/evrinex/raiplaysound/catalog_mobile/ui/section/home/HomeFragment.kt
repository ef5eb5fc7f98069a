/*
 * Shows a catalog home page as a vertical list loaded from the "URL" argument, reloading it on
 * swipe, on retry and on resume. onCreate builds the adapter and subscribes to the view model
 * streams that fill or patch its rows. onCreateView inflates the layout and wires the views.
 * onResume registers the user task observer and either patches the rows already shown or fetches
 * the page. onPause unregisters that observer and stops the polling timer. Filter picks made in a
 * bottom dialog go to the filter view model, whose result replaces one adapter row.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import it.evrinex.login.domain.model.response.User
import it.evrinex.login.presentation.UserViewModel
import it.evrinex.raiplaysound.analytics.utils.AppType
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.FragmentHomeBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.GenericPageUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.filter.FilterViewModel
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.home.FollowSidekickViewModel
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.home.HomeViewModel
import it.evrinex.raiplaysound.catalog_mobile.ui.base.BaseCatalogFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.home.adapter.CatalogAdapterDelegate
import it.evrinex.raiplaysound.catalog_mobile.ui.section.program.adapter.FilterAdapter
import it.evrinex.raiplaysound.catalog_mobile.utils.delegate.CatalogAdapterDelegateImpl
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.BottomDialogCta
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.BottomDialogFragment
import it.evrinex.raiplaysound.core.common_api.domain.model.common.program.Filter
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.TrackInfo
import it.evrinex.raiplaysound.core.logger.AppLogger
import it.evrinex.raiplaysound.core.polling.PollingEvent
import it.evrinex.raiplaysound.core.polling.PollingEventBus
import it.evrinex.raiplaysound.core.presentation.TrackViewModel
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import it.evrinex.raiplaysound.core_mobile.services.RaiCastState
import it.evrinex.raiplaysound.core_mobile.services.ServicesViewModel
import it.evrinex.raiplaysound.core_mobile.utils.getMobileTcString
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel.MediaPlaybackViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * catalogAdapter and createCatalogAdapter come through the CatalogAdapterDelegate interface,
 * delegated to a CatalogAdapterDelegateImpl instance, so createCatalogAdapter in onCreate must run
 * before any observer or view setup touches catalogAdapter.
 */
class HomeFragment : BaseCatalogFragment(), CatalogAdapterDelegate by CatalogAdapterDelegateImpl() {
    /**
     * Assigned in onCreateView. The observers registered in onCreate read it, so they rely on data
     * being delivered only after the view exists.
     */
    private lateinit var binding: FragmentHomeBinding
    internal val homeViewModel: HomeViewModel by viewModel()
    /**
     * Resolved from Koin once, when the fragment is constructed, not lazily.
     */
    internal val eventBus: PollingEventBus = getKoin().get()
    private val followSidekickViewModel: FollowSidekickViewModel by sharedViewModel()
    private val trackViewModel: TrackViewModel by sharedViewModel()
    private val userViewModel: UserViewModel by sharedViewModel()
    private val servicesViewModel: ServicesViewModel by sharedViewModel()
    internal val filterViewModel: FilterViewModel by viewModel()
    private val mediaPlaybackViewModel: MediaPlaybackViewModel by sharedViewModel()
    /**
     * Stays empty when there are no arguments or they lack a "URL" string. It is the address for
     * getHome and the page URL sent with tracking events.
     */
    internal var homeUrl: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply { homeUrl = getString("URL") ?: "" }
        // Rows get onFilterClick, so a row can open the filter dialog with its own index and
        // filter list.
        createCatalogAdapter(requireContext(), ::onFilterClick)
        observeLiveData()
    }

    private fun observeLiveData() {
        // Success fills the list, loading shows the spinner only while the list is empty, and
        // error shows the error screen.
        homeViewModel.observeHomeLiveData(this) { viewState ->
            when (viewState) {
                is ViewState.OnSuccess -> onHomeSuccess(viewState.value)
                is ViewState.OnLoading -> onHomeLoading()
                is ViewState.OnError -> onHomeError(viewState.error)
            }
        }
        homeViewModel.observeTrackInfoLiveData(this) { trackInfo ->
            // observe the live data of the page info for track
            trackInfo?.run { sendPageEvent(this) }
        }
        homeViewModel.observeHomeUpdated(this) {
            catalogAdapter.updateSingleItem(it.first, it.second)
        }
        followSidekickViewModel.observeFollow(this) {
            catalogAdapter.updateSingleItem(it)
        }
        // Loading states are ignored. A success replaces one adapter row using the two values of
        // the emitted pair.
        filterViewModel.observeFilterLiveData(this) {
            when (it) {
                is ViewState.OnSuccess -> catalogAdapter.updateSingleItem(it.value.first, it.value.second)
                is ViewState.OnError -> showErrorFragment()
                else -> Unit
            }
        }
        // The cast button is shown only while no ad is playing and at least one cast device is
        // reachable. The cast state observer in initUI applies the same rule when the cast state changes.
        mediaPlaybackViewModel.observeMediaIsAdvPlaying(this) { mediaIsAdvPlaying ->
            binding.mediaRouteCastingButton.visibility =
                if (mediaIsAdvPlaying == null &&
                    servicesViewModel.checkCastState() != RaiCastState.NO_DEVICES_AVAILABLE
                )
                    View.VISIBLE
                else View.GONE
        }
    }

    /**
     * The observer is removed here because onResume adds it again, so it is registered once per
     * resumed period. The stop event is sent from a new scope that is not tied to the fragment.
     */
    override fun onPause() {
        super.onPause()
        userViewModel.removeUserTaskObserver(userTaskObserver)
        CoroutineScope(Dispatchers.Default).launch { eventBus.invokeEvent(PollingEvent.StopTimer) }
    }

    private fun onHomeError(error: Throwable) {
        binding.swipeToRefresh.isRefreshing = false
        binding.homeProgressbar.visibility = View.GONE
        showErrorFragment()
        AppLogger.e("onHomeError: ${error.message}")
    }

    /**
     * On a reload over existing rows the spinner stays hidden, so the old content remains visible.
     */
    private fun onHomeLoading() {
        if (catalogAdapter.items.isEmpty()) binding.homeProgressbar.visibility = View.VISIBLE
    }

    private fun onHomeSuccess(genericPageUI: GenericPageUI) {
        binding.swipeToRefresh.isRefreshing = false
        // An empty row list counts as an error. The rows already shown are left in the adapter
        // behind the error screen.
        if (genericPageUI.rows.isNotEmpty()) catalogAdapter.update(genericPageUI.rows)
        else showErrorFragment()
        binding.homeProgressbar.visibility = View.GONE
    }

    private fun sendPageEvent(trackInfo: TrackInfo) {
        trackViewModel.trackPage(
            AppType.MOBILE,
            trackInfo,
            homeUrl,
            tcString = getMobileTcString(binding.root.context)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with the fragment's own layoutInflater and without attaching to the container.
        binding = FragmentHomeBinding.inflate(layoutInflater)
        initUI()
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        userViewModel.observeUserTaskLiveData(this, userTaskObserver)

        // The cast button is set up only when a cast session is available and the current media
        // item's audio type is not the offline catalog command. When there is no media item, the
        // second check passes.
        if (servicesViewModel.isCastSessionAvailable && mediaPlaybackViewModel.getMediaItemPresentation()?.audioType != "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_OFFLINE_CATALOG")
            servicesViewModel.setUpCastButton(requireContext(), binding.mediaRouteCastingButton)

        // The callback gets the current user; a non-null user is passed on as the boolean flag to
        // the home loaders.
        userViewModel.performUserTask { user ->
            if (catalogAdapter.itemCount > 0) {
                // When rows are already shown, the cached page is reused through updateHome
                // instead of being fetched again. If there is no cached page, nothing is reloaded
                // here.
                homeViewModel.getCachedHome()?.let { cachedHome ->
                    homeViewModel.updateHome(
                        user != null,
                        cachedHome,
                        false
                    )
                }
                // Polling starts only when a live item is listed. Without configuration, it falls
                // back to an interval of 30 and an empty second argument.
                if (catalogAdapter.containsLiveItem())
                    CoroutineScope(Dispatchers.Default).launch {
                        eventBus.invokeEvent(
                            PollingEvent.StartTimer(
                                RaiPlaySoundConfiguration.config?.cms?.epg?.updateIntervalSeconds ?: 30,
                                RaiPlaySoundConfiguration.config?.cms?.epg?.light ?: ""
                            )
                        )
                    }
                catalogAdapter.enableHeaderButtons()
            } else homeViewModel.getHome(
                homeUrl,
                user != null,
                false
            )

        }

    }

    private fun initUI() {
        //cast: one observer per view, released with it, so every new view gets the current state
        servicesViewModel.observeCastState(viewLifecycleOwner) { rst ->
            binding.mediaRouteCastingButton.visibility = if ((rst != RaiCastState.NO_DEVICES_AVAILABLE) && !mediaPlaybackViewModel.checkIsAdvPlaying()) View.VISIBLE else View.GONE
        }
        binding.swipeToRefresh.setColorSchemeResources(R.color.colorAccent)
        // A swipe refresh calls getHome with true as the last argument, as retry does, while the
        // first load in onResume passes false.
        binding.swipeToRefresh.setOnRefreshListener {
            userViewModel.performUserTask { user ->
                homeViewModel.getHome(homeUrl, user != null, true)
            }
        }
        binding.homeRecyclerview.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter = catalogAdapter
        }
    }

    override fun retry() {
        userViewModel.performUserTask { user ->
            homeViewModel.getHome(homeUrl, user != null, true)
        }
    }

    /**
     * Each emission pairs a user with a callback, and the observer runs that callback with that
     * user. Its type matches the (User?) -> Unit lambdas passed to performUserTask.
     */
    private val userTaskObserver = Observer<Pair<User?, (User?) -> Unit>> {
        it.second.invoke(it.first)
    }

    /**
     * Picking a filter mutates filterList in place. For example, if A is active and B is picked,
     * the first active entry A is set inactive and the entry with B's pathId is set active. Then
     * the row at index is requested for B.
     */
    internal fun onFilterClick(index: Int, filterList: List<Filter>) {
        val filterAdapter = FilterAdapter()
        val bottomDialog = BottomDialogFragment.newInstance(
            title = "",
            filterAdapter,
            itemClickListener = { filter ->
                filterList.firstOrNull { it.active }?.active = false
                filterList.firstOrNull { it.pathId == filter.pathId }?.active = true
                filterAdapter.selectItem(filter)
                filterViewModel.getFilterResult(index, filter.pathId)
                val bottomSheetDialogFragment =
                    parentFragmentManager.findFragmentByTag("BottomDialogFragment") as BottomSheetDialogFragment
                bottomSheetDialogFragment.dismiss()
            }
        )
        // The filter items are filled after the dialog is created but before it is shown.
        filterAdapter.update(filterList)
        // Adds a close button that dismisses the dialog without changing any filter.
        bottomDialog.addButtons(BottomDialogCta(getString(R.string.close), { bottomDialog.dismiss() }, R.color.light_gray))
        bottomDialog.show(parentFragmentManager, "BottomDialogFragment")
    }
}
