/*
 * Base for calls that need the user's data. The first response it receives is expected to be the
 * app Configuration, which is kept and triggers a lookup of the current user information. Without
 * a user, the listener is told the user is not logged in. Otherwise, subclasses make their call
 * through callApi. Any other response is cast to T and passed on, and every error is forwarded as
 * well.
 */
package it.dorviza.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import it.dorviza.RaiRadioApplication;
import it.dorviza.model.Configuration;
import it.dorviza.model.user.UserInformation;

public abstract class UserApi<T> implements Response.Listener, Response.ErrorListener {

    protected final Listener<T> listener;

    protected Configuration configuration;

    protected UserApi(Listener<T> listener) {
        this.listener = listener;
    }

    @Override
    public final void onResponse(Object response) {
        // When listener is null and no user exists, neither branch below runs and the
        // configuration is only stored.
        if (response instanceof Configuration) {
            this.configuration = (Configuration) response;
            UserInformation userInformation = RaiRadioApplication.getUserController().getUserInformation();
            if (userInformation == null && listener != null) {
                listener.whenUserNotLogged();
                return;
            }
            if (listener instanceof UserInformationListener) {
                ((UserInformationListener) listener).onResponse(userInformation);
            }
            if (userInformation != null) {
                callApi(userInformation);
            }
        } else {
            // The cast is unchecked, so a response of the wrong type fails only where the listener
            // uses it. listener must be non-null here and in onErrorResponse.
            listener.onResponse((T) response);
        }
    }

    protected abstract void callApi(UserInformation userInformation);

    public interface UserInformationListener {
        void onResponse(UserInformation userInformation);
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        listener.onErrorResponse(error);
    }

    public interface Listener<T> extends Response.Listener<T>, Response.ErrorListener {

        /**
         * Shared listener that ignores responses and, through UserApiAdapter, also ignores the
         * not-logged-in case.
         */
        Listener VOID = new UserApiAdapter(UserApiAdapter.class) {
            @Override
            public void onResponse(Object response) {
            }
        };

        void whenUserNotLogged();
    }
}
