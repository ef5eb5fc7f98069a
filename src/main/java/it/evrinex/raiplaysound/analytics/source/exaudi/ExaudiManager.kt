/*
 * Forwards media-start and page events from an EventManager to the Exaudi DMP SDK as page views,
 * with the consent string, user data and configured labels. observeEvents registers the handlers,
 * but nothing is sent until initExaudi builds the ExaudiDmp instance and stores the tag id and
 * label names. terminateSdk drops that instance, so later events do nothing until initExaudi runs
 * again. Before each page view the TCF string is pushed, and the user is set from userInfo when
 * profiledAdv is true or cleared otherwise. Media page views run on an IO coroutine and page
 * events on the caller's thread, and both read the same label and tag fields.
 */
package it.evrinex.raiplaysound.analytics.source.exaudi

import android.content.Context
import android.util.Log
import com.garnedex.sdk.exaudi.ExaudiDmp
import com.garnedex.sdk.exaudi.ExaudiUser
import com.garnedex.sdk.exaudi.ExaudiUtils
import it.evrinex.raiplaysound.analytics.domain.EventManager
import it.evrinex.raiplaysound.analytics.domain.EventSubscriber
import it.evrinex.raiplaysound.analytics.domain.MediaAction
import it.evrinex.raiplaysound.analytics.domain.model.MediaActionEvent
import it.evrinex.raiplaysound.analytics.domain.model.PageEvent
import it.evrinex.raiplaysound.analytics.domain.model.UserInfo
import it.evrinex.raiplaysound.analytics.utils.addNotEmpty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ExaudiManager(private val context: Context) : EventSubscriber {

    /**
     * Null until initExaudi runs and again after terminateSdk; every send and user call checks it
     * and does nothing while it is null.
     */
    private var exaudiDmp: ExaudiDmp? = null
    private var tagId: Int = 0

    private val TAG = "EXAUDI"

    /**
     * Label names stay empty until initExaudi receives a non-blank value for them.
     */
    private var platLabel: String = ""
    private var isLiveLabel: String = ""
    private var progIdLabel: String = ""
    private var progCategoryLabel: String = ""
    private var progTypeLabel: String = ""

    override fun observeEvents(eventManager: EventManager) {
        eventManager.observeMedia { event ->
            when (event.action) {
                // Only INIT media actions produce a page view; every other action is ignored.
                MediaAction.INIT -> sendPageView(event)
                else -> {}
            }
        }
        eventManager.observePage { event ->
            sendPageEvent(event)
        }
    }

    fun initExaudi(
        clientId: Int,
        advId: Int,
        tagId: Int,
        trackerUrl: String,
        platLabel: String?,
        isLiveLabel: String?,
        progIdLabel: String?,
        progCategoryLabel: String?,
        progTypeLabel: String?
    ) {

        // Stored so that every later sendPageView call uses the same tag as the DMP instance built
        // on the next line.
        this.tagId = tagId
        exaudiDmp = ExaudiDmp(context, clientId, advId, tagId)

        // Blank labels keep their current value
        if (!platLabel.isNullOrBlank()) this.platLabel = platLabel
        if (!isLiveLabel.isNullOrBlank()) this.isLiveLabel = isLiveLabel
        if (!progIdLabel.isNullOrBlank()) this.progIdLabel = progIdLabel
        if (!progCategoryLabel.isNullOrBlank()) this.progCategoryLabel = progCategoryLabel
        if (!progTypeLabel.isNullOrBlank()) this.progTypeLabel = progTypeLabel

        ExaudiUtils.setTrackerBaseURL(trackerUrl)
        ExaudiUtils.setBackgroundRefresh(false)

        ExaudiUtils.setDebugLog(true)
    }

    private fun setExaudiUser(userInfo: UserInfo) {
        exaudiDmp?.let {
            val exaudiUser = ExaudiUser().apply {
                setAge(userInfo.age)
                setGender(userInfo.gender)
            }
            it.setExaudiUser(exaudiUser)
            Log.d(TAG, "exaudi set user")
        }
    }

    private fun setExaudiUserLogout() {
        exaudiDmp?.let {
            val exaudiUser = ExaudiUser()
            it.setExaudiUser(exaudiUser)
            Log.d(TAG, "exaudi no user")
        }
    }

    private fun sendPageView(mediaActionEvent: MediaActionEvent) {
        // The coroutine reads exaudiDmp when it runs, not when it is launched, so a terminateSdk
        // call made before then turns this send into a no-op.
        CoroutineScope(Dispatchers.IO).launch {
            exaudiDmp?.let { exaudi ->
                updateTCstring( mediaActionEvent.tcString )
                // A null userInfo makes this comparison false, so missing user data takes the
                // logout path; when it is true, userInfo is smart-cast to non-null for the call.
                if( mediaActionEvent.userInfo?.profiledAdv == true ) {
                    setExaudiUser( mediaActionEvent.userInfo )
                } else {
                    setExaudiUserLogout()
                }

                val exaudiLabels = mutableListOf<String>()
                exaudiLabels.addNotEmpty(platLabel) // plat
                // The value is the boolean as text, "true" or "false".
                exaudiLabels.addNotEmpty(isLiveLabel, mediaActionEvent.isLive.toString()) // isLive
                // Programme id, category and type labels are only added for live media.
                if (mediaActionEvent.isLive) {
                    exaudiLabels.addNotEmpty(progIdLabel, mediaActionEvent.mediaTrackInfo.contextDfp?.escapeName.orEmpty()) // progId
                    exaudiLabels.addNotEmpty(progCategoryLabel, mediaActionEvent.mediaTrackInfo.contextDfp?.escapedGenreName.orEmpty()) // progCategory
                    exaudiLabels.addNotEmpty(progTypeLabel, mediaActionEvent.mediaTrackInfo.contextDfp?.escapedTypologyName.orEmpty()) // progType
                }

                // With a blank dfpLabel the overload without labels is used, so the label list
                // built above is not sent.
                if (mediaActionEvent.dfpLabel.isNotBlank()) {
                    exaudi.sendPageView(
                        tagId,
                        mediaActionEvent.mediaTrackInfo.pageUrl,
                        exaudiLabels.toTypedArray(),
                        mediaActionEvent.dfpLabel
                    )
                } else {
                    exaudi.sendPageView(tagId, mediaActionEvent.mediaTrackInfo.pageUrl)
                }
                Log.d(TAG, "exaudi sendPageViewMedia")
            }
        }

    }

    private fun sendPageEvent(pageEvent: PageEvent) {
        if (pageEvent.trackExaudi)
            return
        exaudiDmp?.let { exaudi ->
            updateTCstring( pageEvent.tcString )
            if( pageEvent.userInfo?.profiledAdv == true ) {
                setExaudiUser( pageEvent.userInfo )
            } else {
                setExaudiUserLogout()
            }
            val labels = arrayOf(
                platLabel, // plat
                isLiveLabel + "null" // isLive
            )
            if (pageEvent.dfpLabel.isNotBlank()) {
                exaudi.sendPageView(tagId, pageEvent.pageUrl, labels, pageEvent.dfpLabel)
            } else {
                exaudi.sendPageView(tagId, pageEvent.pageUrl)
            }
            Log.d(TAG, "exaudi sendPageEvent")
        }
    }

    private fun updateTCstring(value: String?) {
        // The TC string is passed on as received, including null.
        ExaudiUtils.setTCFparams("1", value)
    }

    /**
     * Only drops the DMP reference, so initExaudi must be called again before anything else is
     * sent.
     */
    fun terminateSdk() {
        exaudiDmp?.let {
            exaudiDmp = null
            Log.d(TAG, "terminate sdk")
        }
    }
}
