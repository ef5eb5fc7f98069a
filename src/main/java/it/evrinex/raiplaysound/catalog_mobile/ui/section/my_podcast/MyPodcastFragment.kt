/*
 * Shows the user's podcast area: an alarm icon whose tint follows the shared alarm state, and a
 * tab strip whose selection swaps a child page fragment. The view and tabs are built once per
 * fragment instance. The chosen tab is kept in the activity-scoped view model, so it survives view
 * recreation. The host activity receives alarm taps through the listener it must implement.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.FragmentPodcastBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.alarm_clock.AlarmClockViewModel
import it.evrinex.raiplaysound.catalog_mobile.utils.constants.PodcastPageConstants
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class MyPodcastFragment : Fragment() {

    // shared with the hosting activity
    private val alarmClockViewModel: AlarmClockViewModel by sharedViewModel()
    private var listener: MyPodcastListener? = null
    /**
     * Cached root view; once it is set, later onCreateView calls reuse it without re-inflating or
     * rebuilding the tabs.
     */
    private var viewInstance : View? = null
    private lateinit var binding: FragmentPodcastBinding

    interface MyPodcastListener{
        fun gotoAlarmClock()
        fun resetPodcastFragmentViewState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if(viewInstance == null){
            binding = FragmentPodcastBinding.inflate(inflater)
            viewInstance = binding.root
            setAlarmClockListener()
            initTabMenu()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registered again on every view creation. A non-empty minutes value marks the alarm as
        // set, giving the accent tint and the enabled description; otherwise the icon is gray.
        alarmClockViewModel.observeAlarmClockSharePrefLiveData(this){
            it.apply {
                if(minutes.isNotEmpty()){
                    binding.alarmClockImageview.contentDescription = getString(R.string.alarm_button_podcast_enable_content_description)
                    binding.alarmClockImageview.setColorFilter(getColor(R.color.colorAccent))
                }
                else {
                    binding.alarmClockImageview.contentDescription = getString(R.string.alarm_button_podcast_disable_content_description)
                    binding.alarmClockImageview.setColorFilter(getColor(R.color.gray))
                }
            }
        }
        alarmClockViewModel.loadAlarmClock()
    }

    private fun setAlarmClockListener(){
        binding.alarmClockImageview.setOnClickListener {
            listener?.gotoAlarmClock()
        }

    }

    private fun initTabMenu(){
        // init tab layout
        val section = listOf(
            R.string.history_label,
            R.string.follow_label,
            R.string.playlist_label,
            R.string.download_label,
            R.string.bookmarks_label)

        binding.sectionTablayout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // While a saved id exists (not -1), the tapped tab is ignored and the saved page
                // loads instead. This also applies when TabLayout auto-selects the first added
                // tab, so a returning view shows its previous page.
                val nextPageId =  if(alarmClockViewModel.lastTabIdSelected<0) {
                    alarmClockViewModel.lastTabIdSelected = tab.id
                    alarmClockViewModel.lastTabIndexSelected = tab.position
                    tab.id
                } else alarmClockViewModel.lastTabIdSelected
                loadFragment(nextPageId)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Each switch clears the saved state first, so the following onTabSelected records
                // the new tab.
                alarmClockViewModel.lastTabIdSelected = -1
                alarmClockViewModel.lastTabIndexSelected = 0
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // A reselected tab whose page is not the saved one is recorded and loaded.
                if(tab != null && tab.id != alarmClockViewModel.lastTabIdSelected) {
                    alarmClockViewModel.lastTabIdSelected = tab.id
                    alarmClockViewModel.lastTabIndexSelected = tab.position
                    loadFragment(tab.id)
                }
            }

        })

        binding.sectionTablayout.removeAllTabs()
        var tabSelected: TabLayout.Tab? = null
        // Last path segment of the URL argument, compared case-insensitively with the tab labels;
        // requireArguments throws if the fragment has no arguments.
        val podcastId= requireArguments().getString("URL")?.split("/")?.last()

        section.forEach {
            val tab = binding.sectionTablayout.newTab()
            tab.text = getString(it)
            // The string resource id also serves as the tab id, the page key for loadFragment and
            // the fragment tag.
            tab.id = it
            tab.contentDescription = getString(R.string.tab_podcast_section_content_description, getString(it))
            binding.sectionTablayout.addTab(tab)

            if(getString(it).equals(podcastId,true))
                tabSelected = tab
        }

        // fall back to the last selected tab index when the URL matches no tab
        Handler(Looper.getMainLooper()).post {
            val selectedTab = tabSelected ?: binding.sectionTablayout.getTabAt(alarmClockViewModel.lastTabIndexSelected)
            selectedTab?.select()
        }
    }

    private fun loadFragment(tabId: Int){
        // Swaps the page in the child container; commitAllowingStateLoss lets the deferred
        // selection commit even after state has been saved.
        childFragmentManager.beginTransaction()
            .replace(R.id.page_framelaylout, PodcastPageConstants.getPageFragment(tabId), getString(tabId))
            .commitAllowingStateLoss()
    }


    private fun getColor(@ColorRes colorId:Int): Int {
        // With a null theme, the color is resolved without theme attributes.
        return resources.getColor(colorId, null)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement MyPodcastListener; otherwise this cast throws
        // ClassCastException.
        listener = context as MyPodcastListener?
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that alarm taps after detach reach no host.
        listener = null
    }

}
