package it.dorviza.model;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A news programme page: its sections, its live stream with the editions of the day, and its
 * colour.
 */
public class Tg extends HomeModel {

    private final Live live;
    private final String hexColor;

    public Tg(LinkedHashMap<String, Statistics> elements, Live live, String hexColor) {
        super(elements);
        this.live = live;
        this.hexColor = hexColor;
    }

    public Live getLive() {
        return live;
    }

    public String getHexColor() {
        return hexColor;
    }

    public static class Live implements Serializable {
        private final List<Edition> editions;
        private final Statistic statistic;

        public Live(List<Edition> editions, Statistic statistic) {
            this.editions = editions;
            this.statistic = statistic;
        }

        public List<Edition> getEditions() {
            return editions;
        }

        public Statistic getStatistic() {
            return statistic;
        }

        /**
         * The time span of one edition, as given ("from" and "to").
         */
        public static class Edition implements Serializable {
            private final String from;
            private final String to;

            public Edition(String from, String to) {
                this.from = from;
                this.to = to;
            }

            public String getFrom() {
                return from;
            }

            public String getTo() {
                return to;
            }
        }
    }
}
