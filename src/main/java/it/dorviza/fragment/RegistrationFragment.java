/*
 * Runs the sign-up form: it fills the fields from a RegistrationData object, checks them with a
 * form validation helper, and on submit copies them back into that object and sends it through the
 * connectivity manager. The same RegistrationData instance is read when the form is built, written
 * by the birth date dialog callback and filled again on submit. When headers are supplied, the
 * password fields are hidden, fields that already hold data are locked, and a random password is
 * generated at submit. The response either starts the user controller (social sign-up) or shows a
 * confirmation toast and leaves the page.
 */
package it.dorviza.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputLayout;
import com.webtrekk.webtrekksdk.TrackingParameter;

import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.activity.MainActivity;
import it.dorviza.activity.UserInfoActivity;
import it.dorviza.controller.UserController;
import it.dorviza.fragment.dialog.SelectBirthDateDialogFragment;
import it.dorviza.fragment.myprofile.EditProfileFragment;
import it.dorviza.model.user.RegistrationData;
import it.dorviza.network.helper.RaiRadioConnectivityManager;
import it.dorviza.network.responses.LoginResponse;
import it.dorviza.util.ParseUtils;
import it.dorviza.util.SystemUtils;
import it.dorviza.util.WebTrekkHelper;
import it.evrinex.BaseFragment;
import it.evrinex.custom.NoUnderlineClickableSpan;
import it.evrinex.util.ListenerAdapter;
import it.evrinex.validation.FormValidationHelper;
import it.evrinex.webtrekksdk.WebTrekkFacade;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registration Fragment.
 */
public class RegistrationFragment extends BaseFragment implements SelectBirthDateDialogFragment.OnFragmentInteractionListener, View.OnClickListener, WebTrekkFacade.CustomTracker {
    /**
     * Simple class name, usable as a fragment or log tag.
     */
    public static final String TAG = RegistrationFragment.class.getSimpleName();
    public static final String TAG2 = EditProfileFragment.class.getSimpleName();
    /**
     * Validation messages.
     */
    private final String MESSAGE_MANDATORY = "Campo obbligatorio";
    private final String MESSAGE_EMAIL_NOT_MATCHES = "I due campi Email devono essere uguali tra loro";
    private final String MESSAGE_EMAIL_BAD_FORMAT = "Email mal formattata";
    /**
     * Assigned in onViewCreated, from the remote message catalog when it has a password policy
     * text and otherwise from a string resource, so it is null until the view exists.
     */
    private String MESSAGE_PASSWORD_NOT_ALPHANUMERIC;
    //Regex Pattern
    private PasswordValidator passwordValidator;
    private CheckBox  checkBoxAccept,checkBoxAccept2;

    private EditText editTextName, editTextSurname, editTextEmail, editTextConfirmEmail, editTextPwd, editTextConfirmPwd, editTextEmailTutor, editTextEmailTutorConfirm;
    private TextInputLayout textInputConfirmEmail, textInputEmailTutor, textInputEmailTutorConfirm, textInputConfirmPwd, textInputPwd;
    private TextView textViewDay, textViewMonth, textViewYear, textViewBirthDate, textViewGender, userInfoPersonalizzationTextView, textViewIntro;

    private RadioGroup radioGroupGender;
    private RadioButton radioButtonGenderF, radioButtonGenderM, radioButtonGenderOther;

    /**
     * These three formats use the default locale; the month text written with "MMM" is parsed back
     * with the same locale in onSubmit.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");
    private final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");

    /**
     * Set only by newInstance and dereferenced without a null check in onViewCreated, so the
     * fragment must be created through a factory method.
     */
    private RegistrationData registrationData;
    public boolean mustShowChildrenPopup = true;
    /**
     * A non-null value switches the form into the mode where the password is hidden and replaced
     * at submit; only whether it is null is checked here.
     */
    private String[] headers;
    private View view;

