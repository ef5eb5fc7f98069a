/*
 * No-argument callback whose single method reports that a requested permission was received.
 */
package it.dorviza.interfaces;

public interface PermissionReceivedListener {

	public void onPermissionReceived();

}
