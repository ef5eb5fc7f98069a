/*
 * Serializable Link implementation holding one statistic item. It carries an id, URL, title,
 * summary, label, next page, publication date, five image strings, a web link, a live marker
 * string and a related Statistics group. It is built either by copying from a Statistic or from
 * every field directly, and only type and duration can change afterwards. The Link methods map
 * onto these fields: getName returns the title and isValid checks the URL.
 */
package it.dorviza.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Date;

public class GRStatistic implements Serializable, Link {

	private final String id;
	private final String url;
	private final String title;
	private String type;
	private final String summary;
	private final String label;
    private final String nextPage;
    private final Date publicationDate;
	private final String image169;
	private final String image916;
	private final String image43;
	private final String image34;
	private final String image11;
	private final String webLink;
	private final String isLive;

	private final Statistics related;
	/**
	 * Set by neither constructor; null until setDuration is called.
	 */
	private String duration;

	public GRStatistic(final Statistic statistic) {
		// Copies every final field from the Statistic; type is not taken from it, so it stays null
		// until setType.
		id = statistic.getId();
		url = statistic.getUrl();
		title = statistic.getTitle();
		summary = statistic.getSummary();
		label = statistic.getLabel();
		nextPage = statistic.getNextPage();
		publicationDate = statistic.getPublicationDate();
		image169 = statistic.getImage169();
		image916 = statistic.getImage916();
		image43 = statistic.getImage43();
		image34 = statistic.getImage34();
		image11 = statistic.getImage11();
		webLink = statistic.getWebLink();
		isLive = statistic.getIsLive();
		related = statistic.getRelated();
	}

	public GRStatistic(final String id,
                       final String url,
                       final String title,
                       final String type,
                       final String summary,
                       final String label,
                       final String nextPage,
                       final Date publicationDate,
                       final String image169,
                       final String image916,
                       final String image43,
                       final String image34,
                       final String image11,
                       final String webLink,
                       final String isLive,
                       final Statistics related) {

		// Stores the arguments as given; nothing is checked or defaulted here, so nulls are kept.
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
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(final String duration) {
		this.duration = duration;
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
		// TextUtils.isEmpty treats both null and "" as empty, so an item is valid only when its
		// URL has at least one character.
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

	public void setType(final String type) {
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
	 * The image getters return "" instead of null, unlike the other getters, which pass stored
	 * nulls through.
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
	 * Maps null to the empty string and returns any other value unchanged: null becomes "" and
	 * "a.jpg" stays "a.jpg".
	 */
	private String nonNullString(final String candidate) {
		return candidate == null ? "" : candidate;
	}

}
