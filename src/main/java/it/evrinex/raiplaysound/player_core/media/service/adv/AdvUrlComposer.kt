/*
 * Builds ad request URLs by replacing bracketed placeholders in a template taken from
 * CommonConfiguration with content metadata, consent values, the advertising id and app details.
 * getAodAdvUrl and getLiveAdvUrl fill every placeholder in one pass. getPartialAodAdvUrl leaves
 * the consent and identifier placeholders, which checkConsentsAdvUrl must fill afterwards. Every
 * builder returns an empty string unless a configuration is given, smartClipIsActive is true and
 * the template is non-blank. Each built URL calls checkGraceTime once, and that call reads and may
 * move the shared lastAdvSent timestamp, so building URLs changes the result for later builds.
 */
package it.evrinex.raiplaysound.player_core.media.service.adv

import android.content.Context
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp.Dfp
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration
import java.util.Date

object AdvUrlComposer {
	/**
	 * Epoch millis at which the current grace window began; it stays null until checkGraceTime
	 * first runs with a non-zero grace time, and it is shared by every caller of this object.
	 */
	private var lastAdvSent: Long? = null

	fun getAodAdvUrl(
		dfp: Dfp?,
		contentDfp: Dfp?,
		aodDuration: Long,
		optin: Boolean,
		tcString: String,
		aaid: String,
		storeUrl: String,
		context: Context,
		versionName: String,
		aodPathId: String,
		commonConfiguration: CommonConfiguration? // adv
	): String {
		var advAodUrl = ""
		// A null configuration or an inactive flag skips all work, and the method returns "".
		if (commonConfiguration?.smartClipIsActive() == true) {
			// adsource
			val sourceName = if (dfp?.label.isNullOrBlank()) "servz_genrc_${commonConfiguration.getAdvMobileApp() ?: "rplsm"}" else "${commonConfiguration.getAdvMobileApp() ?: "rplsm"}_ondem_${dfp?.label}"

			// nadv
			val nadv = extractNadv(contentDfp, commonConfiguration)

			// adv url
			val advUrl = commonConfiguration.getAdvAodUrl()
			// Every ".json" in the path becomes ".html", so "/a/b.json" yields the CMS base URL
			// followed by "/a/b.html".
			val advAodPageUrl = "${commonConfiguration.getCmsBaseUrl()}${aodPathId.replace(".json", ".html")}"

			if (!advUrl.isNullOrBlank()) {
				// Integer division: 185000 ms gives 185 for conlen and 3 for minutes; zero or
				// negative durations give -1 for both.
				val aodDurationAngConlen = if (aodDuration > 0) aodDuration / 1000 else -1
				val aodDurationFwdVidD = if (aodDuration > 0) aodDuration / 60000 else -1
				// The common parameters are replaced first; the ad unit match needs the literal
				// "[adunit_vod]/audio", and the first typology and genre entries are used.
				advAodUrl = replaceCommonParameter(advUrl, dfp, contentDfp, optin, tcString, aaid, storeUrl, context, versionName, commonConfiguration)
					// static dfp
					.replace("[adunit_vod]/audio", "$sourceName/$nadv")
					.replace("[vmap]", "apre")
					.replace("[ang_conlen]", aodDurationAngConlen.toString())
					.replace("[fwd_vid_d_min]", aodDurationFwdVidD.toString())
					.replace("[ang_ref]", advAodPageUrl)
					.replace("[fwd_programma]", dfp?.escapeName ?: "")
					.replace("[fwd_tipologia]", dfp?.escapedTypology?.firstOrNull()?.name ?: "")
					.replace("[fwd_genere]", dfp?.escapedGenres?.firstOrNull()?.name ?: "")
			}
		}

		return advAodUrl
	}

