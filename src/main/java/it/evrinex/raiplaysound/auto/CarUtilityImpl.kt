/*
 * Reports car connections by exposing the observable connection type from CarConnection and
 * treating only the projection type as Android Auto.
 */
package it.evrinex.raiplaysound.auto

import android.content.Context

import androidx.car.app.connection.CarConnection
import androidx.lifecycle.LiveData

import it.evrinex.raiplaysound.player_core.media.service.service_auto.ICarUtility

class CarUtilityImpl(private val context: Context) : ICarUtility {
    override fun getLiveDataChangeConnection(): LiveData<Int> {
        return CarConnection(context).type
    }

    override fun isAndroidAuto(state: Int): Boolean {
        // Any other type, such as not connected, returns false.
        return state == CarConnection.CONNECTION_TYPE_PROJECTION
    }

}
