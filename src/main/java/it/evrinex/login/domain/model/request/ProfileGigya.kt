/*
 * Immutable holder of profile text fields, each nullable so any may be absent.
 */
package it.evrinex.login.domain.model.request

data class ProfileGigya(
    val firstName:String?,
    val lastName:String?,
    val gender:String?,
    val photoURL:String?,
    val country:String?,
    val nickname:String?,
    val thumbnailURL:String?,
    val email:String?)
