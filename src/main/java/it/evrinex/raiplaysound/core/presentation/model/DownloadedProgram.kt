/*
 * One downloaded program with its item ids, count and size. selected starts false.
 */
package it.evrinex.raiplaysound.core.presentation.model

data class DownloadedProgram(
    val title: String,
    val image: String,
    val pathId: String,
    val downloadCount: Int,
    val downloadSize: Long,
    val itemIds: List<String>,
    var selected: Boolean = false
)
