package it.evrinex.raiplaysound.common_ui.base_component

import androidx.appcompat.app.AppCompatActivity

/**
 * The app's activities (splash, deep link, catalog, player) are AppCompat activities.
 */
abstract class BaseActivity : AppCompatActivity()
