/*
 * Immutable, all-nullable configuration: texts, two QR codes, an action button and a token.
 */
package it.evrinex.login.domain.model.response

data class UserUpdateConf(
    val name: String?,
    val title: String?,
    val message: String?,
    val qrCode1: QrCodeInfo?,
    val qrCode2: QrCodeInfo?,
    val button: UserUpdateAction?,
    val userDataToken: String?
) {
    /**
     * Case-sensitive exact match; a null name gives false.
     */
    fun isPrivacyUserUpdate(): Boolean {
        return name == "user_privacy_update"
    }
}
