/*
 * Serializable set of switches that WebTrekkFacade reads to decide whether page tracking runs at
 * all, and whether plain page hits and live or aod media hits are sent.
 */
package it.evrinex.webtrekksdk;

import java.io.Serializable;

public class ResponseWebtrekkAndroid implements Serializable {

    private boolean active;

    private boolean page;
    private boolean mw_aod;
    private boolean mw_live;

    public boolean isActive() {
        return active;
    }

    public boolean isPageActive() {
        return page;
    }

    public boolean isMw_AodActive() {
        return mw_aod;
    }

    public boolean isMw_LiveActive() {
        return mw_live;
    }
}
