/*
 * Message keys grouped by use: loading and update prompts, error buttons, TV pairing text, push
 * notices, sleep-timer alerts and generic errors, each holding a camelCase key.
 */
package it.evrinex.raiplaysound.core.utils.constants

object MessagesConstants {

    const val LOADING_MEDIA = "loadingMedia"
    const val UPDATE_BUTTON = "updateButton"
    const val NO_UPDATE_BUTTON = "noUpdateButton"
    const val GO_TO_DOWNLOAD_BUTTON = "goToDownloadButton"

    //Errori
    const val BACK_HOME_PAGE_BUTTON = "backHomePageButton"
    /**
     * The key text differs from the constant name; it is connectionErrorMessage.
     */
    const val NETWORK_ERROR_MESSAGE = "connectionErrorMessage"
    const val BACK_BUTTON = "backButton"
    const val RETRY_BUTTON = "retryButton"

    //Pairing Tv
    const val PAIRING_BODY1 = "pairingBody1"
    const val PAIRING_BODY2 = "pairingBody2"
    const val PAIRING_BODY3 = "pairingBody3"
    const val PAIRING_TITLE = "pairingTitle"

    //Mobile
    const val PUSH_INFO_MESSAGE = "pushFollowedTopText"
    /**
     * As with PUSH_INFO_MESSAGE, whose key is pushFollowedTopText, this key reads
     * pushDisableWarning rather than following the constant name.
     */
    const val PUSH_DISABLED_WARNING = "pushDisableWarning"
    const val PUSH_TOOLTIP_FOLLOWED = "pushTooltipFollowed"
    const val PUSH_TOOLTIP_PROGRAM_DETAIL_NO_FOLLOW = "pushTooltipProgramDetailNoFollow"
    const val PUSH_TOOLTIP_PROGRAM_DETAIL_FOLLOW = "pushTooltipProgramDetailFollow"

    //Sleep Timer
    const val ALARM_CLOCK_ALERT_MESSAGE = "alarmClockAlertMessage"
    const val POWER_SAFE_MODE_MESSAGE = "powerSafeModeMessage"

    const val GENERIC_ERROR_MESSAGE ="genericErrorMessage"
    /**
     * The value spells "Comunication" with one m, so lookups must use it as written.
     */
    const val GENERIC_ERROR_COMMUNICATION_MESSAGE ="genericErrorComunicationMessage"
    const val CONTINUE_BUTTON = "continueButton"

    /**
     * A standalone key that sits outside the commented groups above.
     */
    const val PLAYLIST_DELETED = "playlistDeleted"
}
