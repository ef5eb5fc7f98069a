/*
 * Empty common supertype shared by AbstractEventUI and EmptyEventUi.
 */
package it.evrinex.raiplaysound.core.presentation.model

abstract class BaseAbstractEventUI
