/*
 * A form screen for changing the signed-in user's password. A FormValidationHelper watches the
 * three fields and gates the submit button. On submit, EditPasswordOnClickListener shows the
 * progress bar and posts the user's email with the old and new passwords through RestClient. HTTP
 * 200 reports success and pops back, while any other code or a network failure reports a generic
 * error. onResume and onDestroy set and then reset the window's soft input mode.
 */
package it.dorviza.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import javax.net.ssl.HttpsURLConnection;

import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.activity.MainActivity;
import it.dorviza.activity.UserInfoActivity;
import it.dorviza.rest.RestClient;
import it.evrinex.validation.FormValidationHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditPasswordFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = EditPasswordFragment.class.getSimpleName();

    public EditText editTextOldPwd;
    public EditText editTextNewPwd;
    public EditText editTextConfirmNewPwd;
    public ProgressBar progressBar;
    public ImageView imageViewBack;

    /**
     * Literal messages shown as field errors by the validation helper.
     */
    private final String MESSAGE_MANDATORY = "Campo obbligatorio";
    private final String MESSAGE_PWD_NOT_MATCHES = "I campi Nuova Password e Conferma Nuova Password non coincidono";


    /**
     * Built at field initialisation, but onValidate reads the EditText fields, which are only
     * assigned in onViewCreated. The rules are: all three fields non-empty, and the new and
     * confirm fields equal.
     */
    private final FormValidationHelper fieldValidationHelper = new FormValidationHelper(new EditPasswordOnClickListener()){
        @Override
        protected void onValidate() {
            assertNotEmpty(editTextOldPwd, MESSAGE_MANDATORY);
            assertNotEmpty(editTextNewPwd, MESSAGE_MANDATORY);
            assertNotEmpty(editTextConfirmNewPwd, MESSAGE_MANDATORY);
            assertEquals(editTextNewPwd, editTextConfirmNewPwd, MESSAGE_PWD_NOT_MATCHES);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        editTextOldPwd = view.findViewById(R.id.editTextOldPwd);
        editTextNewPwd = view.findViewById(R.id.editTextNewPwd);
        editTextConfirmNewPwd = view.findViewById(R.id.editTextConfirmNewPwd);
        imageViewBack = view.findViewById(R.id.imageViewBack);
        progressBar = view.findViewById(R.id.progressBar);

        fieldValidationHelper.monitor(editTextOldPwd);
        fieldValidationHelper.monitor(editTextNewPwd);
        fieldValidationHelper.monitor(editTextConfirmNewPwd);
        // The reset button is handed to the helper, which calls
        // EditPasswordOnClickListener.onSubmit when the form is submitted.
        fieldValidationHelper.controlSubmit(view.findViewById(R.id.buttonResetPwd));

        imageViewBack.setOnClickListener(this);
    }

    private void back() {
        ((MainActivity) getActivity()).popBackStack();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imageViewBack) {
            back();
        }
    }

    private final class EditPasswordOnClickListener implements FormValidationHelper.OnSubmitListener {

        @Override
        public void onSubmit() {

            progressBar.setVisibility(View.VISIBLE);

            // The email comes from the stored user information, not from the form; both passwords
            // are sent as typed.
            RestClient.getInstance().performPostEditPassword(RaiRadioApplication.getUserController().getUserInformation().getEmail(),
                    editTextOldPwd.getText().toString(),
                    editTextNewPwd.getText().toString(), new Callback() {
                        @Override
                        public void onResponse(Call call, Response response) {
                            progressBar.setVisibility(View.GONE);

                            // Only 200 counts as success; any other code, for example 401 or 500,
                            // takes the generic error path and leaves the screen open.
                            if (response.code() == HttpsURLConnection.HTTP_OK) {
                                UserInfoActivity.operationGenericSuccess(getActivity());
                                // The screen may have been left before the answer came.
                                if (isAdded()) {
                                    back();
                                }

                            } else {
                                UserInfoActivity.genericError(getActivity());
                            }
                        }

                        @Override
                        public void onFailure(Call call, Throwable t) {
                            // Network or conversion failures hide the progress bar and show the
                            // same generic error as a non-200 reply.
                            progressBar.setVisibility(View.GONE);
                            UserInfoActivity.genericError(getActivity());
                        }
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // ADJUST_PAN pans the window so the focused field stays visible above the keyboard.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores ADJUST_NOTHING when the screen goes away, so other screens do not inherit the
        // panning.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }
}
