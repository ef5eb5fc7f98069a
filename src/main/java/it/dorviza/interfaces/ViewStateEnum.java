/*
 * Display states of a player view: open, open minimized, open fullscreen, moving, or closed.
 */
package it.dorviza.interfaces;

public enum ViewStateEnum {
    OPEN,
    OPEN_MINIMIZED,
    OPEN_FULLSCREEN,
    MOVING,
    CLOSED,

}
