/*
 * Asks the implementer for account permission and hands it the PermissionReceivedListener to call
 * back.
 */
package it.dorviza.interfaces;

public interface LoginFragmentInteratiaction {
	public void onRequestAccountPermission(PermissionReceivedListener listener);
}
