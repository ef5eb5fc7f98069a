package it.dorviza.util;

import android.graphics.Point;
import android.view.Display;

import java.security.SecureRandom;
import java.util.Random;

public class SystemUtils {

    private static final String LOG = SystemUtils.class.getSimpleName();

    private static final String characters0 = "0123456789";
    private static final String characters1 = "qwertyuiopasdfghjklzxcvbnm";
    private static final String characters2 = "QWERTYUIOPASDFGHJKLZXCVBNM";


    /**
     * Genera una password randomica usando numeri, minuscole e maiuscole
     *
     * @return 3 cifre seguite da 3 minuscole e 3 maiuscole
     */
    public static String getRandomPasswordString() {

        Random rng = new SecureRandom();
        StringBuilder builder0 = new StringBuilder(3);
        StringBuilder builder1 = new StringBuilder(3);
        StringBuilder builder2 = new StringBuilder(3);
        String password = "";
        // The loop bound is the builder's initial capacity, 3. Each nextInt bound equals its
        // alphabet's length.
        for (int j = 0; j < builder0.capacity(); ++j) {
            builder0.append(characters0.toCharArray()[rng.nextInt(10)]);
        }
        for (int j = 0; j < builder1.capacity(); ++j) {
            builder1.append(characters1.toCharArray()[rng.nextInt(26)]);
        }
        for (int j = 0; j < builder2.capacity(); ++j) {
            builder2.append(characters2.toCharArray()[rng.nextInt(26)]);
        }
        password = builder0.toString() + builder1.toString() + builder2.toString();
        return password;
    }

    /**
     * Uses the first supported mode's physical size. It leaves outSize untouched when no mode is
     * reported.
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
        // Real size includes the system decoration areas.
        display.getRealSize(outSize);
    }

    private static void getDisplaySizeV16(Display display, Point outSize) {
        // Size excluding the system decoration areas.
        display.getSize(outSize);
    }

    private static void getDisplaySizeV9(Display display, Point outSize) {
        outSize.x = display.getWidth();
        outSize.y = display.getHeight();
    }
}
