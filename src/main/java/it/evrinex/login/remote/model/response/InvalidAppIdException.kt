/*
 * Declares a singleton exception for an invalid app ID.
 */
package it.evrinex.login.remote.model.response

/**
 * One shared instance with no message, whose stack trace is captured when first accessed.
 */
object InvalidAppIdException : Exception()
