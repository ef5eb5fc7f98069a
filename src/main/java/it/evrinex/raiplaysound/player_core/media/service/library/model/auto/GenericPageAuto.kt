/*
 * Holds a page as an ordered list of GenericRow entries.
 */
package it.evrinex.raiplaysound.player_core.media.service.library.model.auto

data class GenericPageAuto(val rows: List<GenericRow>)
