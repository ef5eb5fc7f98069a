package ralralio.android.sdk.events

/**
 * Media name, action, position and duration, sound, media categories and event parameters.
 */
internal fun MediaEvent.toParams(): Map<String, String> = linkedMapOf(
    "mi" to parameters.name,
    "mk" to parameters.action,
    "mt1" to parameters.position.toString(),
    "mt2" to parameters.duration.toString()
).apply {
    parameters.soundIsMuted?.let { put("mut", if (it) "1" else "0") }
    parameters.soundVolume?.let { put("mv", it.toString()) }
    parameters.customCategories.forEach { (key, value) -> put("mg$key", value) }
    eventParameters?.parameters?.forEach { (key, value) -> value?.let { put("ck$key", it) } }
}