    /**
     * Shared scratch calendar used by validation, by the birth date click handler and by the
     * dialog callback, each of which sets its time before reading it.
     */
    private GregorianCalendar gregorianCalendar = new GregorianCalendar();
    private GregorianCalendar gregorianCalendarFor16 = new GregorianCalendar();
    private boolean isFromBirthdate = false;
    /**
     * Validation helper.
     */
    private final FormValidationHelper fieldValidationHelper = new FormValidationHelper(new RegistrationOnClickListener(getClass())) {
        @Override
        protected void onValidate() {
            textViewYear.hasFocus();

            assertNotEmpty(textViewYear, textViewBirthDate, MESSAGE_MANDATORY);
            // When a birth date is known, this clears the year error and leaves the shared
            // calendar on the date 18 years later; onClick calls setTime before the dialog reads
            // the calendar.
            if (registrationData.getBirthDay()!= null) {
                fieldValidationHelper.setError(textViewYear, null);
                gregorianCalendar.setTime(registrationData.getBirthDay());
                gregorianCalendar.add(Calendar.YEAR, 18);
            }
            assertNotEmpty(editTextName, MESSAGE_MANDATORY);
            assertNotEmpty(editTextSurname, MESSAGE_MANDATORY);
            assertNotEmpty(editTextEmail, MESSAGE_MANDATORY);
            assertNotEmpty(editTextPwd, MESSAGE_MANDATORY);
             // RadioGroup reports -1 when no button is checked, so gender is mandatory and its
             // error is cleared as soon as any option is picked.
             if(radioGroupGender.getCheckedRadioButtonId()==-1) {
                 fieldValidationHelper.setError(textViewGender,MESSAGE_MANDATORY);
               }
             else {
                 fieldValidationHelper.setError(textViewGender,null);
             }

            assertEquals(editTextEmail, editTextConfirmEmail, MESSAGE_EMAIL_NOT_MATCHES);
            assertEquals(editTextPwd, editTextConfirmPwd, "La password di conferma non corrisponde");
            assertEmailFormat(editTextEmail, MESSAGE_EMAIL_BAD_FORMAT);
            assertIsChecked(checkBoxAccept, "Devi dichiarare di aver preso visione delle informative.");

            // isShown is false when textInputPwd is GONE (headers mode), so the strength rule is
            // applied only when the user actually types a password.
            if(editTextPwd.isShown())
            {if (!passwordValidator.validate(editTextPwd.getText().toString())) {
                setError(editTextPwd, MESSAGE_PASSWORD_NOT_ALPHANUMERIC);
                }
            }
        }
    };

    /**
     * Values are stored in plain fields, not in fragment arguments; a non-null headers array
     * selects the mode with no password fields.
     */
    public static RegistrationFragment newInstance(RegistrationData registrationData, String[] headers) {
        RegistrationFragment registrationFragment = new RegistrationFragment();
        registrationFragment.registrationData = registrationData;
        registrationFragment.headers = headers;
        return registrationFragment;
    }

