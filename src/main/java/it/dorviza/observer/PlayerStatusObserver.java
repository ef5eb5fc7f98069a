package it.dorviza.observer;

import java.util.Observable;

/**
 * The player's state that the screens show: whether a stream is loading (observers get the new
 * value as a Boolean) and the playback speed ("1x", "1.5x", "2x").
 */
@SuppressWarnings("deprecation")
public class PlayerStatusObserver extends Observable {

    private static PlayerStatusObserver instance;

    private boolean loading;
    private String speed = "1x";

    public static synchronized PlayerStatusObserver getInstance() {
        if (instance == null) {
            instance = new PlayerStatusObserver();
        }
        return instance;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        setChanged();
        notifyObservers(loading);
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    /**
     * The speed as a playback rate: "1.5x" gives 1.5.
     */
    public double getSpeedForPlaybackRate() {
        return Double.parseDouble(speed.replace("x", ""));
    }
}
