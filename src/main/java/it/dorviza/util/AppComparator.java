/*
 * Holds comparators that sort followed/saved entries and playlists by display name. Each name is
 * accent-stripped and then compared case-insensitively, and a missing name counts as the empty
 * string, so it sorts first.
 */
package it.dorviza.util;

import it.dorviza.model.PojoPlaylist;
import it.dorviza.rest.model.response.ResponseLanciDetailAOD;
import it.dorviza.rest.model.response.ResponseSeguitiSalvati;

import java.util.Comparator;

import org.apache.commons.lang3.StringUtils;

public class AppComparator {

    /**
     * Orders followed entries by the name of their detail data; entries without detail data or
     * name compare as "".
     */
    public static class SeguitiSalvati implements Comparator<ResponseSeguitiSalvati.Seguiti> {

        @Override
        public int compare(ResponseSeguitiSalvati.Seguiti a, ResponseSeguitiSalvati.Seguiti b) {
            try {
                String aName = "";
                ResponseLanciDetailAOD dlData = a.getDlData();
                if (dlData != null && a.getDlData().getName() != null) {
                    // stripAccents maps "Èra" to "Era", so "Èra" and "era" compare equal (0) after
                    // the case-insensitive comparison.
                    aName = StringUtils.stripAccents(String.valueOf(a.getDlData().getName()));
                }
                String bName = "";
                if (b.getDlData() != null && b.getDlData().getName() != null) {
                    bName = StringUtils.stripAccents(String.valueOf(b.getDlData().getName()));
                }

                Integer compare = 0;

                if (aName != null && bName != null) {
                    compare = String.valueOf(aName).compareToIgnoreCase(String.valueOf(bName));
                }
                return compare;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return 0;
            }
        }
    }


    /**
     * Same rule for playlists; here a null playlist is also treated as having the empty name.
     */
    public static class Playlist implements Comparator<PojoPlaylist> {

        @Override
        public int compare(PojoPlaylist a, PojoPlaylist b) {
            try {
                String aName = "";
                if (a != null && a.getName() != null) {
                    aName = StringUtils.stripAccents(String.valueOf(a.getName()));
                }
                String bName = "";
                if (b != null && b.getName() != null) {
                    bName = StringUtils.stripAccents(String.valueOf(b.getName()));
                }

                Integer compare = 0;

                if (aName != null && bName != null) {
                    compare = String.valueOf(aName).compareToIgnoreCase(String.valueOf(bName));
                }
                return compare;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return 0;
            }
        }

    }
}
