/*
 * Holds a list of UltimoraItem entries, each a Link with id, url, title, publication date text,
 * next page and web link. The given list is stored without copying, but every read returns a fresh
 * copy, so callers can reorder the result without touching the stored list.
 */
package it.dorviza.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Ultimora implements Serializable {
    private final List<UltimoraItem> ultimoraList;

    public Ultimora(List<UltimoraItem> ultimoraList) {
        this.ultimoraList = ultimoraList;
    }

    public List<UltimoraItem> getUltimoraList() {
        return new ArrayList<>(ultimoraList);
    }

    public static class UltimoraItem implements Link, Serializable {
        private final String id;
        private final String url;
        private final String title;
        private final String data_pubblicazione;
        private final String nextPage;
        private final String weblink;

        /**
         * Arguments run id, url, title, nextPage, date, weblink, which differs from the field
         * order, so the date must be passed fifth.
         */
        public UltimoraItem(String id, String url, String title, String nextPage, String data_pubblicazione, String weblink) {
            this.id = id;
            this.url = url;
            this.title = title;
            this.data_pubblicazione = data_pubblicazione;
            this.nextPage = nextPage;
            this.weblink = weblink;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public String getName() {
            return title;
        }

        public String getData_pubblicazione() {
            return data_pubblicazione;
        }

        public String getWeblink() {
            return weblink;
        }

        @Override
        public String getNextPage() {
            return nextPage;
        }

        @Override
        public boolean isValid() {
            // Returns false for every item whatever its url, unlike Statistic, which checks url.
            return false;
        }
    }
}
