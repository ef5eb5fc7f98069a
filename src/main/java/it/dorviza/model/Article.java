package it.dorviza.model;

import java.util.Date;

/**
 * A news article: a statistic with the page shown in a web view and the embedded item it
 * points to.
 */
public class Article extends Statistic {

    private final String webviewUrl;
    private final String itemType;
    private final String externalId;

    public Article(String id, String url, String title, String type, String summary, String label, String nextPage, Date publicationDate, String image169, String image916, String image43, String image34, String image11, String webLink, String isLive, Statistics related, String webviewUrl, String itemType, String externalId, Tags tags) {
        super(id, url, title, type, summary, label, nextPage, publicationDate, image169, image916, image43, image34, image11, webLink, isLive, related, tags);
        this.webviewUrl = webviewUrl;
        this.itemType = itemType;
        this.externalId = externalId;
    }

    public String getWebviewUrl() {
        return webviewUrl;
    }

    public String getItemType() {
        return itemType;
    }

    public String getExternalId() {
        return externalId;
    }
}
