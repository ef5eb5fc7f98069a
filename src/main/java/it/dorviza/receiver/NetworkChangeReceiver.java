package it.dorviza.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import it.dorviza.activity.MainActivity;

/**
 * Tells the main screen of every change of connection while it is registered: the type of the
 * new connection, or that there is none.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    private MainActivity activity;

    @SuppressWarnings("deprecation")
    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity == null) {
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        if (info != null && info.isConnected()) {
            activity.checkConnectivity(info.getType());
        } else {
            activity.checkConnectivity();
        }
    }

    @SuppressWarnings("deprecation")
    public void register(MainActivity activity) {
        this.activity = activity;
        activity.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregister(MainActivity activity) {
        try {
            activity.unregisterReceiver(this);
        } catch (IllegalArgumentException notRegistered) {
            // already unregistered
        }
        this.activity = null;
    }
}
