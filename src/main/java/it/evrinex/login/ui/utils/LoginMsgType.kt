/*
 * Kinds of login error that LoginValidationBottomSheetFragment maps to fixed messages.
 */
package it.evrinex.login.ui.utils

enum class LoginMsgType {
    GENERIC_ERROR, USER_NOT_EXISTS, NEED_ACTIVATION, USER_ALREADY_EXISTS
}
