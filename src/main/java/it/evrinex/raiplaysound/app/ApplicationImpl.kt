/*
 * Sets up application logging by starting AppLogger from the initApplication hook.
 */
package it.evrinex.raiplaysound.app

import it.evrinex.raiplaysound.AbstractApplication
import it.evrinex.raiplaysound.core.logger.AppLogger

class ApplicationImpl: AbstractApplication() {

	override fun initApplication() {
		AppLogger.initLogger()
	}
}
