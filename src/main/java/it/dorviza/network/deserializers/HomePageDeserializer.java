/*
 * Reads the "news" array into a HomeModel, one Statistics group per entry keyed by its label, then
 * hands the raw JSON to the home menu storer. Entries with no label get numbered keys built from
 * EMPTY_LABEL instead.
 */
package it.dorviza.network.deserializers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import it.dorviza.model.HomeModel;
import it.dorviza.model.Statistic;
import it.dorviza.model.Statistics;
import it.evrinex.BaseApplication;
import it.evrinex.connectivity.GsonHelper;
import it.evrinex.connectivity.parse.JsonDeserializerWithArguments;
import it.evrinex.util.GsonParseHelper;

/**
 * Deserialize the home page menu
 * Method {@link #deserialize(JsonElement, GsonHelper.ArgumentJsonDeserializationContext)}
 * returns {@link HomeModel} instance
 *
 * @see HomeModel
 */
public class HomePageDeserializer extends JsonDeserializerWithArguments<HomeModel> {

	public static final String EMPTY_LABEL = "#EMPRY_LABEL#";

	@Override
	protected HomeModel deserialize(JsonElement json, GsonHelper.ArgumentJsonDeserializationContext context) throws Exception {
		HomeModel model = new HomeModel();

		int counterEmpt = 1;
		for (JsonElement e : GsonParseHelper.getArray(json, "news")) {
			String key = GsonParseHelper.getString(e, "label");
			Statistics statistics = new Statistics();
			for (JsonElement _e : GsonParseHelper.getArray(e, "list")) {
				// Empty objects in "list" are skipped; the cast throws ClassCastException if an
				// item is not a JSON object.
				if (((JsonObject) _e).size() > 0) {
					Statistic sta = new StatisticDeserializer().deserialize(_e, context);
					statistics.add(sta);
				}
			}
			// Only a null label is replaced here, so an empty string stays as the key. Example:
			// the first two unlabelled entries become EMPTY_LABEL+"1" and EMPTY_LABEL+"2".
			if (key == null) {
				key = EMPTY_LABEL + counterEmpt;
				counterEmpt++;
			}
			model.add(key, statistics);
		}

		//store the home page
        BaseApplication.getHomeMenuStorer().storeHomePage(json);

		return model;
	}
}
