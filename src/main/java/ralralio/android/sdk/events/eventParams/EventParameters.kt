package ralralio.android.sdk.events.eventParams

/**
 * Numbered event parameters; a null value is not sent.
 */
class EventParameters(val parameters: Map<Int, String?>) {
    override fun toString() = parameters.toString()
}
