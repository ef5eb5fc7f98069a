/*
 * Fetches Hits from CatalogRepository.getMightLike, packing the url and the genre, sub-genre and
 * people filters into one Params value because TaskUseCase takes a single parameter type.
 */
package it.evrinex.raiplaysound.catalog_core.domain.usecases

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.catalog_core.domain.model.might_like.Hits
import it.evrinex.raiplaysound.usecase.library.domain.TaskUseCase
import it.evrinex.raiplaysound.usecase.library.presentation.coroutines.NetworkCoroutinesTaskExecutor
import kotlinx.coroutines.runBlocking

class GetMightLike (
    private val catalogRepository: CatalogRepository
) : TaskUseCase<Hits, GetMightLike.Params>(
    useCaseExecutor = NetworkCoroutinesTaskExecutor()
) {
    /**
     * Blocks the calling thread until getMightLike returns; the four Params fields are passed in
     * their declaration order.
     */
    override fun buildTask(params: Params): Hits = runBlocking {
        catalogRepository.getMightLike(params.url, params.genres, params.subGenres, params.people)
    }

    data class Params(val url: String,
                      val genres: List<String>,
                      val subGenres: List<String>,
                      val people: List<String>)
}
