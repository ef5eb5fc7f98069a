/*
 * Shows a channel's page by reading a url from the fragment arguments and asking
 * ChannelInfoPageViewModel for that channel's tab menu when the view is created and again on
 * retry. A successful result sets the header logo and builds one child fragment per menu item
 * inside a non-swipeable ViewPager2 tied to a TabLayout. A loading state shows the progress bar,
 * and an error or an empty menu shows the generic error fragment. Each page selection is reported
 * to the view model, whose activeTabPathId picks the starting tab whenever the menu is rebuilt.
 * The host must implement OnChannelInfoPageFragmentListener, which is held only between onAttach
 * and onDetach and is handed to every page fragment.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.channels

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import it.melnomex.common_ui_core.ext.loadLogo
import it.evrinex.raiplaysound.catalog_mobile.databinding.FragmentChannelPageBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AudioItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.channel_page_info.ChannelPageInfoUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.menu.MenuItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.schedule_days.DayUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.channels.ChannelInfoPageViewModel
import it.evrinex.raiplaysound.catalog_mobile.ui.base.BaseCatalogFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.fragment_state_adapter.FragmentPageAdapter
import it.evrinex.raiplaysound.catalog_mobile.utils.constants.ChannelPageConstants
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp.Dfp
import it.evrinex.raiplaysound.core.logger.AppLogger
import it.evrinex.raiplaysound.core.presentation.model.AbstractEventUI
import it.evrinex.raiplaysound.core.presentation.model.FutureEventUI
import it.evrinex.raiplaysound.core.view_state.ViewState
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChannelPageFragment : BaseCatalogFragment() {

    /**
     * Assigned in onCreateView, so the lifecycle overrides and the view-state handlers below only
     * work once the view has been inflated.
     */
    private lateinit var binding: FragmentChannelPageBinding
    /**
     * Taken from the host in onAttach and cleared in onDetach; page fragments receive the value
     * current when they are built, so a null here passes null to them.
     */
    private var listener: OnChannelInfoPageFragmentListener? = null
    private val channelInfoPageViewModel: ChannelInfoPageViewModel by viewModel()

    // The url to call to obtain the tab menu
    private var url: String = ""

    companion object {
        /**
         * Argument key for the tab menu url; a missing key leaves url as the empty string.
         */
        const val URL = "url"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments at all, url stays at its empty default.
        arguments?.let {
            url = it.getString(URL, "")
        }

        // The handlers registered here write to binding, which is assigned later in onCreateView.
        observeLiveData()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration made in onChannelPageSuccess and renewed in onResume.
        binding.pageViewpager.unregisterOnPageChangeCallback(onPageChangeCallback)
    }

    override fun onResume() {
        super.onResume()
        // The adapter exists only after a successful menu load, so the callback is attached only
        // then; removing it first prevents a second registration of the same callback object.
        if (binding.pageViewpager.adapter != null) {
            binding.pageViewpager.unregisterOnPageChangeCallback(onPageChangeCallback)
            binding.pageViewpager.registerOnPageChangeCallback(onPageChangeCallback)
        }
    }

    private fun observeLiveData() {
        channelInfoPageViewModel.observePageTabMenu(this) {
            when(it) {
                is ViewState.OnSuccess -> onChannelPageSuccess(it.value)
                is ViewState.OnLoading -> onChannelPageLoading()
                is ViewState.OnError -> onChannelPageError(it.error)
            }
        }
    }

    /**
     * When the call to generate the tab menus is successful
     */
    private fun onChannelPageSuccess(channelPageInfoUI: ChannelPageInfoUI) {
        binding.channelPageProgressbar.visibility = View.GONE
        // A non-blank colored logo is shown as is; otherwise channelColor must be a string
        // Color.parseColor accepts (for example #RRGGBB), or that call throws
        // IllegalArgumentException.
        if(channelPageInfoUI.channelLogoColored.isNotBlank()) {
            binding.headerLayout.pageLogoImageview.loadLogo(channelPageInfoUI.channelLogoColored)
        } else {
            // Without a colored logo the plain logo is tinted with the channel color
            binding.headerLayout.pageLogoImageview.imageTintList = ColorStateList.valueOf(Color.parseColor(channelPageInfoUI.channelColor))
            binding.headerLayout.pageLogoImageview.loadLogo(channelPageInfoUI.channelLogo)
        }

        if (channelPageInfoUI.tabMenu.isNotEmpty()) {
            val listFragment = createFragmentList(channelPageInfoUI.tabMenu)
            val adapter = FragmentPageAdapter(this, listFragment)
            binding.pageViewpager.let {
                it.isUserInputEnabled = false  // disable Viewpager2 swipe between pages
                it.adapter = adapter
                // A non-blank saved pathId wins over the server's active flag: with
                // activeTabPathId "b" and pathIds [a, b, c] the index is 1; with a blank saved
                // pathId the first item flagged active is used, and with no match the result is
                // -1.
                var indexActiveTab = channelPageInfoUI.tabMenu.indexOfFirst { menu -> if(channelInfoPageViewModel.activeTabPathId.isNotBlank()) menu.pathId == channelInfoPageViewModel.activeTabPathId else menu.active }
                if (indexActiveTab == -1) {
                    indexActiveTab = 0
                }
                // After the fallback above, an unmatched search opens the first tab.
                it.setCurrentItem(indexActiveTab)

                // Registered only after the starting page has been chosen; onPause removes it and
                // onResume adds it back.
                it.registerOnPageChangeCallback(onPageChangeCallback)
            }

            // Attach the fragment tab to the fragment view pager
            TabLayoutMediator(binding.sectionTablayout, binding.pageViewpager) { tab, position ->
                tab.text = channelPageInfoUI.tabMenu[position].label // the title of the tab
            }.attach()
        } else showError()
    }

    /**
     * Callback for page change
     */
    private val onPageChangeCallback = object: ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // The position follows tabMenu order, because createFragmentList builds the pages in
            // that same order.
            channelInfoPageViewModel.updateActiveTabSelected(position)
        }
    }

    /**
     * While calling the tab menu
     */
    private fun onChannelPageLoading() {
        binding.channelPageProgressbar.visibility = View.VISIBLE
    }

    /**
     * While there is an error while calling the tab menu
     */
    private fun onChannelPageError(error: Throwable) {
        binding.channelPageProgressbar.visibility = View.GONE
        showError()
        // Only the error message is logged; the stack trace is not.
        AppLogger.e("onCurrentStreamingError: ${error.message}")
    }

    /**
     * Showing the generic error fragment
     */
    fun showError() {
        showErrorFragment()
    }

    private fun createFragmentList(menuItemUIList: List<MenuItemUI>): List<Fragment> {
        val listFragment = arrayListOf<Fragment>()
        // Each page gets its menu type, its pathId, the current host listener and a reference to
        // showTabLayout, so a page can hide or show this fragment's tab bar.
        menuItemUIList.forEach { menuItemUI -> listFragment.add(ChannelPageConstants.getPageFragment(menuItemUI.menuType, menuItemUI.pathId, listener, this::showTabLayout)) }
        return listFragment
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentChannelPageBinding.inflate(layoutInflater, container, false)
        // While the fragment is detached the listener is null, so a tap on back does nothing.
        binding.headerLayout.backImage.setOnClickListener { listener?.back() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The menu is requested every time a view is created, so recreating the view reloads it
        // rather than reusing a previous result.
        channelInfoPageViewModel.getPageTabMenu(url)
    }

    override fun retry() {
        // Repeats the same request with the url read in onCreate.
        channelInfoPageViewModel.getPageTabMenu(url)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = if(context is OnChannelInfoPageFragmentListener) {
            context
        } else {
            // Attaching to a host that does not implement the listener fails immediately with a
            // RuntimeException.
            throw RuntimeException("$context must implement OnChannelInfoPageFragmentListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Shows or hides the tab layout, changing it only when its visibility differs
     */
    internal fun showTabLayout(visible: Boolean) {
        // Acts only when the current state differs from the request: a visible bar with visible =
        // true is left alone, while a visible bar with visible = false is set to GONE.
        if((binding.sectionTablayout.visibility == View.VISIBLE) != visible) {
            binding.sectionTablayout.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }


    /**
     * Callbacks the host supplies; this fragment calls only back itself, and the rest are
     * available to the page fragments through the listener passed to them.
     */
    interface OnChannelInfoPageFragmentListener {
        fun back()
        fun saveCurrentDaySelected(day: DayUI?)
        fun getCurrentDaySelected(): DayUI?
        fun goToPlayerLive(channelName: String, title: String, image: String, contextDfp: Dfp?, timeInterval: String)
        fun goToPlayerAODFromPalinsesto(mediaItemId: String, mediaPathId: String, mediaItemImage: String, parentId: String, parentPathId: String,
                                        parentName: String, parentType: String, contextDfp: Dfp?, day: String)
        fun goToDownload(podcastName: String, programPatId: String)
        fun onClickPalinsestoProgram(item: AbstractEventUI)
        fun remember(item: FutureEventUI)
        fun startDownload(item: AudioItemUI)
        fun addPlaylist(uniqueName: String?, pathId: String)
    }

}
