package it.dorviza.observer;

public class PlayerStatusObserver {
}
