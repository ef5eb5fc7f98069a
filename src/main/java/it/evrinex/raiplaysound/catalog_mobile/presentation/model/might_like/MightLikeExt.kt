/*
 * Maps each hit of a Hits result to a program list item, keeping the hits' order; an empty hits
 * list gives an empty list.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.model.might_like

import it.evrinex.raiplaysound.catalog_core.domain.model.might_like.Hits
import it.evrinex.raiplaysound.catalog_mobile.presentation.mapper.maptoProgramUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.ProgramItemUI

fun Hits.maptoUI(): List<ProgramItemUI> = this.hits.map { it.maptoProgramUI() }
