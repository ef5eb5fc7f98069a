/*
 * Declares selection queries and toggles that adapters expose to their item holders by index.
 */
package it.evrinex.raiplaysound.bookmarks.holder

interface AbstractItemAdapterInterface {
    fun isSelected(index: Int): Boolean
    fun selectItem(index: Int, select: Boolean)
}
