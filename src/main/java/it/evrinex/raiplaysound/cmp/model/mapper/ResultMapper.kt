/*
 * Turns a possibly null ResultWebModel into ResultConsents holding only granted keys; null input
 * or null maps yield empty lists.
 */
package it.evrinex.raiplaysound.cmp.model.mapper

import it.evrinex.raiplaysound.cmp.model.ResultConsents
import it.evrinex.raiplaysound.cmp.model.webmodel.ResultWebModel

object ResultMapper {

    fun transform(resultWebModel: ResultWebModel?): ResultConsents {

        val purpose = resultWebModel?.purpose
            ?.filterValues { it.consent == true }
            ?.keys
            ?.toList() ?: emptyList()

        val vendor = resultWebModel?.vendor
            ?.filterValues { it.consent == true }
            ?.keys
            ?.toList() ?: emptyList()

        // Uses optin rather than consent; a null or false value drops the key, so {"1": true, "2":
        // null} gives ["1"].
        val specialFeature = resultWebModel?.specialFeature
            ?.filterValues { it.optin == true }
            ?.keys
            ?.toList() ?: emptyList()

        return ResultConsents(purpose, vendor, specialFeature)
    }
}
