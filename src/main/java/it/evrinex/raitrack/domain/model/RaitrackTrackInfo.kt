/*
 * Holds one tracking record for a media item, covering its catalogue details (titles, genres,
 * season), where it is shown (channel, platform, page type), an optional user and a required
 * player event. Callers either build it directly or call Creation.create. create takes flat
 * arguments, combines the four player values into one player event, and builds the user only when
 * a customer id is present. Every string and list defaults to empty, so unset fields are never
 * null; only user can be null.
 */
package it.evrinex.raitrack.domain.model

/**
 * playerEvent is the only property without a default, so direct construction must always supply
 * it. aging is the only var, so it can change after construction. As a data class property it
 * still counts in equals, hashCode and copy.
 */
data class RaitrackTrackInfo(
    val id: String = "",
    val title: String = "",
    val programTitle: String = "",
    val episodeTitle: String = "",
    val typology: String = "",
    val genres: List<String> = emptyList(),
    val subGenres: List<String> = emptyList(),
    val programGenres: List<String> = emptyList(),
    val programSubGenres: List<String> = emptyList(),
    val domain: String = "",
    val system: String = "",
    val channel: String = "",
    val section: String = "",
    val platform: String = "",
    val user: RaiTrackUserInfo? = null,
    val season: String = "",
    val edition: String = "",
    val distributionModel: String = "",
    val episodeNumber: String = "",
    val year: String = "",
    val programTypology: String = "",
    val mediaType: String = "",
    val pageType: String = "",
    val content: String = "",
    val playerEvent: RaiTrackPlayerEventInfo,
    val editor: String = "",
    val form: String = "",
    val date: String = "",
    val mediaName: String = "",
    var aging: String = "",
    val appVersion: String = ""
) {
    /**
     * create leaves aging and appVersion at their empty defaults, so callers set them afterwards
     * by assigning aging or by using copy. The three user parameters have no defaults and must
     * always be passed, even as null. The player values go to RaiTrackPlayerEventInfo by position,
     * in the order time, quality, name, decile, so reordering them changes their meaning.
     */
    object Creation {

        // User info is only attached when a customer id is present
        fun create(
            id: String = "",
            title: String = "",
            programTitle: String = "",
            episodeTitle: String = "",
            typology: String = "",
            genres: List<String> = emptyList(),
            subgenres: List<String> = emptyList(),
            programGenres: List<String> = emptyList(),
            programSubGenres: List<String> = emptyList(),
            domain: String = "",
            system: String = "",
            channel: String = "",
            section: String = "",
            platform: String = "",
            userGender: String?,
            userCustomerId: String?,
            userBirthY: Int?,
            season: String = "",
            edition: String = "",
            distributionModel: String = "",
            episodeNumber: String = "",
            year: String = "",
            programTypology: String = "",
            mediaType: String = "",
            pageType: String = "",
            content: String = "",
            playerTime: Long = 0,
            playerQuality: Int = 0,
            playerName: String = "",
            playerDecile: Int = 0,
            editor: String = "",
            form: String = "",
            date: String = "",
            mediaName: String = ""
        ): RaitrackTrackInfo = RaitrackTrackInfo(
            id = id,
            title = title,
            programTitle = programTitle,
            episodeTitle = episodeTitle,
            typology = typology,
            genres = genres,
            subGenres = subgenres,
            programGenres = programGenres,
            domain = domain,
            system = system,
            channel = channel,
            section = section,
            platform = platform,
            user = if (userCustomerId.isNullOrEmpty()) null else {
                // A null or empty customer id gives no user. With a customer id, a missing gender
                // becomes an empty string and a missing birth year becomes 0. For example,
                // customer id "c1" with null gender and null birth year gives gender "" and birthY
                // 0.
                RaiTrackUserInfo(
                    gender = userGender ?: "",
                    customerId = userCustomerId,
                    birthY = userBirthY ?: 0
                )
            },
            season = season,
            edition = edition,
            distributionModel = distributionModel,
            episodeNumber = episodeNumber,
            year = year,
            programTypology = programTypology,
            mediaType = mediaType,
            pageType = pageType,
            content = content,
            playerEvent = RaiTrackPlayerEventInfo(playerTime, playerQuality, playerName, playerDecile),
            editor = editor,
            form = form,
            date = date,
            mediaName = mediaName,
            programSubGenres = programSubGenres
        )
    }
}
