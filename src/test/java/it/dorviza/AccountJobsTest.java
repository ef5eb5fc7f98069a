package it.dorviza;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.RadioButton;

import android.webkit.WebView;

import it.dorviza.activity.EditProfileActivity;
import it.dorviza.activity.MainActivity;
import it.dorviza.activity.PrivacyConsentActivity;
import it.dorviza.fragment.myprofile.ProfileFragment;
import it.dorviza.activity.UserInfoActivity;
import it.dorviza.fragment.ForgotPasswordFragment;
import it.dorviza.fragment.RegistrationFragment;
import it.dorviza.fragment.dialog.SelectBirthDateDialogFragment;
import it.dorviza.fragment.LoginFragment;
import it.dorviza.fragment.FragmentIntroSurvey;
import it.dorviza.fragment.MyProfileFragment;
import it.dorviza.fragment.MyProfileWebViewFragment;
import it.dorviza.fragment.myprofile.GenericListFragment;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = RaiRadioApplication.class, shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif", qualifiers = "w411dp-h1200dp")
public class AccountJobsTest {

    @Before
    public void standIn() {
        OlderStart.freshBackend();
    }

    /** Profile, settings, login with e-mail and password: the user is signed in. */
    @Test
    public void loginSignsIn() {
        MainActivity main = OlderStart.main();
        OlderStart.login(main, "utente@esempio.it", "Password1");
        assertEquals("tok-uid-1", RaiRadioApplication.getUserController().getUserInformation().getAuthorization());
        assertEquals("Mario", RaiRadioApplication.getUserController().getUserInformation().getFirstName());
    }

    /** Forgotten password: the login form's link, the e-mail, then the stand-in's confirmation. */
    @Test
    public void forgottenPasswordIsSent() {
        MainActivity main = OlderStart.main();
        OlderStart.loginForm(main).getView().findViewById(R.id.textViewForgotPwd).performClick();
        OlderStart.idle();
        ForgotPasswordFragment forgot = CatalogJobsTest.find(main, ForgotPasswordFragment.class);
        ((EditText) forgot.getView().findViewById(R.id.editTextEmail)).setText("utente@esempio.it");
        OlderStart.submit(forgot.getView().findViewById(R.id.buttonResetPwd));
        OlderStart.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent info = shadowOf(main).getNextStartedActivity();
        assertEquals(UserInfoActivity.UserInfoType.RESET_PASSWORD_SUCCESS, info.getSerializableExtra(UserInfoActivity.USER_INFO_TYPE));
        assertTrue(OlderStart.backend().requests.stream().anyMatch(r -> r.path.equals("/older/sso/recovery") && r.body.contains("utente%40esempio.it")));
    }

    /** Registration: the form (birth date from its picker) sent to the stand-in, which keeps the new user. */
    @Test
    public void registrationCreatesTheUser() {
        MainActivity main = OlderStart.main();
        OlderStart.loginForm(main).getView().findViewById(R.id.textViewRegister).performClick();
        OlderStart.idleUntil(() -> CatalogJobsTest.find(main, RegistrationFragment.class) != null);
        RegistrationFragment form = CatalogJobsTest.find(main, RegistrationFragment.class);
        View view = form.getView();
        ((EditText) view.findViewById(R.id.editTextName)).setText("Lucia");
        ((EditText) view.findViewById(R.id.editTextSurname)).setText("Bianchi");
        for (int id : new int[]{R.id.editTextEmail, R.id.editTextConfirmEmail}) {
            ((EditText) view.findViewById(id)).setText("lucia@esempio.it");
        }
        for (int id : new int[]{R.id.editTextPwd, R.id.editTextConfirmPwd}) {
            ((EditText) view.findViewById(id)).setText("Segreta123");
        }
        ((RadioButton) view.findViewById(R.id.radioButtonGenderF)).setChecked(true);
        ((CheckBox) view.findViewById(R.id.checkBoxAccept)).setChecked(true);
        view.findViewById(R.id.linearLayoutBirthDate).performClick();
        OlderStart.idle();
        SelectBirthDateDialogFragment picker = CatalogJobsTest.find(main, SelectBirthDateDialogFragment.class);
        picker.getView().findViewById(R.id.conferma_button).performClick();
        OlderStart.idle();
        OlderStart.submit(view.findViewById(R.id.buttonSignIn));
        OlderStart.idleUntil(() -> OlderStart.backend().requests.stream().anyMatch(r -> r.path.equals("/older/sso/register")));
        String sent = OlderStart.backend().requests.stream().filter(r -> r.path.equals("/older/sso/register")).findFirst().get().body;
        assertTrue(sent, sent.contains("email=lucia%40esempio.it") && sent.contains("gender=F") && sent.contains("privacyPolicy=true"));
    }

