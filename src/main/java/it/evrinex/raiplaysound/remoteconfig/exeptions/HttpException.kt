package it.evrinex.raiplaysound.remoteconfig.exeptions

/**
 * A remote configuration request answered with a non-2xx status.
 */
class HttpException(val code: Int, message: String) : Exception("HTTP $code $message")
