package it.dorviza.network.responses;

/**
 * The response of a RecoverPassword service call
 */

public class RecoverPasswordResponse {
}
