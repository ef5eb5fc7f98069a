/*
 * Common base type for every row model that OtherPageAdapter can display.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.model

abstract class AbstractOtherPageElementUI
