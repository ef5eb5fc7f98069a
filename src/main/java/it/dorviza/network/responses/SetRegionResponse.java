/*
 * Has no fields; SetRegionRequest returns a new instance when the server answers 200.
 */
package it.dorviza.network.responses;

public class SetRegionResponse {
}
