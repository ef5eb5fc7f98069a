/*
 * Describes one profile-update entry with a name, title, message, extra items, an optional list of
 * fields and a token, each bound by Gson to the JSON key in its annotation.
 */
package it.evrinex.login.data.model.response

import com.google.gson.annotations.SerializedName

/**
 * Only fields is declared nullable, so code reading it must handle null, while extras is typed as
 * always present.
 */
data class UserUpdateConfEntity(
    @SerializedName("name")  val name: String,
    @SerializedName("title") val title: String,
    @SerializedName("message") val message: String,
    @SerializedName("extras") val extras: List<UserUpdateConfExtraEntity>,
    @SerializedName("fields") val fields: List<UserUpdateConfFieldEntity>?,
    @SerializedName("user_data_token") val userDataToken: String
                                    )