    /** A user who never accepted the privacy policy is asked at sign-in; accepting records it. */
    @Test
    public void privacyConsentIsAskedAndRecorded() {
        MainActivity main = OlderStart.main();
        OlderStart.signIn(main, "nuovo@esempio.it", "Password1");
        OlderStart.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null
                && PrivacyConsentActivity.class.getName().equals(shadowOf(main).peekNextStartedActivity().getComponent().getClassName()));
        PrivacyConsentActivity consent = OlderStart.start(shadowOf(main).getNextStartedActivity());
        OlderStart.idleUntil(() -> consent.getSupportFragmentManager().findFragmentById(R.id.container) != null);
        View form = consent.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        ((CheckBox) form.findViewById(R.id.checkBoxAccept)).setChecked(true);
        OlderStart.submit(form.findViewById(R.id.access_button));
        OlderStart.idleUntil(consent::isFinishing);
        assertTrue(RaiRadioApplication.getUserController().getUserInformation().isPrivacyPolicyIsAccepted());
    }

    /** Edit profile: the stand-in's profile page, opened for the signed-in user; a link to another site gets no credentials. */
    @Test
    public void editProfileOpensTheProfilePage() {
        MainActivity main = OlderStart.main();
        OlderStart.login(main, "utente@esempio.it", "Password1");
        ProfileFragment settings = CatalogJobsTest.find(main, ProfileFragment.class);
        settings.getView().findViewById(R.id.textViewEditAccount).performClick();
        OlderStart.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        EditProfileActivity edit = OlderStart.start(shadowOf(main).getNextStartedActivity());
        WebView page = edit.findViewById(R.id.editProfileWebView);
        OlderStart.idleUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals(OlderStart.backend().base() + "/dl/radio/edit-profile.html?aversion=35", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getUserAgentString().contains("x-auth-token: tok-uid-1"));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.example.org/");
        assertEquals("https://www.example.org/", shadowOf(page).getLastLoadedUrl());
        assertFalse(String.valueOf(page.getSettings().getUserAgentString()).contains("tok-uid-1"));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, OlderStart.backend().base() + "/dl/radio/edit-profile.html");
        assertTrue(page.getSettings().getUserAgentString().contains("x-auth-token: tok-uid-1"));
    }

    /** The profile page's photo input with a camera app: where no photo file can be made the chooser offers the gallery alone; else the camera gets the file as a content:// address of the app's FileProvider, and the page gets that file back. */
    @Test
    public void photoChooserOffersGalleryAndCamera() throws Exception {
        MainActivity main = OlderStart.main();
        OlderStart.login(main, "utente@esempio.it", "Password1");
        CatalogJobsTest.find(main, ProfileFragment.class).getView().findViewById(R.id.textViewEditAccount).performClick();
        OlderStart.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        EditProfileActivity edit = OlderStart.start(shadowOf(main).getNextStartedActivity());
        WebView page = edit.findViewById(R.id.editProfileWebView);
        shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ComponentName camera = new ComponentName("camera.app", "camera.app.Capture");
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(edit.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(edit.getPackageManager()).addIntentFilterForActivity(camera, capturing);
        File pictures = edit.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        assertTrue(pictures.delete() && pictures.createNewFile());
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, uris -> { }, null);
        Intent chooser = shadowOf(edit).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertFalse(Arrays.asList(chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)).contains(null));
        assertTrue(pictures.delete() && pictures.mkdir());
        Uri[][] picked = new Uri[1][];
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, uris -> picked[0] = uris, null);
        ShadowActivity.IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
        Intent capture = (Intent) ((Intent) started.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        Cursor file = edit.getContentResolver().query(output, null, null, null, null);
        assertTrue(file.moveToFirst());
        shadowOf(edit).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)), new File(picked[0][0].getPath()).getName());
    }

    /** Profile's Questionario and Informazioni tabs; each of the config's rows opens its page, titled with it; back returns. */
    @Test
    public void informazioniRowsOpenTheirPages() {
        MainActivity main = OlderStart.main();
        OlderStart.login(main, "utente@esempio.it", "Password1");
        TabLayout tabs = CatalogJobsTest.find(main, MyProfileFragment.class).getView().findViewById(R.id.tabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("Questionario".contentEquals(tabs.getTabAt(i).getText()) || "Informazioni".contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).view.performClick();
                OlderStart.idle();
            }
        }
        assertTrue(CatalogJobsTest.find(main, FragmentIntroSurvey.class) != null);
        for (String label : new String[]{"Privacy", "Assistenza"}) {
            OlderStart.clickRow(CatalogJobsTest.find(main, GenericListFragment.class).getView(), label);
            MyProfileWebViewFragment page = CatalogJobsTest.find(main, MyProfileWebViewFragment.class);
            assertEquals(label, page.getArguments().getString(MyProfileWebViewFragment.PARAM_TITLE));
            WebView web = page.getView().findViewById(R.id.webView);
            assertEquals(OlderStart.backend().base() + "/dl/radio/" + label.toLowerCase() + ".html", shadowOf(web).getLastLoadedUrl());
            main.onBackPressed();
            OlderStart.idle();
            assertTrue(CatalogJobsTest.find(main, MyProfileWebViewFragment.class) == null);
        }
    }
}
