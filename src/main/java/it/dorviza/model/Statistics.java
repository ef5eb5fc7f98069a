/*
 * Mutable, serializable list of Statistic entries that starts empty; getStatistics returns the
 * live list, so callers see later additions and can change it.
 */
package it.dorviza.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Statistics implements Serializable {
    private List<Statistic> statistics = new ArrayList<>();

    public void add(Statistic statistic) {
        statistics.add(statistic);
    }

    public List<Statistic> getStatistics() {
        return statistics;
    }
}
