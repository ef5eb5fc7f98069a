package it.dorviza.views;

public class PulsatorLayout {
}
