/*
 * Shows a program detail page: it loads the program info, fills the header, builds the content
 * tabs and handles following, notification and live-player actions. In onCreate the episode set is
 * split off the navigation path and observers are registered on the program, user and track view
 * models. The first onCreateView starts the program request, and its result runs onSuccess, which
 * fills the UI, fetches the follow state and creates the tabs whose fragments are swapped into the
 * page container. The follow label text doubles as the follow state, which is read by the follow
 * button, the tooltip and the follow dialog. Choices made in that bottom-sheet dialog are sent to
 * the view model when it is dismissed.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.program

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import it.melnomex.common_ui_core.ext.loadBlurredImage
import it.melnomex.common_ui_core.ext.loadImage
import it.melnomex.common_ui_core.ext.loadLogo
import it.melnomex.common_ui_core.ext.setOrGone
import it.evrinex.login.domain.model.response.User
import it.evrinex.login.presentation.UserViewModel
import it.evrinex.raiplaysound.analytics.utils.AppType
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.FragmentProgramItemBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.program.ProgramInfoUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.program.ProgramViewModel
import it.evrinex.raiplaysound.catalog_mobile.ui.base.BaseCatalogFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.program.adapter.FollowedDialogAdapter
import it.evrinex.raiplaysound.catalog_mobile.ui.section.program.adapter.FollowedOption
import it.evrinex.raiplaysound.catalog_mobile.ui.section.program.adapter.NotificationOption
import it.evrinex.raiplaysound.catalog_mobile.ui.section.program.adapter.ProgramDialogAdapter
import it.evrinex.raiplaysound.catalog_mobile.utils.constants.ProgramPageConstants
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.BottomDialogCta
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.BottomDialogFragment
import it.evrinex.raiplaysound.common_ui.ext.buildMessage
import it.evrinex.raiplaysound.common_ui.ext.setOrInvisible
import it.evrinex.raiplaysound.common_ui.ext.toHtml
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp.Dfp
import it.evrinex.raiplaysound.core.logger.AppLogger
import it.evrinex.raiplaysound.core.presentation.TrackViewModel
import it.evrinex.raiplaysound.core.utils.ext.addJsonSuffix
import it.evrinex.raiplaysound.core.utils.ext.getProgramEpisodeSet
import it.evrinex.raiplaysound.core.utils.ext.relativizeUrl
import it.evrinex.raiplaysound.core.utils.notification.GenericNotificationUtils
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import it.evrinex.raiplaysound.core_mobile.utils.getMobileTcString
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

private const val FOLLOW_DIALOG_TAG = "FOLLOW_DIALOG"

class ProgramItemFragment : BaseCatalogFragment(), AudioListFragment.OnAudioListFragmentTabListener {
    /**
     * Assigned only on the first onCreateView, so any code that reaches it earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentProgramItemBinding
    /**
     * Caches the inflated root so that a later onCreateView reuses the same views and does not
     * request the program again.
     */
    private var viewInstance: View? = null
    private val programViewModel: ProgramViewModel by viewModel()
    private val userViewModel: UserViewModel by sharedViewModel()
    private val trackViewModel: TrackViewModel by sharedViewModel()
    private val args: ProgramItemFragmentArgs by navArgs()
    /**
     * Null when the host activity does not implement the listener, in which case every listener?.
     * call does nothing.
     */
    private var listener: OnProgramItemFragmentListener? = null
    /**
     * Empty until onSuccess runs, so follow and subscription calls made before then receive an
     * empty string.
     */
    private var uniqueNamePodcast: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An episode-set suffix in the path is cut off, so pathId points at the program itself and
        // the set is stored under that path for the matching tab. With set "s", "prog/s…" becomes
        // "prog".addJsonSuffix(); with a blank set the path is kept as is.
        val jsonSet = args.pathId.getProgramEpisodeSet()
        programViewModel.pathId =
            if (jsonSet.isNotBlank()) args.pathId.substringBefore("/$jsonSet").addJsonSuffix() else args.pathId
        programViewModel.tabsSelectedSet.put(programViewModel.pathId, jsonSet)
        observeViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflation and the program request happen only once, while the fragment keeps its views
        // across view recreation.
        if (viewInstance == null) {
            binding = FragmentProgramItemBinding.inflate(inflater)
            programViewModel.getProgramInfo(context ?: binding.root.context)
            viewInstance = binding.root
        }
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? OnProgramItemFragmentListener
    }

    /**
     * Observers are added here and removed in onPause, so user tasks run only while the fragment
     * is resumed.
     */
    override fun onResume() {
        super.onResume()
        userViewModel.observeUserTaskLiveData(this, userTaskObserver)
        // When the follow dialog is open, its options are rebuilt so that a notification-channel
        // change made in system settings shows up on return.
        if (childFragmentManager.findFragmentByTag("FOLLOW_DIALOG") != null) {
            followDialogAdapter.update(createOptionDialogList())
        }
    }

    // Opens the system settings of the followed-programs notification channel
    private val followDialogAdapter = FollowedDialogAdapter {
        GenericNotificationUtils.openNotificationSettings(
            requireContext(),
            FOLLOWED_CHANNEL_ID,
            getKoin().get<String>(named("APPLICATION_ID"))
        )
    }

    /**
     * Registers every observer once from onCreate, and each state is sent to its matching UI
     * handler.
     */
    private fun observeViewModel() {
        programViewModel.observeProgramInfo(this) {
            when (it) {
                is ViewState.OnLoading -> onLoading(true)
                is ViewState.OnSuccess -> onSuccess(it.value)
                is ViewState.OnError -> onError(it.error)
            }
        }
        // An error in the follow-state request is ignored, so the button keeps whatever it last
        // showed.
        programViewModel.observeFollowedLiveData(this) {
            when (it) {
                is ViewState.OnLoading -> onFollowedLoading()
                is ViewState.OnSuccess -> onFollowedSuccess(it)
                is ViewState.OnError -> {}
            }
        }
        programViewModel.observeNeedShowTooltip(this) {
            if (it) {
                // The current label decides which tooltip text to use, and it is true only after
                // onFollowedSuccess has set the followed label.
                showTooltip((binding.followTextview.text == getString(R.string.program_followed_label)))
            }
        }
        // A successful change whose new value is true, meaning the program is now followed, also
        // opens the follow dialog.
        programViewModel.observeFollowedChangeStateLiveData(this) {
            when (it) {
                is ViewState.OnLoading -> onFollowedLoading()
                is ViewState.OnSuccess -> {
                    onFollowedSuccess(it)
                    if (it.value) openDialog()
                }
                is ViewState.OnError -> {}
            }
        }
        userViewModel.observeUserTaskLiveData(this, userTaskObserver)

        // A null live item leaves the live button as it is; only a non-null item makes it visible
        // and wires it.
        programViewModel.observeLiveItem(this@ProgramItemFragment) { onAirItem ->
            onAirItem?.let {
                binding.gotoLiveButton.visibility = View.VISIBLE
                binding.gotoLiveButton.setOnClickListener {
                    listener?.goToPlayerLive(
                        channelName = onAirItem.channel?.name ?: "",
                        title = onAirItem.program?.name ?: "",
                        image = onAirItem.image,
                        timeInterval = "",
                        contextDfp = null
                    )
                }
                binding.gotoLiveButton.contentDescription = context?.resources?.getString(
                    R.string.gotolive_button_content_description,
                    onAirItem.trackInfo?.title
                )
            }
        }
    }

    override fun onPause() {
        super.onPause()
        userViewModel.removeUserTaskObserver(userTaskObserver)
    }

    /**
     * Each emission pairs a user with a callback, and the observer calls that callback with the
     * user.
     */
    private val userTaskObserver = Observer<Pair<User?, (User?) -> Unit>> { user ->
        user.second(user.first)
    }

    /**
     * Builds the follow bottom sheet with the shared adapter, so the options, the switch states
     * and the dismiss handling all go through followDialogAdapter.
     */
    private fun openDialog() {
        val dialogFragment = BottomDialogFragment.newInstance(
            title = requireContext().getString(R.string.podcast_dialog_title),
            adapter = followDialogAdapter,
            itemClickListener = { option ->
                followDialogAdapter.updateSwitchItem(option)
                if (option.key == FOLLOW_KEY) {
                    // The dismissal is delayed by 400 ms, and the sheet is found again by its tag,
                    // so a sheet that is already gone is skipped.
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            (childFragmentManager.findFragmentByTag("FOLLOW_DIALOG") as? BottomSheetDialogFragment)?.dismiss()
                        }, 400
                    )
                    programViewModel.followChangeState(uniqueNamePodcast)
                }
            })

        followDialogAdapter.update(createOptionDialogList())
        dialogFragment.setDismissListener { onDismissFollowDialog() }
        dialogFragment.addButtons(
            BottomDialogCta(
                label = requireContext().getString(it.evrinex.raiplaysound.dialog.R.string.close_button_label),
                onClick = {
                    dialogFragment.dismiss()
                },
                backgroundColor = it.evrinex.raiplaysound.dialog.R.color.light_gray
            )
        )
        // The tag check prevents a second sheet when a follow change and a button tap both try to
        // open it.
        if (childFragmentManager.findFragmentByTag("FOLLOW_DIALOG") == null) dialogFragment.show(
            childFragmentManager,
            "FOLLOW_DIALOG"
        )
    }

    /**
     * Sends a subscription change only while the follow switch is still on and the notification
     * switch differs from the stored state. For example, stored false with the switch turned on
     * gives true != false, so one subscribedChangeState call is made.
     */
    private fun onDismissFollowDialog() {
        if (followDialogAdapter.getCheckedState(FOLLOW_KEY)) {
            if (programViewModel.subscriptionState != followDialogAdapter.getCheckedState(
                    NOTIFICATION_KEY
                )
            ) {
                programViewModel.subscribedChangeState(uniqueNamePodcast)
            }
        }
    }

    /**
     * The follow option is always created checked, and the notification option carries the
     * channel-enabled flag and a warning text.
     */
    private fun createOptionDialogList(): MutableList<FollowedOption> {
        // While the sheet is open, the switch's unsaved value is kept, so rebuilding the list in
        // onResume does not undo the user's toggle. A null stored state becomes false below.
        val subscriptionState =
            if (childFragmentManager.findFragmentByTag("FOLLOW_DIALOG") == null) programViewModel.subscriptionState
            else followDialogAdapter.getCheckedState(NOTIFICATION_KEY)

        // A missing or blank remote message falls back to the bundled string resource.
        val pushDisableWarningMessage = RaiPlaySoundConfiguration.config?.messages?.get("pushDisableWarning").let {
            if (it.isNullOrBlank()) getString(R.string.notification_disable_label)
            else it
        }
        return mutableListOf(
            FollowedOption(
                FOLLOW_KEY, getString(R.string.podcast_dialog_follow_option),
                true
            ),
            NotificationOption(
                NOTIFICATION_KEY, getString(R.string.podcast_dialog_notification_option),
                subscriptionState ?: false,
                GenericNotificationUtils.isNotificationChannelEnabled(
                    requireContext(),
                    FOLLOWED_CHANNEL_ID
                ), pushDisableWarningMessage
            )
        )
    }

    /**
     * True gives a check icon and the followed label, false gives an add icon and the follow
     * label. After either, the view model is asked whether to show the tooltip.
     */
    private fun onFollowedSuccess(value: ViewState.OnSuccess<Boolean>) {
        val iconId = if (value.value) R.drawable.ic_check else R.drawable.ic_add
        val labelId =
            if (value.value) R.string.program_followed_label else R.string.program_follow_label
        binding.followProgressbar.visibility = View.GONE
        binding.followTextview.text = getString(labelId)
        binding.followButton.setImageResource(iconId)
        programViewModel.needShowTooltip()
    }

    /**
     * The text comes from the remote config key for the current follow state, or from the local
     * string when that key is blank. It is rendered as HTML.
     */
    private fun showTooltip(follow: Boolean) {
        val text = if (follow) {
            RaiPlaySoundConfiguration.config?.messages?.get("pushTooltipProgramDetailFollow").let {
                if (it.isNullOrBlank()) getString(R.string.program_followed_tooltip).toHtml()
                else it.toHtml()
            }
        } else {
            RaiPlaySoundConfiguration.config?.messages?.get("pushTooltipProgramDetailNoFollow")
                .let {
                    if (it.isNullOrBlank()) getString(R.string.program_follow_tooltip).toHtml()
                    else it.toHtml()
                }
        }
        binding.tooltipTextview.text = text
        binding.tooltipCloseImage.setOnClickListener {
            binding.tooltipGroup.visibility = View.GONE
        }
        // The tooltip hides itself 8000 ms after it is shown, or earlier when its close image is
        // tapped.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                binding.tooltipGroup.visibility = View.GONE
            }, 8000
        )
        binding.tooltipGroup.visibility = View.VISIBLE
    }

    private fun onFollowedLoading() {
        binding.followProgressbar.visibility = View.VISIBLE
        // Resource 0 clears the icon so that only the progress bar shows during a follow request.
        binding.followButton.setImageResource(0)
    }

    private fun onError(error: Throwable) {
        AppLogger.e(error)
        showErrorFragment()
    }

    private fun onSuccess(value: ProgramInfoUI) {
        // The page is tracked with the navigation path made relative using the current
        // configuration.
        trackViewModel.trackPage(
            AppType.MOBILE,
            value.trackInfo, args.pathId.relativizeUrl(RaiPlaySoundConfiguration.config
            ),
            tcString = getMobileTcString(binding.root.context)
        )
        uniqueNamePodcast = value.podcastInfo?.uniqueName ?: ""
        // setupUI sets the follow button's visibility, so it has to run before the user check
        // below reads that visibility.
        setupUI(value)
        onLoading(false)
        userViewModel.performUserTask {
            // Only a logged-in user on a program-type page fetches the real follow state; every
            // other case is reported as not logged in.
            if (it != null && binding.followButton.visibility == View.VISIBLE) {
                programViewModel.getFollows(uniqueNamePodcast)
            } else programViewModel.followedNotLogged()
        }
    }

    private fun setupUI(value: ProgramInfoUI) {
        // Nothing is set up when podcastInfo is null, and that includes the tabs.
        value.podcastInfo?.let { podcastInfo ->
            binding.programImageview.loadImage(
                podcastInfo.image,
                getString(
                    R.string.img_resolution_horizontal,
                    resources.getDimensionPixelSize(R.dimen.program_page_image_size)
                ),
                R.drawable.ic_placeholder
            )
            // The blurred background is requested at the screen width, while the main image uses
            // the fixed page dimension.
            binding.blurLayerImageview.loadBlurredImage(
                podcastInfo.image,
                getString(
                    R.string.img_resolution_horizontal,
                    resources.displayMetrics.widthPixels
                )
            )
            binding.logoChannelImageview.loadLogo(podcastInfo.channelResponse?.logo ?: "")
            value.hexColor?.let { hex ->
                binding.logoChannelImageview.imageTintList =
                    ColorStateList.valueOf(Color.parseColor(hex))
            }

            binding.titleTextview.setOrGone(podcastInfo.title)
            binding.timeTextview.apply {
                // Audiobooks show their author in this field, and every other type shows the
                // on-air date.
                if (podcastInfo.type == AUDIOBOOK_TYPE) {
                    setOrGone(podcastInfo.author)
                } else setOrGone(podcastInfo.onAirDate)
            }
            binding.titlePlaylistNameTextview.apply {
                // Playlists and audiobooks show the program name, or a type label when the name is
                // blank. Programs hide the field, and other types leave it unchanged.
                when (podcastInfo.type) {
                    PLAYLIST_TYPE -> {
                        visibility = View.VISIBLE
                        text =
                            if (podcastInfo.program?.name.isNullOrBlank()) getString(R.string.playlist_label)
                            else podcastInfo.program?.name
                    }
                    PROGRAM_TYPE -> {
                        visibility = View.GONE
                    }
                    AUDIOBOOK_TYPE -> {
                        visibility = View.VISIBLE
                        text =
                            if (podcastInfo.program?.name.isNullOrBlank()) getString(R.string.audiobook_label)
                            else podcastInfo.program?.name
                    }
                }
            }
            binding.headerLayout.backImage.setOnClickListener {
                listener?.back()
            }
            // INVISIBLE rather than GONE keeps the description's space in the layout when it is
            // empty.
            binding.descriptionTextview.setOrInvisible(podcastInfo.description)
            binding.otherLabelTextview.apply {
                if (!podcastInfo.description.isNullOrBlank()) {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        onDescriptionTextViewClick()
                    }
                } else {
                    visibility = View.INVISIBLE
                }
            }
            // Follow controls exist only for the program type, which also controls whether
            // onSuccess fetches the follow state.
            binding.followButton.visibility =
                if (podcastInfo.type == PROGRAM_TYPE) View.VISIBLE else View.GONE
            binding.followTextview.visibility =
                if (podcastInfo.type != PROGRAM_TYPE) View.GONE
                else View.VISIBLE

            // The label shows the state: followed opens the management dialog, and otherwise the
            // host runs the follow action or shows the login-required message.
            binding.followButton.setOnClickListener {
                if (binding.followTextview.text == getString(R.string.program_followed_label)) {
                    openDialog()
                } else listener?.follow(
                    { programViewModel.followChangeState(podcastInfo.uniqueName) },
                    { requireContext().buildMessage(getString(R.string.login_mandatory_message)) }
                )
            }
            binding.shareButton.setOnClickListener {
                listener?.share(
                    value.podcastInfo.weblink.relativizeUrl(
                        RaiPlaySoundConfiguration.config
                    )
                )
            }
            initTabMenu(value)
            setContentDescription(binding)
        }
    }

    /**
     * Opens a bottom sheet with extra program info from the view model. It uses the parent
     * fragment manager and, unlike the follow dialog, does not check for an existing sheet.
     */
    private fun onDescriptionTextViewClick() {
        val dialogAdapter = ProgramDialogAdapter()
        val dialogFragment = BottomDialogFragment.newInstance(
            title = "",
            adapter = dialogAdapter,
            itemClickListener = { }
        )
        dialogAdapter.update(programViewModel.getMoreInfo(requireContext()))
        dialogFragment.addButtons(
            BottomDialogCta(
                label = getString(R.string.close),
                onClick = {
                    dialogFragment.dismiss()
                },
                backgroundColor = R.color.light_gray
            )
        )
        dialogFragment.show(parentFragmentManager, "BottomDialogFragment")
    }

    /**
     * Only tabs whose content type is in the known page map are shown, and nothing happens when
     * none are left.
     */
    private fun initTabMenu(value: ProgramInfoUI) {
        val listTabs = value.tabMenu.filter {
            ProgramPageConstants.programMenuElementsMap.contains(it.contentType)
        }
        if (listTabs.isNotEmpty()) {
            binding.sectionTablayout.also {
                // The listener is added before the tabs, so the selectTab call at the end already
                // loads the first page.
                it.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        // The tab tag holds its path, and that path becomes the current pathId
                        // used to look up the episode set saved for it.
                        programViewModel.pathId = tab.tag as String
                        loadFragment(
                            tab.id, value.podcastInfo?.uniqueName ?: "", programViewModel.pathId,
                            tab.text.toString(),
                            programViewModel.tabsSelectedSet[programViewModel.pathId]
                        )
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab) {}

                    override fun onTabReselected(tab: TabLayout.Tab) {}
                })
                it.removeAllTabs()
                listTabs.forEach { tabMenu ->
                    val tab = it.newTab()
                    tab.text = tabMenu.label
                    // The path lives in the tag and a hash of the content type lives in the id,
                    // which getPageFragment uses to choose the page type.
                    tab.tag = tabMenu.pathId
                    tab.id = tabMenu.contentType.hashCode()
                    it.addTab(tab)
                }
                // Restores the tab at the view model's saved index.
                it.selectTab(it.getTabAt(programViewModel.currentTabIndex))
            }
        }
    }

    private fun setContentDescription(binding: FragmentProgramItemBinding) {
        binding.shareButton.contentDescription =
            context?.resources?.getString(R.string.share_button_content_description)
        binding.followButton.contentDescription =
            context?.resources?.getString(R.string.follow_button_content_description)
        binding.otherLabelTextview.contentDescription =
            context?.resources?.getString(R.string.other_label_text_content_description)
    }

    /**
     * Builds the page for the tab and passes this fragment as the set-selection listener, then
     * swaps it into the page container with pathId as its tag.
     */
    private fun loadFragment(
        tabId: Int,
        programId: String,
        pathId: String,
        tabLabel: String,
        set: String?,
    ) {
        val fragment =
            ProgramPageConstants.getPageFragment(
                tabId,
                programId,
                pathId,
                set,
                tabLabel,
                this
            )

        // commitAllowingStateLoss lets a tab switch that lands after the state is saved go through
        // instead of throwing.
        childFragmentManager.beginTransaction()
            .replace(R.id.page_viewpager, fragment, pathId).commitAllowingStateLoss()
    }

    /**
     * Repeats the program request, and its result goes through the same observer as the first
     * load.
     */
    override fun retry() {
        programViewModel.getProgramInfo(context ?: binding.root.context)
    }

    private fun onLoading(show: Boolean) {
        binding.loadingProgressbar.visibility = if (show) View.VISIBLE else View.GONE
        binding.rootNestedscrollview.visibility = if (show) View.GONE else View.VISIBLE
    }

    /**
     * Called by the child audio list when a set is chosen, so reselecting that tab reopens the
     * same set.
     */
    override fun updateSetSelected(pathId: String, setSelected: String) {
        programViewModel.tabsSelectedSet.put(pathId, setSelected)
    }

    /**
     * Implemented by the host activity, which handles navigation, login-gated following, sharing
     * and the live player.
     */
    interface OnProgramItemFragmentListener {
        fun back()
        fun follow(op: () -> Unit, cancel: () -> Unit)
        fun share(link: String)
        fun goToPlayerLive(channelName: String, title: String, image: String, contextDfp: Dfp?, timeInterval: String)
    }

    companion object {
        /**
         * Keys that identify the two follow-dialog options in the adapter.
         */
        private const val FOLLOW_KEY = "FOLLOW"
        private const val NOTIFICATION_KEY = "NOTIFICATION"
        private const val FOLLOWED_CHANNEL_ID = "it.evrinex.raiplaysound.notification.FOLLOWED_CHANNEL_ID"
        /**
         * Compared with podcastInfo.type to choose the header fields and whether follow controls
         * are shown.
         */
        private const val PLAYLIST_TYPE = "RaiPlaySound Playlist Item"
        private const val PROGRAM_TYPE = "RaiPlaySound Programma Item"
        private const val AUDIOBOOK_TYPE = "RaiPlaySound Audiolibro Item"
    }
}
