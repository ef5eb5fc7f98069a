/*
 * Declares an empty class with no fields or methods.
 */
package it.dorviza.util;

public class SharedPrefUtils {
}
