/*
 * Loads a configuration with a blocking HTTP GET through OkHttp and parses the response body as
 * JSON into the class given to setConfig, which must be called before execute. The version is
 * fixed when the repository is created and is returned unchanged.
 */
package it.evrinex.raiplaysound.remoteconfig.remotes

import it.evrinex.raiplaysound.remoteconfig.core.ResourceRemoteRepository
import it.evrinex.raiplaysound.remoteconfig.exeptions.HttpException
import it.evrinex.raiplaysound.remoteconfig.utility.Utilities

import okhttp3.OkHttpClient
import okhttp3.Request

class HttpGETResourceRemoteRepository <T> private constructor(private val url: String, private val version: String) : ResourceRemoteRepository<T> {

    private lateinit var classOfConfig: Class<T>
    private val client = OkHttpClient()

    override fun getVersion(): String{
        return version
    }

    override fun setConfig(classOfConfig: Class<T>) {
        this.classOfConfig = classOfConfig
    }

    override fun execute(): T {
        return executeHttpCallAndParseJson()
    }

    private fun executeHttpCallAndParseJson(): T {
        val request = Request.Builder()
            .url(url)
            .build()
        val response = client.newCall(request).execute()
        // For a non-2xx status the response is closed before HttpException is thrown with its code
        // and message.
        if (!response.isSuccessful) {
            response.close()
            throw HttpException(response.code, response.message)
        }
        // string() reads the whole body into memory and closes it.
        val jsonConfig: String = response.body!!.string()
        return Utilities.Json.parseJson(jsonConfig, classOfConfig)
    }

    companion object {

        fun <T> create(url: String, version: String): ResourceRemoteRepository<T> {
            // The URL is checked once here, so a bad URL fails at creation rather than at the
            // first request.
            if (!Utilities.Network.isValidUrl(url))
                throw IllegalArgumentException("Url not valid: $url")

            return HttpGETResourceRemoteRepository<T>(url, version)
        }
    }

}
