/*
 * Reports whether power saving limits the app. It reads a vendor setting on Xiaomi or Huawei
 * devices and the platform power-save flag on all others. The result is true only if that mode is
 * on and the app is not exempt from battery optimizations. Any exception thrown inside the try is
 * logged and gives false.
 */
package it.evrinex.raiplaysound.common_ui.error_view.utils

import android.content.Context
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.util.Log

object PowerManagerUtils {

    fun checkPowerSafeModeLimitation(context: Context): Boolean {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // This is read before the try, so an exception here is not turned into false.
        val ignoreBattOpt = powerManager.isIgnoringBatteryOptimizations(context.packageName)
        return try {
            val isActive = when {
                // A missing setting gives the default -1, so the mode counts as active only when
                // the stored value is exactly 1 here or 4 on Huawei.
                Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true) -> Settings.System.getInt(
                    context.contentResolver,
                    "POWER_SAVE_MODE_OPEN",
                    -1
                ) == 1
                Build.MANUFACTURER.equals("Huawei", ignoreCase = true) -> Settings.System.getInt(
                    context.contentResolver,
                    "SmartModeStatus",
                    -1
                ) == 4
                else -> powerManager.isPowerSaveMode
            }
            Log.d("PowerMode", "isActive: $isActive - ignoreBattOpt: $ignoreBattOpt")
            isActive && !ignoreBattOpt
        } catch (e: Exception) {
            Log.e("PowerMode", "error: $e")
            false
        }
    }
}
