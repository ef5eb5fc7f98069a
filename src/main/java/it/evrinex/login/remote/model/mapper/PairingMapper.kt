/*
 * Translates between the device-pairing network models and the data layer in both directions. The
 * response mappers replace each null with a default, so the resulting entities hold no nulls:
 * strings and lists become empty, and numeric fields become -1. The three request builders take
 * non-null values and only wrap them in the request types. appIdMapToRequest carries the device
 * details, pairingInitMapToRequest the app id and pairingCheckMapToRequest the pin, each alongside
 * the domain API key.
 */
package it.evrinex.login.remote.model.mapper

import it.evrinex.login.data.model.response.AppIdEntity
import it.evrinex.login.data.model.response.CheckPairingEntity
import it.evrinex.login.data.model.response.DevicePairedEntity
import it.evrinex.login.data.model.response.InitPairingEntity
import it.evrinex.login.data.model.response.PairedUsersEntity
import it.evrinex.login.data.model.response.PairingDeviceEntity
import it.evrinex.login.data.model.response.UnpairingEntity
import it.evrinex.login.remote.model.request.AppIdRequest
import it.evrinex.login.remote.model.request.PairingCheckRequest
import it.evrinex.login.remote.model.request.PairingInitRequest
import it.evrinex.login.remote.model.response.AppIdResponse
import it.evrinex.login.remote.model.response.CheckPairingResponse
import it.evrinex.login.remote.model.response.DevicePairedResponse
import it.evrinex.login.remote.model.response.InitPairingResponse
import it.evrinex.login.remote.model.response.PairedUsersResponse
import it.evrinex.login.remote.model.response.PairingDeviceResponse
import it.evrinex.login.remote.model.response.UnpairingResponse

/**
 * A missing appID becomes -1, so an id of 0 received from the server stays distinguishable from an
 * absent one.
 */
internal fun AppIdResponse.mapToEntity(): AppIdEntity = AppIdEntity(
                appID = this.appID ?: -1,
                message = this.message ?: "",
                response = this.response ?: "")

/**
 * A missing pin becomes -1 and a missing qrCode an empty string, so a caller must test for these
 * values rather than for null.
 */
internal fun InitPairingResponse.mapToEntity(): InitPairingEntity = InitPairingEntity(
                pin = this.pin ?: -1,
                message = this.message ?: "",
                response = this.response ?: "",
                qrCode = this.qrCode ?: "")

/**
 * A missing rtkn shows up as an empty string, the same as a missing message or response.
 */
internal fun CheckPairingResponse.mapToEntity(): CheckPairingEntity = CheckPairingEntity(
                rtkn = this.rtkn ?: "",
                message = this.message ?: "",
                response = this.response ?: "")

internal fun UnpairingResponse.mapToEntity(): UnpairingEntity = UnpairingEntity(
                message = this.message ?: "",
                response = this.response ?: "")

internal fun PairingDeviceResponse.mapToEntity(): PairingDeviceEntity = PairingDeviceEntity(
                message = this.message ?: "",
                response = this.response ?: "")

/**
 * uid and both date fields default to -1 and the text fields to empty strings. For example, a
 * response with only deviceID "d1" maps to uid -1, dataCreazione -1, dataModifica -1 and empty
 * marca, modello and dominio.
 */
internal fun DevicePairedResponse.mapToEntity(): DevicePairedEntity = DevicePairedEntity(
                uid = this.uid ?: -1,
                marca = this.marca ?: "",
                modello = this.modello ?: "",
                deviceID = this.deviceID ?: "",
                dataCreazione = this.dataCreazione ?: -1,
                dataModifica = this.dataModifica ?: -1,
                dominio = this.dominio ?: "")

/**
 * A missing ua list becomes empty, so callers can iterate it without a null check; its elements
 * are passed through unchanged.
 */
internal fun PairedUsersResponse.mapToEntity(): PairedUsersEntity = PairedUsersEntity(
                ua = this.ua ?: emptyList(),
                responseError = this.responseError ?: "")



/**
 * Named arguments keep the mapping correct even if the AppIdRequest constructor parameters are
 * reordered.
 */
internal fun appIdMapToRequest(marca: String, modello: String, deviceID: String, domainApiKey: String) =
    AppIdRequest(marca = marca, modello = modello, deviceID = deviceID, domainApiKey = domainApiKey)

internal fun pairingInitMapToRequest(appId: Int, domainApiKey: String) = PairingInitRequest(appID = appId, domainApiKey = domainApiKey)
internal fun pairingCheckMapToRequest(pin: Int, domainApiKey: String) = PairingCheckRequest(pin = pin, domainApiKey = domainApiKey)
