/*
 * Declares the Intents the player asks for to open settings, an audio item or program page by path
 * id, and offline content.
 */
package it.evrinex.raiplaysound.player_mobile.ui.navigation

import android.content.Context
import android.content.Intent

interface PlayerNavigation{
    fun gotoSetting(context: Context): Intent
    fun goToAudioItemPage(context: Context, pathId: String): Intent
    fun goToProgramItemPage(context: Context, pathId: String): Intent
    fun goToOfflineFromPlayer(context: Context): Intent
}
