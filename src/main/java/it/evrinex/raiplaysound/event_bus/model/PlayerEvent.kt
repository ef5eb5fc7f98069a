/*
 * Marker type, so any class that implements it can be sent through PlayerEventBus.
 */
package it.evrinex.raiplaysound.event_bus.model

interface PlayerEvent
