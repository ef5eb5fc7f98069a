/*
 * Models a list of saved entries. Each entry is a Salvati record with an id, an uname, an
 * operation timestamp, a profile id and a dlpath, all in plain mutable fields.
 */
package it.dorviza.rest.model.response;

import java.util.List;

public class ResponseSalvati {

    /**
     * This is null until setSalvati runs or a mapper fills it. getSalvati returns this same list
     * instance, so changes a caller makes to it show here too.
     */
    private List<Salvati> salvati;

    public void setSalvati(List<Salvati> salvati) {
        this.salvati = salvati;
    }

    public List<Salvati> getSalvati() {
        return salvati;
    }

    /**
     * The class is static, so it can be created without a ResponseSalvati instance.
     * ResponseSalvatiChannels extends it to add a dlData payload.
     */
    public static class Salvati {

        private int id;
        private String uname;
        /**
         * The timestamp is a 32-bit int, so it must fit within Integer range; an epoch value in
         * milliseconds would not fit.
         */
        private int operationTimestamp;
        private int profileId;
        private String dlpath;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getUname() {
            return uname;
        }

        public void setOperationTimestamp(int operationTimestamp) {
            this.operationTimestamp = operationTimestamp;
        }

        public int getOperationTimestamp() {
            return operationTimestamp;
        }

        public void setProfileId(int profileId) {
            this.profileId = profileId;
        }

        public int getProfileId() {
            return profileId;
        }

        public void setDlpath(String dlpath) {
            this.dlpath = dlpath;
        }

        public String getDlpath() {
            return dlpath;
        }
    }
}
