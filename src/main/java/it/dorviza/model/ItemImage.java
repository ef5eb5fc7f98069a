/*
 * Immutable set of landscape, portrait and square image strings, built only through static
 * factories. The factories return the shared NULL instance when no usable input is given and
 * otherwise fill missing slots from the others. getCurrentForDevice picks landscape on tablets and
 * portrait elsewhere.
 */
package it.dorviza.model;

import android.text.TextUtils;

import it.dorviza.RaiRadioApplication;
import it.evrinex.util.StringUtils;

import java.io.Serializable;

public class ItemImage implements Serializable {

    /**
     * Shared empty instance whose three getters all return null.
     */
    public static final ItemImage NULL = new ItemImage(null, null, null);

    private final String square;
    private final String landscape;
    private final String portrait;

    /**
     * Parameter order is landscape, portrait, square, which differs from the field order.
     */
    private ItemImage(final String landscape, final String portrait, final String square) {
        this.square = square;
        this.landscape = landscape;
        this.portrait =  portrait;
    }

    public static ItemImage itemImage(final String representative) {
        return TextUtils.isEmpty(representative) ? NULL : new ItemImage(representative, representative, representative);
    }

    public static ItemImage itemImage(final String landscape, final String portrait, final String square) {
        if (TextUtils.isEmpty(landscape) && TextUtils.isEmpty(portrait) && TextUtils.isEmpty(square)) {
            return NULL;
        }

        // Each slot passes StringUtils.notEmpty its own value first, and portrait and square then
        // reuse slots resolved above, so these three lines depend on their order.
        final String landscapeImage = StringUtils.notEmpty(landscape, square, portrait);
        final String portraitImage = StringUtils.notEmpty(portrait, square, landscapeImage);
        final String squareImage = StringUtils.notEmpty(square, portraitImage, landscapeImage);

        return new ItemImage(landscapeImage, portraitImage, squareImage);
    }

    public String getLandscape() {
        return landscape;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getSquare() {
        return square;
    }

    public String getCurrentForDevice() {
        return RaiRadioApplication.isTablet() ? landscape : portrait;
    }
}
