/*
 * Lets a user ask for a password reset email. The validation helper requires a non-empty,
 * well-formed address before the submit listener shows progress and sends the request through the
 * application's connectivity manager. RecoverPwdAction receives the result, shows a success or
 * error message through UserInfoActivity, hides the progress bar and leaves the screen. Leaving
 * pops the back stack in MainActivity or runs the activity's back handling in UserInfoActivity, so
 * either may host this fragment. The fragment also handles the GET_ACCOUNTS permission request for
 * a PermissionReceivedListener.
 */
package it.dorviza.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.activity.MainActivity;
import it.dorviza.activity.UserInfoActivity;
import it.dorviza.interfaces.LoginFragmentInteratiaction;
import it.dorviza.interfaces.PermissionReceivedListener;
import it.dorviza.network.responses.RecoverPasswordResponse;
import it.evrinex.validation.FormValidationHelper;

public class ForgotPasswordFragment extends Fragment implements LoginFragmentInteratiaction, View.OnClickListener {


    /**
     * Request code sent with the permission request and matched in onRequestPermissionsResult.
     */
    private static final int ACCOUNT_REQUEST = 123;
    public static final String TAG = ForgotPasswordFragment.class.getSimpleName();

    private PermissionReceivedListener permissionReceiver;
    private EditText editTextEmail;
    private Button resetPasswordButton;
    /**
     * Read from the "ACTION" argument. It is 0 when there are no arguments or no such key, since
     * Bundle.getInt defaults to 0.
     */
    private int action;
    private ProgressBar progressBar;

    private void showProgress(final boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);

    }


    /**
     * Must be declared before fieldValidationHelper: Java runs field initialisers in textual
     * order, and the helper takes this listener when it is constructed.
     */
    private final FormValidationHelper.OnSubmitListener resetPasswordOnClickListener = new FormValidationHelper.OnSubmitListener() {
        @Override
        public void onSubmit() {
            String email = editTextEmail.getText().toString();
            ForgotPasswordFragment.this.showProgress(true);
            RaiRadioApplication.getConnectivityManager().recoverPassword(email, new RecoverPwdAction());
        }
    };

    private final FormValidationHelper fieldValidationHelper = new FormValidationHelper(resetPasswordOnClickListener) {
        @Override
        protected void onValidate() {
            // Messages are looked up at validation time, when a context is available.
            assertNotEmpty(editTextEmail, getContext().getString(R.string.login_mandatory));
            assertEmailFormat(editTextEmail, getContext().getString(R.string.login_email_bad_format));
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forgot_pwd, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            action = bundle.getInt("ACTION");
        }

        ImageView imageViewBack = view.findViewById(R.id.imageViewBack);
        imageViewBack.setOnClickListener(this);

        resetPasswordButton = view.findViewById(R.id.buttonResetPwd);
        editTextEmail = view.findViewById(R.id.editTextEmail);
        editTextEmail.setContentDescription(getString(R.string.edit_email));
        progressBar = view.findViewById(R.id.progressBar);

        fieldValidationHelper.monitor(editTextEmail);
        fieldValidationHelper.controlSubmit(resetPasswordButton);

        imageViewBack.setContentDescription(getString(R.string.come_back));

    }

    public int getAction() {
        return action;
    }

    @Override
    public void onRequestAccountPermission(PermissionReceivedListener permissionReceiver) {
        this.permissionReceiver = permissionReceiver;
        if (ActivityCompat.checkSelfPermission(RaiRadioApplication.getInstance().getBaseContext(),
                Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, ACCOUNT_REQUEST);
        } else {
            permissionReceiver.onPermissionReceived();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a single granted result triggers the listener. A denial or a cancelled request
        // (empty grantResults) calls nothing.
        if (requestCode == ACCOUNT_REQUEST)
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                permissionReceiver.onPermissionReceived();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imageViewBack) {
            onBackPressed();
        }
    }

    /**
     * Under any other host activity this does nothing.
     */
    public void onBackPressed() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).popBackStack();
        } else if (getActivity() instanceof UserInfoActivity) {
            getActivity().onBackPressed();
        }

    }

    class RecoverPwdAction implements Response.Listener<RecoverPasswordResponse>, Response.ErrorListener {

        /**
         * An error and a success both show a message, hide progress and leave the screen.
         */
        @Override
        public void onErrorResponse(VolleyError error) {
            UserInfoActivity.errorResetPassword(ForgotPasswordFragment.this.getActivity());
            progressBar.setVisibility(View.GONE);
            onBackPressed();
        }

        @Override
        public void onResponse(RecoverPasswordResponse response) {
            UserInfoActivity.successResetPassword(ForgotPasswordFragment.this.getActivity());
            progressBar.setVisibility(View.GONE);
            onBackPressed();
        }
    }
}
