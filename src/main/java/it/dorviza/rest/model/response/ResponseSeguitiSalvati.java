/*
 * Groups two lists, saved entries (Salvati) and followed entries (Seguiti). Each entry carries an
 * id, an uname, an operation timestamp, a profile id, a dlpath and a ResponseLanciDetailAOD
 * dlData. The two entry types hold the same fields but type their numbers differently: Salvati
 * uses Integer wrappers and Seguiti uses int primitives. Both lists are plain mutable fields whose
 * getters and setters pass the same instance through, with no copy.
 */
package it.dorviza.rest.model.response;

import java.util.List;

public class ResponseSeguitiSalvati {

    private List<Salvati> salvati;

    private List<Seguiti> seguiti;

    public List<Seguiti> getSeguiti() {
        return seguiti;
    }

    public void setSeguiti(List<Seguiti> seguiti) {
        this.seguiti = seguiti;
    }

    public List<Salvati> getSalvati() {
        return salvati;
    }

    public void setSalvati(List<Salvati> salvati) {
        this.salvati = salvati;
    }

    /**
     * This class is static, so instances exist on their own. Its Integer fields stay null when
     * unset, which lets callers tell a missing value from zero. Unboxing a null Integer to int
     * throws NullPointerException, so check for null first.
     */
    public static class Salvati {

        private Integer id;
        private String uname;
        /**
         * Integer holds values only up to 2147483647, so the timestamp must fall within that
         * range.
         */
        private Integer operationTimestamp;
        private Integer profileId;
        private String dlpath;
        private ResponseLanciDetailAOD dlData;

        public ResponseLanciDetailAOD getDlData() {
            return dlData;
        }

        public void setDlData(ResponseLanciDetailAOD dlData) {
            this.dlData = dlData;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public Integer getOperationTimestamp() {
            return operationTimestamp;
        }

        public void setOperationTimestamp(Integer operationTimestamp) {
            this.operationTimestamp = operationTimestamp;
        }

        public Integer getProfileId() {
            return profileId;
        }

        public void setProfileId(Integer profileId) {
            this.profileId = profileId;
        }

        public String getDlpath() {
            return dlpath;
        }

        public void setDlpath(String dlpath) {
            this.dlpath = dlpath;
        }
    }

    /**
     * This is a non-static inner class, so each instance is bound to an enclosing
     * ResponseSeguitiSalvati. Its int fields default to 0, so a missing value cannot be told apart
     * from an explicit zero.
     */
    public class Seguiti {

        private int id;
        private String uname;
        private int operationTimestamp;
        private int profileId;
        private String dlpath;
        /**
         * This is the same payload type as in Salvati, so code that reads dlData can treat both
         * kinds of entry alike.
         */
        private ResponseLanciDetailAOD dlData;

        public ResponseLanciDetailAOD getDlData() {
            return dlData;
        }

        public void setDlData(ResponseLanciDetailAOD dlData) {
            this.dlData = dlData;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public int getOperationTimestamp() {
            return operationTimestamp;
        }

        public void setOperationTimestamp(int operationTimestamp) {
            this.operationTimestamp = operationTimestamp;
        }

        public int getProfileId() {
            return profileId;
        }

        public void setProfileId(int profileId) {
            this.profileId = profileId;
        }

        public String getDlpath() {
            return dlpath;
        }

        public void setDlpath(String dlpath) {
            this.dlpath = dlpath;
        }
    }
}