    /**
     * Same as the other factory, but headers stays null, so the password fields stay visible and
     * the typed password is sent.
     */
    public static RegistrationFragment newInstance(RegistrationData registrationData) {
        RegistrationFragment registrationFragment = new RegistrationFragment();
        registrationFragment.registrationData = registrationData;
        return registrationFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept in a field because the policy spans need it to hide the page
        // content later.
        view = inflater.inflate(R.layout.fragment_registration, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        radioGroupGender = (RadioGroup) view.findViewById(R.id.radioGroupGender);
        radioButtonGenderM = (RadioButton) view.findViewById(R.id.radioButtonGenderM);
        radioButtonGenderF = (RadioButton) view.findViewById(R.id.radioButtonGenderF);
        radioButtonGenderOther = (RadioButton) view.findViewById(R.id.radioButtonGenderOther);

        textViewYear = (TextView) view.findViewById(R.id.textViewYear);
        textViewMonth = (TextView) view.findViewById(R.id.textViewMonth);
        textViewDay = (TextView) view.findViewById(R.id.textViewDay);
        textViewGender = (TextView) view.findViewById(R.id.textViewGender);
        textViewBirthDate = (TextView) view.findViewById(R.id.textViewBirthDate);
        textViewIntro = (TextView) view.findViewById(R.id.textViewMsg);
        editTextName = (EditText) view.findViewById(R.id.editTextName);
        editTextSurname = (EditText) view.findViewById(R.id.editTextSurname);
        editTextEmail = (EditText) view.findViewById(R.id.editTextEmail);
        editTextConfirmEmail = (EditText) view.findViewById(R.id.editTextConfirmEmail);
        editTextPwd = (EditText) view.findViewById(R.id.editTextPwd);
        editTextConfirmPwd = (EditText) view.findViewById(R.id.editTextConfirmPwd);

        checkBoxAccept = (CheckBox) view.findViewById(R.id.checkBoxAccept);
        checkBoxAccept2 = (CheckBox) view.findViewById(R.id.checkBoxAccept2);
        userInfoPersonalizzationTextView = (TextView) view.findViewById(R.id.info_personalizzation_user_info);
        textInputConfirmPwd = (TextInputLayout) view.findViewById(R.id.textInputConfirmPwd);
        textInputPwd = (TextInputLayout) view.findViewById(R.id.textInputPwd);
        textInputConfirmEmail = (TextInputLayout) view.findViewById(R.id.textInputConfirmEmail);
        view.findViewById(R.id.imageViewBack).setOnClickListener(this);
        view.findViewById(R.id.linearLayoutBirthDate).setOnClickListener(this);
        view.findViewById(R.id.textViewCancel).setOnClickListener(this);

        // Must be built before the validation helper runs, since onValidate calls
        // passwordValidator without a null check.
        passwordValidator = new PasswordValidator();
        if(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getLoginPolicyPassword() != null) {
            MESSAGE_PASSWORD_NOT_ALPHANUMERIC = Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getLoginPolicyPassword();
        } else {
            MESSAGE_PASSWORD_NOT_ALPHANUMERIC = getResources().getString(R.string.error_password_registration);
        }
        // The intro text comes from the remote message catalog held by the Singleton
        // configuration.
        textViewIntro.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getRegistrazioneIntro());
        SpannableString ss = new SpannableString(getString(R.string.registration_disclaimer_mandatory));

        checkBoxAccept.setText(ss);
        // LinkMovementMethod lets clickable spans in the checkbox text take taps instead of only
        // toggling the box.
        checkBoxAccept.setMovementMethod(LinkMovementMethod.getInstance());
        checkBoxAccept2.setText(getString(R.string.registration_disclaimer_optional));
        checkBoxAccept2.setMovementMethod(LinkMovementMethod.getInstance());
        userInfoPersonalizzationTextView.setText(getString(R.string.registration_info_for_user_editable_personalizzation));
        // Runs before the headers block below, so that block can override the enabled state set
        // here.
        initFields(registrationData, registrationData.isFromOtherDomain());

        // The fields and the sign-in button are registered with the helper, whose onValidate above
        // supplies the checks.
        fieldValidationHelper.monitor(textViewYear);
        fieldValidationHelper.monitor(editTextName);
        fieldValidationHelper.monitor(editTextSurname);
        fieldValidationHelper.monitor(editTextEmail);
        fieldValidationHelper.monitor(editTextConfirmEmail);

        fieldValidationHelper.monitor(editTextPwd);
        fieldValidationHelper.monitor(editTextConfirmPwd);

        fieldValidationHelper.monitor(checkBoxAccept);
        fieldValidationHelper.monitor(radioGroupGender);
        fieldValidationHelper.controlSubmit(view.findViewById(R.id.buttonSignIn));

        editTextName.setContentDescription(getString(R.string.edit_name));
        editTextSurname.setContentDescription(getString(R.string.edit_surname));
        editTextEmail.setContentDescription(getString(R.string.edit_email));
        editTextConfirmEmail.setContentDescription(getString(R.string.edit_email_confirm));
        editTextPwd.setContentDescription(getString(R.string.edit_pwd));
        editTextConfirmPwd.setContentDescription(getString(R.string.edit_pwd_confirm));
        textViewGender.setContentDescription(textViewGender.getText()+getString(R.string.intestazione));
        textViewBirthDate.setContentDescription(textViewBirthDate.getText()+getString(R.string.intestazione));
        radioButtonGenderM.setContentDescription(getString(R.string.male));
        radioButtonGenderF.setContentDescription(getString(R.string.female));
        radioButtonGenderOther.setContentDescription(getString(R.string.label_gender_other));
        textViewDay.setContentDescription(getString(R.string.day_of_born));
        textViewMonth.setContentDescription(getString(R.string.month_of_born));
        textViewYear.setContentDescription(getString(R.string.year_of_born));


        // In headers mode the email confirmation is hidden when an email is already known, both
        // password inputs are hidden, and each known value is copied in and locked against editing
        // and focus.
        if (headers != null) {
            if (registrationData.getEmail()!=null) {
                textInputConfirmEmail.setVisibility(View.GONE);
                } else {
                textInputConfirmEmail.setVisibility(View.VISIBLE); }
                textInputPwd.setVisibility((View.GONE));
                textInputConfirmPwd.setVisibility((View.GONE));
                if (registrationData != null && !TextUtils.isEmpty(registrationData.getFirstName())) {
                editTextName.setEnabled(false);
                editTextName.setText(registrationData.getFirstName());
                editTextName.setFocusable(false);
            }
            if (registrationData != null && registrationData.getLastName() != null) {
                editTextSurname.setEnabled(false);
                editTextSurname.setText(registrationData.getLastName());
                editTextSurname.setFocusable(false);
            }
            if (registrationData != null && registrationData.getEmail() != null) {
                editTextEmail.setEnabled(false);
                editTextEmail.setText(registrationData.getEmail());
                editTextEmail.setFocusable(false);
            }
            // The gender code is matched case-insensitively, so "M" and "m" both check the male
            // button; any other value leaves the group cleared.
            if (registrationData != null && registrationData.getGender() != null && !TextUtils.isEmpty(registrationData.getGender())) {
                radioGroupGender.clearCheck();
                switch (registrationData.getGender().toLowerCase()) {
                    case "m":
                        radioButtonGenderM.setChecked(true);
                        break;
                    case "f":
                        radioButtonGenderF.setChecked(true);
                        break;
                    case "o":
                        radioButtonGenderOther.setChecked(true);
                        break;
                }

            }
        }
        // The facade calls back onTrack below to fill in the page parameters.
        RaiRadioApplication.getWebTrekkFacade().trackPage(this);
    }
    @Override
    public void onResume() {
        super.onResume();

        // Pan mode keeps the focused field visible above the keyboard while the form is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Sets the host window back to ADJUST_NOTHING once the fragment is destroyed, since the
        // mode belongs to the activity, not to this fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }
    /**
     * Init the fragment fields with data.
     *
     * @param registrationData registrationData
     * @param fromFb           boolean
     */
    private void initFields(RegistrationData registrationData, boolean fromFb) {
        // When fromFb is true, name, surname and a known email are shown but disabled; an unknown
        // email stays editable in both email fields.
        editTextName.setText(registrationData.getFirstName());
        editTextSurname.setText(registrationData.getLastName());
        Date birthDate = registrationData.getBirthDay();
        if (birthDate != null) {
            // For example, a birth date of 5 March 2001 shows "05", the short month name of the
            // default locale, and "2001".
            textViewDay.setText(dayFormat.format(birthDate));
            textViewMonth.setText(monthFormat.format(birthDate));
            textViewYear.setText(yearFormat.format(birthDate));
        }

        if (registrationData.getEmail() != null) {
            editTextEmail.setText(registrationData.getEmail());
            editTextConfirmEmail.setText(registrationData.getEmail());
            editTextEmail.setEnabled(!fromFb);
            editTextConfirmEmail.setEnabled(!fromFb);
        } else {
            editTextEmail.setEnabled(true);
            editTextConfirmEmail.setEnabled(true);
        }

        editTextName.setEnabled(!fromFb);
        editTextSurname.setEnabled(!fromFb);
    }

    @Override
    public void onFragmentInteraction(int day, int month, int year) {

        // Calendar.set reads month as zero-based, so the dialog must report it that way; the hour
        // and minute already in the calendar are kept.
        gregorianCalendar.set(year, month, day);

        Date date = gregorianCalendar.getTime();
        // Stored right away so that reopening the dialog starts from the chosen date.
        registrationData.setBirthDay(date);

        textViewDay.setText(dayFormat.format(date));
        textViewMonth.setText(monthFormat.format(date));
        textViewYear.setText(yearFormat.format(date));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linearLayoutBirthDate:
                // Seeds the shared calendar with the stored birth date, or with today when none
                // exists, before the dialog reads it.
                gregorianCalendar.setTime((registrationData.getBirthDay()!= null) ? registrationData.getBirthDay() : new Date());
                // isCalendarInit is false only for the first dialog opened by this instance and
                // true for every later one.
                SelectBirthDateDialogFragment f = SelectBirthDateDialogFragment.newInstance(gregorianCalendar,this,isCalendarInit);
                isCalendarInit = true;
                f.show(getChildFragmentManager(), "test");
                break;
            case R.id.imageViewBack:
            case R.id.textViewCancel:
                // Both the back icon and the cancel text leave the page the same way.
                onBackPressed();
                break;
        }
    }

