/*
 * Holds nullable consent and legint flags for one ResultWebModel purpose or vendor entry.
 */
package it.evrinex.raiplaysound.cmp.model.webmodel

data class ConsentWebModel(
    val consent: Boolean?,
    val legint: Boolean?
)
