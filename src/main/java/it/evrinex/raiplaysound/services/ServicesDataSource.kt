/*
 * Implements ServicesRepository on top of Google Play services and Firebase: it toggles analytics,
 * Crashlytics and messaging collection, sets up Cast, reads the advertising id, checks for updates
 * and manages FCM topics and tokens. Update checks and the store URL read the shared
 * RaiPlaySoundConfiguration.config, so until that is loaded they give only defaults. Firebase
 * calls complete asynchronously and report only through logs or the given callbacks.
 */
package it.evrinex.raiplaysound.services

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.mediarouter.app.MediaRouteButton

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging

import it.evrinex.raiplaysound.core.common_sharedpref.CommonSharedPreference
import it.evrinex.raiplaysound.core.logger.AppLogger
import it.evrinex.raiplaysound.core.utils.VersionComparable
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import it.evrinex.raiplaysound.core_mobile.configuration.model.AndroidCheckForUpdate
import it.evrinex.raiplaysound.core_mobile.services.RaiCastState
import it.evrinex.raiplaysound.core_mobile.services.ServicesRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ServicesDataSource : ServicesRepository {
    override fun serviceName(): String = "GMS"

    override fun isGmsApp(): Boolean = true

    override fun activateAnalyticService(enable: Boolean, context: Context) {
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(enable)
    }

    override fun activateCrashService(enable: Boolean) {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enable)
    }

    override fun activateMessagingService(enable: Boolean, context: Context) {
        FirebaseMessaging.getInstance().isAutoInitEnabled = enable
    }

    /**
     * Returns true only when Play services report SUCCESS and the shared CastContext is obtained;
     * any exception during setup yields false instead of propagating.
     */
    override fun initializeCastSession(context: Context, castStateLiveData: MutableLiveData<RaiCastState>?): Boolean {
        val googleApi = GoogleApiAvailability.getInstance()
        val gmsStatusCode = googleApi.isGooglePlayServicesAvailable(context)
        try {
            if (gmsStatusCode == ConnectionResult.SUCCESS) {
                val castContext = CastContext.getSharedInstance(context)
                // The listener posts every later state change, and postValue may be called from
                // any thread.
                castContext.addCastStateListener {
                    castStateLiveData?.postValue(ServiceUtils.convertToRaiCastState(it))
                }
                // The current state is posted at once so observers get a value before the first
                // change.
                castStateLiveData?.postValue(ServiceUtils.convertToRaiCastState(castContext.castState))
                return true
            } else {
                return false
            }
        } catch (e: Exception) {
            return false
        }
    }

    override fun setUpCastButton(context: Context, mediaRouteButton: MediaRouteButton?) {
        mediaRouteButton?.let {
            CastButtonFactory.setUpMediaRouteButton(context, mediaRouteButton)
        }
    }
    /**
     * Yields an empty string when the configuration, its update block or storeUrl is missing.
     */
    override fun getStoreUrl(): String = RaiPlaySoundConfiguration.config?.androidCheckForUpdate?.storeUrl ?: ""

    override fun saveAAID(context: Context, commonSharePreference: CommonSharedPreference) {
        // getAdvertisingIdInfo blocks, so it runs on the IO dispatcher; the method returns at
        // once, and the id is saved later, or not at all if it is null or the lookup throws.
        CoroutineScope(Dispatchers.Default).launch(Dispatchers.IO) {
            try {
                val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
                info.id?.let {
                    commonSharePreference.saveAAID(it)
                }
            } catch (e: Exception) {
                AppLogger.e("Failed to get aaid GMS with exception: ${e.message}")
            }
        }
    }

    /**
     * Calls proceed whenever no update is needed or the check cannot be done: missing config,
     * active not true, installed version not lower than targetVersion, or an exception such as an
     * unknown package.
     */
    override fun checkUpdate(context: Context, openAppUpdateFragment: (storeUrl: String, message: String, forceUpdate: Boolean) -> Unit, proceed: () -> Unit) {
        val androidCheckForUpdate: AndroidCheckForUpdate? = RaiPlaySoundConfiguration.config?.androidCheckForUpdate
        androidCheckForUpdate?.let { checkForUpdate ->
            if (checkForUpdate.active == true) {
                try {
                    val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                    val version = pInfo.versionName

                    // A null targetVersion is compared as an empty string.
                    if (VersionComparable(version) < VersionComparable(checkForUpdate.targetVersion ?: "")) {
                        // Missing fields fall back to a store URL built from the package name, a
                        // bundled fallback message and a non-forced update.
                        openAppUpdateFragment.invoke(
                            checkForUpdate.storeUrl ?: context.resources.getString(R.string.fixed_store_url, context.packageName),
                            checkForUpdate.message ?: context.resources.getString(R.string.update_fallback_message),
                            checkForUpdate.forceUpdate ?: false
                        )
                    } else {
                        proceed.invoke()
                    }
                } catch (e: Exception) {
                    // Failures are logged and the app continues instead of blocking on the check.
                    AppLogger.e(e)
                    proceed.invoke()
                }
            } else {
                proceed.invoke()
            }
        } ?: run {
            proceed.invoke()
        }
    }

    /**
     * Custom keys are set before recordException so the recorded non-fatal report carries them;
     * with an empty map only the exception is recorded.
     */
    override fun sendCustomTrack(exception: Exception, valueMap:Map<String,String>){
        valueMap.entries.forEach {
            FirebaseCrashlytics.getInstance().setCustomKey(it.key,it.value)
        }

        FirebaseCrashlytics.getInstance().recordException(exception)
    }

    override fun subscribeTopic(topicList: List<String>, context: Context) {
        // The token fetch here is only logged and does not gate the subscriptions below.
        val token = FirebaseMessaging.getInstance().token
        token.addOnSuccessListener {
            AppLogger.d("token " + it)
        }
        // Each topic is subscribed on its own and its outcome only logged; the method returns
        // before any subscription completes.
        topicList.forEach { topic ->
            FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    AppLogger.d("GMS Task success to subscribe to topic $topic")
                } else {
                    AppLogger.e("GMS Task failed to subscribe topic $topic with exception ${task.exception?.message}")
                }
            }
        }
    }

    /**
     * Mirrors subscribeTopic: each unsubscription runs independently and failures are only logged.
     */
    override fun unsubscribeTopic(topicList: List<String>, context: Context) {
        topicList.forEach { topic ->
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic).addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    AppLogger.d("GMS Task success to unsubscribe to topic $topic")
                } else {
                    AppLogger.e("GMS Task failed to unsubscribe topic $topic with exception ${task.exception?.message}")
                }
            }
        }
    }

    override fun getServicesTopic(): String = "sound-gms"



    override fun getNotificationToken(context: Context, onEvent: (tokenString: String) -> Unit) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
            var token = ""
            // onEvent runs once with the token, or with an empty string when the task fails or
            // returns a blank value; result is read only after success is checked.
            if (task.isSuccessful && !task.result.isNullOrBlank()) {
                token = task.result
                AppLogger.d("GMS Token: $token")
                onEvent.invoke(token)
                return@OnCompleteListener
            }
            onEvent.invoke(token)
        }
        )
    }

    override fun deleteToken(context: Context) {
        FirebaseMessaging.getInstance().deleteToken()
    }
}
