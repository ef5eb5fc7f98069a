/*
 * Converts pairing-related response entities into their domain counterparts, one extension per
 * type. Every function copies fields one to one with no defaults, filtering or validation, so null
 * values in an entity reach the domain object unchanged. The message and response pair is carried
 * by most of these results, while the device and user lists use their own fields.
 */
package it.evrinex.login.data.model.mapper

import it.evrinex.login.data.model.response.AppIdEntity
import it.evrinex.login.data.model.response.CheckPairingEntity
import it.evrinex.login.data.model.response.DevicePairedEntity
import it.evrinex.login.data.model.response.InitPairingEntity
import it.evrinex.login.data.model.response.PairedUsersEntity
import it.evrinex.login.data.model.response.PairingDeviceEntity
import it.evrinex.login.data.model.response.UnpairingEntity
import it.evrinex.login.domain.model.response.AppId
import it.evrinex.login.domain.model.response.CheckPairing
import it.evrinex.login.domain.model.response.DevicePaired
import it.evrinex.login.domain.model.response.InitPairing
import it.evrinex.login.domain.model.response.PairedUsers
import it.evrinex.login.domain.model.response.PairingDevice
import it.evrinex.login.domain.model.response.Unpairing

/**
 * The appID is copied together with the shared message and response values.
 */
fun AppIdEntity.mapToDomain() = AppId(
    appID = this.appID,
    message = message,
    response = response
)

/**
 * Pin and qrCode are passed through as received, with no formatting.
 */
fun InitPairingEntity.mapToDomain() = InitPairing(
    pin = this.pin,
    message = message,
    response = response,
    qrCode = qrCode
)

/**
 * The rtkn value is copied as it stands.
 */
fun CheckPairingEntity.mapToDomain() = CheckPairing(
    rtkn = this.rtkn,
    message = message,
    response = response
)

fun UnpairingEntity.mapToDomain() = Unpairing(
    message = message,
    response = response
)


fun PairingDeviceEntity.mapToDomain() = PairingDevice(
    message = message,
    response = response
)

/**
 * Field names keep the entity's naming.
 */
fun DevicePairedEntity.mapToDomain() = DevicePaired(
    uid = this.uid,
    marca = this.marca,
    modello = this.modello,
    deviceID = this.deviceID,
    dataCreazione = this.dataCreazione,
    dataModifica = this.dataModifica,
    dominio = this.dominio
)

/**
 * The ua value and responseError are copied without inspection.
 */
fun PairedUsersEntity.mapToDomain() = PairedUsers(
    ua = this.ua,
    responseError = this.responseError
)
