/*
 * Maps user info and user-update configuration responses into entities, replacing missing strings
 * with empty strings, missing numbers with zero and missing booleans with false. User info maps
 * each entry of its userUpdate list through the public configuration mapper, and an absent list
 * becomes empty. That mapper in turn uses the private mappers for fields, field values and QR-code
 * extras. userDomain is mapped with a null argument and stays null when absent. Because age and
 * uid default to 0, a missing value looks the same as a real zero.
 */
package it.evrinex.login.remote.model.mapper

import it.evrinex.login.data.model.response.UserInfoEntity
import it.evrinex.login.data.model.response.UserUpdateConfEntity
import it.evrinex.login.data.model.response.UserUpdateConfExtraEntity
import it.evrinex.login.data.model.response.UserUpdateConfFieldEntity
import it.evrinex.login.data.model.response.UserUpdateConfFieldValueEntity
import it.evrinex.login.remote.model.response.UserInfoResponse
import it.evrinex.login.remote.model.response.UserUpdateConfResponse
import it.evrinex.login.remote.model.response.UserUpdateConfExtraResponse
import it.evrinex.login.remote.model.response.UserUpdateConfFieldResponse
import it.evrinex.login.remote.model.response.UserUpdateConfFieldValueResponse

// User info

fun UserInfoResponse.mapToEntity() = UserInfoEntity(
    address = this.address ?: "",
    age = this.age ?: 0,
    birthDate = this.birthDate ?: "",
    confirmKey = this.confirmKey ?: "",
    email = this.email ?: "",
    firstName = this.firstName ?: "",
    gender = this.gender ?: "",
    lastLogin = this.lastLogin ?: "",
    lastName = this.lastName ?: "",
    lastToken = this.lastToken ?: "",
    origin = this.origin ?: "",
    personalizzazione = this.personalizzazione ?: false,
    photoURL = this.photoURL ?: "",
    privacyAcceptedDate = this.privacyAcceptedDate ?: "",
    privacyPolicy = this.privacyPolicy ?: "",
    privacyPolicyDomain = this.privacyPolicyDomain ?: false,
    privacyPolicyIsAccepted = this.privacyPolicyIsAccepted ?: false,
    privacyPolicyIsAcceptedDomain = this.privacyPolicyIsAcceptedDomain ?: false,
    token = this.token ?: "",
    type = this.type ?: "",
    ua = this.ua ?: "",
    uid = this.uid ?: 0,
    userDomain = this.userDomain?.mapToEntity(null),
    pubblicitaProfilata = this.pubblicitaProfilata ?: false,
    pubblicitaProfilataV = this.pubblicitaProfilataV ?: "",
    privacyPubblicitaisAccepted = this.privacyPubblicitaisAccepted ?: false,
    userUpdate = this.userUpdate?.map { it.mapToEntity() }.orEmpty()
)

/**
 * extras is always a list, empty when extras or its qrcodes are missing, but fields stays null
 * when absent. Callers must treat null and empty differently.
 */
fun UserUpdateConfResponse.mapToEntity(): UserUpdateConfEntity {
    // Only the qrcodes inside extras reach the entity, so the wrapper object is flattened into a
    // plain list of extra items.
    return UserUpdateConfEntity(
        name = name.orEmpty(),
        title = title.orEmpty(),
        message = message.orEmpty(),
        extras = extras?.qrcodes.orEmpty().map { it.mapToEntity() },
        fields = fields?.map { it.mapToEntity() },
        userDataToken = userDataToken.orEmpty()
    )
}

/**
 * A missing values list becomes an empty list, so within a field nothing is null; only the outer
 * fields list can be.
 */
private fun UserUpdateConfFieldResponse.mapToEntity(): UserUpdateConfFieldEntity {
    return UserUpdateConfFieldEntity(
        type = type.orEmpty(),
        subType = subType.orEmpty(),
        code = code.orEmpty(),
        values = values.orEmpty().map { it.mapToEntity() }
    )
}

/**
 * A missing key or value becomes an empty string, so an entry with empty text cannot be told apart
 * from an absent one.
 */
private fun UserUpdateConfFieldValueResponse.mapToEntity(): UserUpdateConfFieldValueEntity {
    return UserUpdateConfFieldValueEntity(
        key = key.orEmpty(),
        value = value.orEmpty()
    )
}

/**
 * index defaults to 0 when absent, so a missing index sorts or compares exactly like an explicit
 * first position.
 */
private fun UserUpdateConfExtraResponse.mapToEntity(): UserUpdateConfExtraEntity {
    return UserUpdateConfExtraEntity(
        label = label.orEmpty(),
        qrCodeUrl = qrCodeUrl.orEmpty(),
        url = url.orEmpty(),
        index = index ?: 0,
    )
}
