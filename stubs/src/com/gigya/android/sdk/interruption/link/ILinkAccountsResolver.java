/*
 * Stand-in for the Gigya SDK's account-linking resolver (see com.gigya.android.sdk.Gigya): the accounts in
 * conflict, and a social login that links to one of them.
 */
package com.gigya.android.sdk.interruption.link;

import com.gigya.android.sdk.interruption.link.models.ConflictingAccounts;

public interface ILinkAccountsResolver {

    ConflictingAccounts getConflictingAccounts();

    void linkToSocial(String provider);
}
