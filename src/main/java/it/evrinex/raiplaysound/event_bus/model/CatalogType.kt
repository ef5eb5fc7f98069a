/*
 * Catalog kinds used by catalog-change events and by each media item's information.
 */
package it.evrinex.raiplaysound.event_bus.model

enum class CatalogType {
    AOD,
    AOD_PALINSESTO,
    AOD_PLAYLIST,
    LIVE,
    OFFLINE
}
