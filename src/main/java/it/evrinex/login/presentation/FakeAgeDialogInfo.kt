/*
 * Holds whether the dialog is shown and a first name, defaulting to hidden and empty.
 */
package it.evrinex.login.presentation

data class FakeAgeDialogInfo (
	val show: Boolean = false,
	val userFirstName: String = ""
)
