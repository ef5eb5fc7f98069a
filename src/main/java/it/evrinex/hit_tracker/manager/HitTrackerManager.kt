package it.evrinex.hit_tracker.manager

import it.evrinex.hit_tracker.domain.usecase.SendActionTrackUseCase
import it.evrinex.hit_tracker.domain.usecase.SendTrackUseCase
import it.evrinex.hit_tracker.utils.HitTrackerConfig

/**
 * Classe che verifica, prepara ed esegue la chiamata all'URL di tracciamento
 */
class HitTrackerManager(private val sendTrackUseCase: SendTrackUseCase,
                        private val actionTrackUseCase: SendActionTrackUseCase,
                        private val config: HitTrackerConfig) {

    // Il tracking verrà eseguito solo se attivo, a seconda delle configurazioni
    private var active = false

    /**
     * Metodo per inizializzare la classe, decidendo se eseguire il tracking
     */
    fun init(active: Boolean) { this.active = active }

    /**
     * Metodo per eseguire il tracking
     * @param uniqueName è la chiave con cui il palinsesto ritornerà il contenuto
     * @param playbackType è il tipo di contenuto, es: "audio" o "video"
     * @param parentUniqueName è la chiave con cui il palinsesto ritornerà il padre del contenuto in riproduzione
     * @param parentType è il tipo del padre del contenuto in playback, es: "radioProgramme" per uno show radiofonico
     */
    fun sendTrack(uniqueName: String, playbackType: String, parentUniqueName: String, parentType: String) {
        // active starts false, so every hit is dropped, not queued, until init(true) is called.
        if (active) {
            // Endpoint and static params are read from config on each call, not captured at init.
            sendTrackUseCase.execute(SendTrackUseCase.Params(config.endpoint, config.staticParams, uniqueName, playbackType, parentUniqueName, parentType))
        }
    }

    /**
     * Metodo per tracciare una modifica al player del tipo play/pausa/skip/seek
     */
    fun sendActionTrack(uniqueName: String, action: String) {
        // Action hits use the same gate, so they are dropped too while tracking is inactive.
        if (active) {
            actionTrackUseCase.execute(SendActionTrackUseCase.Params(config.endpoint, config.staticParams, uniqueName, action))
        }
    }

}
