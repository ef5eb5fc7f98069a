package it.dorviza.network.responses;

/**
 * The response of a Change Password service call
 */

public class ChangePasswordResponse {
}
