/*
 * Holds the default remote configuration address, used unless the config.url system property
 * overrides it.
 */
package it.evrinex.raiplaysound

const val CONFIG_URL = "https://config.example/common/conf/mobile/prod/config/AppConfig.json"
