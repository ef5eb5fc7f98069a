/*
 * Declares an empty class with no properties, so it carries no data.
 */
package it.evrinex.login.remote.model.request

class DataRequest
