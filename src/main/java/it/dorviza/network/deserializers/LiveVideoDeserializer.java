/*
 * Builds a LiveVideo by reading the element once as a VideoItem and copying its fields, while name
 * and description are read straight from the JSON.
 */
package it.dorviza.network.deserializers;

import com.google.gson.JsonElement;

import it.dorviza.model.LiveVideo;
import it.dorviza.model.VideoItem;
import it.evrinex.connectivity.GsonHelper;
import it.evrinex.connectivity.parse.JsonDeserializerWithArguments;
import it.evrinex.util.GsonParseHelper;

/**
 * Deserialize the live video
 */
public class LiveVideoDeserializer extends JsonDeserializerWithArguments<LiveVideo> {

	@Override
	protected LiveVideo deserialize(JsonElement json, GsonHelper.ArgumentJsonDeserializationContext context) throws Exception {

		VideoItem videoItem = new VideoDeserializer().deserialize(json, context);

		// These two are the only values not taken from videoItem.
		final String name = GsonParseHelper.getString(json, "name");
		final String description = GsonParseHelper.getString(json, "description");
		
		// The argument order must match the LiveVideo constructor; a swap between arguments of the
		// same type would still compile and mix up fields unnoticed.
		return new LiveVideo(
			videoItem.getId(),
			videoItem.getUrl(), 
			name,
			videoItem.getType(),
			description,
			videoItem.getLabel(), 
			videoItem.getNextPage(),
			videoItem.getPublicationDate(), 
			videoItem.getImage169(),
			videoItem.getImage916(),
			videoItem.getImage43(),
			videoItem.getImage34(), 
			videoItem.getImage11(),
			videoItem.getWebLink(), 
			videoItem.getIsLive(),
			videoItem.getRelated(), 
			videoItem.getVideoHighlights(),
			videoItem.getVideoSubtitles(),
			videoItem.getBsp(),
			videoItem.getTopics(),
			videoItem.getVideoUrl(),
			videoItem.getDuration(),
			videoItem.getMovieCategory(),
			videoItem.getAdUrl(),
			videoItem.getTextUrl(),
			videoItem.getUserAgent(), 
			videoItem.getAdResolver(),
			videoItem.getTags());
	}
}
