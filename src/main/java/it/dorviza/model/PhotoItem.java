package it.dorviza.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A photo gallery.
 */
public class PhotoItem extends Statistic {

    private final List<Photo> photos;

    public PhotoItem(String id, String url, String title, String type, String summary, String label, String nextPage, Date publicationDate, String image169, String image916, String image43, String image34, String image11, String webLink, String isLive, Statistics related, List<Photo> photos, Tags tags) {
        super(id, url, title, type, summary, label, nextPage, publicationDate, image169, image916, image43, image34, image11, webLink, isLive, related, tags);
        this.photos = photos;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public static class Photo implements Serializable {
        private final String name;
        private final String label;
        private final String image;

        public Photo(String name, String label, String image) {
            this.name = name;
            this.label = label;
            this.image = image;
        }

        public String getName() {
            return name;
        }

        public String getLabel() {
            return label;
        }

        public String getImage() {
            return image;
        }
    }
}
