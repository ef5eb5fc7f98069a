/*
 * Declares an empty class with no fields or methods, usable only as a type.
 */
package it.evrinex.login.domain.model.request

class Data {

}
