/*
 * Builds the Android Auto download section from the offline catalog. Items are grouped by program
 * path id, and each group yields one browsable parent tile plus one child per downloaded item.
 */
package it.evrinex.raiplaysound.player_core.media.service.service_auto

import android.content.Context
import android.support.v4.media.MediaMetadataCompat

import it.evrinex.download.RaiDownloadTracker
import it.evrinex.raiplaysound.player_core.media.service.library.model.auto.DownloadAuto
import it.evrinex.raiplaysound.player_core.media.service.library.model.auto.DownloadAutoItem
import it.evrinex.raiplaysound.player_core.media.service.library.model.auto.mapToAuto

class AutoDownloadDelegateImpl(
    private val context: Context,
    private val raiDownloadTracker: RaiDownloadTracker
) : AutoDownloadDelegate {

    override fun getLocalDownload(): DownloadAuto {
        val downloadItems = raiDownloadTracker.getAllOfflineCatalog()
        // LinkedHashMap keeps the groups in the order their first item appears in the catalog, so
        // program order stays stable.
        val firstMap = downloadItems.groupByTo(LinkedHashMap()) { it.programPathId }

        val items: MutableList<DownloadAutoItem> = mutableListOf()
        firstMap.forEach {
            // Strips the extension, e.g. key news.json becomes news; the children below get the
            // same stripped value as their parent id.
            val programPathId = it.key.removeSuffix(".json")
            // groupBy never creates an empty group, so index 0 always exists; the first item
            // stands for the whole program.
            val program = it.value[0]

            val parentTile: MediaMetadataCompat =
                program.mapToAuto(false, AutoConstants.DOWNLOAD, size = it.value.size, context = context)
            val children = it.value.map { item ->
                item.mapToAuto(
                    true,
                    it.key.removeSuffix(".json"),
                    context = context
                )
            }

            items.add(DownloadAutoItem(programPathId, parentTile, children))
        }
        return DownloadAuto(items)
    }
}
