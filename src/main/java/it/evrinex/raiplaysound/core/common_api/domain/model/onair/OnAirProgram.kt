/*
 * Describes a program with name, identifiers, info URL and nullable contacts.
 */
package it.evrinex.raiplaysound.core.common_api.domain.model.onair

import it.evrinex.raiplaysound.core.common_api.domain.model.program_info.Contacts

data class OnAirProgram(val name: String, val pathId: String, val infoUrl: String, val id: String, val contacts: Contacts?)
