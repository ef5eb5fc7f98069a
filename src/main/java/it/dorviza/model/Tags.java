/*
 * Wraps a list of Tag values and turns it into JSON with Gson. Tag equality and hashing depend
 * only on tagId, so two tags with the same id match in sets, maps and contains whatever their
 * names or counts. The nested exclusion strategies let a caller building its own Gson drop count,
 * or both count and order; toJson uses a plain Gson and applies neither.
 */
package it.dorviza.model;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class Tags implements Serializable {
    private final List<Tag> tags;

    public Tags(List<Tag> tags) {
        this.tags = tags;
    }

    /**
     * Drops both count and order by field name, leaving only tagName and tagId in the output.
     */
    static public class TagsSerializationExclusionStrategy1 implements ExclusionStrategy {
        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes fieldAttributes) {
            return fieldAttributes.getName().equals("count") || fieldAttributes.getName().equals("order");
        }
    }

    // skips only the count field, so the order field is kept
    static public class TagsSerializationExclusionStrategy2 implements ExclusionStrategy {
        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes fieldAttributes) {
            return fieldAttributes.getName().equals("count");
        }
    }

    static public class Tag implements Serializable {
        private final String tagName;
        private final String tagId;
        /**
         * Stays null when built with the two-argument constructor; a plain Gson then leaves the
         * field out of toJson output by default.
         */
        private final Integer count; // not mandatory field --> can be null!
        private Integer order; // not mandatory field --> can be null!

        public Tag(String tagName, String tagId) {
            this.tagName = tagName;
            this.tagId = tagId;
            this.count = null;
            this.order = null;
        }

        public Tag(String tagName, String tagId, Integer count) {
            this.tagName = tagName;
            this.tagId = tagId;
            this.count = count;
            this.order = null;
        }

        public Tag(String tagName, String tagId, Integer count, Integer order) {
            this.tagName = tagName;
            this.tagId = tagId;
            this.count = count;
            this.order = order;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof Tag))
                return false;

            return ((Tag) obj).getTagId().equals(this.tagId);
        }

        @Override
        public int hashCode() {
            // A null tagId hashes to 0, consistent with equals using tagId alone.
            return tagId != null ? tagId.hashCode() : 0;
        }

        public Integer getCount() {
            return count;
        }

        public String getTagName() {
            return tagName;
        }

        public String getTagId() {
            return tagId;
        }

        public Integer getOrder() {
            return order;
        }

        /**
         * order is the only mutable Tag field, and since it takes no part in equals or hashCode,
         * changing it keeps a tag's place in a hash set valid.
         */
        public void setOrder(Integer order) {
            this.order = order;
        }
    } // Tag

    public List<Tag> getTagList() {
        return tags;
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(tags);
    }
} // Tags
