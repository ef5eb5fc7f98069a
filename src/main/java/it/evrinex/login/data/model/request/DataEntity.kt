/*
 * Memberless class that types the nullable data field of SocialLoginRequestEntity.
 */
package it.evrinex.login.data.model.request

class DataEntity
