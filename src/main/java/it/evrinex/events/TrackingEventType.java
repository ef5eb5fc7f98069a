package it.evrinex.events;

/**
 * The events of a VAST ad that can carry tracking urls (the names of the Tracking element's
 * "event" attribute, upper-cased), plus IMPRESSION and VIDEOCLICK.
 */
public enum TrackingEventType {
	CREATIVEVIEW,
	START,
	FIRSTQUARTILE,
	MIDPOINT,
	THIRDQUARTILE,
	COMPLETE,
	MUTE,
	UNMUTE,
	PAUSE,
	REWIND,
	RESUME,
	FULLSCREEN,
	EXITFULLSCREEN,
	EXPAND,
	COLLAPSE,
	ACCEPTINVITATION,
	ACCEPTINVITATIONLINEAR,
	CLOSE,
	CLOSELINEAR,
	SKIP,
	PROGRESS,
	IMPRESSION,
	VIDEOCLICK
}
