/*
 * Kinds of UI element that an action analytics event can describe.
 */
package it.evrinex.raiplaysound.analytics.domain

enum class ElementType {
    SIDEKICK,
    SLIDER,
    GRID,
    LIVE,
    PROMO_LOGIN,
    NO_TRACK,
    CMP_SHOWN,
    CMP_CLOSED
}
