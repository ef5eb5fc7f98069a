package it.dorviza.model;

import java.io.Serializable;

/**
 * The alarm clock: the time of day it rings, the channel (index of the live channels) it plays,
 * and whether it is set.
 */
public class AlarmItem implements Serializable {

    private int hour;
    private int minutes;
    private int channel;
    private boolean active;

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
