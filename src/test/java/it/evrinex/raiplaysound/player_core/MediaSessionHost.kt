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
            proxy<ISessionManager> { method, args -> if (method.name == "createSession") Record(args[0] as String, args[1] as ISessionCallback, args[2] as String).session else null })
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

        val controller: ISessionController = proxy { method, args ->
            when (method.name) {
                "registerCallback" -> controllers.add(args[1] as ISessionControllerCallback)
                "unregisterCallback" -> controllers.removeIf { it.asBinder() == (args[0] as ISessionControllerCallback).asBinder() }
                "getPackageName" -> pkg
                "getTag" -> tag
                "getPlaybackState", "getMetadata", "getQueue", "getQueueTitle", "getExtras", "getFlags",
                "getRatingType", "getLaunchPendingIntent" -> values[method.name.removePrefix("get")]
                else -> {
                    // each call of a controller reaches the session as on<Call>(package, pid, uid, arguments)
                    val name = when (method.name) { "sendCommand" -> "onCommand"; "sendCustomAction" -> "onCustomAction"
                        "skipToQueueItem" -> "onSkipToTrack"; else -> "on" + method.name.replaceFirstChar { it.uppercase() } }
                    ISessionCallback::class.java.methods.firstOrNull { it.name == name }
                        ?.invoke(callback, args[0], Process.myPid(), Process.myUid(), *args.drop(1).toTypedArray())
                }
            }
        }

        val session: ISession = proxy { method, args ->
            when (method.name) {
                "getController" -> controller
                "setPlaybackState" -> publish("PlaybackState", args[0]) { it.onPlaybackStateChanged(args[0] as android.media.session.PlaybackState?) }
                "setMetadata" -> publish("Metadata", args[0]) { it.onMetadataChanged(args[0] as android.media.MediaMetadata?) }
                "sendEvent" -> controllers.forEach { it.onEvent(args[0] as String, args[1] as android.os.Bundle?) }
                "setExtras" -> publish("Extras", args[0]) { it.onExtrasChanged(args[0] as android.os.Bundle?) }
                "setQueueTitle" -> publish("QueueTitle", args[0]) { it.onQueueTitleChanged(args[0] as CharSequence?) }
                "resetQueue" -> publish("Queue", null) { it.onQueueChanged(null) }
                "getBinderForSetQueue" -> ParcelableListBinder(MediaSession.QueueItem::class.java) { queue ->
                    ParceledListSlice(queue).let { slice -> publish("Queue", slice) { it.onQueueChanged(slice) } }
                }
                "setFlags" -> values["Flags"] = (args[0] as Int).toLong()
                "setRatingType" -> values["RatingType"] = args[0]
                "setLaunchPendingIntent" -> values["LaunchPendingIntent"] = args[0]
                "destroySession" -> controllers.forEach { it.onSessionDestroyed() }
                else -> null
            }
        }
    }

    /** An AIDL interface answered by [answer]; its binder is a plain local one, other calls give the type's default. */
    private inline fun <reified T> proxy(crossinline answer: (Method, Array<Any?>) -> Any?): T {
        val binder = Binder()
        return Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { self, method, args ->
            when (method.name) {
                "asBinder" -> binder
                "hashCode" -> System.identityHashCode(self)
                "equals" -> self === args?.get(0)
                "toString" -> T::class.java.simpleName
                else -> answer(method, args ?: emptyArray()).takeIf { method.returnType != Void.TYPE } ?: when (method.returnType) {
                    java.lang.Boolean.TYPE -> false; java.lang.Integer.TYPE -> 0; java.lang.Long.TYPE -> 0L; else -> null
                }
            }
        } as T
    }
}
