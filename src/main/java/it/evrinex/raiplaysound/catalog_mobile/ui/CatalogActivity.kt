package it.evrinex.raiplaysound.catalog_mobile.ui

/**
 * Request code that matches a permission result back to the post-notifications request.
 */
const val POST_NOTIFICATIONS_REQ_CODE = 100
