/*
 * Declares an activity with no behaviour beyond AppCompatActivity's inherited defaults.
 */
package it.evrinex.raiplaysound.ui

import androidx.appcompat.app.AppCompatActivity

class PlayFromSearchActivity:AppCompatActivity() {

}
