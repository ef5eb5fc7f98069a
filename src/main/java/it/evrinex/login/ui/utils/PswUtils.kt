package it.evrinex.login.ui.utils

import java.security.SecureRandom

private const val characters0 = "0123456789"

private const val characters1 = "qwertyuiopasdfghjklzxcvbnm"

private const val characters2 = "QWERTYUIOPASDFGHJKLZXCVBNM"

/**
 * The result is always 9 characters in fixed order: 3 digits, 3 lowercase, 3 uppercase, e.g.
 * "402kfqZTM".
 */
fun getRandomPasswordString(): String {
    val random = SecureRandom()

    val sb0 = StringBuilder(3)
    // The loop count comes from the capacity passed to StringBuilder.
    for (i in 0 until sb0.capacity()) {
        sb0.append(characters0.toCharArray()[random.nextInt(characters0.count())])
    }

    val sb1 = StringBuilder(3)
    for (i in 0 until sb1.capacity()) {
        sb1.append(characters1.toCharArray()[random.nextInt(characters1.count())])
    }

    val sb2 = StringBuilder(3)
    for (i in 0 until sb2.capacity()) {
        sb2.append(characters2.toCharArray()[random.nextInt(characters2.count())])
    }

    return sb0.toString() + sb1 + sb2
}
