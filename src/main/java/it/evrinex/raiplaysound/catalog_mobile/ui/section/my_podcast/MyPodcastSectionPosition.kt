/*
 * Holds a mutable current tab index that starts at zero.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.my_podcast

class MyPodcastSectionPosition {
    var currentTab: Int = 0
}
