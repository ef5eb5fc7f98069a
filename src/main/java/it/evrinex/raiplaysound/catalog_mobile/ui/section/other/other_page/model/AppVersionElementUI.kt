/*
 * Row model that carries the app version and build strings for the version row.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.model

data class AppVersionElementUI(val version: String, val build: String) :
    AbstractOtherPageElementUI()
