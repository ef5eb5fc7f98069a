/*
 * Callbacks through which the suspending login reports SDK errors and account-linking conflicts.
 */
package it.evrinex.login.presentation.gigya

import com.gigya.android.sdk.interruption.link.ILinkAccountsResolver

interface GigyaListener {
    fun onGigyaError()
    fun onConflictAccount(accountsResolver: ILinkAccountsResolver)
}
