/*
 * Checks a password against one regular expression over the whole string. It needs a lowercase
 * letter, an uppercase letter, a digit, no whitespace and at least eight characters. "Abcdefg1"
 * passes, while "abcdefg1" fails because it has no uppercase letter.
 */
package it.evrinex.login.ui.utils

import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Validator per la password basato su un'espressione regolare
 */
internal class PasswordValidator {
    private val pattern: Pattern = Pattern.compile(PASSWORD_PATTERN)
    private var matcher: Matcher? = null

    fun validate(password: String): Boolean {
        matcher = pattern.matcher(password)
        return matcher!!.matches()
    }

    companion object {
        private const val PASSWORD_PATTERN = "^(?=.*?[a-z])(?=(.*[A-Z])+)(?=(.*[\\d])+)(?=(.*[\\W])*)(?!.*\\s).{8,}$"
    }
}
