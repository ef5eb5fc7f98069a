package it.dorviza.fragment;

public class SettingsFragment {
}
