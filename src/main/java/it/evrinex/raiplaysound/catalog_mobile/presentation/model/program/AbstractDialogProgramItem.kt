/*
 * Open base type holding a title, which the program dialog entry classes extend.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.model.program

open class AbstractDialogProgramItem(
    open val title: String
)
