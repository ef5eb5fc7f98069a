package it.dorviza;

import android.view.View;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import it.dorviza.activity.MainActivity;
import it.dorviza.fragment.LoginFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = RaiRadioApplication.class, shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif", qualifiers = "w411dp-h1200dp")
public class AccountJobsTest {

    @BeforeClass
    public static void standIn() {
        OlderStart.backend();
    }

    /** Profile, settings, login with e-mail and password: the user is signed in. */
    @Test
    public void loginSignsIn() {
        MainActivity main = OlderStart.main();
        LoginFragment login = OlderStart.loginForm(main);
        ((EditText) login.getView().findViewById(R.id.editTextEmail)).setText("utente@esempio.it");
        ((EditText) login.getView().findViewById(R.id.editTextPassword)).setText("Password1");
        login.getView().findViewById(R.id.buttonLogin).performClick();
        OlderStart.idleUntil(() -> RaiRadioApplication.getUserController().isLoggedIn());
        assertEquals("tok-uid-1", RaiRadioApplication.getUserController().getUserInformation().getAuthorization());
        assertEquals("Mario", RaiRadioApplication.getUserController().getUserInformation().getFirstName());
    }
}
