/*
 * Turns the user-update configuration entity into its domain model. The extras list is first split
 * into up to two QR-code entries, and each found entry becomes a QrCodeInfo. The first field
 * accepted by isPrivacyButton becomes the button action, with its flag read from the first value's
 * key. Any entry or field that is not found leaves the matching domain property null.
 */
package it.evrinex.login.data.model.mapper

import android.util.Log
import it.evrinex.login.data.model.response.UserUpdateConfEntity
import it.evrinex.login.data.model.response.UserUpdateConfExtraEntity
import it.evrinex.login.data.model.response.UserUpdateConfFieldValueEntity
import it.evrinex.login.domain.model.response.QrCodeInfo
import it.evrinex.login.domain.model.response.UserUpdateAction
import it.evrinex.login.domain.model.response.UserUpdateConf

// Extra with index 0 is the regular QR code, index 1 the privacy one
private fun List<UserUpdateConfExtraEntity>.extractQrCodes():
        Pair<UserUpdateConfExtraEntity?, UserUpdateConfExtraEntity?> {
    val regularUrl: UserUpdateConfExtraEntity?
    val privacyUrl: UserUpdateConfExtraEntity?
    if (size >= 2) {
        regularUrl = firstOrNull { it.index == 0 }
        privacyUrl = firstOrNull { it.index == 1 }
    } else if (size == 1) {
        regularUrl = firstOrNull { it.index == 0 }
        privacyUrl = null
    } else {
        regularUrl = null
        privacyUrl = null
    }
    return Pair(regularUrl, privacyUrl)
}

fun UserUpdateConfEntity.mapToDomain(): UserUpdateConf {
    // extras is read without a null check, while fields below is handled as nullable.
    val extraUrlPair = extras.extractQrCodes()
    val url = extraUrlPair.first?.let {
        QrCodeInfo(
            image = it.qrCodeUrl,
            title = it.label,
            link = it.url
        )
    }
    val privacyurl = extraUrlPair.second?.let {
        QrCodeInfo(
            image = it.qrCodeUrl,
            title = it.label,
            link = it.url
        )
    }
    // Only the first matching field is used. The text comes from the value of the first entry,
    // while the flag comes from its key.
    val action = fields?.firstOrNull { it.isPrivacyButton() }?.let {
        UserUpdateAction(
            type = it.type,
            subtype = it.subType,
            code = it.code,
            value = extractValue(it.values),
            text = it.values.firstOrNull()?.value
        )
    }

    return UserUpdateConf(
        name = this.name,
        title = title,
        message = message,
        qrCode1 = url,
        qrCode2 = privacyurl,
        button = action,
        userDataToken = userDataToken
    )
}

// Defaults to true when there is no value or the key is missing
private fun extractValue(values: List<UserUpdateConfFieldValueEntity>?): Boolean {
    return try {
        // String.toBoolean gives true only for "true" in any letter case. For example, "TRUE"
        // gives true, "yes" gives false, and a null or empty list gives true.
        values?.firstOrNull()?.key?.toBoolean() ?: true
    } catch (ex: Exception) {
        Log.e("UserUpdateConf", ex.toString())
        true
    }
}
