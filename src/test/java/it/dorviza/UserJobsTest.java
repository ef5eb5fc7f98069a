package it.dorviza;

import android.content.Intent;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import it.dorviza.activity.MainActivity;
import it.dorviza.activity.UserInfoActivity;
import it.dorviza.fragment.PreferitiFragment;
import it.dorviza.fragment.SchedaProgrammaFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = RaiRadioApplication.class, shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif", qualifiers = "w411dp-h1200dp")
public class UserJobsTest {

    @BeforeClass
    public static void standIn() {
        OlderStart.backend();
    }

    /** Favourites: following a programme from its sheet; the profile's favourites list shows it. */
    @Test
    public void followedProgrammeIsAFavourite() {
        MainActivity main = OlderStart.main();
        OlderStart.login(main, "utente@esempio.it", "Password1");
        OlderStart.tab(main, R.id.navigation_home);
        OlderStart.clickRow(main.findViewById(R.id.content), "Scienza oggi");
        SchedaProgrammaFragment sheet = CatalogJobsTest.find(main, SchedaProgrammaFragment.class);
        sheet.getView().findViewById(R.id.follow_button).performClick();
        OlderStart.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent info = shadowOf(main).getNextStartedActivity();
        assertEquals(UserInfoActivity.UserInfoType.ADDED_TO_FOLLOWED, info.getSerializableExtra(UserInfoActivity.USER_INFO_TYPE));
        OlderStart.tab(main, R.id.navigation_profilo);
        PreferitiFragment favourites = CatalogJobsTest.find(main, PreferitiFragment.class);
        OlderStart.idleUntil(() -> OlderStart.texts(favourites.getView()).contains("Scienza oggi"));
    }
}
