/*
 * Keeps one Gigya instance set up by initialize and runs social login through it, turning the
 * suspending login's outcome into an account paired with a GigyaResult. initialize must run first.
 * Until then the instance is null, logout does nothing, and loginSocial returns a null account
 * marked SUCCESS.
 */
package it.evrinex.login.presentation.gigya

import android.app.Application
import com.gigya.android.sdk.Gigya
import com.gigya.android.sdk.account.models.GigyaAccount
import it.evrinex.login.domain.model.GigyaInfo
import kotlin.coroutines.cancellation.CancellationException

class GigyaManager(val app: Application) {

    enum class GigyaResult {
        SUCCESS, FAIL, CANCELED
    }

    private var gigyaInstance: Gigya<GigyaAccount>? = null

    fun initialize(gigyaInfo: GigyaInfo) {
        Gigya.setApplication(app)
        val instance = Gigya.getInstance(GigyaAccount::class.java)

        // With a blank key, init is skipped, but the instance is still stored.
        if (gigyaInfo.apiKey.isNotBlank())
            instance.init(gigyaInfo.apiKey, gigyaInfo.dataServer)

        gigyaInstance = instance
    }

    suspend fun loginSocial(
        provider: String,
        gigyaListener: GigyaListener
    ): Pair<GigyaAccount?, GigyaResult> {
        var account: GigyaAccount? = null
        try {
            // Any existing session is ended first so that the login starts fresh.
            if (gigyaInstance?.isLoggedIn == true)
                gigyaInstance?.logout()

            gigyaInstance?.run {
                account = login(provider, gigyaListener)
            }

        } catch (exception: Exception) {
            // Rethrown so that coroutine cancellation propagates instead of being reported as
            // FAIL.
            if (exception is CancellationException) throw exception
            exception.printStackTrace()

            return Pair(
                null,
                if (exception.message == OPERATION_CANCELED)
                    GigyaResult.CANCELED
                else
                    GigyaResult.FAIL
            )
        }

        return Pair(account, GigyaResult.SUCCESS)
    }

    fun logout() {
        gigyaInstance?.logout()
    }

}
