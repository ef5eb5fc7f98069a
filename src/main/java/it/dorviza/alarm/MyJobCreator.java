/*
 * Declares an empty public class with no fields or methods.
 */
package it.dorviza.alarm;

public class MyJobCreator {
}
