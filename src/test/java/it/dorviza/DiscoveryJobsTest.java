package it.dorviza;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import it.dorviza.activity.MainActivity;
import it.dorviza.activity.SurveyActivity;
import it.dorviza.activity.TutorialActivity;
import it.dorviza.activity.YouRadio1SettingsActivity;
import it.dorviza.fragment.YouRadio1Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = RaiRadioApplication.class, shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif", qualifiers = "w411dp-h1200dp")
public class DiscoveryJobsTest {

    @Before
    public void standIn() {
        OlderStart.freshBackend();
    }

    /** Tutorial: from the settings, its pages with the config's titles. */
    @Test
    public void tutorialShowsItsPages() {
        MainActivity main = OlderStart.main();
        OlderStart.tab(main, R.id.navigation_profilo);
        main.findViewById(R.id.settingsButton).performClick();
        OlderStart.idle();
        main.findViewById(R.id.tutorial_textView).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), intent.getComponent().getClassName());
        TutorialActivity tutorial = OlderStart.start(intent);
        OlderStart.idleUntil(() -> OlderStart.texts(tutorial.getWindow().getDecorView()).contains("Le dirette"));
    }

    /** Survey: a user who hasn't answered it is asked at sign-in; the stand-in records it as shown. */
    @Test
    public void surveyIsAskedOnce() {
        MainActivity main = OlderStart.main();
        OlderStart.signIn(main, "utente@esempio.it", "Password1");
        OlderStart.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null
                && SurveyActivity.class.getName().equals(shadowOf(main).peekNextStartedActivity().getComponent().getClassName()));
        SurveyActivity survey = OlderStart.start(shadowOf(main).getNextStartedActivity());
        OlderStart.idleUntil(() -> survey.getSupportFragmentManager().findFragmentById(R.id.container) != null);
        assertTrue(OlderStart.backend().requests.stream().anyMatch(r -> r.method.equals("PUT") && r.path.equals("/older/user/survey")));
    }

    /** YouRadio1: from the settings' YouRadio1 tab, two of its topics chosen, then ordered, are sent, and the final page shows. */
    @Test
    public void youRadioTopicsAreSent() {
        MainActivity main = OlderStart.main();
        OlderStart.login(main, "utente@esempio.it", "Password1");
        CatalogJobsTest.find(main, YouRadio1Fragment.class).getView().findViewById(R.id.button1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(YouRadio1SettingsActivity.class.getName(), intent.getComponent().getClassName());
        YouRadio1SettingsActivity settings = OlderStart.start(intent);
        android.view.View root = settings.getWindow().getDecorView();
        OlderStart.idleUntil(() -> OlderStart.find(root, "\tCultura") != null);
        OlderStart.find(root, "\tMusica").performClick();
        OlderStart.find(root, "\tCultura").performClick();
        root.findViewById(R.id.youradio1_floating_action_button).performClick();
        OlderStart.frames(settings, 30);
        root.findViewById(R.id.youradio1_floating_action_button).performClick();
        OlderStart.idleUntil(() -> OlderStart.backend().requests.stream().anyMatch(r -> r.method.equals("PUT") && r.path.endsWith("/youradio/tematiche")
                && r.body.contains("\"musica\"") && r.body.contains("\"cultura\"")));
        OlderStart.idleUntil(() -> settings.getSupportFragmentManager().findFragmentByTag("youradio1_finish_fragment") != null);
    }
}
