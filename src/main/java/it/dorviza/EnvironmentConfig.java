/*
 * Holds one constant, the address of a JSON configuration file.
 */
package it.dorviza;

public class EnvironmentConfig {

    public static final String CONFIG_URL = "https://www.radio.example/dl/radio/mobile/config/RadioConfig.json";
}
