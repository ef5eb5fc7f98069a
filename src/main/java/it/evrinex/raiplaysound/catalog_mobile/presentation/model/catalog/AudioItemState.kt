/*
 * Lists the states an audio item can be in, from loading and listening to completed.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog

enum class AudioItemState {
    COMPLETED, STARTED, DEFAULT, LISTENING, LOADING, UNKNOWN
}
