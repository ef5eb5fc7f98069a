package it.melnomex.common_ui_core.graphic_utils

import android.content.Context
import android.graphics.Point
import android.hardware.display.DisplayManager
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.Display
import android.view.WindowManager

@Suppress("DEPRECATION")
fun Context.getScreenWidth(): Int {
    return getDisplaySize().x
}

/**
 * @return "4k" for 4k screens, "hd" for Full HD or higher screens, "" for lower than Full HD screens.
 */
fun Context.getDisplayFormat(): String {
    val size = getDisplaySize()

    // Comparing the longer and shorter sides ignores orientation, so a 2160x3840 reading still
    // counts as 4k.
    val width = Math.max(size.x, size.y)
    val height = Math.min(size.x, size.y)

    if (width >= 3840 && height >= 2160) return "4k"
    if (width >= 1920 && height >= 1080) return "hd"
    return ""
}

/**
 * @return the real display size of this device.
 */
@Suppress("DEPRECATION")
fun Context.getDisplaySize(): Point {
    // Vendor probes run only below API 25, and newer devices go straight to the generic lookup.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
        // Proper resolution check on old Sony Bravia devices.
        if ("Sony" == Build.MANUFACTURER && Build.MODEL != null &&
            Build.MODEL.startsWith("BRAVIA") &&
            packageManager.hasSystemFeature("com.sony.dtv.hardware.panel.qfhd")) {
            return Point(3840, 2160)
        }

        // Proper resolution check on old Nvidia Shield Android TV devices.
        if ("NVIDIA" == Build.MANUFACTURER && Build.MODEL != null && Build.MODEL.contains("SHIELD")) {
            var systemProperties: String? = null
            try {
                val systemPropertiesClass = Class.forName("android.os.SystemProperties")
                val getMethod =
                    systemPropertiesClass.getMethod("get", String::class.java)
                // SystemProperties.get is hidden, so it is reached by reflection. Any failure
                // leaves the value null and the generic lookup is used.
                systemProperties =
                    getMethod.invoke(systemPropertiesClass, "sys.display-size") as String
            } catch (e: Exception) {
                Log.e("UHD", "Failed to read sys.display-size", e)
            }

            if (!TextUtils.isEmpty(systemProperties)) {
                try {
                    // This expects "WIDTHxHEIGHT", so "3840x2160" gives Point(3840, 2160). Another
                    // shape, a non-number or a non-positive side logs and falls to the generic
                    // lookup.
                    val sizes = systemProperties?.trim { it <= ' ' }?.split("x".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                    if (sizes?.size == 2) {
                        val width = sizes[0].toInt()
                        val height = sizes[1].toInt()
                        if (width > 0 && height > 0) {
                            return Point(width, height)
                        }
                    }
                } catch (e: NumberFormatException) {
                    // Fall through
                }

                Log.e("UHD", "Invalid sys.display-size: $systemProperties")
            }
        }
    }

    // Other devices: Android 11 has a dedicated api
    val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val displayManager = getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    return getRealDisplaySize(windowManager, displayManager)
}

/**
 * Computes the real display size, using the maximum window metrics on Android 11 and later
 * and the default display's real size before that.
 */
@Suppress("DEPRECATION")
fun getRealDisplaySize(
    windowManager: WindowManager,
    displayManager: DisplayManager
): Point {
    // From API 30 the maximum window bounds cover the whole display, whatever the window mode.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        return Point(windowManager.maximumWindowMetrics.bounds.width(),
            windowManager.maximumWindowMetrics.bounds.height())
    }
    val display = displayManager.getDisplay(Display.DEFAULT_DISPLAY)
    val real = Point()
    // If the default display is missing, the point stays 0x0.
    display?.getRealSize(real)
    return real
}
