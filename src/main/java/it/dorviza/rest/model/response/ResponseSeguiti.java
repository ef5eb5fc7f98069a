/*
 * Models one followed entry: id, uname, operation timestamp, profile id, dlpath, a questionario
 * flag and a nested dlData tree. The tree goes from DlData to a list of Blocks, and each block
 * holds a list of Sets with an ID, a name and a url. Every field has only a getter, so values
 * arrive only through reflection-based mapping.
 */
package it.dorviza.rest.model.response;

import java.util.List;

public class ResponseSeguiti {

    private String id;
    private String uname;
    /**
     * Timestamp and profile id are long here rather than int, so 64-bit values such as millisecond
     * epochs fit.
     */
    private long operationTimestamp;
    private long profileId;
    private String dlpath;
    private boolean questionario;
    private DlData dlData;

    public String getId() {
        return id;
    }

    public String getUname() {
        return uname;
    }

    public long getOperationTimestamp() {
        return operationTimestamp;
    }

    public long getProfileId() {
        return profileId;
    }

    public String getDlpath() {
        return dlpath;
    }

    public boolean isQuestionario() {
        return questionario;
    }

    public DlData getDlData() {
        return dlData;
    }

    /**
     * This is a private, non-static nested class, and each instance is the root of the block tree
     * for this entry.
     */
    private class DlData {

        private String ID;
        private String Name;
        private String pathID;
        /**
         * The first item's duration is kept as text, with no format enforced here.
         */
        private String durataFirstItem;
        /**
         * The field Blocks shares its spelling with the type Blocks. Java resolves each by
         * context, so getBlocks returns this field.
         */
        private List<Blocks> Blocks;

        public String getDurataFirstItem() {
            return durataFirstItem;
        }

        public String getName() {
            return Name;
        }

        public String getPathID() {
            return pathID;
        }

        public String getID() {
            return ID;
        }

        public List<Blocks> getBlocks() {
            return Blocks;
        }
    }

    private class Blocks {

        private String ID;
        private String Name;
        private String template;
        private String type;
        /**
         * Each block may list several Sets; the list is null when the key was absent.
         */
        private List<Sets> Sets;

        public String getTemplate() {
            return template;
        }

        public String getName() {
            return Name;
        }

        public String getID() {
            return ID;
        }

        public List<Sets> getSets() {
            return Sets;
        }

        public String getType() {
            return type;
        }

    }

    private class Sets {

        private String ID;
        private String Name;
        private String url;

        public String getName() {
            return Name;
        }

        public String getID() {
            return ID;
        }

        public String getUrl() {
            return url;
        }
    }
}
