package it.evrinex.raiplaysound.usecase;

@SuppressWarnings("unused")
public final class R {
    private R() {}

}
