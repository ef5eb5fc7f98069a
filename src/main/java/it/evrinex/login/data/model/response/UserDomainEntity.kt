/*
 * User record with two integer ids, activation, API and refresh tokens, an active flag, a privacy
 * version and a list of attributes.
 */
package it.evrinex.login.data.model.response

data class UserDomainEntity(
    val activationToken: String,
    val active: Boolean,
    val apiKey: String,
    val attributes: List<AttributeEntity>,
    val id: Int,
    val idUser: Int,
    val refreshToken: String,
    val versionPrivacy: String
)
