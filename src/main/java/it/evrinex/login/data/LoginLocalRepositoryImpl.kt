/*
 * Keeps the same SharedPreferences layout that LoginRepositoryImpl uses: a Gson JSON map from uid
 * to User under USER_KEY and the active uid under ACTIVE_USER_ID_KEY. saveMigratedUsers stores an
 * already serialized string as is, together with the uid to make active, and getActiveProfile
 * later parses that string back into the map.
 */
package it.evrinex.login.data

import android.content.SharedPreferences
import android.util.Log
import androidx.collection.ArrayMap
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import it.evrinex.login.domain.LoginLocalRepository
import it.evrinex.login.domain.model.response.User

class LoginLocalRepositoryImpl constructor(private val sharedPreferences: SharedPreferences) :
    LoginLocalRepository {

    override suspend fun getActiveProfile(): User? {
        // A missing active uid reads as 0, and a missing or blank map string gives an empty map,
        // so either case makes the lookup below return null.
        val idActiveProfile = sharedPreferences.getInt(ACTIVE_USER_ID_KEY, 0)
        val typeToken = object : TypeToken<ArrayMap<Int, User>>() {}.type
        val users = sharedPreferences.getString(USER_KEY, "")
        val usersCollection: ArrayMap<Int, User> =
            if (users.isNullOrBlank()) {
                ArrayMap<Int, User>()
            } else {
                Gson().fromJson(users, typeToken) ?: ArrayMap<Int, User>()
            }

        Log.i("USER_MGRT", "new => ${usersCollection.size}")
        return usersCollection[idActiveProfile]
    }

    /**
     * users must already be JSON in the ArrayMap<Int, User> format, because both getActiveProfile
     * and LoginRepositoryImpl parse it with that type.
     */
    override suspend fun saveMigratedUsers(users: String, uid: Int) {
        with(sharedPreferences.edit()) {
            putString(USER_KEY, users)
            putInt(ACTIVE_USER_ID_KEY, uid)
        }.apply()
    }
}
