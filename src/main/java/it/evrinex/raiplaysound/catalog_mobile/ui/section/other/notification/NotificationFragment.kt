/*
 * Runs the screen that lists followed items with a notification switch per row, and warns when the
 * followed-notification channel is turned off. Loading is queued through the shared UserViewModel
 * as a user task that calls FollowerViewModel.getFollows. The follows LiveData then drives the
 * loading, empty or list state. A switch toggle goes from the adapter through onChecked to
 * subscribedChangeState, and the confirmed uname and flag come back to update that single row. The
 * warning is rechecked after every follows state and on resume. The host activity must implement
 * NotificationFragmentListener.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.other.notification

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.evrinex.login.domain.model.response.User
import it.evrinex.login.presentation.UserViewModel
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.FragmentNotificationBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.follower.FollowUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.podcast.follower.FollowerViewModel
import it.evrinex.raiplaysound.common_ui.ext.toHtml
import it.evrinex.raiplaysound.core.utils.notification.GenericNotificationUtils
import it.evrinex.raiplaysound.core.view_state.ViewState
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

class NotificationFragment: Fragment(), FollowedNotificationAdapter.OnFollowedNotificationClickListener {

    private lateinit var binding : FragmentNotificationBinding
    private val followedNotificationViewModel: FollowerViewModel by viewModel()
    private val userViewModel: UserViewModel by sharedViewModel()
    private lateinit var adapter : FollowedNotificationAdapter
    /**
     * Stays true until a non-empty list is shown. The disabled-channel warning only appears while
     * this is false.
     */
    private var emptyFollow = true
    private lateinit var listener: NotificationFragmentListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers are registered once per fragment instance with the fragment as owner, so they
        // outlive a recreated view and always write to the latest binding. The user-task observer
        // is removed in onPause and added again in onResume.
        setObserver()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNotificationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.headerTitle.backImage.setOnClickListener {
            activity?.onBackPressed()
        }
        binding.headerTitle.pageTitleTextview.text = getString(R.string.notification)

        val pushDisableWarning : String? = RaiPlaySoundConfiguration.config?.messages?.get("pushDisableWarning")
        val pushFollowedTopText : String? = RaiPlaySoundConfiguration.config?.messages?.get("pushFollowedTopText")
        // A non-blank configured message wins. A null or blank one falls back to the string
        // resource. Either way the text is rendered as HTML.
        binding.notificationDisableTextview.text = pushDisableWarning?.takeIf { it.isNotBlank() }?.run {
            pushDisableWarning.toHtml()
        } ?: getString(R.string.notification_disable_label).toHtml()
        binding.notificationInfoTextview.text = pushFollowedTopText?.takeIf { it.isNotBlank() }?.run {
            pushFollowedTopText.toHtml()
        } ?: getString(R.string.notification_info_label).toHtml()

        // The fragment itself is the adapter's click listener, so row toggles and permission
        // queries come back through the override methods below.
        adapter = FollowedNotificationAdapter(::showError, this)
        with(binding.followedRecyclerview) {
            layoutManager = LinearLayoutManager(this@NotificationFragment.context, RecyclerView.VERTICAL, false)
            adapter = this@NotificationFragment.adapter
        }
        // getFollows is passed as the task's callback. userTaskObserver runs such callbacks with
        // the user from the pair it receives.
        userViewModel.performUserTask {
            followedNotificationViewModel.getFollows()
        }
    }

    override fun onPause() {
        super.onPause()
        // While paused, user-task callbacks are not run. onResume registers the observer again.
        userViewModel.removeUserTaskObserver(userTaskObserver)
    }

    private fun onSubscribeChecked(uname: String, subscribed: Boolean) {
        followedNotificationViewModel.subscribedChangeState(uname, subscribed)
    }

    private fun setObserver() {
        followedNotificationViewModel.observe(this) {
            when (it) {
                is ViewState.OnSuccess<*> -> {
                    // The success value is cast to a list of FollowUI before being handed to
                    // onSuccess.
                    onSuccess(it.value as List<FollowUI>)
                }
                is ViewState.OnLoading -> {
                    showLoading(true)
                }
                is ViewState.OnError -> {
                    // An error shows the same empty state as an empty list.
                    showEmptyFollowed()
                }
            }
            // This runs after every state, including loading. At that point emptyFollow has just
            // been updated, so the warning tracks the current list.
            checkDisableNotification()
        }

        followedNotificationViewModel.observeSubscribedLiveData(this) {
            when (it) {
                is ViewState.OnSuccess<*> -> {
                    (it as ViewState.OnSuccess<Pair<String,Boolean>>).value.run {
                        // The pair's first value is the uname and its second is the subscribed
                        // flag. Only that row is updated.
                        adapter.updateItem(first, second)
                    }
                }
                else -> {}
            }
        }
        userViewModel.observeUserTaskLiveData(this, userTaskObserver)
    }

    /**
     * Destructures the pair and invokes the callback with the user, which may be null.
     */
    private val userTaskObserver = Observer<Pair<User?, (User?) -> Unit>> { (user, callback) ->
        callback(user)
    }

    private fun showError() {

    }

    private fun showEmptyFollowed() {
        emptyFollow = true
        binding.progressBar.visibility = View.GONE
        binding.followedRecyclerview.visibility = View.GONE
        binding.emptyGroup.visibility = View.VISIBLE
    }

    private fun showLoading(loading: Boolean) {
        // Loading resets emptyFollow to true, even for showLoading(false). This is why onSuccess
        // sets it to false only after calling this.
        emptyFollow = true
        binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        binding.followedRecyclerview.visibility = if (loading) View.GONE else View.VISIBLE
    }

    private fun onSuccess(value: List<FollowUI>) {
        when {
            // An empty list reaches the same layout as an error.
            value.isEmpty() -> showEmptyFollowed()
            else -> {
                showLoading(false)
                emptyFollow = false
                adapter.submitList(value)
            }
        }
    }

    private fun checkDisableNotification() {
        // True when the followed channel is not enabled.
        var isDisable = !GenericNotificationUtils.isNotificationChannelEnabled(
            requireContext(),
            "it.evrinex.raiplaysound.notification.FOLLOWED_CHANNEL_ID"
        )
        // The warning needs a disabled channel and a non-empty list. For example, disabled with
        // three follows shows the warning and hides the info text. Disabled with zero follows
        // hides the warning and keeps the info text visible.
        binding.notificationDisabledGroup.visibility =
            if (isDisable && !emptyFollow) View.VISIBLE
            else View.GONE
        binding.notificationInfoTextview.visibility =
            if (binding.notificationDisabledGroup.visibility == View.VISIBLE) View.GONE
            else View.VISIBLE
        // Only in the disabled case are the text and the icon wired to open the system
        // notification settings for this channel. The application id comes from Koin.
        if (isDisable) {
            val onClickListener = {
                GenericNotificationUtils.openNotificationSettings(
                    requireContext(),
                    "it.evrinex.raiplaysound.notification.FOLLOWED_CHANNEL_ID",
                    getKoin().get<String>(named("APPLICATION_ID"))
                )
            }
            binding.notificationDisableTextview.setOnClickListener( { onClickListener() } )
            binding.notificationDisableImageview.setOnClickListener( { onClickListener() })
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a host that does not implement the interface throws
        // IllegalArgumentException, so the listener is always set once attach returns.
        listener = if (context is NotificationFragmentListener) {
            context
        } else {
            throw IllegalArgumentException("Activity must implements NotificationFragmentListener")
        }
    }

    interface NotificationFragmentListener {
        fun askNotificationPermission()
    }

    override fun onResume() {
        super.onResume()
        checkDisableNotification()
        userViewModel.observeUserTaskLiveData(this, userTaskObserver)
    }

    /**
     * The adapter's permission request is forwarded to the host activity.
     */
    override fun askNotificationPermission() {
        listener.askNotificationPermission()
    }

    /**
     * Checks the same channel id used for the warning, so the adapter and the banner agree on
     * whether notifications are on.
     */
    override fun checkNotificationPermission(): Boolean {
        val context = requireContext()
        return GenericNotificationUtils.isNotificationChannelEnabled(
            context,
            "it.evrinex.raiplaysound.notification.FOLLOWED_CHANNEL_ID"
        )
    }

    /**
     * A row's switch change goes to the view model. The row is redrawn only when the subscribed
     * LiveData reports success.
     */
    override fun onChecked(uname: String, checked: Boolean) {
       onSubscribeChecked(uname, checked)
    }

}
