/*
 * Empty class without fields or methods; its instances differ only by type.
 */
package it.dorviza.event;

public class ReminderEvent {
}
