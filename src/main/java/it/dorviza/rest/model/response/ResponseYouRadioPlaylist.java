/*
 * Models a radio playlist made of an optional bumper, short and long editions, and breaking-news
 * items, each wrapping a ResponseLanciDetailAOD payload. getDlDataListFull flattens them into one
 * play order: the bumper payload first, then breaking news in list order, then the chosen edition
 * list. Any entry or payload that is null is skipped. Before adding an edition payload, it copies
 * the edition's bumper flag onto that payload, so the flag changes the shared payload object and
 * stays on it after the call.
 */
package it.dorviza.rest.model.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResponseYouRadioPlaylist implements Serializable {

    private BumperPlaylist bumperPlaylist;
    /**
     * The three lists start empty, so the getters return an empty list rather than null unless a
     * mapper sets a field to null. The null checks below cover that case.
     */
    private List<EdizioneYouRadio> edizioneBreve = new ArrayList<>();
    private List<EdizioneYouRadio> edizioneLunga = new ArrayList<>();
    private List<BreakingNews> breakingNews = new ArrayList<>();

    public ResponseYouRadioPlaylist() {
    }

    public List<EdizioneYouRadio> getEdizioneBreve() {
        return edizioneBreve;
    }

    public List<EdizioneYouRadio> getEdizioneLunga() {
        return edizioneLunga;
    }

    public List<BreakingNews> getBreakingNews() {
        return breakingNews;
    }

    public BumperPlaylist getBumperPlaylist() {
        return bumperPlaylist;
    }

    /**
     * Builds a new list on each call, so getDlDataListFull can append to it without changing any
     * stored list.
     */
    private List<ResponseLanciDetailAOD> getDlDataListIntro() {

        final List<ResponseLanciDetailAOD> listTmp = new ArrayList<>();

        // When present, the bumper payload is always at index 0 of the result.
        if (getBumperPlaylist() != null && getBumperPlaylist().getDlData() != null) {
            listTmp.add(getBumperPlaylist().getDlData());
        }

        // The isEmpty check is only a shortcut, since an empty list would add nothing either way.
        if (getBreakingNews() != null && !getBreakingNews().isEmpty()) {
            for (final BreakingNews breakingNews : getBreakingNews()) {
                // A null item or an item without a payload is skipped, so the result never holds
                // null entries.
                if (breakingNews != null && breakingNews.getDlData() != null) {
                    listTmp.add(breakingNews.getDlData());
                }
            }
        }

        return listTmp;
    }

    /**
     * Example: a bumper with a payload, breaking news [A, item with null payload, B] and editions
     * [E1, E2] give [bumper, A, B, E1, E2], five items. The caller chooses which edition set
     * follows the intro by passing edizioneBreve or edizioneLunga. A null or empty argument
     * returns just the intro.
     */
    public List<ResponseLanciDetailAOD> getDlDataListFull(final List<EdizioneYouRadio> edizioneYouRadios, boolean isVerbale) {

        final List<ResponseLanciDetailAOD> listTmp = getDlDataListIntro();

        if (edizioneYouRadios != null && !edizioneYouRadios.isEmpty()) {
            for (final EdizioneYouRadio edizioneYouRadio : edizioneYouRadios) {
                if (edizioneYouRadio != null && edizioneYouRadio.getDlData() != null) {
                    // Overwrites the payload's bumper flag with the edition's own flag. The
                    // payload object is the one referenced by the edition, so the change is
                    // visible through both, and a later call overwrites it again. The outer class
                    // reads the private isBumper field directly, which Java allows for nested
                    // classes.
                    edizioneYouRadio.getDlData().setBumper(edizioneYouRadio.isBumper);
                    listTmp.add(edizioneYouRadio.getDlData());
                }
            }
        }

        return listTmp;
    }

    /**
     * This and the other playlist parts are non-static inner classes, so each instance is tied to
     * an enclosing ResponseYouRadioPlaylist.
     */
    public class BumperPlaylist {

        private String categoryUniquename;
        private String categoryName;
        private String itemName;
        private String path;
        /**
         * The bumper's payload is placed ahead of all other entries in the flattened order.
         */
        private ResponseLanciDetailAOD dlData;

        public String getCategoryUniquename() {
            return categoryUniquename;
        }

        public void setCategoryUniquename(String categoryUniquename) {
            this.categoryUniquename = categoryUniquename;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public ResponseLanciDetailAOD getDlData() {
            return dlData;
        }

        public void setDlData(ResponseLanciDetailAOD dlData) {
            this.dlData = dlData;
        }
    }

    public class EdizioneYouRadio {

        private String categoryUniquename;
        private String categoryName;
        private String itemName;
        private String path;
        private String uname;
        /**
         * getDlDataListFull reads this flag and copies it onto dlData; it is false when never set.
         */
        private boolean isBumper;
        private ResponseLanciDetailAOD dlData;

        public boolean isBumper() {
            return isBumper;
        }

        public void setBumper(boolean bumper) {
            isBumper = bumper;
        }

        public String getCategoryUniquename() {
            return categoryUniquename;
        }

        public void setCategoryUniquename(String categoryUniquename) {
            this.categoryUniquename = categoryUniquename;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public ResponseLanciDetailAOD getDlData() {
            return dlData;
        }

        public void setDlData(ResponseLanciDetailAOD dlData) {
            this.dlData = dlData;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }
    }

    /**
     * A breaking-news item contributes only its dlData to the play order, and the flattening
     * methods never read its uname.
     */
    public class BreakingNews {
        private String uname;
        private ResponseLanciDetailAOD dlData;

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public ResponseLanciDetailAOD getDlData() {
            return dlData;
        }

        public void setDlData(ResponseLanciDetailAOD dlData) {
            this.dlData = dlData;
        }
    }
}
