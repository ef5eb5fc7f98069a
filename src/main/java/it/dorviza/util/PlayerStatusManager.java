/*
 * Holds the player view state in one process-wide instance, starting CLOSED, and pushes it to
 * listeners. Each call to addPlayeStateListener or setStatus notifies every registered listener of
 * the current state. A new listener therefore gets the state at once, and the others are notified
 * again. setStatus dispatches even when the value has not changed. Listeners live in a HashSet, so
 * adding the same one twice keeps a single entry.
 */
package it.dorviza.util;

import it.dorviza.interfaces.PlayerStatusListener;
import it.dorviza.interfaces.ViewStateEnum;

import java.util.HashSet;
import java.util.Set;

public class PlayerStatusManager {

    private static final PlayerStatusManager ourInstance = new PlayerStatusManager();
    private ViewStateEnum status = ViewStateEnum.CLOSED;
    private Set<PlayerStatusListener> listeners = new HashSet<>();

    private PlayerStatusManager() {
    }

    public static PlayerStatusManager getInstance() {
        return ourInstance;
    }


    public void addPlayeStateListener(PlayerStatusListener listener){
        this.listeners.add(listener);
        dispatchStateChangeEvent();
    }

    public void removePlayerStateListener(PlayerStatusListener listener){
        this.listeners.remove(listener);
    }

    private void dispatchStateChangeEvent(){
        for(PlayerStatusListener listener : listeners){
            listener.playerStatusChanged(status);
        }
    }


    public ViewStateEnum getStatus() {
        return status;
    }

    public void setStatus(ViewStateEnum status) {
        this.status = status;
        dispatchStateChangeEvent();
    }
}
