/*
 * Outcomes of moving through the palinsesto: one live event, a list of on-demand events, an
 * unavailable next item, or an error.
 */
package it.evrinex.raiplaysound.player_core.media.service.load_catalog

import it.evrinex.raiplaysound.core.common_api.domain.model.palinsestobyday.Events

sealed class NavigateOnPalinsesto {
    class LiveSeek(val newEvent: Events): NavigateOnPalinsesto()
    class AodSeek(val newAods: List<Events>): NavigateOnPalinsesto()
    class NextItemNotAvailable(val events: List<Events>): NavigateOnPalinsesto()
    object Error: NavigateOnPalinsesto()
}
