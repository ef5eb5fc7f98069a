/*
 * Subtype with no fields. Instances compare by identity.
 */
package it.evrinex.raiplaysound.core.presentation.model

class EmptyEventUi : BaseAbstractEventUI()
