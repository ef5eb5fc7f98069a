/*
 * Stand-in for the Webtrekk / Mapp SDK v5 crash-tracking levels (see Webtrekk).
 */
package webtrekk.android.sdk

enum class ExceptionType { NONE, ALL, CUSTOM, UNCAUGHT, CAUGHT }
