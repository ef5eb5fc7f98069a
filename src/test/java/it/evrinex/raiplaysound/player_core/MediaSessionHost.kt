package it.evrinex.raiplaysound.player_core

import android.content.pm.ParceledListSlice
import android.media.session.ISession
import android.media.session.ISessionCallback
import android.media.session.ISessionController
import android.media.session.ISessionControllerCallback
import android.media.session.ISessionManager
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.MediaSessionManager
import android.media.session.ParcelableListBinder
import android.os.Binder
import android.os.Process
import org.robolectric.annotation.Implements
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Test host stand-in (not app code): the system's media session service, which Robolectric lacks (its
 * sessions and controllers never reach each other). As the system does, it keeps a record of each
 * session the app makes: a controller's calls (commands, play, pause, seek, custom actions...) go to
 * the session's callback, and what the session publishes (playback state, metadata, queue, events,
 * extras) goes to every controller registered with it.
 * Install before the app makes its session; tests using it take [RealMediaController] as a shadow.
 */
object MediaSessionHost {

    fun install() = MediaSessionManager::class.java.getDeclaredField("mService").run {
        isAccessible = true
        // Robolectric's shadow of the manager answers every call with an empty value
        set(RuntimeEnvironment.getApplication().getSystemService(MediaSessionManager::class.java),
            proxy<ISessionManager> { m, a -> if (m.name == "createSession") Record(a[0] as String, a[1] as ISessionCallback, a[2] as String).session else null })
    }

    /** Android's own MediaController, in place of Robolectric's shadow that keeps it from its session. */
    @Implements(MediaController::class)
    class RealMediaController

    private class Record(val pkg: String, val callback: ISessionCallback, val tag: String) {
        val controllers = CopyOnWriteArrayList<ISessionControllerCallback>()
        val values = mutableMapOf<String, Any?>()

        fun publish(key: String, value: Any?, tell: (ISessionControllerCallback) -> Unit) {
            values[key] = value
            controllers.forEach(tell)
        }

        val controller: ISessionController = proxy { m, a ->
            when (m.name) {
                "registerCallback" -> controllers.add(a[1] as ISessionControllerCallback)
                "unregisterCallback" -> controllers.removeIf { it.asBinder() == (a[0] as ISessionControllerCallback).asBinder() }
                "getPackageName" -> pkg
                "getTag" -> tag
                "getPlaybackState", "getMetadata", "getQueue", "getQueueTitle", "getExtras", "getFlags",
                "getRatingType", "getLaunchPendingIntent" -> values[m.name.removePrefix("get")]
                else -> {
                    // each call of a controller reaches the session as on<Call>(package, pid, uid, arguments)
                    val name = when (m.name) { "sendCommand" -> "onCommand"; "sendCustomAction" -> "onCustomAction"
                        "skipToQueueItem" -> "onSkipToTrack"; else -> "on" + m.name.replaceFirstChar { it.uppercase() } }
                    ISessionCallback::class.java.methods.firstOrNull { it.name == name }
                        ?.invoke(callback, a[0], Process.myPid(), Process.myUid(), *a.drop(1).toTypedArray())
                }
            }
        }

        val session: ISession = proxy { m, a ->
            when (m.name) {
                "getController" -> controller
                "setPlaybackState" -> publish("PlaybackState", a[0]) { it.onPlaybackStateChanged(a[0] as android.media.session.PlaybackState?) }
                "setMetadata" -> publish("Metadata", a[0]) { it.onMetadataChanged(a[0] as android.media.MediaMetadata?) }
                "sendEvent" -> controllers.forEach { it.onEvent(a[0] as String, a[1] as android.os.Bundle?) }
                "setExtras" -> publish("Extras", a[0]) { it.onExtrasChanged(a[0] as android.os.Bundle?) }
                "setQueueTitle" -> publish("QueueTitle", a[0]) { it.onQueueTitleChanged(a[0] as CharSequence?) }
                "resetQueue" -> publish("Queue", null) { it.onQueueChanged(null) }
                "getBinderForSetQueue" -> ParcelableListBinder(MediaSession.QueueItem::class.java) { queue ->
                    ParceledListSlice(queue).let { slice -> publish("Queue", slice) { it.onQueueChanged(slice) } }
                }
                "setFlags" -> values["Flags"] = (a[0] as Int).toLong()
                "setRatingType" -> values["RatingType"] = a[0]
                "setLaunchPendingIntent" -> values["LaunchPendingIntent"] = a[0]
                "destroySession" -> controllers.forEach { it.onSessionDestroyed() }
                else -> null
            }
        }
    }

    /** An AIDL interface answered by [answer]; its binder is a plain local one, other calls give the type's default. */
    private inline fun <reified T> proxy(crossinline answer: (Method, Array<Any?>) -> Any?): T {
        val binder = Binder()
        return Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { self, m, a ->
            when (m.name) {
                "asBinder" -> binder
                "hashCode" -> System.identityHashCode(self)
                "equals" -> self === a?.get(0)
                "toString" -> T::class.java.simpleName
                else -> answer(m, a ?: emptyArray()).takeIf { m.returnType != Void.TYPE } ?: when (m.returnType) {
                    java.lang.Boolean.TYPE -> false; java.lang.Integer.TYPE -> 0; java.lang.Long.TYPE -> 0L; else -> null
                }
            }
        } as T
    }
}
