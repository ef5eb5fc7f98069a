/*
 * Serializable list of GRStatistic items; add appends in call order, and getStatistics returns the
 * live list, not a copy.
 */
package it.dorviza.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GRStatistics implements Serializable{

	private List<GRStatistic> statistics = new ArrayList<>();

	public GRStatistics() {

	}

	public void add(final GRStatistic statistic) {
		statistics.add(statistic);
	}

	public List<GRStatistic> getStatistics() {
		return statistics;
	}

}
