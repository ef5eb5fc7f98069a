package it.dorviza.adapters;

public class GenericPagerAdapter {
}