	/**
	 * Same substitutions as getAodAdvUrl except [optin], [consent] and [ang_ifa], which stay in
	 * the string until checkConsentsAdvUrl fills them.
	 */
	fun getPartialAodAdvUrl(
		dfp: Dfp?,
		contentDfp: Dfp?,
		aodDuration: Long,
		storeUrl: String,
		context: Context,
		versionName: String,
		aodPathId: String,
		commonConfiguration: CommonConfiguration? // adv
	): String {
		var advAodUrl = ""
		if (commonConfiguration?.smartClipIsActive() == true) {
			// adsource
			val sourceName = if (dfp?.label.isNullOrBlank()) "servz_genrc_${commonConfiguration.getAdvMobileApp() ?: "rplsm"}" else "${commonConfiguration.getAdvMobileApp() ?: "rplsm"}_ondem_${dfp?.label}"

			// nadv
			val nadv = extractNadv(contentDfp, commonConfiguration)

			// adv url
			val advUrl = commonConfiguration.getAdvAodUrl()
			val advAodPageUrl = "${commonConfiguration.getCmsBaseUrl()}${aodPathId.replace(".json", ".html")}"

			if (!advUrl.isNullOrBlank()) {
				val aodDurationAngConlen = if (aodDuration > 0) aodDuration / 1000 else -1
				val aodDurationFwdVidD = if (aodDuration > 0) aodDuration / 60000 else -1
				// consent placeholders are left in place and filled later by checkConsentsAdvUrl
				advAodUrl = advUrl
					.replace("[rnd]", Date().time.toString())
					.replace("[ifa_type]", "aaid")
					.replace("[ang_storeurl]", storeUrl)
					.replace("[ang_bundle]", "it.evrinex.raiplaysound")
					.replace("[fwd_nadv]", contentDfp?.native?.label ?: dfp?.native?.label ?: "")
					.replace("[fwd_noadv_live]", checkGraceTime(commonConfiguration).toString())
					.replace("[fwd_ver]", versionName)
					.replace("[fwd_plat]", commonConfiguration.getAdvPlat(context) ?: "")
					// static dfp
					.replace("[adunit_vod]/audio", "$sourceName/$nadv")
					.replace("[vmap]", "apre")
					.replace("[ang_conlen]", aodDurationAngConlen.toString())
					.replace("[fwd_vid_d_min]", aodDurationFwdVidD.toString())
					.replace("[ang_ref]", advAodPageUrl)
					.replace("[fwd_programma]", dfp?.escapeName ?: "")
					.replace("[fwd_tipologia]", dfp?.escapedTypology?.firstOrNull()?.name ?: "")
					.replace("[fwd_genere]", dfp?.escapedGenres?.firstOrNull()?.name ?: "")
			}
		}

		return advAodUrl
	}

	fun checkConsentsAdvUrl(
		partialAdvUrl: String,
		optin: Boolean,
		tcString: String,
		aaid: String,
	): String {
		// A blank input, such as the "" from a disabled builder, stays "", so no placeholders are
		// filled into nothing.
		return if (partialAdvUrl.isNotBlank())
			partialAdvUrl
				.replace("[optin]", if (optin) "1" else "0")
				.replace("[consent]", tcString)
				.replace("[ang_ifa]", aaid)
		else ""
	}

