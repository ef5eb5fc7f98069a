/*
 * Adapts an upstream Flow so each collection goes through LocalCatalogAodFilterCollector, and
 * downstream collectors receive only AodMediaInfo.Success values.
 */
package it.evrinex.raiplaysound.player_core.media.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class LocalCatalogAodFilterFlow(private val flow: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(LocalCatalogAodFilterCollector(collector))
    }
}
