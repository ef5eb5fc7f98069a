/*
 * Asks the user to confirm a privacy warning and reports the answer through the activity result.
 * OK returns RESULT_OK, Cancel finishes with no result, and back does nothing.
 */
package it.dorviza.activity;

import android.os.Bundle;
import android.view.View;

import it.dorviza.R;

public class PrivacyPolicyWarningActivity extends RaiBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy_warning_activity);

        findViewById(R.id.buttonOK).setOnClickListener(this);
        findViewById(R.id.textViewCancel).setOnClickListener(this);
        // The help link is always hidden on this screen.
        findViewById(R.id.textViewNeedHelp).setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled on this screen
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonOK:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.textViewCancel:
                // No result is set here, so the caller gets RESULT_CANCELED.
                finish();
                break;
            default:
                break;
        }
    }
}
