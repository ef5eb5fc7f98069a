package it.dorviza.activity;

public class CanaliBlurredActivity {
}
