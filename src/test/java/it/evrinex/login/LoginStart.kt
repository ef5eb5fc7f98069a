package it.evrinex.login

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import it.evrinex.login.di.loginModule
import it.evrinex.login.presentation.LoginUtilsImpl
import it.evrinex.login.presentation.UserViewModel
import it.evrinex.login.ui.AccessActivity
import it.evrinex.raiplaysound.AppStart
import it.evrinex.raiplaysound.StandIn
import it.evrinex.raiplaysound.cmp.di.cmpModule
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import it.evrinex.raiplaysound.di.librariesModule
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.startKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Test helper (not app code). Until ApplicationImpl is in the build, this starts what the app's start
 * gives the login part: the remote config from the stand-in, Koin with the login, CMP and libraries
 * modules; and it opens AccessActivity the way the app's navigation does, through LoginUtilsImpl's
 * AccessActivityObserver from a host activity.
 */
object LoginStart {

    fun start(): Application {
        StandIn.backend
        val app = RuntimeEnvironment.getApplication()
        RaiPlaySoundConfiguration.init(app, System.getProperty("config.url")!!, "5.4.0")
        var fetched = false
        RaiPlaySoundConfiguration.fetch({ fetched = true }, { error("config not fetched") })
        AppStart.idleUntil { fetched }
        startKoin {
            androidContext(app)
            modules(loginModule, cmpModule, librariesModule)
        }
        return app
    }

    /** A host activity holding the app's login delegate, and the result it got back. */
    class Host(val activity: AppCompatActivity, val delegate: LoginUtilsImpl) {
        var done = false
        val userViewModel: UserViewModel get() = activity.getViewModel()
        private lateinit var request: Intent

        /** Opens AccessActivity on [type] through the delegate's observer and returns it running. */
        fun open(type: AccessActivity.Companion.FragmentType): AccessActivity {
            delegate.launchAccessActivity(type)
            request = shadowOf(activity).nextStartedActivityForResult.intent
            return Robolectric.buildActivity(AccessActivity::class.java, request).setup().get()
                .also { AppStart.idle() }
        }

        /** Hands the finished AccessActivity's result back to the host, as Android does. */
        fun returnFrom(access: Activity) {
            shadowOf(activity).receiveResult(request, shadowOf(access).resultCode, shadowOf(access).resultIntent ?: Intent())
            AppStart.idle()
        }
    }

    fun host(): Host {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).create()
        val activity = controller.get()
        val host = Host(activity, LoginUtilsImpl())
        host.delegate.initObserver(activity.lifecycle, activity.activityResultRegistry, host.userViewModel) { host.done = true }
        controller.start().resume().visible()
        return host
    }

    inline fun <reified T : Fragment> FragmentActivity.fragment(): T {
        AppStart.idleUntil { supportFragmentManager.fragments.any { it is T } }
        return supportFragmentManager.fragments.first { it is T } as T
    }

    inline fun <reified T : DialogFragment> FragmentActivity.dialog(): T = fragment<T>().also { AppStart.idleUntil { it.view != null } }

    fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    fun View.tap(id: Int) {
        findViewById<View>(id).performClick()
        AppStart.idle()
    }
}