	/**
	 * Live variant: uses "_lives_" in the source name, takes nadv and [fwd_nadv] only from dfp,
	 * leaves the duration placeholders untouched and uses the single escaped typology and genre
	 * names.
	 */
	fun getLiveAdvUrl(
		dfp: Dfp?,
		optin: Boolean,
		tcString: String,
		aaid: String,
		storeUrl: String,
		context: Context,
		versionName: String,
		livePathId: String,
		commonConfiguration: CommonConfiguration? // adv
	): String {
		var advLiveUrl = ""
		if (commonConfiguration?.smartClipIsActive() == true) {
			// adsource
			val sourceName = if (dfp?.label.isNullOrBlank()) "servz_genrc_${commonConfiguration.getAdvMobileApp() ?: "rplsm"}" else "${commonConfiguration.getAdvMobileApp() ?: "rplsm"}_lives_${dfp?.label}"

			// adv url
			val advUrl = commonConfiguration.getAdvLiveUrl()

			// nadv
			val nadv = extractNadv(dfp, commonConfiguration)

			// A blank livePathId gives an empty [ang_ref] rather than a bare CMS base URL.
			val advLivePageUrl = if (livePathId.isNotBlank()) "${commonConfiguration.getCmsBaseUrl()}${livePathId.replace(".json", ".html")}" else ""
			if (!advUrl.isNullOrBlank()) {
				advLiveUrl = replaceCommonParameter(advUrl, dfp, null, optin, tcString, aaid, storeUrl, context, versionName, commonConfiguration)
					// static dfp
					.replace("[adunit_vod]/audio", "$sourceName/$nadv")
					.replace("[vmap]", "apre")
					.replace("[ang_ref]", advLivePageUrl)
					.replace("[fwd_programma]", dfp?.escapeName ?: "")
					.replace("[fwd_tipologia]", dfp?.escapedTypologyName ?: "")
					.replace("[fwd_genere]", dfp?.escapedGenreName ?: "")
			}
		}

		return advLiveUrl
	}

	private fun replaceCommonParameter(
		url: String,
		dfp: Dfp?,
		contentDfp: Dfp?,
		optin: Boolean,
		tcString: String,
		aaid: String,
		storeUrl: String,
		context: Context,
		versionName: String,
		commonConfiguration: CommonConfiguration?
	): String {
		// With a null configuration or a null platform, [fwd_plat] becomes "".
		val advPlat = commonConfiguration?.getAdvPlat(context)
		return url
			.replace("[rnd]", Date().time.toString())
			.replace("[optin]", if (optin) "1" else "0")
			.replace("[consent]", tcString)
			.replace("[ang_ifa]", aaid)
			.replace("[ifa_type]", "aaid")
			.replace("[ang_storeurl]", storeUrl)
			.replace("[ang_bundle]", "it.evrinex.raiplaysound")
			.replace("[fwd_nadv]", contentDfp?.native?.label ?: dfp?.native?.label ?: "")
			.replace("[fwd_noadv_live]", checkGraceTime(commonConfiguration).toString())
			.replace("[fwd_ver]", versionName)
			.replace("[fwd_plat]", advPlat ?: "")
	}


	/**
	 * Looks up the native type in the configured nadv map, then falls back to the "std" entry,
	 * then to "".
	 */
	private fun extractNadv(dfp: Dfp?, commonConfiguration: CommonConfiguration?): String {
		val type = dfp?.native?.type
		return commonConfiguration?.getAdvNadv()?.get(type) ?: commonConfiguration?.getAdvNadv()?.get("std") ?: ""
	}

	/**
	 * Returns true only while a grace window started by an earlier call is still running. With a
	 * grace time of 30 s, the first call stores now and returns false. A call 10 s later returns
	 * true and keeps the old timestamp. A call 40 s after the first starts a new window and
	 * returns false.
	 */
	private fun checkGraceTime(commonConfiguration: CommonConfiguration?): Boolean {
		// The configured grace time is multiplied by 1000 to compare it with millisecond
		// timestamps.
		val advNoAdvLiveGraceTimeMillis = (commonConfiguration?.getAdvGraceTime() ?: 0) * 1000
		// With no grace time, lastAdvSent is never read or written.
		if (advNoAdvLiveGraceTimeMillis == 0) return false // no grace time

		// check if there is a grace time in course
		lastAdvSent?.let {
			val durationMillis = Date().time - it
			if (durationMillis > advNoAdvLiveGraceTimeMillis) {
				// no grace time in course, reset last timestamp
				lastAdvSent = Date().time
			} else {
				return true
			}
		}?:run {
			// Reached only when lastAdvSent is null, because the let block otherwise returns Unit
			// or exits the function.
			lastAdvSent = Date().time
		}
		return false
	}
}
