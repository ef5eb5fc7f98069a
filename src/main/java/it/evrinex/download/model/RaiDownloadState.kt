/*
 * Names download states; Gson writes each by its constant name, so renaming one changes the JSON.
 */
package it.evrinex.download.model

enum class RaiDownloadState {
    QUEUED,
    DOWNLOADING,
    STOPPED,
    RESTARTING,
    COMPLETED,
    FAILED,
    REMOVING,
    REMOVED,
    JUST_COMPLETED,
    NOT_DOWNLOADED,
}