    private void onBackPressed() {
        // MainActivity pops its own back stack, UserInfoActivity runs its default back handling,
        // and any other host is left unchanged.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).popBackStack();
        } else if (getActivity() instanceof UserInfoActivity) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Flipped to true after the first birth date dialog is opened; see onClick.
     */
    boolean isCalendarInit = false;

    /**
     * Implementation of Web Trekk Custom Track for Registration Fragment
     *
     * @param trackingParameter
     */
    @Override
    public void onTrack(TrackingParameter trackingParameter) {
        // Marks the tracked page as "user/registrazione" with the standard tracking data.
        WebTrekkHelper.generateStandardData(trackingParameter,
                ParseUtils.getWebTrackPage("user/registrazione", false, false), false);
    }

    /**
     * Custom listener for the registration page.
     */
    private final class RegistrationOnClickListener extends ListenerAdapter<LoginResponse> implements FormValidationHelper.OnSubmitListener ,UserController.UserControllerListener  {

        /**
         * The class is passed to ListenerAdapter, whose error handling runs first in
         * onErrorResponse.
         */
        public RegistrationOnClickListener(Class<?> clazz) {
            super(clazz);
        }

        @Override
        public void onSubmit() {
            // Reached only after the helper's checks pass; the form values overwrite whatever the
            // RegistrationData held before.
            registrationData.setFirstName(editTextName.getText().toString());
            registrationData.setLastName(editTextSurname.getText().toString());
            registrationData.setEmail(editTextEmail.getText().toString());
            registrationData.setPassword(editTextPwd.getText().toString());
            String stringDate = "";
            String day = textViewDay.getText().toString();
            String month = textViewMonth.getText().toString();
            String year = textViewYear.getText().toString();

            // The birth date is rebuilt from the three labels, e.g. "2001" + "Mar" + "05" gives
            // "2001Mar05", which "yyyyMMMdd" parses back to 5 March 2001 in the same locale.
            stringDate = year + month + day;

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMMdd");
            try {
                Date date = simpleDateFormat.parse(stringDate);
                registrationData.setBirthDay(date);
            } catch (ParseException e) {
                // If parsing fails, for example because the labels are empty, the exception is
                // printed and the previous birth date is kept.
                e.printStackTrace();
            }

            // Only one button in the group can be checked, so at most one of these assignments
            // applies; with none checked, the old gender stays.
            if (radioButtonGenderF.isChecked())
                registrationData.setGender("F");
            else if (radioButtonGenderM.isChecked())
                registrationData.setGender("M");
            if (radioButtonGenderOther.isChecked())
                registrationData.setGender("O");

            // In headers mode the password field is hidden, so a random password from SystemUtils
            // replaces whatever it held.
            if (headers != null) {
                registrationData.setPassword(SystemUtils.getRandomPasswordString());
            }

            // Privacy acceptance is the mandatory checkbox checked by onValidate; the
            // personalisation flag comes from the optional second box.
            registrationData.setPrivacyPolicy(checkBoxAccept.isChecked());
            registrationData.setPersonalizzazione(checkBoxAccept2.isChecked());
            ((RaiRadioConnectivityManager) getConnectivityManager()).register(registrationData, this);
        }

