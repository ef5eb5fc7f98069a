/*
 * Enumerates three query kinds: SUGGESTION, LASTSEARCH and HEADER.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.mapper

enum class QueryType {
    SUGGESTION, LASTSEARCH, HEADER
}
