/*
 * Asks the user to accept the privacy notices through a required checkbox, with a second checkbox
 * for personalisation. The access button is connected through a FormValidationHelper whose
 * onValidate requires the first checkbox to be checked. On submit, PrivacyPolicyOnClickListener
 * posts the acceptance to the SSO privacy URL from the config. If that reply's esito is true, it
 * then sends the personalisation choice, and a "true" reply to that records the choice and
 * finishes the activity. Tapping the text for users who are not authenticated opens
 * PrivacyPolicyWarningActivity for a result instead.
 */
package it.dorviza.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.activity.PrivacyPolicyWarningActivity;
import it.dorviza.rest.RestClient;
import it.dorviza.rest.model.response.EmptyResponse;
import it.dorviza.rest.model.response.ResponsePrivacyPolicy;
import it.dorviza.util.ActivityUtils;
import it.evrinex.BaseFragment;
import it.evrinex.validation.FormValidationHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivacyConsentFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = PrivacyConsentFragment.class.getSimpleName();
    private CheckBox checkBoxAccept, checkBoxAccept2;

    private TextView notauthusertextview;
    private ProgressBar progressBar;
    private View view;
    /**
     * Mirrors the first checkbox through its change listener.
     */
    private boolean policyAccepted = false;

    /**
     * The validation helper is built with the submit listener, and its onValidate sets the rule
     * that the first checkbox must be checked.
     */
    private final FormValidationHelper fieldValidationHelper =
            new FormValidationHelper(new PrivacyPolicyOnClickListener()) {
                @Override
                protected void onValidate() {
                    // The Italian text is the message used when the check fails.
                    assertIsChecked(checkBoxAccept, "Devi dichiarare di aver preso visione delle informative.");
                }
            };

    public static PrivacyConsentFragment newInstance() {
        return new PrivacyConsentFragment();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_policy_consent, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        checkBoxAccept = view.findViewById(R.id.checkBoxAccept);
        checkBoxAccept2 = view.findViewById(R.id.checkBoxAccept2);
        notauthusertextview = (TextView) view.findViewById(R.id.non_auth_user_text);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        String labelusernotauth = getString(R.string.go_not_auth_user);


        // On tablets the whole label is underlined, from index 0 to its length; phones get the
        // plain string.
        if (RaiRadioApplication.isTablet()) {
            SpannableString content = new SpannableString(labelusernotauth);
            content.setSpan(new UnderlineSpan(), 0, labelusernotauth.length(), 0);
            notauthusertextview.setText(content);
        } else
            notauthusertextview.setText(labelusernotauth);

        notauthusertextview.setOnClickListener(this);

        fieldValidationHelper.monitor(checkBoxAccept);
        checkBoxAccept.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                policyAccepted = isChecked;
            }
        });

        fieldValidationHelper.controlSubmit(view.findViewById(R.id.access_button));

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.non_auth_user_text) {
            Intent intent = new Intent(getContext(), PrivacyPolicyWarningActivity.class);
            // Opened for a result with Constant.PRIVACY_POLICY_WARNING as the request code.
            ActivityUtils.startBlurredActivityForResult(getActivity(), intent, Constant.PRIVACY_POLICY_WARNING);

        }
    }

    private final class PrivacyPolicyOnClickListener implements FormValidationHelper.OnSubmitListener {
        @Override
        public void onSubmit() {
            // Checks the checkbox again before any network call is made.
            if (checkBoxAccept.isChecked()) {
                progressBar.setVisibility(View.VISIBLE);
                String url = Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl()+ Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoPrivacy();
                RestClient.getInstance().performPrivacyPolicy(url, new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        // The progress bar is hidden on any reply, successful or not, before the
                        // body is read.
                        progressBar.setVisibility(View.GONE);

                        if (response.isSuccessful()) {
                            ResponsePrivacyPolicy answeResponsePrivacyPolicy = (ResponsePrivacyPolicy) response.body();
                            if (answeResponsePrivacyPolicy.isEsito()) {
                                // Acceptance is recorded on the user as soon as the first call
                                // succeeds, before the personalisation call is answered.
                                RaiRadioApplication.getUserController().getUserInformation().setPrivacyPolicyIsAccepted(true);
                                RestClient.getInstance().performPersonalizzazione(checkBoxAccept2.isChecked(), new Callback() {
                                    @Override
                                    public void onResponse(Call call, Response response) {

                                        if (response.isSuccessful()) {
                                            EmptyResponse personalizzazioneResponse = (EmptyResponse) response.body();
                                            // Like the delete check elsewhere, only an esito of
                                            // "true" in any letter case counts as success.
                                            if (personalizzazioneResponse != null && !TextUtils.isEmpty(personalizzazioneResponse.getEsito()) && personalizzazioneResponse.getEsito().equalsIgnoreCase("true")) {
                                                RaiRadioApplication.getUserController().getUserInformation().setPersonalizzazione(checkBoxAccept2.isChecked());
                                                // The activity finishes only when both calls
                                                // succeed; any other outcome leaves this screen
                                                // open.
                                                getActivity().finish();
                                            }
                                        }
                                    }

                                    // A failed personalisation call does nothing, so the
                                    // acceptance recorded above stays set.
                                    @Override
                                    public void onFailure(Call call, Throwable t) {

                                    }
                                });


                            }
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        // A failed privacy call only hides the progress bar; the user can submit
                        // again.
                        progressBar.setVisibility(View.GONE);
                    }
                });

            }

        }
    }


}
