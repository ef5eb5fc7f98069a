package com.garnedex.sdk.exaudi;

/**
 * One query parameter of an Exaudi call.
 */
class PairParameter {

  private final String key;
  private final String value;

  PairParameter(String key, String value) {
    this.key = key;
    this.value = value == null ? "" : value;
  }

  String getKey() {
    return key;
  }

  String getValue() {
    return value;
  }
}
