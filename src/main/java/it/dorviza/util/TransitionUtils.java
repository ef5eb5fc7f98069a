package it.dorviza.util;

public class TransitionUtils {
}
