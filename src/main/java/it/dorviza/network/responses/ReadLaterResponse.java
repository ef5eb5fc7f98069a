package it.dorviza.network.responses;

/**
 * The response of a ReadLater service call
 */

public class ReadLaterResponse {
}
