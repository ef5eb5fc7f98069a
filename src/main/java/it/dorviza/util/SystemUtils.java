/*
 * Builds random nine-character strings from fixed digit and letter alphabets with SecureRandom. It
 * also holds private helpers that write a display's size into a Point supplied by the caller, each
 * through a different Display API.
 */
package it.dorviza.util;

import android.graphics.Point;
import android.view.Display;

import java.security.SecureRandom;
import java.util.Random;

public class SystemUtils {

    private static final String LOG = SystemUtils.class.getSimpleName();

    private static final String digitCharacters = "0123456789";
    private static final String lowercaseCharacters = "qwertyuiopasdfghjklzxcvbnm";
    private static final String uppercaseCharacters = "QWERTYUIOPASDFGHJKLZXCVBNM";


    /**
     * Genera una password randomica usando numeri, minuscole e maiuscole
     *
     * @return 3 cifre seguite da 3 minuscole e 3 maiuscole
     */
    public static String getRandomPasswordString() {

        Random rng = new SecureRandom();
        StringBuilder digits = new StringBuilder(3);
        StringBuilder lowercaseLetters = new StringBuilder(3);
        StringBuilder uppercaseLetters = new StringBuilder(3);
        String password = "";
        // Each loop runs up to its builder's capacity of 3, set in the constructor. Three appends
        // never exceed that capacity, so it stays 3 and each part gets exactly three characters,
        // for example "482kqwTHZ".
        for (int j = 0; j < digits.capacity(); ++j) {
            // nextInt(10) and nextInt(26) cover exactly the indexes of the 10-digit and 26-letter
            // alphabets. The keyboard order of the letters has no effect on a uniform draw.
            digits.append(digitCharacters.toCharArray()[rng.nextInt(10)]);
        }
        for (int j = 0; j < lowercaseLetters.capacity(); ++j) {
            lowercaseLetters.append(lowercaseCharacters.toCharArray()[rng.nextInt(26)]);
        }
        for (int j = 0; j < uppercaseLetters.capacity(); ++j) {
            uppercaseLetters.append(uppercaseCharacters.toCharArray()[rng.nextInt(26)]);
        }
        password = digits.toString() + lowercaseLetters.toString() + uppercaseLetters.toString();
        return password;
    }

    /**
     * Uses the first supported mode's physical size. When there are no modes, outSize is left
     * untouched.
     */
    private static void getDisplaySizeV23(Display display, Point outSize) {
        Display.Mode[] supportedModes = display.getSupportedModes();
        if (supportedModes.length > 0) {
            Display.Mode mode = supportedModes[0];
            outSize.x = mode.getPhysicalWidth();
            outSize.y = mode.getPhysicalHeight();
        }
    }

    private static void getDisplaySizeV17(Display display, Point outSize) {
        display.getRealSize(outSize);
    }

    private static void getDisplaySizeV16(Display display, Point outSize) {
        display.getSize(outSize);
    }

    /**
     * Reads width and height through the older per-dimension getters instead of filling the Point
     * in one call.
     */
    private static void getDisplaySizeV9(Display display, Point outSize) {
        outSize.x = display.getWidth();
        outSize.y = display.getHeight();
    }
}
