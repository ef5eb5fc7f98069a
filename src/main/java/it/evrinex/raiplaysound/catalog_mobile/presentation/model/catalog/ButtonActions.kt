package it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog

/**
 * A class representing the set of actions that applies to a button.
 *
 * @property action [String] a string deciding which action to be done
 * @property pathId [String] is the pathId of the content the button is for
 * @property label [String] is the string to be shown
 * @property subType [String] is the subType of the content
 */

sealed class ButtonActions (
    val action: String,
    val pathId: String,
    val label: String,
    val subType: String
){
    // Play the current Podcast; active by default only for audio or live items with a pathId
    class ButtonActionPlay(
        action: String,
        pathId: String,
        label: String,
        subType: String,
        var active: Boolean = pathId.isNotEmpty() && (subType.equals("RaiPlaySound Audio Item") || subType.equals("RaiPlaySound Diretta Item"))
    ) : ButtonActions(action, pathId, label, subType)

    // Go to the related program page, carrying its weblink
    class ButtonActionGoto(
        action: String,
        pathId: String,
        label: String,
        subType: String,
        val weblink: String
    ) : ButtonActions(action, pathId, label, subType)

    // Add the podcast to the followed programs
    class ButtonActionAddFollowed(
        action: String,
        pathId: String,
        label: String,
        subType: String,
        val id: String,
        val accessibilityLabel: String,
        var followed: Boolean
    ) : ButtonActions(action, pathId, label, subType)

    // Add the podcast to the Podcast Playlist
    class ButtonActionAddPlaylist(
        action: String,
        pathId: String,
        label: String,
        subType: String,
        val id: String,
        val accessibilityLabel: String
    ) : ButtonActions(action, pathId, label, subType)
}
