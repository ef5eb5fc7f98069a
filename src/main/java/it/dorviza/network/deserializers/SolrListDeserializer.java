/*
 * Reads a search result page into a SolrList: the total hit count from response.numFound and one
 * Solr item per entry of response.docs, each built by a single shared SolrDeserializer.
 */
package it.dorviza.network.deserializers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import it.dorviza.model.Solr;
import it.dorviza.model.SolrList;
import it.evrinex.connectivity.GsonHelper;
import it.evrinex.connectivity.parse.JsonDeserializerWithArguments;

import java.util.ArrayList;
import java.util.List;

/**
 * Deserialize a Solr result page
 */
public class SolrListDeserializer extends JsonDeserializerWithArguments<SolrList> {
    @Override
    protected SolrList deserialize(JsonElement json,
                               GsonHelper.ArgumentJsonDeserializationContext context) throws Exception {

        final SolrDeserializer solrDeserializer = new SolrDeserializer();
        final JsonObject response = json.getAsJsonObject().get("response").getAsJsonObject();
        final JsonArray docs = response.get("docs").getAsJsonArray();
        // numFound is the total match count reported by Solr, so it can exceed items.size() when
        // the page holds only part of the results.
        final int numFound = response.get("numFound").getAsInt();

        final List<Solr> items = new ArrayList<>();
        for (JsonElement elem : docs) {
            items.add(solrDeserializer.deserialize(elem, context));
        }

        return new SolrList(numFound, items);
    }
}
