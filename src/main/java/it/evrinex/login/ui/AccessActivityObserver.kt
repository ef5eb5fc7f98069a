package it.evrinex.login.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Registers the AccessActivity launcher when its owner is created and hands the result back as a
 * Bundle whose "RESULT_CODE" holds the activity's result code.
 */
class AccessActivityObserver(
    private val registry: ActivityResultRegistry,
    private val key: String,
    private val callback: (Bundle) -> Unit
) : DefaultLifecycleObserver {

    private lateinit var accessLauncher: ActivityResultLauncher<AccessActivity.Companion.FragmentType>

    override fun onCreate(owner: LifecycleOwner) {
        accessLauncher = registry.register(key, owner, AccessContract()) { callback(it) }
    }

    fun launchAccessActivity(fragmentType: AccessActivity.Companion.FragmentType) {
        accessLauncher.launch(fragmentType)
    }

    private class AccessContract : ActivityResultContract<AccessActivity.Companion.FragmentType, Bundle>() {
        override fun createIntent(context: Context, input: AccessActivity.Companion.FragmentType): Intent =
            AccessActivity.newInstance(context, input)

        override fun parseResult(resultCode: Int, intent: Intent?): Bundle =
            (intent?.extras ?: Bundle()).apply { putInt(AccessActivity.RESULT_CODE, resultCode) }
    }
}
