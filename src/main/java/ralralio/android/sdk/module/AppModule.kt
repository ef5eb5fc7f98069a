package ralralio.android.sdk.module

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import ralralio.android.sdk.RalraLioConfiguration

/**
 * What the SDK's parts share: the configuration given to init and the dispatcher its work runs on.
 */
object AppModule {
    lateinit var config: RalraLioConfiguration
    val dispatchers: CoroutineDispatcher = Dispatchers.IO
}
