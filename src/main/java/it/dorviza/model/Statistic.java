/*
 * Stores one content entry: identity, text fields, publication date, five image variants, links,
 * and its related Statistics and Tags. Only type can change after construction. As a Link it
 * reports title as its name and counts itself valid whenever url has text.
 */
package it.dorviza.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Date;

public class Statistic implements Serializable, Link {
    private final String id;
    private final String url;
    private final String title;
    /**
     * Not final, unlike the other fields, because setType can overwrite it after construction.
     */
    private String type;
    private final String summary;
    private final String label;
    private final String nextPage;
    /**
     * Returned as the same mutable Date object, so changes made through a caller's reference also
     * change this entry.
     */
    private final Date publicationDate;
    private final String image169;
    private final String image916;
    private final String image43;
    private final String image34;
    private final String image11;
    private final String webLink;
    private final String isLive;
    private final Statistics related;
    private final Tags tags;

    public Statistic(String id, String url, String title, String type, String summary, String label, String nextPage, Date publicationDate, String image169, String image916, String image43, String image34, String image11, String webLink, String isLive, Statistics related, Tags tags) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.type = type;
        this.summary = summary;
        this.label = label;
        this.nextPage = nextPage;
        this.publicationDate = publicationDate;
        this.image169 = image169;
        this.image916 = image916;
        this.image43 = image43;
        this.image34 = image34;
        this.image11 = image11;
        this.webLink = webLink;
        this.isLive = isLive;
        this.related = related;
        this.tags = tags;
    }

    public Tags getTags() {
        return tags;
    }

    @Override
    public String getName() {
        return title;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public boolean isValid() {
        // TextUtils.isEmpty treats both null and "" as empty, so a missing url makes the entry
        // invalid.
        return !TextUtils.isEmpty(url);
    }

    @Override
    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSummary() {
        return summary;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String getNextPage() {
        return nextPage;
    }

    public Date getPublicationDate() {
        return publicationDate;
    }

    /**
     * Image getters never return null: a missing image comes back as an empty string, so callers
     * can use the result without a null check, unlike summary or webLink, which are returned as
     * stored.
     */
    public String getImage169() {
        return nonNullString(image169);
    }

    public String getImage916() {
        return nonNullString(image916);
    }

    public String getImage43() {
        return nonNullString(image43);
    }

    public String getImage34() {
        return nonNullString(image34);
    }

    public String getImage11() {
        return nonNullString(image11);
    }

    public String getWebLink() {
        return webLink;
    }

    public String getIsLive() {
        return isLive;
    }

    public Statistics getRelated() {
        return related;
    }

    /**
     * Shared by the five image getters; for example null becomes "" while "a.jpg" passes through
     * unchanged.
     */
    private String nonNullString(String value) {
        return value == null ? "" : value;
    }
}
