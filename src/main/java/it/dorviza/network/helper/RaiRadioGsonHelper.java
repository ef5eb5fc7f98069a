/*
 * Builds the app's Gson setup so that each listed model and response class is read by its own
 * deserializer, rather than by Gson's default reflection over fields. It does this by overriding
 * the base GsonHelper hook that receives the GsonBuilder. The inherited registrations run first.
 * Then each app class is paired with an adapter instance through the inherited registerTypeAdapter
 * helper. A class left out of this list falls back to whatever the base helper or Gson itself does
 * with it.
 */
package it.dorviza.network.helper;

import com.google.gson.GsonBuilder;

import it.dorviza.model.Article;
import it.dorviza.model.AudioItem;
import it.dorviza.model.Configuration;
import it.dorviza.model.HomeModel;
import it.dorviza.model.HotTopics;
import it.dorviza.model.LiveVideo;
import it.dorviza.model.LocalHomePage;
import it.dorviza.model.Menu;
import it.dorviza.model.PhotoItem;
import it.dorviza.model.Region;
import it.dorviza.model.Regions;
import it.dorviza.model.SolrList;
import it.dorviza.model.Statistics;
import it.dorviza.model.Tags;
import it.dorviza.model.TagsCategories;
import it.dorviza.model.Tg;
import it.dorviza.model.Ultimora;
import it.dorviza.model.VideoItem;
import it.dorviza.model.user.GRModel;
import it.dorviza.model.user.UserInformation;
import it.dorviza.network.deserializers.ArticleDeserializer;
import it.dorviza.network.deserializers.AudioDeserializer;
import it.dorviza.network.deserializers.ConfigurationDeserializer;
import it.dorviza.network.deserializers.GRDeserializer;
import it.dorviza.network.deserializers.GigyaLoginResponseDeserializer;
import it.dorviza.network.deserializers.HomePageDeserializer;
import it.dorviza.network.deserializers.HotTopicsDeserializer;
import it.dorviza.network.deserializers.LiveVideoDeserializer;
import it.dorviza.network.deserializers.LocalHomePageDeserializer;
import it.dorviza.network.deserializers.LoginResponseDeserializer;
import it.dorviza.network.deserializers.MenuDeserializer;
import it.dorviza.network.deserializers.PhotoDeserializer;
import it.dorviza.network.deserializers.ReadLaterResponseDeserializer;
import it.dorviza.network.deserializers.RegionDeserializer;
import it.dorviza.network.deserializers.RegionsDeserializer;
import it.dorviza.network.deserializers.SolrListDeserializer;
import it.dorviza.network.deserializers.StatisticsDeserializer;
import it.dorviza.network.deserializers.TagsCategoriesDeserializer;
import it.dorviza.network.deserializers.TagsDeserializer;
import it.dorviza.network.deserializers.TgDeserializer;
import it.dorviza.network.deserializers.UltimoraDeserializer;
import it.dorviza.network.deserializers.UserInformationDeserializer;
import it.dorviza.network.deserializers.UserReadLaterDeserializerAndSerializer;
import it.dorviza.network.deserializers.VideoDeserializer;
import it.dorviza.network.responses.GigyaLoginResponse;
import it.dorviza.network.responses.LoginResponse;
import it.dorviza.network.responses.ReadLaterResponse;
import it.dorviza.util.UserReadLater;
import it.evrinex.connectivity.GsonHelper;

/**
 * GsonHelper subclass whose only change is the extra adapter registrations below.
 */
public class RaiRadioGsonHelper extends GsonHelper {
	/**
	 * Called with the builder before the Gson instance is created, so every adapter must be
	 * registered here, not later.
	 */
	@Override
	protected void registerTypeAdapters(GsonBuilder gsonBuilder) {
		// Keeps the base helper's registrations; dropping this call would lose them for every
		// request that parses through this helper.
		super.registerTypeAdapters(gsonBuilder);
		
		// Login and account responses: plain login, the Gigya social login response, and the user
		// profile.
		registerTypeAdapter(gsonBuilder, LoginResponse.class, new LoginResponseDeserializer());
		registerTypeAdapter(gsonBuilder, GigyaLoginResponse.class, new GigyaLoginResponseDeserializer());
		registerTypeAdapter(gsonBuilder, UserInformation.class, new UserInformationDeserializer());

		// Content and app-setup models, each with a dedicated deserializer instance created once
		// when the builder is set up.
		registerTypeAdapter(gsonBuilder, Configuration.class, new ConfigurationDeserializer());
		registerTypeAdapter(gsonBuilder, Statistics.class, new StatisticsDeserializer());
		registerTypeAdapter(gsonBuilder, HomeModel.class, new HomePageDeserializer());
		registerTypeAdapter(gsonBuilder, GRModel.class, new GRDeserializer());
		registerTypeAdapter(gsonBuilder, LocalHomePage.class, new LocalHomePageDeserializer());
		registerTypeAdapter(gsonBuilder, Tg.class, new TgDeserializer());
		registerTypeAdapter(gsonBuilder, Menu.class,   new MenuDeserializer());
		registerTypeAdapter(gsonBuilder, Ultimora.class, new UltimoraDeserializer());
        // Media items are split by kind, so articles, videos, audio and photos each get their own
        // adapter.
        registerTypeAdapter(gsonBuilder, Article.class, new ArticleDeserializer());
		registerTypeAdapter(gsonBuilder, VideoItem.class, new VideoDeserializer());
		registerTypeAdapter(gsonBuilder, AudioItem.class, new AudioDeserializer());
		registerTypeAdapter(gsonBuilder, PhotoItem.class, new PhotoDeserializer());
		// The region list and a single region are registered separately, so a Region parsed alone
		// uses RegionDeserializer too.
		registerTypeAdapter(gsonBuilder, Regions.class, new RegionsDeserializer());
		registerTypeAdapter(gsonBuilder, Region.class, new RegionDeserializer());
		registerTypeAdapter(gsonBuilder, SolrList.class, new SolrListDeserializer());
		registerTypeAdapter(gsonBuilder, HotTopics.class, new HotTopicsDeserializer());
		registerTypeAdapter(gsonBuilder, LiveVideo.class, new LiveVideoDeserializer());
		registerTypeAdapter(gsonBuilder, ReadLaterResponse.class, new ReadLaterResponseDeserializer());
		// The call resolves to the overload for a combined deserializer and serializer. This one both
		// reads and writes UserReadLater, and ReadLaterRequest writes its body through this same helper.
		registerTypeAdapter(gsonBuilder, UserReadLater.class, new UserReadLaterDeserializerAndSerializer());
		// Tag types, with user-selected favourites written separately by SetFavouriteTagsRequest
		// using its own Gson.
		registerTypeAdapter(gsonBuilder, Tags.class, new TagsDeserializer());
        // The inner TagCategory type gets the nested TagCategoryDeserializer, so a category is not
        // left to reflection when parsed on its own.
        registerTypeAdapter(gsonBuilder, TagsCategories.TagCategory.class, new TagsCategoriesDeserializer.TagCategoryDeserializer());
        // The outer TagsCategories container gets its own deserializer, registered after its inner
        // category type.
        registerTypeAdapter(gsonBuilder, TagsCategories.class, new TagsCategoriesDeserializer());
	}

}
