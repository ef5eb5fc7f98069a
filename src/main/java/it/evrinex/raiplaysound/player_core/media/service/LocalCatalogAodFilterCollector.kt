/*
 * Wraps a FlowCollector so that only AodMediaInfo.Success values are passed on; every other value,
 * including null, is dropped without error.
 */
package it.evrinex.raiplaysound.player_core.media.service

import it.evrinex.raiplaysound.player_core.media.service.load_catalog.AodMediaInfo

import kotlinx.coroutines.flow.FlowCollector

internal class LocalCatalogAodFilterCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is AodMediaInfo.Success) collector.emit(value)
    }
}
