/*
 * Names the two app targets, MOBILE and TV, that LoginConfiguratorHelper.appType reports.
 */
package it.evrinex.login.utils

enum class AppType {
    MOBILE,
    TV
}
