/*
 * Stand-in for the Webtrekk / Mapp Intelligence Android SDK v5 (not served here): each tracked page, action
 * and media event becomes one tracking request, GET <trackDomain>/<trackIds>/wt?p=600,<name>&..., sent by
 * plain HTTP from a background thread to the track domain the app configures (the system property
 * "webtrekk.trackDomain", when set, replaces it: runs and tests point it at the backend stand-in).
 * Requests that fail or that the server refuses (status 400 or more) stay queued and go out with the next
 * one or with sendRequestsNowAndClean().
 */
package webtrekk.android.sdk

import android.content.Context
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executors
import webtrekk.android.sdk.events.ActionEvent
import webtrekk.android.sdk.events.MediaEvent
import webtrekk.android.sdk.events.PageViewEvent
import webtrekk.android.sdk.events.eventParams.UserCategories

class Webtrekk private constructor() {

    private var configuration: WebtrekkConfiguration? = null
    private var currentPage = ""
    private val queue = ConcurrentLinkedQueue<String>()
    private val sender = Executors.newSingleThreadExecutor { Thread(it, "webtrekk").apply { isDaemon = true } }

    fun init(context: Context, config: WebtrekkConfiguration) {
        configuration = config
    }

    fun trackPage(page: PageViewEvent) {
        currentPage = page.name
        val params = mutableListOf("p" to "600,${page.name}")
        page.pageParameters?.let { pp ->
            pp.parameters.forEach { (k, v) -> params += "cp$k" to v }
            pp.pageCategory.forEach { (k, v) -> params += "cg$k" to v }
            if (pp.search.isNotEmpty()) params += "is" to pp.search
        }
        page.sessionParameters?.parameters?.forEach { (k, v) -> params += "cs$k" to v }
        params += user(page.userCategories)
        send(params)
    }

    fun trackAction(action: ActionEvent) {
        val params = mutableListOf("p" to "600,$currentPage", "ct" to action.name)
        action.eventParameters?.parameters?.forEach { (k, v) -> params += "ck$k" to (v ?: "") }
        params += user(action.userCategories)
        send(params)
    }

    fun trackMedia(mediaEvent: MediaEvent) {
        val media = mediaEvent.parameters
        val params = mutableListOf(
            "p" to "600,${mediaEvent.pageName}", "mi" to media.name, "mk" to media.action,
            "mt1" to media.position.toString(), "mt2" to media.duration.toString()
        )
        media.soundIsMuted?.let { params += "mut" to if (it) "1" else "0" }
        media.soundVolume?.let { params += "vol" to it.toString() }
        media.customCategories.forEach { (k, v) -> params += "mg$k" to v }
        mediaEvent.eventParameters?.parameters?.forEach { (k, v) -> params += "ck$k" to (v ?: "") }
        send(params)
    }

    fun sendRequestsNowAndClean() {
        sender.execute(::drain)
    }

    private fun user(user: UserCategories?): List<Pair<String, String>> {
        if (user == null) return emptyList()
        val params = mutableListOf<Pair<String, String>>()
        user.customerId?.let { params += "cd" to it }
        user.birthday?.let { params += "uc703" to String.format("%04d%02d%02d", it.year, it.month, it.day) }
        user.gender?.let { params += "uc702" to (it.ordinal + 1).toString() }
        user.customCategories.forEach { (k, v) -> params += "uc$k" to v }
        return params
    }

    private fun send(params: List<Pair<String, String>>) {
        val config = configuration ?: return
        val query = params.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }
        val domain = System.getProperty("webtrekk.trackDomain") ?: config.trackDomain
        queue += "${domain.trimEnd('/')}/${config.trackIds.joinToString(",")}/wt?$query"
        sender.execute(::drain)
    }

    private fun drain() {
        while (true) {
            val url = queue.peek() ?: return
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                val refused = connection.responseCode >= 400
                connection.disconnect()
                if (refused) return
            } catch (e: Exception) {
                return
            }
            queue.poll()
        }
    }

    companion object {
        private val shared by lazy { Webtrekk() }

        @JvmStatic
        fun getInstance(): Webtrekk = shared
    }
}
