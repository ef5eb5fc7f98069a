/*
 * Defines a logging contract whose level argument is checked by lint against the two constants
 * RELEASE (0) and DEBUG (1).
 */
package it.evrinex.raiplaysound.remoteconfig.utility

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

interface Logger {
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(RELEASE, DEBUG)
    annotation class Level

    fun log(@Level logLevel: Int, message: String)

    companion object {
        const val RELEASE = 0
        const val DEBUG = 1
    }
}
