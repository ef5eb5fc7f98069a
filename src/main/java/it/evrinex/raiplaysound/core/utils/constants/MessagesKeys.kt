/*
 * Holds a single message key, loginPolicyPassword, kept apart from MessagesConstants.
 */
package it.evrinex.raiplaysound.core.utils.constants

object MessagesKeys {
    const val LOGIN_POLICY_PASSWORD = "loginPolicyPassword"
}