        @Override
        public void onResponse(LoginResponse loginResponse) {
            // A successful social sign-up starts the user controller with this listener, so
            // onSuccess then leaves the page; any other success asks the user to confirm by mail.
            if (loginResponse.isSuccess()) {
                if(registrationData != null && registrationData.isFromSocial()) {
                    RaiRadioApplication.getUserController().init(loginResponse, this);
                } else {
                    Toast.makeText(getContext(), getResources().getString(R.string.confirm_mail), Toast.LENGTH_LONG).show();
                    // A UserInfoActivity host is closed entirely; other hosts go back through
                    // onBackPressed.
                    if (getActivity() instanceof UserInfoActivity) {
                        getActivity().finish();
                    } else {
                        onBackPressed();
                    }
                }

            } else {
                // A failed response shows the server detail text as a short toast.
                Toast.makeText(getContext(), loginResponse.getDetail(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            // Shows the Volley error message, or a generic Italian registration error when that
            // message is null.
            Toast.makeText(getActivity(), (error.getMessage() == null) ? "Errore nella registrazione" : error.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onSuccess() {
            // Back to the calling page
            onBackPressed();
        }
    }

    /**
     * Holds a compiled pattern and the last matcher; validate replaces the matcher on each call,
     * so one instance should not be shared across threads.
     */
    private class PasswordValidator {
        //Minimum 8 characters long (@,? etc allowed)
        //Password must contain 1 UpperCase and 1 lowercase character
        //Password must contain 1 number (0 to 9)
        //Should not contain whitespaces
        private static final String PASSWORD_PATTERN =
                "^(?=.*?[a-z])(?=(.*[A-Z]){1,})(?=(.*[\\d]){1,})(?=(.*[\\W]){0,})(?!.*\\s).{8,}$";

        /**
         * Compiled once in the constructor and reused by each validate call.
         */
        private Pattern pattern;
        private Matcher matcher;

        public PasswordValidator() {
            pattern = Pattern.compile(PASSWORD_PATTERN);
        }

        /**
         * Examples: "Abcdefg1" matches; "abcdefg1" fails for lack of an uppercase letter; "Abc
         * defg1" fails on the space; "Abcdef1" fails by being only 7 characters. The lookahead on
         * non-word characters accepts zero of them, so symbols are allowed but not required.
         */
        public boolean validate(final String password) {

            matcher = pattern.matcher(password);
            return matcher.matches();

        }

    }

    /**
     * Hides the form and shows the policy page in the child container; adding it to the back stack
     * lets back return to the form, and commitAllowingStateLoss avoids an exception when state was
     * already saved.
     */
    private final ClickableSpan policySpan = new NoUnderlineClickableSpan() {
        @Override
        public void onClick(View widget) {
            view.findViewById(R.id.page_content).setVisibility(View.GONE);
            PolicyForSmartphoneFragment policyForSmartphoneFragment = new PolicyForSmartphoneFragment();
            getChildFragmentManager().beginTransaction().replace(R.id.container, policyForSmartphoneFragment).addToBackStack(null).commitAllowingStateLoss();
        }
    };

    /**
     * Behaves the same as policySpan: it hides the form and opens the same policy fragment on the
     * child back stack.
     */
    private final ClickableSpan cookieSpan = new NoUnderlineClickableSpan() {
        @Override
        public void onClick(View widget) {
            view.findViewById(R.id.page_content).setVisibility(View.GONE);

            PolicyForSmartphoneFragment policyForSmartphoneFragment = new PolicyForSmartphoneFragment();
            getChildFragmentManager().beginTransaction().replace(R.id.container, policyForSmartphoneFragment).addToBackStack(null).commitAllowingStateLoss();
        }
    };

}
