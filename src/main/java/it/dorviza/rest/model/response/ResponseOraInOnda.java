/*
 * Models what is on air as a list of Dirette entries, each tied to a channel string. Each Dirette
 * pairs the current and next Item with the current and next Song. Item is a static nested class,
 * while Dirette and Song are inner classes that need an enclosing ResponseOraInOnda to be created.
 */
package it.dorviza.rest.model.response;

import it.dorviza.rest.model.response.common.Images;
import it.dorviza.rest.model.response.common.IsPartOf;

import java.io.Serializable;
import java.util.List;

public class ResponseOraInOnda implements Serializable {
	private List<Dirette> dirette;

	public List<Dirette> getDirette() {
		return dirette;
	}

	public void setDirette(List<Dirette> dirette) {
		this.dirette = dirette;
	}

	/**
	 * currentSong and nextSong have getters but no setters, unlike the two Item fields, so outside
	 * code can read them but not replace them through this class.
	 */
	public class Dirette implements Serializable {

		private String channel;
		private Item currentItem;
		private Item nextItem;
		private Song currentSong;
		private Song nextSong;

		public String getChannel() {
			return channel;
		}

		public void setChannel(String channel) {
			this.channel = channel;
		}

		public Item getCurrentItem() {
			return currentItem;
		}

		public void setCurrentItem(Item currentItem) {
			this.currentItem = currentItem;
		}

		public Item getNextItem() {
			return nextItem;
		}

		public void setNextItem(Item nextItem) {
			this.nextItem = nextItem;
		}

		public Song getCurrentSong() {
			return currentSong;
		}

		public Song getNextSong() {
			return nextSong;
		}
	}

	/**
	 * Every field is private with only a getter, so a Song's values cannot be assigned by outside
	 * code; year is kept as a String, not a number.
	 */
	public class Song implements Serializable {
		private String title;
		private String executor;
		private String author;
		private String year;

		public String getTitle() {
			return title;
		}

		public String getExecutor() {
			return executor;
		}

		public String getAuthor() {
			return author;
		}

		public String getYear() {
			return year;
		}
	}

	/**
	 * Static, so an Item can be built directly with new ResponseOraInOnda.Item(id); there is no
	 * no-argument constructor, so every instance starts from an id.
	 */
	public static class Item implements Serializable {

		private String canale;
		private String datePublished;
		private String timePublished;
		private String duration;
		private boolean hasVideo;
		private boolean hasHighlights;
		private boolean hasSubtitle;
		private IsPartOf isPartOf;
		private Images images;
		private String ID;
		private String PathID;
		private String name;
		private String caption;
		private String description;
		private String type;
		private String webLink;
		private String rating;
		private String editor;
		private String titoloEpisodio;
		private String stagione;

		/**
		 * Seeds both identifiers with the same value: new Item("x") returns "x" from getID and
		 * getPathID until one of them is changed by its setter; all other fields start null or
		 * false.
		 */
		public Item(String id) {
			ID = id;
			PathID = id;
		}

		public String getCanale() {
			return canale;
		}

		public void setCanale(String canale) {
			this.canale = canale;
		}

		public String getDatePublished() {
			return datePublished;
		}

		public void setDatePublished(String datePublished) {
			this.datePublished = datePublished;
		}

		public String getTimePublished() {
			return timePublished;
		}

		public void setTimePublished(String timePublished) {
			this.timePublished = timePublished;
		}

		public String getDuration() {
			return duration;
		}

		public void setDuration(String duration) {
			this.duration = duration;
		}

		/**
		 * hasVideo, hasHighlights and hasSubtitle are primitive booleans, so an item where they
		 * were never set reads false rather than null.
		 */
		public boolean getHasVideo() {
			return hasVideo;
		}

		public void setHasVideo(boolean hasVideo) {
			this.hasVideo = hasVideo;
		}

		public boolean getHasHighlights() {
			return hasHighlights;
		}

		public void setHasHighlights(boolean hasHighlights) {
			this.hasHighlights = hasHighlights;
		}

		public boolean getHasSubtitle() {
			return hasSubtitle;
		}

		public void setHasSubtitle(boolean hasSubtitle) {
			this.hasSubtitle = hasSubtitle;
		}

		public IsPartOf getIsPartOf() {
			return isPartOf;
		}

		public void setIsPartOf(IsPartOf isPartOf) {
			this.isPartOf = isPartOf;
		}

		public Images getImages() {
			return images;
		}

		public void setImages(Images images) {
			this.images = images;
		}

		public String getID() {
			return ID;
		}

		public void setID(String id) {
			ID = id;
		}

		public String getPathID() {
			return PathID;
		}

		public void setPathID(String pathId) {
			PathID = pathId;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getCaption() {
			return caption;
		}

		public void setCaption(String caption) {
			this.caption = caption;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getWebLink() {
			return webLink;
		}

		public void setWebLink(String webLink) {
			this.webLink = webLink;
		}

		public String getRating() {
			return rating;
		}

		public void setRating(String rating) {
			this.rating = rating;
		}

		/**
		 * Maps null to an empty string so callers can print or concatenate the editor without a
		 * null check; setEditor(null) still stores null, and only this getter hides it.
		 */
		public String getEditor() {
			return editor == null ? "" : editor;
		}

		public void setEditor(String editor) {
			this.editor = editor;
		}

		/**
		 * The accessor pair is named Episodio but reads and writes titoloEpisodio.
		 */
		public String getEpisodio() {
			return titoloEpisodio;
		}

		public void setEpisodio(String titoloEpisodio) {
			this.titoloEpisodio = titoloEpisodio;
		}

		public String getStagione() {
			return stagione;
		}

		public void setStagione(String stagione) {
			this.stagione = stagione;
		}
	}
}
