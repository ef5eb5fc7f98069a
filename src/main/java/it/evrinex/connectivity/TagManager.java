/*
 * Gives access to a ConnectivityManager of a chosen subtype.
 */
package it.evrinex.connectivity;

public interface TagManager<T extends ConnectivityManager> {

    public T getConnectivityManager();

}
