/*
 * Stateless singleton for separator rows, which maps to the SEPARATOR view type.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.model

object SeparatorUI : AbstractOtherPageElementUI()
