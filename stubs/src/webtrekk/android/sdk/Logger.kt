/*
 * Stand-in for the Webtrekk / Mapp SDK v5 log levels (see Webtrekk).
 */
package webtrekk.android.sdk

interface Logger {
    enum class Level { NONE, BASIC }
}
