/*
 * Contract for showing a message with an optional action, and dismissing it.
 */
package it.evrinex.raiplaysound.common_ui.base_component

interface MessageSnackbar {
    fun show(message:String, actionLabel:String?, action : () -> Unit)
    fun dismiss()
}
