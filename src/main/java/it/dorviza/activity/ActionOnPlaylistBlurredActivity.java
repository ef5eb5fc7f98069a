package it.dorviza.activity;

public class ActionOnPlaylistBlurredActivity {
}
