/*
 * Shows a channel's schedule as a horizontal strip of days above a vertical list of one day's
 * events. Each resume asks the view model for the schedule-days URL. Its success loads all event
 * days, and that success fills the day strip, picks the selected day and requests that day's
 * events, whose success fills the event list. Event actions go through scheduleEventsListener,
 * mostly to the host listener and partly to the view model. The app bar's collapse offset drives
 * the strip's alpha, a collapsed sub-header and the parent's tab layout. Observers are registered
 * in onCreate but use binding, so their callbacks rely on not arriving before onCreateView.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.channels

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import it.evrinex.download.RaiDownloadTracker
import it.evrinex.raiplaysound.analytics.utils.AppType
import it.evrinex.raiplaysound.catalog_mobile.databinding.FragmentChannelScheduleBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.mapper.setSelectedDay
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AudioItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.schedule_days.DayUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.channels.ChannelScheduleViewModel
import it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.adapter.DaysAdapter
import it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.adapter.ScheduleEventsAdapter
import it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.base.BaseChannelTabFragment
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp.Dfp
import it.evrinex.raiplaysound.core.logger.AppLogger
import it.evrinex.raiplaysound.core.presentation.TrackViewModel
import it.evrinex.raiplaysound.core.presentation.model.AbstractEventUI
import it.evrinex.raiplaysound.core.presentation.model.CurrentEventUI
import it.evrinex.raiplaysound.core.presentation.model.FutureEventUI
import it.evrinex.raiplaysound.core.presentation.model.PastEventUI
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.core_mobile.utils.getMobileTcString
import it.evrinex.raiplaysound.player_core.infrastructure.presentation.viewmodel.MediaPlaybackViewModel
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import java.util.Locale
import kotlin.math.abs

class ChannelScheduleFragment : BaseChannelTabFragment(), AppBarLayout.OnOffsetChangedListener {

    private val channelScheduleViewModel: ChannelScheduleViewModel by viewModel()
    private val trackViewModel: TrackViewModel by sharedViewModel()
    private val mediaPlaybackViewModel: MediaPlaybackViewModel by sharedViewModel()
    /**
     * Built with the fragment itself, so picking a day in the strip calls onDayChanged directly.
     */
    private val daysAdapter = DaysAdapter(::onDayChanged)
    /**
     * A no-op by default, so offset changes before a callback is supplied change no tabs.
     */
    private var showTabLayout: (Boolean) -> Unit = { }

    private var onChannelInfoPageFragmentListener: ChannelPageFragment.OnChannelInfoPageFragmentListener? = null

    /**
     * Filled from arguments in onCreate; it stays empty when there are no arguments.
     */
    private var url: String = ""

    private lateinit var binding: FragmentChannelScheduleBinding

    /**
     * Created in initView, so it is replaced with each new view; the null-safe calls skip it
     * before the first view exists.
     */
    private var scheduleEventsAdapter: ScheduleEventsAdapter? = null
    /**
     * Passed to every ScheduleEventsAdapter. Most calls forward to the host listener and do
     * nothing while that listener is null; download pause, restart and tracker calls go to the
     * view model instead.
     */
    private val scheduleEventsListener = object : ScheduleEventsAdapter.ScheduleEventsListener {
        override fun openPLayerAOD(item: PastEventUI) {
            // Passes the selected day's date, or an empty date when no day is selected.
            onChannelInfoPageFragmentListener?.goToPlayerAODFromPalinsesto(
                item.uniqueName,
                item.pathId,
                item.image,
                item.programId,
                item.programPathId,
                item.programName,
                "RaiPlaySound Programma Item",
                null,
                daysAdapter.daySelected?.date.orEmpty()
            )
        }

        override fun onClickPalinsesto(item: AbstractEventUI) {
            onChannelInfoPageFragmentListener?.onClickPalinsestoProgram(item)
        }

        override fun mediaPlaybackViewModel(): MediaPlaybackViewModel {
            return mediaPlaybackViewModel
        }

        // Like getLifeCycleOwner below, this returns the fragment itself.
        override fun getLifeCycle(): ChannelScheduleFragment {
            return this@ChannelScheduleFragment
        }

        override fun openPlayerLive(
            channelName: String,
            title: String,
            image: String,
            contextDfp: Dfp?,
            timeInterval: String,
        ) {
            AppLogger.e("timeInterval: channel schedule fragment $timeInterval")
            onChannelInfoPageFragmentListener?.goToPlayerLive(
                channelName,
                title,
                image,
                contextDfp,
                timeInterval
            )
        }

        override fun getLifeCycleOwner(): LifecycleOwner {
            return this@ChannelScheduleFragment
        }

        override fun remember(item: FutureEventUI) {
            // The view model saves or removes the reminder according to the event's current
            // reminder value, and only then is the host told.
            channelScheduleViewModel.saveOrRemoveReminder(item.id, item.reminder)
            onChannelInfoPageFragmentListener?.remember(item)
        }

        override fun goToDownload(podcastName: String, programPatId: String) {
            onChannelInfoPageFragmentListener?.goToDownload(podcastName, programPatId)
        }

        override fun restartDownload(uniqueName: String) {
            channelScheduleViewModel.restartDownload(uniqueName)
        }

        override fun pauseDownload(uniqueName: String) {
            channelScheduleViewModel.pauseDownload(uniqueName)
        }

        override fun downloadFromScheduleEvents(item: AudioItemUI) {
            onChannelInfoPageFragmentListener?.startDownload(item)
        }

        override fun getRaiDownloadTracker(): RaiDownloadTracker {
            return channelScheduleViewModel.getRaiDownloadTracker()
        }

        override fun addPlaylistFromScheduleEvents(pathId: String) {
            onChannelInfoPageFragmentListener?.addPlaylist(null, pathId)
        }
    }

    // Scrolls the selected day into the centre of the days list
    private val smoothScroller =
        object : LinearSmoothScroller(getKoin().get<Context>(named("APPLICATION_CONTEXT"))) {
            override fun calculateDtToFit(
                viewStart: Int,
                viewEnd: Int,
                boxStart: Int,
                boxEnd: Int,
                snapPreference: Int
            ): Int {
                // Returns the gap between the box centre and the view centre; for a box 0..1000
                // and a view 100..300, that is 500 - 200 = 300. snapPreference is ignored.
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
            }
        }

    companion object {
        /**
         * The Bundle key under which newInstance stores the url and onCreate reads it back.
         */
        private const val URL = "url"

        @JvmStatic
        fun newInstance(
            url: String,
            listener: ChannelPageFragment.OnChannelInfoPageFragmentListener?,
            showTabLayoutFun: (Boolean) -> Unit
        ): ChannelScheduleFragment = ChannelScheduleFragment().apply {
            // Only the url goes into arguments. The listener and showTabLayout are plain fields,
            // so a fragment rebuilt from its arguments takes them again in onCreate.
            arguments = Bundle().apply {
                putString(URL, url)
            }
            this.onChannelInfoPageFragmentListener = listener
            this.showTabLayout = showTabLayoutFun
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            url = it.getString(URL, "")
        }
        // Rebuilt by the system, the fragment has lost what newInstance set: the host activity's
        // listener, as the channel page passes it, and the channel page's tab callback.
        if (onChannelInfoPageFragmentListener == null) {
            // If the activity does not implement the interface, the listener stays null and all
            // calls through it do nothing.
            onChannelInfoPageFragmentListener = activity as? ChannelPageFragment.OnChannelInfoPageFragmentListener
            parent?.let { showTabLayout = it::showTabLayout }
        }
        // Registered once per fragment instance, not once per view.
        observeLiveData()
    }

    private fun observeLiveData() {
        channelScheduleViewModel.observeScheduleDaysUrl(this) {
            when (it) {
                is ViewState.OnSuccess -> {
                    // Loading is not hidden here; the spinner stays until the event-days result
                    // arrives.
                    channelScheduleViewModel.loadAllEventsDay(it.value)
                }

                is ViewState.OnLoading -> showLoading(true)

                is ViewState.OnError -> {
                    showLoading(false)
                    parent?.showError()
                }
            }
        }
        channelScheduleViewModel.observeEventsDayLiveData(this) {
            when (it) {
                is ViewState.OnSuccess -> {
                    showLoading(false)
                    // The days come from the view model rather than from the success value.
                    val eventDays = channelScheduleViewModel.getDayList()
                    val daysWithSelected =
                        eventDays.setSelectedDay(onChannelInfoPageFragmentListener?.getCurrentDaySelected())
                    // Falls back to the first day when none is marked.
                    val daySelectedPos = daysWithSelected.indexOfFirst { day -> day.isSelected }.takeIf { selectedIndex -> selectedIndex != -1 } ?: 0

                    daysAdapter.updateData(daysWithSelected)
                    // Jumps to the day at once, then smooth-scrolls it to the centre.
                    binding.daysRecyclerview.scrollToPosition(daySelectedPos)
                    val smoothOffset = (daysWithSelected.size / 2 - daySelectedPos)
                    // The offset cancels out, so the target is the selected position itself: with
                    // 7 days and position 5, the offset is 3 - 5 = -2 and the target is 3 + 2 = 5.
                    smoothScroller.setTargetPosition(daysWithSelected.size / 2 - smoothOffset)
                    binding.daysRecyclerview.layoutManager?.startSmoothScroll(smoothScroller)
                    loadDayEvents(daysWithSelected[daySelectedPos])
                    // The label is lowercased, then its first letter is title-cased, so "LUNEDÌ"
                    // becomes "Lunedì"; onDayChanged formats it the same way.
                    binding.txtPalimpsestDaySelected.text = daysWithSelected[daySelectedPos].label
                        .lowercase(Locale.ROOT)
                        .replaceFirstChar { char ->
                            if (char.isLowerCase()) char.titlecase(Locale.getDefault()) else char.toString()
                        }
                }

                is ViewState.OnLoading -> showLoading(true)

                is ViewState.OnError -> {
                    showLoading(false)
                    parent?.showError()
                }
            }
        }
        channelScheduleViewModel.observeEventDaysLiveData(this) {
            when (it) {
                is ViewState.OnSuccess -> {
                    showLoading(false)
                    // The result is -1 when the day has no current event, and then no scroll
                    // happens.
                    val currentEventPos = it.value.indexOfFirst { event -> event is CurrentEventUI }
                    scheduleEventsAdapter?.updateData(it.value)
                    if (currentEventPos >= 0) {
                        // Targets the position one after the current event.
                        binding.dayEventsRecyclerview.smoothScrollToPosition(currentEventPos + 1)
                    }
                    // The offset listener is added only once events are shown, so collapse
                    // handling begins then.
                    binding.appBarLayoutPalimpsest.addOnOffsetChangedListener(this)
                }
                is ViewState.OnLoading -> showLoading(true)
                is ViewState.OnError -> {
                    showLoading(false)
                    parent?.showError()
                }
            }
        }
        // Each track-info value is sent with this fragment's url and the consent string read from
        // the view's context.
        channelScheduleViewModel.observeTrackInfo(this) {
            trackViewModel.trackPage(
                appType = AppType.MOBILE,
                trackInfo = it,
                url = url,
                tcString = getMobileTcString(binding.root.context)
            )
        }
    }

    private fun showLoading(showLoading: Boolean) {
        // The spinner and the event list are shown in turn, never together; the day strip is not
        // touched.
        binding.channelScheduleProgressbar.visibility = if (showLoading) View.VISIBLE else View.GONE
        binding.dayEventsRecyclerview.visibility = if (showLoading) View.GONE else View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentChannelScheduleBinding.inflate(layoutInflater, container, false)
        initView()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Each resume restarts the whole load chain, so returning to the tab refreshes days and
        // events.
        channelScheduleViewModel.getScheduleDaysUrl(url)
    }

    private fun initView() {
        scheduleEventsAdapter = ScheduleEventsAdapter(scheduleEventsListener)
        binding.daysRecyclerview.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = daysAdapter
        }
        binding.dayEventsRecyclerview.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter = scheduleEventsAdapter
        }
        // After a fling, the day strip settles with a day in the centre.
        LinearSnapHelper().attachToRecyclerView(binding.daysRecyclerview)
        binding.subHeaderCollapsed.setOnClickListener {
            // A fling still settling is stopped before the bar is expanded and the tabs shown
            // again.
            if (binding.dayEventsRecyclerview.scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                binding.dayEventsRecyclerview.stopScroll()
            }
            binding.appBarLayoutPalimpsest.setExpanded(true)
            showTabLayout(true)
        }
    }

    private fun loadDayEvents(date: DayUI) {
        channelScheduleViewModel.getDayEvents(date.date)
    }

    /**
     * Loads the day's events, then saves the day in the host, which the next reload reads back to
     * reselect it.
     */
    internal fun onDayChanged(date: DayUI) {
        loadDayEvents(date)
        onChannelInfoPageFragmentListener?.saveCurrentDaySelected(date)
        binding.txtPalimpsestDaySelected.text = date.label
            .lowercase(Locale.ROOT)
            .replaceFirstChar { char ->
                if (char.isLowerCase()) char.titlecase(Locale.getDefault()) else char.toString()
            }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        appBarLayout?.let {
            val maxOffset = it.totalScrollRange
            // 0 means fully expanded and 1 fully collapsed; an offset of -150 with a scroll range
            // of 300 gives 0.5.
            val progressExpanded = (abs(verticalOffset) / maxOffset.toFloat())
            // The day strip fades out as the bar collapses.
            binding.daysRecyclerview.alpha = (1 - progressExpanded)
            // The tabs show only when the bar is fully expanded.
            showTabLayout(progressExpanded == 0f)
            // The sub-header appears as soon as any collapse starts and hides again only at full
            // expansion.
            if (binding.subHeaderCollapsed.visibility != View.VISIBLE && progressExpanded > 0) {
                binding.subHeaderCollapsed.visibility = View.VISIBLE
            } else if (progressExpanded <= 0) {
                binding.subHeaderCollapsed.visibility = View.GONE
            }
            binding.subHeaderCollapsed.alpha = progressExpanded
            // It takes clicks only past half collapse, so at exactly 0.5 it is half visible but
            // not clickable.
            binding.subHeaderCollapsed.isClickable = progressExpanded > 0.5
        }
    }
}
