package ralralio.android.sdk.module

/**
 * State shared by the SDK's interactors: whether a geolocalization request is under way.
 */
object InteractorModule {
    @Volatile
    var remoteGeoLocalizationIsRunning = false
}
