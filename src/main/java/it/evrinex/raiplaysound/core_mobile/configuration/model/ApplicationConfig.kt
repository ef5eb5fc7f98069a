/*
 * Holds the remote application configuration that Gson fills from JSON, with each property bound
 * to the key named in its SerializedName annotation. Every section except userUpdateDialog is
 * nullable, so a missing key leaves that property null. The CommonConfiguration overrides reach
 * into these nested sections through safe calls. Each override returns null, or an empty string
 * where the return type is non-null, as soon as any link in the chain is absent.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model

import android.content.Context

import com.google.gson.annotations.SerializedName

import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration
import it.evrinex.raiplaysound.core_mobile.R
import it.evrinex.raiplaysound.core_mobile.configuration.model.adv.Adv
import it.evrinex.raiplaysound.core_mobile.configuration.model.analytics.Analytics
import it.evrinex.raiplaysound.core_mobile.configuration.model.cmp.CMP
import it.evrinex.raiplaysound.core_mobile.configuration.model.profiled_adv_banner.ProfiledAdvBanner
import it.evrinex.raiplaysound.core_mobile.configuration.model.services.Cms
import it.evrinex.raiplaysound.core_mobile.configuration.model.services.MediaPolis
import it.evrinex.raiplaysound.core_mobile.configuration.model.services.UserServices
import it.evrinex.raiplaysound.core_mobile.configuration.model.websocket.OnAirSong
import it.evrinex.raiplaysound.core_mobile.configuration.model.websocket.WebSocketConfig

/**
 * The HashMap properties keep the JSON object keys as map keys, so a lookup in dataPolling,
 * loginLink, socials or messages depends on the exact key strings the server sends.
 */
data class ApplicationConfig(
    @SerializedName("cms")
    val cms: Cms?,
    @SerializedName("geoservice")
    val geoService: GeoService?,
    @SerializedName("androidCheckForUpdate")
    val androidCheckForUpdate: AndroidCheckForUpdate?,
    @SerializedName("huaweiCheckForUpdate")
    val huaweiCheckForUpdate: AndroidCheckForUpdate?,
    @SerializedName("androidCheckForOsSupport")
    val androidCheckForOsSupport: AndroidCheckForOsSupport?,
    @SerializedName("activePlayers")
    val activePlayers: ActivePlayers?,
    @SerializedName("dataPolling")
    val dataPolling: HashMap<String, Polling>?,
    @SerializedName("cacheTime")
    val cacheTime: CacheTime?,
    @SerializedName("mediapolis")
    val mediapolis: MediaPolis?,
    @SerializedName("menuAltroItems")
    val menuAltroItems: List<MenuItem>?,
    @SerializedName("userServices")
    val userServices: UserServices?,
    @SerializedName("analytics")
    val analytics: Analytics?,
    @SerializedName("cmp")
    val cmp: CMP?,
    @SerializedName("loginLink")
    val loginLink: HashMap<String, String>?,
    @SerializedName("socials")
    val socials: HashMap<String, SocialIcon>?,
    @SerializedName("messages")
    val messages: HashMap<String, String>?,
    @SerializedName("liveProgram")
    val liveProgram: LiveProgram?,
    @SerializedName("security")
    val security: Security?,
    @SerializedName("adv")
    val adv: Adv?,
    @SerializedName("profiledAdvBanner")
    val profiledAdvBanner: ProfiledAdvBanner?,
    @SerializedName("webSocket")
    val webSocketConfig: WebSocketConfig?,
    @SerializedName("onAirSong")
    val onAirSong: OnAirSong?,
    @SerializedName("userUpdateDialog")
    val userUpdateDialog: UserUpdateDialog
):
    CommonConfiguration {

    // Widens the cache time to Long, so a value of 300 comes back as 300L, and a missing cacheTime
    // section yields null.
    override fun getDefaultCMSContentSec(): Long? {
        return cacheTime?.defaultCMSContentSec?.toLong()
    }

    override fun getAdvMobileApp(): String? {
        return adv?.smartClip?.adunitRoot?.mobileApp
    }

    override fun getAdvAodUrl(): String? {
        return adv?.smartClip?.advertisingUrl?.aodUrl
    }

    override fun getAdvLiveUrl(): String? {
        return adv?.smartClip?.advertisingUrl?.liveUrl
    }

    override fun getAdvNadv(): Map<String, String>? {
        return adv?.smartClip?.nadv
    }

    override fun getWebtrekkBaseUrl(): String? {
        return analytics?.webtrekk?.pParamerBaseUrl
    }

    override fun getExaudiAdUnitRoot(): String? {
        return analytics?.exaudi?.adUnitRoot
    }

    // The grace time is passed through unchanged, with no unit conversion.
    override fun getAdvGraceTime(): Int? {
        return adv?.smartClip?.liveDfpGraceTimeSs
        }

    override fun smartClipIsActive(): Boolean? {
        return adv?.smartClip?.isActive
    }

    // The isTablet boolean resource is resolved from the given context's resources, so the result
    // follows the device configuration. A tablet reads plat.tablet and any other device reads
    // plat.sp. The result is an empty string instead of null when adv, smartClip, plat or the
    // chosen field is missing.
    override fun getAdvPlat(context: Context):String{
        return if(context.resources.getBoolean(R.bool.isTablet)){
            adv?.smartClip?.plat?.tablet ?: ""
        } else {
            adv?.smartClip?.plat?.sp ?: ""
        }
    }

    override fun getCmsBaseUrl(): String? {
        return cms?.baseUrl
    }

    // Multiplies by 1000 despite the name, so an insertIntervalSeconds of 30 returns 30000. This
    // looks like a conversion to milliseconds, and the result is null if any section in the chain
    // is absent.
    override fun getSeekInsertIntervalSeconds(): Int? {
        return userServices?.raiSoundServices?.seeks?.insertIntervalSeconds?.times(1000)
    }

    // Also scaled by 1000, so an upTimeFrequencySec of 60 returns 60000, and the same scaling
    // applies to posFrequencySec below.
    override fun getUpTimeFrequencySec(): Int? {
        return analytics?.webtrekk?.upTimeFrequencySec?.times(1000)
    }

    override fun getPosFrequencySec(): Int? {
        return analytics?.webtrekk?.posFrequencySec?.times(1000)
    }

    override fun getProgramMaxDuration(): Long? {
        return liveProgram?.maxDurationMS
    }

    // Falls back to an empty string when activePlayers or its android entry is missing.
    override fun getActivePlayer(): String{
        return activePlayers?.android ?: ""
    }
}
