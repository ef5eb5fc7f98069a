package ralralio.android.sdk.core

import ralralio.android.sdk.data.model.ExtraInformation

interface ExtraInfoInterface {
    fun getExtraInformation(): ExtraInformation
}
