/*
 * Models endpoint addresses as a sealed hierarchy: user endpoints join a base and a resource path,
 * and subclasses add one or two keys by inheritance, while the generic form holds base URLs plus
 * two geo flags.
 */
package it.evrinex.login.domain.model

sealed class ApiUrl {
    open class UserApiUrl(private val resourceBaseUrl: String, private val resourceUrl: String) : ApiUrl() {
        val fullUrl: String
            get() = resourceBaseUrl + resourceUrl
    }

    open class UserApiWithKeyUrl(
        resourceBaseUrl: String,
        resourceUrl: String,
        val domainKey: String
    ) : UserApiUrl(resourceBaseUrl, resourceUrl)

    class UserApiWithKeysUrl(
        resourceBaseUrl: String,
        resourceUrl: String,
        domainKey: String,
        val apiKey: String
    ) : UserApiWithKeyUrl(resourceBaseUrl, resourceUrl, domainKey)

    class GenericApiUrl(
        val baseUrl: String,
        val baseUrlWithSlashes: String,
        val geoServiceActive: Boolean,
        val isUserInItaly: Boolean
    ) : ApiUrl()
}
