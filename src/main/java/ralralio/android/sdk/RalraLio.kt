package ralralio.android.sdk

import android.content.Context
import ralralio.android.sdk.core.RalraLioImpl
import ralralio.android.sdk.data.model.ExtraInformation
import ralralio.android.sdk.events.ActionEvent
import ralralio.android.sdk.events.MediaEvent
import ralralio.android.sdk.events.PageViewEvent

/**
 * The analytics SDK: each tracked event is stored as a track request in the SDK's database and
 * sent to the configured endpoints, one by one or in batch. Nothing is tracked before init.
 */
abstract class RalraLio {

    abstract fun init(context: Context, config: RalraLioConfiguration)

    abstract fun trackPage(pageViewEvent: PageViewEvent)

    abstract fun trackAction(actionEvent: ActionEvent)

    abstract fun trackMedia(mediaEvent: MediaEvent)

    /**
     * Sends every stored request now, in one batch, and deletes those the endpoint accepted.
     */
    abstract fun sendRequestsNowAndClean()

    /**
     * The id of this installation, kept across launches.
     */
    abstract val everId: String

    /**
     * Session id and geolocalization data for the next request.
     */
    abstract val extraInformation: ExtraInformation

    companion object {
        fun getInstance(): RalraLio = RalraLioImpl.getInstance()
    }
}
