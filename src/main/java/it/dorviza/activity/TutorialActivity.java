/*
 * Hosts the tutorial. It places a TutorialFragment in the container and forwards the
 * noReminderAndClose flag from its launch extras. gotoHomeFirst leaves for the main screen, and
 * the fullscreen controls do nothing and report not fullscreen.
 */
package it.dorviza.activity;

import android.content.Intent;
import android.os.Bundle;

import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.fragment.TutorialFragment;
import it.dorviza.rest.RestClient;
import it.evrinex.custom.FullscreenController;

public class TutorialActivity extends RaiBaseActivity implements FullscreenController {

    private boolean noReminderAndClose = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutorial_activity);
        if(getIntent().getExtras()!=null) {
            // getBoolean returns false when the key is absent, so the flag stays false both with
            // no extras and with extras that lack it.
            noReminderAndClose = getIntent().getExtras().getBoolean("noReminderAndClose");
        }
        TutorialFragment tutorialFragment = new TutorialFragment();
        Bundle b = new Bundle();
        b.putBoolean("noReminderAndClose",noReminderAndClose);
        tutorialFragment.setArguments(b);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, tutorialFragment)
                .commitAllowingStateLoss();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void setFullscreen(boolean fullscreen) {

    }

    @Override
    public void setImmersiveFullscreen(boolean fullscreen) {

    }

    @Override
    public boolean isFullscreen() {
        return false;
    }


    /**
     * The two refresh calls start only for a logged-in user and are not awaited. The fade is set
     * right after startActivity, and finish removes the tutorial so back does not return to it.
     */
    public void gotoHomeFirst(){

            Intent intent = new Intent(this, MainActivity.class);
            if (RaiRadioApplication.getUserController().isLoggedIn()) {
                RestClient.getInstance().performGetSeeks();
                RestClient.getInstance().updateDownloaded(TutorialActivity.this);
            }
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in_medium, R.anim.fade_out_fast);
            finish();


    }

}
