/*
 * Renders the account box of the other page. Users who are not logged in see login and signup
 * buttons. Logged-in users see a picture, name, manage and logout actions. Each tap is forwarded
 * to the OtherPageAdapterInterface given to the constructor. Login and signup disable both buttons
 * after forwarding. Nothing in bind turns them back on, and only a call to enableButtons(true)
 * does.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.viewholder

import android.view.View
import androidx.core.view.isVisible
import it.melnomex.common_ui_core.ext.loadImage
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.OtherPageLoginBoxElementBinding
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.adapter.OtherPageAdapterInterface
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.model.AbstractOtherPageElementUI
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.model.LoginBoxUI
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration
import it.evrinex.raiplaysound.core.utils.ext.relativizeUrl
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration

class LoginBoxViewHolder(view: View, private val otherPageAdapterInterface: OtherPageAdapterInterface) : AbstractOtherPageViewHolder(view) {
    override fun bind(item: AbstractOtherPageElementUI) {
        item as LoginBoxUI
        OtherPageLoginBoxElementBinding.bind(itemView).apply {
            otherLoginButton.setOnClickListener {
                otherPageAdapterInterface.onLoginButtonClicked()
                // Disabling both buttons stops a second tap from starting another login or
                // registration flow.
                enableButtons(false)

            }
            otherSignupButton.setOnClickListener {
                otherPageAdapterInterface.onRegistrationButtonClicked()
                enableButtons(false)

            }
            manageTextview.setOnClickListener {
                // Sends the tokens captured from this bind's item, so rebinding with new tokens
                // replaces the listener.
                otherPageAdapterInterface.onManageButtonClicked(item.userAuthToken, item.userRefreshToken)
            }
            logoutTextview.setOnClickListener {
                otherPageAdapterInterface.onLogoutButtonClicked()
            }
            // The two groups are set as opposites, so exactly one of them is visible.
            this.loggedGroup.isVisible = item.userIsLogged
            this.loginGroup.isVisible = !item.userIsLogged
            // Formats the horizontal resolution string with the account image size in pixels, and
            // loadImage uses it as the template.
            val imageUrlTemplate = itemView.resources.getString(R.string.img_resolution_horizontal, itemView.resources.getDimensionPixelSize(R.dimen.image_account_logged_size))
            userImageview.loadImage(item.userImage.relativizeUrl(RaiPlaySoundConfiguration.config as CommonConfiguration), imageUrlTemplate, R.drawable.ic_account_placeholder)
            userTextview.text = itemView.resources.getString(R.string.user_name, item.userFirstName, item.userLastName)
        }
    }

    /**
     * Binds the views again on each call and switches signup and login together.
     */
    fun enableButtons(enable: Boolean) {
        OtherPageLoginBoxElementBinding.bind(itemView).apply {
            otherSignupButton.isEnabled = enable
            otherLoginButton.isEnabled = enable
        }
    }
}
