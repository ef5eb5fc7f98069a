/*
 * Holds a user's profile and advertising flags; ExaudiManager reads age, gender and profiledAdv.
 */
package it.evrinex.raiplaysound.analytics.domain.model

data class UserInfo(
    val customerId: String,
    val birthday: String,
    val gender: String,
    val isPersonalized: Boolean,
    val profiledAdv: Boolean,
    val age: Int
)
