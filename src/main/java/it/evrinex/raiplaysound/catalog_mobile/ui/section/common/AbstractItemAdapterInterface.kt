package it.evrinex.raiplaysound.catalog_mobile.ui.section.common

/**
 * Selection contract addressed by row index; selectItem sets or clears it.
 */
interface AbstractItemAdapterInterface {
    /**
     * Item selected/deselected
     */
    fun selectItem(index: Int, select: Boolean)

    /**
     * Returns whether the item is selected
     */
    fun isSelected(index: Int): Boolean

}
