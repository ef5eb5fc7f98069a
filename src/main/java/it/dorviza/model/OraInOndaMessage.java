/*
 * Declares a type with no fields or methods; it carries no data.
 */
package it.dorviza.model;

public class OraInOndaMessage {

}
