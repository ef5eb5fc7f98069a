/*
 * Contract for a view that shows a list of ButtonActions and forwards taps to a listener, with
 * separate callbacks for the follow and playlist actions.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.custom_view.actions

import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.ButtonActions

interface ButtonsActionInterface {

    interface ButtonsActionListener {

        fun onClick(buttonActions: ButtonActions);
        fun onAddFollowedClick(buttonActions: ButtonActions.ButtonActionAddFollowed)
        fun onAddPlaylistClick(buttonActions: ButtonActions.ButtonActionAddPlaylist)

    }

    fun setup(actions: List<ButtonActions>, listener: ButtonsActionListener, childrenFocusable : Boolean = false)

}
