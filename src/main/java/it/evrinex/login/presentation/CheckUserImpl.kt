/*
 * Implements CheckUserDelegate with one AccessActivityObserver created in initObserver, whose
 * callback updates the UserViewModel login state. The other methods delegate to it and throw if
 * called before initObserver, since the field is lateinit.
 */
package it.evrinex.login.presentation

import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.Lifecycle
import it.evrinex.login.ui.AccessActivity
import it.evrinex.login.ui.AccessActivityObserver

class CheckUserImpl: CheckUserDelegate {

	companion object {
		private const val TAG: String = "CheckUserImpl"
	}

	private lateinit var accessActivityObserver: AccessActivityObserver

	override fun initObserver(
	  lifecycle: Lifecycle,
	  activityResultRegistry: ActivityResultRegistry,
	  userViewModel: UserViewModel,
	  result: () -> Unit
	) {
		// Bundle.getInt returns 0 for a missing RESULT_CODE, so an absent code counts as 0. In
		// that case a pending request runs its third callback and is cleared; any other code marks
		// the request handled, keeps its callbacks, sets state true and invokes result.
		accessActivityObserver = AccessActivityObserver(activityResultRegistry, TAG) { bundle ->
			userViewModel.needLoginLiveData.value?.let {
				if (!it.first){
					if (bundle.getInt("RESULT_CODE") == 0) {
						it.third()
						userViewModel.needLoginLiveData.postValue(Triple(true, {}, {}))
					}else{
						userViewModel.needLoginLiveData.postValue(Triple(true, it.second, it.third))
					}
				}
			}

			if (bundle.getInt("RESULT_CODE") != 0) {
				userViewModel.changeState(true)
				result.invoke()
			}
		}.also { lifecycle.addObserver(it) }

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
