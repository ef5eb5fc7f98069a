/*
 * Creates an AccessActivityObserver that reacts to results returned from AccessActivity and marks
 * the user state as changed on success. initObserver must run first: it creates the observer and
 * attaches it to the lifecycle. removeObserver, launchAccessActivity and getAccessObserver read
 * the lateinit field and throw UninitializedPropertyAccessException if called earlier.
 */
package it.evrinex.login.presentation

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.Lifecycle
import it.evrinex.login.ui.AccessActivity
import it.evrinex.login.ui.AccessActivityObserver

/**
 * Delegate that observes the access activity result and updates the user state
 */
class LoginUtilsImpl : CheckUserDelegate {

    companion object {
        /**
         * Passed to AccessActivityObserver along with the registry.
         */
        private const val TAG = "LoginUtilsImpl"
    }

    private lateinit var accessActivityObserver: AccessActivityObserver

    override fun initObserver(
        lifecycle: Lifecycle,
        activityResultRegistry: ActivityResultRegistry,
        userViewModel: UserViewModel,
        result: () -> Unit
    ) {
        accessActivityObserver =
            AccessActivityObserver(activityResultRegistry, TAG) { resultBundle: Bundle ->
                if (resultBundle.getInt("RESULT_CODE") != Activity.RESULT_CANCELED) {
                    userViewModel.changeState(true)
                    // The caller's callback runs only after the view model state has been set to
                    // true.
                    result()
                }
            }
        // removeObserver undoes this registration and needs the same lifecycle.
        lifecycle.addObserver(accessActivityObserver)
    }

    override fun removeObserver(lifecycle: Lifecycle) {
        lifecycle.removeObserver(accessActivityObserver)
    }

    override fun launchAccessActivity(fragmentType: AccessActivity.Companion.FragmentType) {
        accessActivityObserver.launchAccessActivity(fragmentType)
    }

    override fun getAccessObserver(): AccessActivityObserver {
        return accessActivityObserver
    }
}
