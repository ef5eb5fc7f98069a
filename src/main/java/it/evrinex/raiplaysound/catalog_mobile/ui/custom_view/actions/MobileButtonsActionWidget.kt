/*
 * Lays out a horizontal row of action buttons and keeps only those that fit the screen width minus
 * the container padding on both sides. Each setup call rebuilds the inflated layout and resets the
 * remaining width. It then walks the actions in order, charging each one a size, and hands the
 * ones that fit to a MobileButtonsActionAdapter. Play and goto buttons cost four button heights,
 * while follow and playlist buttons cost one.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.custom_view.actions

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.melnomex.common_ui_core.graphic_utils.getScreenWidth
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.ButtonActions

class MobileButtonsActionWidget : ConstraintLayout, ButtonsActionInterface {

    private var ctaButtons: RecyclerView? = null
    private val playSize = context.resources.getDimensionPixelSize(R.dimen.sidekick_blue_button_height) * 4
    private val ctaSize = context.resources.getDimensionPixelSize(R.dimen.sidekick_blue_button_height)
    private val containerPadding = R.dimen.large_margin
    /**
     * Shared mutable budget that setupTablet draws down while it picks buttons, so it only holds
     * the full width right after setupView resets it.
     */
    private var screenAvailability = context.getScreenWidth() - (context.resources.getDimensionPixelSize(containerPadding) * 2)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(
        context: Context, attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    private fun setupView() {
        removeAllViews()
        // Without this reset, a second setup call would start from the width left over by the
        // first and drop buttons.
        screenAvailability = context.getScreenWidth() - (context.resources.getDimensionPixelSize(containerPadding) * 2)

        // Inflated with attachToRoot false and then added explicitly, after removeAllViews has
        // cleared any earlier copy.
        val view: View? = LayoutInflater.from(context).inflate(R.layout.component_buttons_actions, this, false)
        view?.apply(::addView)

        val optionsView: View? = view
        ctaButtons = optionsView?.findViewById(R.id.cta_buttons)
        ctaButtons?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * setupView must run first, because setupTablet needs the fresh RecyclerView and the reset
     * width budget.
     */
    override fun setup(actions: List<ButtonActions>, listener: ButtonsActionInterface.ButtonsActionListener, childrenFocusable: Boolean) {
        setupView()
        setupTablet(actions, listener)
    }

    private fun setupTablet(actions: List<ButtonActions>, listener: ButtonsActionInterface.ButtonsActionListener) {
        val buttonsToShow = ArrayList<ButtonActions>()

        // Only the buttons that still fit in the remaining width are shown
        actions.forEach { action ->
            val buttonSize = when(action) {
                is ButtonActions.ButtonActionPlay,
                is ButtonActions.ButtonActionGoto -> playSize
                is ButtonActions.ButtonActionAddFollowed,
                is ButtonActions.ButtonActionAddPlaylist -> ctaSize
            }

            // The comparison is strict and skipped buttons do not stop the loop. With 300
            // available and a height of 50, a play costs 200 and leaves 100. A second play is
            // skipped, a follow fits and leaves 50, and a further follow is skipped because 50 is
            // not greater than 50.
            if(screenAvailability > buttonSize) {
                screenAvailability -= buttonSize
                buttonsToShow.add(action)
            }
        }

        val adapter = MobileButtonsActionAdapter(context, buttonsToShow, listener)
        ctaButtons?.adapter = adapter
    }
}
