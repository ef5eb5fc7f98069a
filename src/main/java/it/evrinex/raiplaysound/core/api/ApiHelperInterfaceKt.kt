package it.evrinex.raiplaysound.core.api

/**
 * Runs task only for a non-null receiver; a null URL is skipped without error.
 */
fun String?.notBlockingExecuteWithUrl(task: (String) -> Unit) {
    this?.let(task)
}
