/*
 * Builds the Auto genre page by turning each row whose type is in TypeConstants.autoBlockSupported
 * into a GenericRow. Each GenericRow has a header entry and the row's non-link items, mapped by
 * ContentItem.mapToAuto with the row's uniqueName as parent. The header gets the line layout only
 * when the page has more than one row.
 */
package it.evrinex.raiplaysound.auto.mapper

import android.support.v4.media.MediaMetadataCompat

import it.evrinex.raiplaysound.catalog_core.domain.model.catalog.GenericPage
import it.evrinex.raiplaysound.catalog_core.domain.model.common.Rows
import it.evrinex.raiplaysound.core.utils.constants.TypeConstants
import it.evrinex.raiplaysound.player_core.media.service.library.model.auto.GenericPageAuto
import it.evrinex.raiplaysound.player_core.media.service.library.model.auto.GenericRow
import it.evrinex.raiplaysound.player_core.media.service.service_auto.AutoConstants

fun GenericPage.mapToGenre(): GenericPageAuto {
    return GenericPageAuto(
            rows
                    .filter { it.type in TypeConstants.autoBlockSupported }
                    .map { rows ->
                        rows.mapToAuto(this.rows.size > 1)
                    }.toMutableList()
    )
}

private fun Rows.mapToAuto(line: Boolean): GenericRow {
    return GenericRow(
            this.uniqueName,
            MediaMetadataCompat.Builder().apply {
                putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, this@mapToAuto.uniqueName)
                putString(MediaMetadataCompat.METADATA_KEY_TITLE, headerEntity?.title ?: title)
                putLong("METADATA_KEY_RAIPLAY_SOUND_FLAGS", 1L)
                // When line is false, the header has no layout key.
                if (line) {
                    putLong(
                        "METADATA_KEY_RAIPLAY_SOUND_LAYOUT",
                        AutoConstants.LINE_LAYOUT
                    )
                }
            }.build(),
            contentItems.filter { it.type != "RaiPlaySound Link Item" }
                .map { contentItem -> contentItem.mapToAuto(parentId = this.uniqueName) }
    )
}
