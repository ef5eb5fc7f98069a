/*
 * Hosts the privacy consent fragment and cannot be left with back. It first asks the user
 * controller for the configuration and places the fragment in the container only when that
 * response arrives. When a screen started with request code PRIVACY_POLICY_WARNING returns
 * RESULT_OK, it logs out any signed-in user and closes.
 */
package it.dorviza.activity;

import android.content.Intent;
import android.os.Bundle;

import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.controller.UserController;
import it.dorviza.fragment.PrivacyConsentFragment;
import it.evrinex.util.ListenerAdapter;

public class PrivacyConsentActivity extends RaiBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy_consent_activity);

        RaiRadioApplication.getUserController().getConfiguration(new ListenerAdapter<UserController.UserConfiguration>(this.getClass()) {
            @Override
            public void onResponse(UserController.UserConfiguration userConfiguration) {
                // The response can arrive after the activity is gone; committing to a destroyed
                // fragment manager would throw, so the fragment is skipped.
                if (getSupportFragmentManager().isDestroyed()) {
                    return;
                }
                PrivacyConsentFragment fragment = PrivacyConsentFragment.newInstance();
                // commitAllowingStateLoss lets the replace go through even if the response arrives
                // after the activity state has been saved.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, fragment)
                        .commitAllowingStateLoss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled on this screen
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as RESULT_CANCELED, leaves this screen open.
        if (requestCode == Constant.PRIVACY_POLICY_WARNING && resultCode == RESULT_OK) {
            if(RaiRadioApplication.getUserController().isLoggedIn()){
                RaiRadioApplication.getUserController().logout();
            }
            finish();
        }
    }
}
