/*
 * Fetches program details from PlayerCmsService at the given url and maps the reply to a
 * ProgramItemEntity with the possibly null configuration.
 */
package it.evrinex.raiplaysound.player_core.infrastructure.remote

import it.evrinex.raiplaysound.core.common_api.data.model.common.program.ProgramItemEntity
import it.evrinex.raiplaysound.core.common_api.remote.mapper.mapToEntity
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration
import it.evrinex.raiplaysound.player_core.infrastructure.data.source.PlayerCmsDataSource
import it.evrinex.raiplaysound.player_core.infrastructure.remote.source.PlayerCmsService

class PlayerCmsDataSourceImpl(
    private val playerCmsService: PlayerCmsService,
    private val configuration: CommonConfiguration?
) :
    PlayerCmsDataSource {
    /**
     * Nothing here catches errors, so a failing service call propagates to the caller.
     */
    override suspend fun getProgramInfo(url: String): ProgramItemEntity {
        return playerCmsService.getProgramInfo(url).mapToEntity(configuration)
    }
}
