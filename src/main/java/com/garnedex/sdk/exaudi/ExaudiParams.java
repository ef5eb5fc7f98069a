/*
 * Holds the query parameter names that tracking requests pair with values through PairParameter,
 * plus a few fixed values such as BROWSER_NAME, which ExaudiDmp sends under BROWSER. ExaudiDmp
 * also uses these names as keys of its user parameter map.
 */
package com.garnedex.sdk.exaudi;

class ExaudiParams {

  static final String GDPR = "gdpr";
  static final String GDPR_CONSENT = "gdpr_consent";

  static final String EXAUDI_SDK_VERSION = "1.0";

  static final String AGE = "ag";

  static final String ADVERTISERID = "ad";

  static final String BIRTHDATE = "bd";

  static final String GENDER = "ge";

  static final String CITY = "cy";

  static final String COUNTRY = "ct";

  static final String PROVINCE = "pb";

    static final String STATE = "us";

  static final String ZIP = "zi";

  static final String JOB = "jb";

  static final String PROVIDER = "pv";

  static final String EXAUDI_SDK_NAME = "ExaudiDmpSDK";

  static final String BROWSER = "bo";

  static final String BROWSER_NAME = "SDK";

  static final String URL = "ur";

  /**
   * Carries the advertising ID from ExaudiUtils.getAAID in event requests.
   */
  static final String NEOID = "uuid";

  static final String EID = "eid";

  static final String TAGID = "id";

  static final String IDS = "ids";

  /**
   * Carries the client ID from ExaudiDmp.getClientId.
   */
  static final String CUSTOMER = "sid";
  static final String SESSION = "rnd";

  static final String TAXONOMY = "pa";

  static final String OPERATING_SYSTEM = "os";

  static final String LANGUAGE = "lg";

  static final String TIMEZONE_OFFSET = "tz";

  static final String RESOLUTION = "rs";

  static final String DEVICE = "de";

  static final String DEVICEMODEL = "dm";

  static final String PURCHASE = "pc";

  /**
   * ExaudiDmp sends either this key or ISTABLET, with "true", depending on the detected device
   * type.
   */
  static final String ISMOBILE = "mo";

  static final String ISTABLET = "ta";

  static final String TEST_PARAM = "test";

  static final String CATEGORY = "cat";

  static final String LABEL = "lbl";

  static final String VALUE = "val";

  /**
   * Event requests send the custom data followed directly by the connection type under this one
   * key.
   */
  static final String CUSTOM_DATA = "cd";

    /**
     * LAT and LNG are sent only when a location is known.
     */
    static final String LAT = "lat";

    static final String LNG = "lng";

    static final String CARRIER = "ca";

    static final String REQUESTTYPE = "rt";

    static final String CONNECTION_TYPE = "conntype";

}
