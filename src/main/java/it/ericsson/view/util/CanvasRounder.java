/*
 * Declares an empty class with no fields or methods.
 */
package it.ericsson.view.util;

public class CanvasRounder {
}
