/*
 * Event saying that the catalog of the given type has changed.
 */
package it.evrinex.raiplaysound.event_bus.model

data class CatalogChanged(
    val type: CatalogType
) : PlayerEvent
