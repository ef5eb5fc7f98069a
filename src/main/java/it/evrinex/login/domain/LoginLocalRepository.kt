package it.evrinex.login.domain

import it.evrinex.login.domain.model.response.User

/**
 * LoginLocalRepository reperimento info user memorizzate in locale.
 */
interface LoginLocalRepository {

    /**
     * get the active profile
     *
     * Gets the active user, ie the one which is still logged in
     *
     * @return the active user
     */
    suspend fun getActiveProfile(): User?

    /**
     * save a list of users coming from old app to the database
     *
     * @param users is the json string containing the users info
     * @param uid user id
     *
     */
    suspend fun saveMigratedUsers(users: String, uid: Int)
}
