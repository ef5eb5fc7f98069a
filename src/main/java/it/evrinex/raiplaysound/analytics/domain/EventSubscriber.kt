/*
 * Contract for components that attach their observers to an EventManager.
 */
package it.evrinex.raiplaysound.analytics.domain

interface EventSubscriber {
    fun observeEvents(eventManager: EventManager)
}
