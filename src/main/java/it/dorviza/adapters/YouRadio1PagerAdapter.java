package it.dorviza.adapters;

public class YouRadio1PagerAdapter {
}
