/*
 * Pairs a copied Solr list with a fixed number given at construction.
 */
package it.dorviza.model;

import java.util.ArrayList;
import java.util.List;

public class SolrList {
    private List<Solr> solrList;
    private final int num;

    public SolrList(int num, List<Solr> list) {
        this.solrList = new ArrayList<>(list);
        this.num = num;
    }

    /**
     * Appends to the internal copy, which getSolrList returns directly, so additions show there.
     */
    public void add(Solr solr) {
        this.solrList.add(solr);
    }

    public List<Solr> getSolrList() {
        return this.solrList;
    }

    public int getNum() {
        return this.num;
    }
}
