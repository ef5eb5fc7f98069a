/*
 * Groups purpose, vendor and special-feature string lists; their JSON keys match the property
 * names.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model.cmp

data class ConsentsModel(
    val purpose: List<String>? = emptyList(),
    val vendor: List<String>? = emptyList(),
    val specialFeatures: List<String>? = emptyList()
)
