package it.evrinex.raiplaysound.common_ui.ext

import android.widget.Spinner

// Closes an open dropdown by invoking the hidden onDetachedFromWindow
fun Spinner.closeSpinner() {
    val methodWindow = Spinner::class.java.getDeclaredMethod("onDetachedFromWindow")
    // Needed because the method is protected; reflection throws if it is absent.
    methodWindow.isAccessible = true
    methodWindow.invoke(this)
}
