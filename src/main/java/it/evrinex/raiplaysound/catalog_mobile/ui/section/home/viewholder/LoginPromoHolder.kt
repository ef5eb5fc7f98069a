package it.evrinex.raiplaysound.catalog_mobile.ui.section.home.viewholder

import android.view.View

import it.melnomex.common_ui_core.ext.loadImage
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.databinding.LoginPromoItemBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AbstractRowUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.LoginPromoItemUI

/**
 * Full-width promo card with login and signup buttons.
 * Bound to the first card of the row, a [LoginPromoItemUI].
 * Clicking either button disables both buttons until explicitly re-enabled.
 */
class LoginPromoHolder(
    view: View,
    private val onLoginClick: () -> Unit,
    private val onSignupClick: () -> Unit,
) : AbstractBlockHolder(view) {

    override fun bind(row: AbstractRowUI) {
        // Only the first card is used. An empty cards list throws IndexOutOfBoundsException, and
        // any other card type throws ClassCastException.
        val item = row.cards[0] as LoginPromoItemUI
        val binding = LoginPromoItemBinding.bind(itemView)

        binding.loginPromoTitleTextview.text = item.title
        binding.loginPromoDescriptionTextview.text = item.description

        // The isTablet resource flag selects which of the two image URLs is loaded.
        val isTablet = itemView.context.resources.getBoolean(R.bool.isTablet)
        val imageUrl = if (isTablet) item.imageTablet else item.imageMobile
        // The card spans the screen, so the image is requested at the full screen width in pixels.
        val screenWidth = itemView.resources.displayMetrics.widthPixels
        val resolution = itemView.resources.getString(R.string.img_resolution_horizontal, screenWidth)
        binding.loginPromoImageview.loadImage(imageUrl, resolution)

        // The callback runs first, then both buttons are disabled. Binding again does not
        // re-enable them; only enableButtons(true) does.
        binding.loginButton.setOnClickListener {
            onLoginClick()
            enableButtons(false)
        }
        binding.signupButton.setOnClickListener {
            onSignupClick()
            enableButtons(false)
        }
    }

    /**
     * Enables or disables both auth buttons.
     * Called with `false` on click to prevent double-tap.
     */
    fun enableButtons(enable: Boolean) {
        val binding = LoginPromoItemBinding.bind(itemView)
        binding.loginButton.isEnabled = enable
        binding.signupButton.isEnabled = enable
    }
}
