/*
 * Result callback for a token refresh: an int token on success, otherwise an int error code.
 */
package it.dorviza.interfaces;

public interface TokenRefreshCallback {

	public void onTokenRefreshed(int accessToken);

	public void onError(int errorCode);
}
