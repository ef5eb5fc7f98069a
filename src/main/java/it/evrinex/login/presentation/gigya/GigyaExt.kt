/*
 * Wraps the Gigya SDK's callback-based social login in a suspending function that waits until a
 * callback resumes it with the account or an exception. On an error, the listener is notified
 * before the coroutine fails. A cancelled operation fails with an exception whose message is
 * exactly OPERATION_CANCELED, so callers can tell it apart by message. An account conflict with
 * code CODE_ACCOUNT_LINKING hands its resolver to the listener, and this callback leaves the
 * coroutine suspended.
 */
package it.evrinex.login.presentation.gigya

import com.gigya.android.sdk.Gigya
import com.gigya.android.sdk.GigyaLoginCallback
import com.gigya.android.sdk.account.models.GigyaAccount
import com.gigya.android.sdk.api.GigyaApiResponse
import com.gigya.android.sdk.interruption.link.ILinkAccountsResolver
import com.gigya.android.sdk.network.GigyaError
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

const val CODE_ACCOUNT_LINKING = 403043

/**
 * GigyaManager.loginSocial compares exception messages with this text to report CANCELED instead
 * of FAIL.
 */
const val OPERATION_CANCELED = "canceled"

suspend fun <T : GigyaAccount> Gigya<T>.login(
    provider: String,
    gigyaListener: GigyaListener
): GigyaAccount =
    suspendCancellableCoroutine { cont ->
        login(provider, mutableMapOf<String, Any>(), object : GigyaLoginCallback<T>() {

            override fun onSuccess(obj: T) {
                cont.resume(obj)
            }

            // The error may be null, and each interpolated field then reads "null" in the message.
            override fun onError(error: GigyaError?) {
                gigyaListener.onGigyaError()
                cont.resumeWithException(
                    Exception(
                        "ErrorCode: ${error?.errorCode} - StatusCode: ${error?.statusCode} - Message: ${error?.localizedMessage}"
                    )
                )
            }

            override fun onOperationCanceled() {
                super.onOperationCanceled()
                cont.resumeWithException(Exception(OPERATION_CANCELED))
            }

            override fun onConflictingAccounts(
                response: GigyaApiResponse,
                resolver: ILinkAccountsResolver
            ) {
                if (response.errorCode == CODE_ACCOUNT_LINKING) {
                    gigyaListener.onConflictAccount(resolver)
                } else {
                    super.onConflictingAccounts(response, resolver)
                }
            }

        })
    }
