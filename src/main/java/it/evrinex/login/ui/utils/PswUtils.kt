/*
 * Builds a nine-character random password from SecureRandom picks: three digits, then three
 * lowercase letters, then three uppercase letters.
 */
package it.evrinex.login.ui.utils

import java.security.SecureRandom

private const val digitCharacters = "0123456789"

private const val lowercaseCharacters = "qwertyuiopasdfghjklzxcvbnm"

private const val uppercaseCharacters = "QWERTYUIOPASDFGHJKLZXCVBNM"

fun getRandomPasswordString(): String {
    val random = SecureRandom()

    val digits = StringBuilder(3)
    // capacity() is 3 here because nothing has been appended yet, so the loop runs three times.
    for (i in 0 until digits.capacity()) {
        digits.append(digitCharacters.toCharArray()[random.nextInt(digitCharacters.count())])
    }

    val lowercaseLetters = StringBuilder(3)
    for (i in 0 until lowercaseLetters.capacity()) {
        lowercaseLetters.append(lowercaseCharacters.toCharArray()[random.nextInt(lowercaseCharacters.count())])
    }

    val uppercaseLetters = StringBuilder(3)
    for (i in 0 until uppercaseLetters.capacity()) {
        uppercaseLetters.append(uppercaseCharacters.toCharArray()[random.nextInt(uppercaseCharacters.count())])
    }

    // The groups always come in this order, e.g. "482qwzKJA".
    return digits.toString() + lowercaseLetters + uppercaseLetters
}
