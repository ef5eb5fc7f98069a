/*
 * Holds one player option as a type and a label, with a mutable isSelected flag that starts false.
 */
package it.evrinex.raiplaysound.player.adapter

data class PlayerOption(val type: String, val label: String, var isSelected: Boolean = false)
