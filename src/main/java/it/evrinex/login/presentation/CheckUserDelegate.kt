/*
 * Contract for hosting the access screen: initObserver registers an AccessActivityObserver on a
 * lifecycle and must run before the launch, lookup and removal calls; result defaults to a no-op.
 */
package it.evrinex.login.presentation

import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.Lifecycle
import it.evrinex.login.ui.AccessActivity
import it.evrinex.login.ui.AccessActivityObserver

interface CheckUserDelegate {

	fun initObserver(lifecycle: Lifecycle,
	                 activityResultRegistry: ActivityResultRegistry,
	                 userViewModel: UserViewModel,
	                 result: () -> Unit = {})

	fun removeObserver(lifecycle: Lifecycle)

	fun launchAccessActivity(fragmentType: AccessActivity.Companion.FragmentType)

	fun getAccessObserver(): AccessActivityObserver

}
