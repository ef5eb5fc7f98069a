/*
 * CMS lookup of program details by URL, and the result may be null.
 */
package it.evrinex.raiplaysound.player_core.infrastructure.data.source

import it.evrinex.raiplaysound.core.common_api.data.model.common.program.ProgramItemEntity

interface PlayerCmsDataSource {

    suspend fun getProgramInfo(url: String): ProgramItemEntity?
}
