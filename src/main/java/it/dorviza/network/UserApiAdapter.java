/*
 * Listener base that adds UserApi's login callback to ListenerAdapter and ignores the
 * not-logged-in case unless a subclass overrides it.
 */
package it.dorviza.network;

import it.evrinex.util.ListenerAdapter;

public abstract class UserApiAdapter<T> extends ListenerAdapter<T> implements UserApi.Listener<T> {

    public UserApiAdapter(Class<?> callerClass) {
        super(callerClass);
    }

    public UserApiAdapter(String tag) {
        super(tag);
    }

    @Override
    public void whenUserNotLogged() {
    }
}
