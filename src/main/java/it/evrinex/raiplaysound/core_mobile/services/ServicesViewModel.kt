/*
 * Decides which analytics, crash, messaging, Nielsen and Exaudi services run, based on consent
 * results from a CmpManager built from the remote configuration's CMP mapping. It also passes
 * cast-state, update-check, user-info and notification-token work on to ServicesRepository and the
 * token use cases. initCmpManager must run before getConsentGrantedString or any check method,
 * since each of them reads the lateinit cmpManager. Cast state moves from the repository into
 * castStateLiveData, which observers and checkCastState read.
 */
package it.evrinex.raiplaysound.core_mobile.services

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.mediarouter.app.MediaRouteButton
import it.evrinex.raiplaysound.analytics.domain.model.UserInfo
import it.evrinex.raiplaysound.analytics.source.exaudi.ExaudiManager
import it.evrinex.raiplaysound.analytics.source.nielsen.NielsenManager
import it.evrinex.raiplaysound.cmp.CmpManager
import it.evrinex.raiplaysound.cmp.model.ResultConsents
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.api.notBlockingExecuteWithUrl
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetUserLogged
import it.evrinex.raiplaysound.core.common_sharedpref.CommonSharedPreference
import it.evrinex.raiplaysound.core.presentation.mapper.mapUserInfo
import it.evrinex.raiplaysound.core.utils.ext.concatIfNotBlank
import it.evrinex.raiplaysound.core_mobile.common_sharepref.CommonSharedPreferenceMobile
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import it.evrinex.raiplaysound.core_mobile.usecase.DeleteNotificationToken
import it.evrinex.raiplaysound.core_mobile.usecase.PostNotificationToken
import it.evrinex.raiplaysound.core_mobile.utils.resultConsentsMapper
import it.evrinex.raiplaysound.usecase.library.state.getValue
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ServicesViewModel(
    private val apiHelper: ApiHelperInterface,
    private val servicesRepository: ServicesRepository,
    private val nielsenManager: NielsenManager,
    private val exaudiManager: ExaudiManager,
    private val getUserLogged: GetUserLogged,
    private val commonSharePreference: CommonSharedPreference,
    private val postNotificationToken: PostNotificationToken,
    private val deleteNotificationToken: DeleteNotificationToken,
    private val commonSharedPreferenceMobile: CommonSharedPreferenceMobile,
) : ViewModel() {

    /**
     * Set only by initCmpManager; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var cmpManager: CmpManager
    var isCastSessionAvailable: Boolean = false

    /**
     * Handed to the repository in initializeCastSession, so values reach it only after that call;
     * until then it holds no value.
     */
    private val castStateLiveData = MutableLiveData<RaiCastState>()

    fun initCmpManager(context: Context) {
        cmpManager = CmpManager(context, getCmpData())
    }

    /**
     * Maps each androidMapping key to its converted ResultConsents; if the configuration, its cmp
     * block or the mapping is null, the map is empty.
     */
    private fun getCmpData(): Map<String, ResultConsents> {
        val cmpConfigData = hashMapOf<String, ResultConsents>()
        RaiPlaySoundConfiguration.config?.cmp?.androidMapping?.let { cmpMap ->
            cmpMap.forEach {
                cmpConfigData[it.key] = resultConsentsMapper(it.value)
            }
        }

        return cmpConfigData
    }

    fun getConsentGrantedString(): String {
        return cmpManager.getConsentGranted()
    }

    fun checkAnalyticsService(context: Context) {
        // Whatever canBeEnabled returns for this key goes to the repository, so the same call
        // covers both turning the service on and leaving it off.
        val enabled = cmpManager.canBeEnabled("analytics_service")
        servicesRepository.activateAnalyticService(enabled, context)
    }

    fun checkCrashService() {
        val enabled = cmpManager.canBeEnabled("crashlytics_service")
        servicesRepository.activateCrashService(enabled)
    }

    fun checkMessagingService(context: Context) {
        val enabled = cmpManager.canBeEnabled("messaging_service")
        servicesRepository.activateMessagingService(enabled, context)
    }

    fun checkNielsen(appName: String) {
        // A null active flag, or a null link anywhere in the config chain, counts as inactive, so
        // the SDK is terminated instead of started.
        if (!cmpManager.canBeEnabled("nielsen") || RaiPlaySoundConfiguration.config?.analytics?.nielsen?.android?.active != true) {
            nielsenManager.terminateSdk()
            return
        }
        // Each static metadata field missing from the configuration falls back to its own default
        // string, so the SDK is always started with three values.
        RaiPlaySoundConfiguration.config?.analytics?.nielsen?.android?.let {
            nielsenManager.initSdk(
                appName,
                it.staticMetadata?.appId ?: "YOUR_NIELSEN_APP_ID",
                it.staticMetadata?.assetId ?: "Home",
                it.staticMetadata?.section ?: "home_raiplaysound_android"
            )
        }
    }

    fun checkExaudi(isTablet: Boolean) {
        // With no configuration loaded, nothing happens: Exaudi is neither started nor terminated.
        RaiPlaySoundConfiguration.config?.let {
            if (!cmpManager.canBeEnabled("dmp")
                || it.analytics?.exaudi?.android?.active != true
            ) {
                exaudiManager.terminateSdk()
                return
            }
            it.analytics.exaudi?.let { exaudi ->
                val plat = if (isTablet) {
                    it.adv?.smartClip?.plat?.tablet
                } else {
                    it.adv?.smartClip?.plat?.sp
                } ?: ""
                // Null when customData or its plat is null; otherwise plat is appended through
                // concatIfNotBlank.
                val exaudiCustomData = exaudi.customData?.plat?.concatIfNotBlank(plat)
                // Missing numeric IDs are passed as 0 and missing strings as empty strings.
                exaudiManager.initExaudi(
                    exaudi.clientId ?: 0,
                    exaudi.companyId ?: 0,
                    exaudi.tagId ?: 0,
                    exaudi.trackerBaseUrl ?: "",
                    exaudiCustomData,
                    exaudi.customData?.isLive ?: "",
                    exaudi.customData?.progId ?: "",
                    exaudi.customData?.progCategory ?: "",
                    exaudi.customData?.progType ?: "",
                )
            }
        }
    }

    fun observeCastState(owner: LifecycleOwner, observer: Observer<RaiCastState>) {
        castStateLiveData.observe(owner, observer)
    }

    /**
     * Before the repository posts any state, callers get NO_DEVICES_AVAILABLE.
     */
    fun checkCastState() : RaiCastState = castStateLiveData.value ?: RaiCastState.NO_DEVICES_AVAILABLE

    /**
     * Returns whatever the repository reports; from then on, cast-state updates reach
     * castStateLiveData through the same instance.
     */
    fun initializeCastSession(context: Context): Boolean = servicesRepository.initializeCastSession(
        context,
        castStateLiveData
    )

    fun setUpCastButton(context: Context, mediaRouteButton: MediaRouteButton?) {
        servicesRepository.setUpCastButton(context, mediaRouteButton)
    }

    fun getUserInfo(): UserInfo? {
        val user = getUserLogged.execute(Unit)
        // A failed lookup and a successful one with no user both give null.
        return if (user.isSuccessful) {
            user.getValue()?.mapUserInfo()
        } else null
    }

    fun refreshAaid(context: Context) {
        servicesRepository.saveAAID(context, commonSharePreference)
    }

    fun checkUpdate(context: Context, openAppUpdateFragment: (availableVersionCode: String, storeUrl: String, isMandatory: Boolean) -> Unit, proceed: () -> Unit) {
        servicesRepository.checkUpdate(context, openAppUpdateFragment, proceed)
    }

    fun recordCustomTrack(exception: Exception, valueMap: Map<String, String>){
        servicesRepository.sendCustomTrack(exception, valueMap)
    }

    fun subscribeToTopic(appVersion: String, topics: List<String>, context: Context){
        servicesRepository.subscribeTopic(topics, context)
    }

    fun getServicesTopic() : String {
        return servicesRepository.getServicesTopic()
    }

    fun postNotificationToken(context: Context){
        // Runs in viewModelScope on the IO dispatcher, so the work is cancelled when the ViewModel
        // is cleared. The token arrives through the repository callback, and the value supplied by
        // notBlockingExecuteWithUrl is passed as the first Params argument.
        viewModelScope.launch(Dispatchers.IO) {
            servicesRepository.getNotificationToken(context) { token ->
                apiHelper.postNotificationToken().notBlockingExecuteWithUrl { authToken ->
                    postNotificationToken.execute(PostNotificationToken.Params(authToken, token))
                }
            }
        }
    }

    fun deleteNotificationToken(context: Context, authToken: String) {
        // A standalone scope, not tied to the ViewModel's lifecycle, so the request keeps running
        // after the ViewModel is cleared.
        CoroutineScope(Dispatchers.IO).launch {
            // Only when the call throws does this fall back to deleting the token through the
            // repository; a successful call never reaches deleteToken.
            try {
                apiHelper.deleteNotificationToken().notBlockingExecuteWithUrl {
                    deleteNotificationToken.execute(DeleteNotificationToken.Params(it, authToken))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                deleteToken(context)
            }
        }
    }

    private fun deleteToken(context: Context) {
        servicesRepository.deleteToken(context)
    }

    /**
     * Reads a flag stored by CommonSharedPreferenceMobile, so it persists across ViewModel
     * instances.
     */
    fun isNotificationRuntimePermissionAsked(): Boolean {
        return commonSharedPreferenceMobile.isNotificationPermissionAsked()
    }

    fun saveNotificationRuntimePermissionAsked() {
        commonSharedPreferenceMobile.saveNotificationPermissionAsked()
    }
}
