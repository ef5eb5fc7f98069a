/*
 * Renders the other page as one RecyclerView list of mixed rows: a login box, main entries,
 * secondary entries, an app version row and separators. getItemViewType maps each item's class to
 * one of the integer constants below, and onCreateViewHolder maps that same integer back to a
 * layout and a holder, so the two when blocks must stay in step. onBindViewHolder then passes the
 * item to the holder's bind. The single OtherPageAdapterInterface given to the constructor is
 * shared by the login, main and secondary holders to report clicks.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.model.AbstractOtherPageElementUI
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.model.AppVersionElementUI
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.model.LoginBoxUI
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.model.MainElementUI
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.model.SecondaryElementUI
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.viewholder.AbstractOtherPageViewHolder
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.viewholder.AppVersionViewHolder
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.viewholder.LoginBoxViewHolder
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.viewholder.MainElementViewHolder
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.viewholder.SecondaryElementViewHolder
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.viewholder.SeparatorViewHolder
import it.evrinex.raiplaysound.core.utils.EmptyDiffCallback

// View types of the elements shown in the other page list
private const val LOGIN_BOX = 0
/**
 * These values only need to be distinct and to match between getItemViewType and
 * onCreateViewHolder; onCreateViewHolder never names SEPARATOR, because its else branch covers it.
 */
private const val SEPARATOR = 1
private const val MAIN_ELEMENT = 2
private const val SECONDARY_ELEMENT = 3
private const val APP_VERSION = 4

class OtherPageAdapter(private val otherPageAdapterInterface: OtherPageAdapterInterface) :
    ListAdapter<AbstractOtherPageElementUI, AbstractOtherPageViewHolder>(EmptyDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbstractOtherPageViewHolder {
        // Example: a MainElementUI item yields type 2, which inflates other_page_main_element into
        // a MainElementViewHolder; app version and separator holders are built from the view
        // alone.
        return when (viewType) {
            LOGIN_BOX -> {
                val v: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.other_page_login_box_element, parent, false)
                LoginBoxViewHolder(v, otherPageAdapterInterface)
            }
            MAIN_ELEMENT -> {
                val v: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.other_page_main_element, parent, false)
                MainElementViewHolder(v, otherPageAdapterInterface)
            }
            SECONDARY_ELEMENT -> {
                val v =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.other_page_secondary_element, parent, false)
                SecondaryElementViewHolder(v, otherPageAdapterInterface)
            }
            APP_VERSION -> {
                val v: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.other_page_app_version_element, parent, false)
                AppVersionViewHolder(v)
            }
            else -> {
                // Handles SEPARATOR and any unknown type, so an unmatched type still gets a
                // separator row instead of failing.
                val v: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.other_page_separator_element, parent, false)
                SeparatorViewHolder(v)
            }
        }
    }

    override fun onBindViewHolder(holder: AbstractOtherPageViewHolder, position: Int) {
        // getItem reads from the list last submitted to this ListAdapter.
        holder.bind(getItem(position))
    }

    override fun onViewAttachedToWindow(holder: AbstractOtherPageViewHolder) {
        super.onViewAttachedToWindow(holder)
        // This runs on every attach, including when a recycled login box scrolls back into view,
        // so its buttons are re-enabled each time it reappears.
        if (holder is LoginBoxViewHolder)
            holder.enableButtons(true)
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is LoginBoxUI -> {
                LOGIN_BOX
            }
            is MainElementUI -> {
                MAIN_ELEMENT
            }
            is SecondaryElementUI -> {
                SECONDARY_ELEMENT
            }
            is AppVersionElementUI -> {
                APP_VERSION
            }
            else -> {
                // SeparatorUI and any other AbstractOtherPageElementUI subclass not matched above
                // end up here and render as separators.
                SEPARATOR
            }
        }
    }

}
