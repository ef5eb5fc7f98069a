/*
 * Declares the contract for platform-dependent services: casting, analytics, messaging, crash
 * reporting, topic subscriptions, notification tokens, store link and update checks. The interface
 * holds no state, and most methods take a Context from the caller.
 */
package it.evrinex.raiplaysound.core_mobile.services

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.mediarouter.app.MediaRouteButton
import it.evrinex.raiplaysound.core.common_sharedpref.CommonSharedPreference

interface ServicesRepository {
    /**
     * The LiveData is nullable, so a caller may start casting without receiving RaiCastState
     * changes.
     */
    fun initializeCastSession(
        context: Context,
        castStateLiveData: MutableLiveData<RaiCastState>?
    ): Boolean

    fun serviceName(): String
    fun setUpCastButton(context: Context, mediaRouteButton: MediaRouteButton?)
    fun activateAnalyticService(enable: Boolean, context: Context)
    fun activateMessagingService(enable: Boolean, context: Context)
    fun activateCrashService(enable: Boolean)
    fun getServicesTopic(): String
    fun subscribeTopic(topicList: List<String>, context: Context)
    fun unsubscribeTopic(topicList: List<String>, context: Context)
    /**
     * The token is handed to onEvent rather than returned.
     */
    fun getNotificationToken(context: Context, onEvent: (String) -> Unit)
    fun deleteToken(context: Context)
    fun sendCustomTrack(exception: Exception, valueMap: Map<String, String>)
    fun getStoreUrl(): String
    fun isGmsApp(): Boolean
    fun saveAAID(context: Context, commonSharePreference: CommonSharedPreference)
    /**
     * Results come back through callbacks rather than a return value: openAppUpdateFragment takes
     * two strings and a flag, and proceed takes nothing.
     */
    fun checkUpdate(
        context: Context,
        openAppUpdateFragment: (String, String, Boolean) -> Unit,
        proceed: ()->Unit
    )
}
