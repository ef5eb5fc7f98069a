/*
 * Builds a Solr item from one search document: common fields come from a Statistic read from the
 * same element, while titolo, tipo and data_pubblicazione are read directly. The publication date
 * is tried first as UTC with a literal Z suffix, then with a numeric offset, and if both patterns
 * fail on the text the current time is used instead of failing the call.
 */
package it.dorviza.network.deserializers;

import android.util.Log;

import com.google.gson.JsonElement;

import it.dorviza.model.Solr;
import it.dorviza.model.Statistic;
import it.evrinex.connectivity.GsonHelper;
import it.evrinex.connectivity.parse.JsonDeserializerWithArguments;
import it.evrinex.util.GsonParseHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import static it.evrinex.util.GsonParseHelper.getString;

/**
 * Deserialize a Solr document
 */
public class SolrDeserializer extends JsonDeserializerWithArguments<Solr> {

    @Override
    protected Solr deserialize(JsonElement json,
                               GsonHelper.ArgumentJsonDeserializationContext context) throws Exception {
        final Statistic statistic = new StatisticDeserializer().deserialize(json, context);
        final String title = getString(json, "titolo");
        final String type = getString(json, "tipo");
        final Date date;

        // Starts as the current time, which stays in place when both patterns fail.
        Date formattedDate = new Date();
        try {
            // The quoted 'Z' is a literal letter, so the time is read as UTC.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            formattedDate = formatter.parse(GsonParseHelper.getString(json, "data_pubblicazione"));
        }catch (ParseException e) {
            // This second formatter keeps the default time zone, since XXX carries its own offset.
            // Example: 10:00 with an offset of +02:00 is read as 08:00 UTC.
            try {
                // The XXX pattern reads a numeric offset such as +02:00.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault());
                formattedDate = formatter.parse(GsonParseHelper.getString(json, "data_pubblicazione"));
            }catch (ParseException | IllegalArgumentException pe) {
                Log.d("DataErrorParse", String.valueOf(pe));
            }
            // The first failure is logged even when the fallback pattern succeeds.
            Log.d("DataErrorParse", String.valueOf(e));
        }

        date = formattedDate;

        // type here is tipo, passed in its own slot after label and separate from
        // statistic.getType().
        return new Solr(statistic.getId(),
                        statistic.getUrl(),
                        title,
                        statistic.getType(),
                        statistic.getSummary(),
                        statistic.getLabel(),
                        type,
                        date,
                        statistic.getImage169(),
                        statistic.getImage916(),
                        statistic.getImage43(),
                        statistic.getImage34(),
                        statistic.getImage11(),
                        statistic.getWebLink(),
                        statistic.getIsLive(),
                        statistic.getRelated(),
                        statistic.getTags());
    }
}
