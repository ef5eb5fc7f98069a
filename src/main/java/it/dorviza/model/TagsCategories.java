/*
 * Groups tags into categories, where each TagCategory is a Tag with only a name and id that
 * carries its own nested Tags collection.
 */
package it.dorviza.model;

import java.util.List;

public class TagsCategories {
    private final List<TagCategory> tags;

    public TagsCategories(List<TagCategory> tags) {
        this.tags = tags;
    }

    // -- inner data structure
    static public class TagCategory extends Tags.Tag {
        private final Tags tags;

        public TagCategory(String tagName, String tagId, Tags tags) {
            super(tagName, tagId);
            this.tags = tags;
        }

        public Tags getTags() {
            return tags;
        }
    } // -- inner data structure

    public List<TagCategory> getTagList() {
        return tags;
    }
}
