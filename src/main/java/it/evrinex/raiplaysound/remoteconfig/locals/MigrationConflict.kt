package it.evrinex.raiplaysound.remoteconfig.locals

/**
 * What happens to the active configuration when a new default is stored: 1 merges the default into it.
 */
enum class MigrationConflict(val strategy: Int) {
    IGNORE(0)
}
