/*
 * Lets the user edit first name, last name, gender and profile photo, then posts the changes to
 * the server. The form is filled from the UserInformation given to newInstance. A
 * FormValidationHelper watches name, surname and gender and gates the submit button, and its
 * submit listener sends the values plus mPhotoFile through RestClient. Tapping the avatar offers
 * gallery or camera, checks the matching runtime permission, and either opens the source at once
 * or waits for MainActivity to relay the result to requestPermissionscallback. onActivityResult
 * writes the chosen image into mPhotoFile, and a successful save updates the cached user and
 * leaves the screen.
 */
package it.dorviza.fragment.myprofile;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.webtrekk.webtrekksdk.TrackingParameter;

import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.activity.MainActivity;
import it.dorviza.activity.UserInfoActivity;
import it.dorviza.fragment.RegistrationFragment;
import it.dorviza.fragment.dialog.SelectBirthDateDialogFragment;
import it.dorviza.model.user.UserInformation;
import it.dorviza.rest.RestClient;
import it.dorviza.rest.model.response.ResponseEditProfile;
import it.dorviza.util.GraphicUtils;
import it.dorviza.util.ParseUtils;
import it.dorviza.util.WebTrekkHelper;
import it.dorviza.views.RoundedImageView;
import it.evrinex.BaseFragment;
import it.evrinex.util.Logger;
import it.evrinex.validation.FormValidationHelper;
import it.evrinex.webtrekksdk.WebTrekkFacade;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfileFragment extends BaseFragment implements SelectBirthDateDialogFragment.OnFragmentInteractionListener, View.OnClickListener, WebTrekkFacade.CustomTracker, MainActivity.RequestPermissionsInterface {

    public static final String TAG = RegistrationFragment.class.getSimpleName();

    /**
     * Error text shown on each required input that fails validation.
     */
    private final String MESSAGE_MANDATORY = "Campo obbligatorio";

    /**
     * The three formatters split one date into the day, abbreviated month name and four-digit year
     * labels; with no locale given they follow the device default, so the month text depends on
     * the device language.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");
    private final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");


    private RadioGroup radioGroupGender;
    private RadioButton radioButtonGenderM, radioButtonGenderF,
            radioButtonGenderOther;

    private TextView textViewYear, textViewMonth, textViewDay, textViewGender,
            textViewBirthDate;

    private EditText editTextName, editTextSurname, editTextEmail;

    /**
     * Holds the date last picked in the birth-date dialog; onFragmentInteraction sets only year,
     * month and day, so the time of day stays as it was when the field was created.
     */
    private GregorianCalendar gregorianCalendar = new GregorianCalendar();

    /**
     * assertNotEmpty marks an empty name or surname, while gender has no such helper, so its error
     * is set or cleared on textViewGender by hand: getCheckedRadioButtonId returns -1 when no
     * button is checked. Passing submissions go to EditProfileOnClickListener.
     */
    private final FormValidationHelper fieldValidationHelper = new FormValidationHelper(new EditProfileOnClickListener()) {
        @Override
        protected void onValidate() {

            if (textViewYear.hasFocus()) {

            }

            assertNotEmpty(editTextName, MESSAGE_MANDATORY);
            assertNotEmpty(editTextSurname, MESSAGE_MANDATORY);
            if (radioGroupGender.getCheckedRadioButtonId() == -1) {
                fieldValidationHelper.setError(textViewGender,
                        MESSAGE_MANDATORY);
            } else {
                fieldValidationHelper.setError(textViewGender, null);
            }
        }
    };

    /**
     * Assigned only by newInstance and not kept in the arguments; onViewCreated reads it without a
     * null check, so it must be set before the view is created.
     */
    private UserInformation userInformation;
    private RoundedImageView imageViewAccount;

    private ProgressBar progressBar;
    private String gender;
    private String firstName;
    private String lastName;
    /**
     * Request codes that let onActivityResult tell a gallery pick from a camera capture.
     */
    private static final int RESULT_LOAD_GALLERY = 15;
    private static final int RESULT_CAPTURE_PHOTO = 16;
    /**
     * Target for the new photo: created before the picker or camera opens, filled in
     * onActivityResult, reset to null when writing fails, and passed as it stands to
     * performPostEditProfile on submit.
     */
    private File mPhotoFile;

    public EditProfileFragment() {
    }

    public static EditProfileFragment newInstance(UserInformation userInformation) {
        EditProfileFragment fragment = new EditProfileFragment();
        fragment.userInformation = userInformation;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.activity_edit_profile_layout,
                container, false);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        radioGroupGender = (RadioGroup) view
                .findViewById(R.id.radioGroupGender);
        radioButtonGenderM = (RadioButton) view.findViewById(
                R.id.radioButtonGenderM);
        radioButtonGenderF = (RadioButton) view.findViewById(
                R.id.radioButtonGenderF);
        radioButtonGenderOther = (RadioButton) view.findViewById(
                R.id.radioButtonGenderOther);

        textViewYear = (TextView) view.findViewById(R.id.textViewYear);
        textViewMonth = (TextView) view.findViewById(R.id.textViewMonth);
        textViewDay = (TextView) view.findViewById(R.id.textViewDay);
        textViewGender = (TextView) view.findViewById(R.id.textViewGender);

        textViewBirthDate = (TextView) view.findViewById(R.id.textViewBirthDate);

        editTextName = (EditText) view.findViewById(R.id.editTextName);
        editTextSurname = (EditText) view.findViewById(
                R.id.editTextSurname);
        editTextEmail = (EditText) view.findViewById(R.id.editTextEmail);

        imageViewAccount = (RoundedImageView) view.findViewById(R.id.imageViewAccount);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);


        imageViewAccount.setOnClickListener(this);
        view.findViewById(R.id.imageViewBack).setOnClickListener(this);
        view.findViewById(R.id.textViewCancel).setOnClickListener(this);

        // Must follow the view binding above, because initFields writes into those views.
        initFields(userInformation, userInformation.isFromSocial());


        // Only these three inputs are validated; the email field is filled but is neither
        // monitored nor submitted.
        fieldValidationHelper.monitor(editTextName);
        fieldValidationHelper.monitor(editTextSurname);
        fieldValidationHelper.monitor(radioGroupGender);
        fieldValidationHelper.controlSubmit(view.findViewById(R.id.buttonSignIn));

        // The host is passed as the last argument only when it is a MainActivity; under any other
        // host null is passed instead.
        if (getActivity() instanceof MainActivity) {
            GraphicUtils.loadPhotoProfile(getActivity(), userInformation, imageViewAccount, (MainActivity) getActivity());
        } else {
            GraphicUtils.loadPhotoProfile(getActivity(), userInformation, imageViewAccount, null);
        }

        // Matched case-insensitively against the codes that onSubmit sends ("M", "F", "Altro");
        // any other stored value leaves the group with nothing checked, which the validator then
        // reports as a missing gender.
        if (userInformation != null && userInformation.getGender() != null && !TextUtils.isEmpty(userInformation.getGender())) {
            radioGroupGender.clearCheck();
            switch (userInformation.getGender().toLowerCase()) {
                case "m":
                    radioButtonGenderM.setChecked(true);
                    break;
                case "f":
                    radioButtonGenderF.setChecked(true);
                    break;
                case "altro":
                    radioButtonGenderOther.setChecked(true);
                    break;
            }
        }

        // The facade calls back into onTrack to fill the tracking parameters for this page.
        RaiRadioApplication.getWebTrekkFacade().trackPage(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Adjust-pan while this screen is shown, so the keyboard shifts the window rather than
        // resizing it; onDestroy switches back to adjust-nothing.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Registering here lets MainActivity forward permission results to
        // requestPermissionscallback; onDestroy clears the registration.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setRequestPermissionsInterface(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setRequestPermissionsInterface(null);
        }
    }

    /**
     * getBirthDate is read as epoch milliseconds, so a value of 0 displays 01 Jan 1970, or 31 Dec
     * 1969 in time zones west of UTC.
     */
    private void initFields(UserInformation userInformation, boolean fromSocial) {
        editTextName.setText(userInformation.getFirstName());
        editTextSurname.setText(userInformation.getLastName());
        Date birthDate = new Date(userInformation.getBirthDate());
        textViewDay.setText(dayFormat.format(birthDate));
        textViewMonth.setText(monthFormat.format(birthDate));
        textViewYear.setText(yearFormat.format(birthDate));
        editTextEmail.setText(userInformation.getEmail());

    }


    @Override
    public void onFragmentInteraction(int day, int month, int year) {
        // The dialog reports a 1-based month while Calendar months are 0-based, hence month - 1;
        // for example (15, 3, 1990) sets 15 March 1990. Only the three labels are updated.
        gregorianCalendar.set(year, month - 1, day);
        Date date = gregorianCalendar.getTime();
        textViewDay.setText(dayFormat.format(date));
        textViewMonth.setText(monthFormat.format(date));
        textViewYear.setText(yearFormat.format(date));
    }

    @Override
    public void onClick(View view) {
        // Back arrow and Cancel share one exit path; the avatar opens the photo-source chooser.
        switch (view.getId()) {
            case R.id.imageViewBack:
            case R.id.textViewCancel:
                onBackPressed();
                break;

            case R.id.imageViewAccount:
                // Gallery (positive button) needs READ_EXTERNAL_STORAGE and camera (negative
                // button) needs CAMERA; both go through checkPermission, which opens the source
                // right away if the permission is already granted.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Dialog_Alert);
                builder.setMessage("Scegli da dove prendere la foto");
                builder.setPositiveButton("Galleria", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                });
                builder.setNegativeButton("Fotocamera", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkPermission(Manifest.permission.CAMERA);
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
                break;
        }
    }

    /**
     * The target file is created before the picker opens; if creation throws, mPhotoFile keeps its
     * previous value, and the picker is shown only when mPhotoFile is non-null.
     */
    private void loadImageFromGalleryImpl() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        try {
            mPhotoFile = createImageFile();
        } catch (IOException e) {
            Logger.error(e);
        }

        if (mPhotoFile != null) {
            String chooseTitle = "Seleziona il contenuto da condividere.";
            Intent chooserIntent = Intent.createChooser(galleryIntent, chooseTitle);
            startActivityForResult(chooserIntent, RESULT_LOAD_GALLERY);
        }
    }

    /**
     * The camera opens only if some installed app handles ACTION_IMAGE_CAPTURE. No output URI is
     * attached, so the camera app returns just a small thumbnail in the "data" extra, and
     * onActivityResult copies that into mPhotoFile.
     */
    private void getPhotoImpl() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {

            try {
                mPhotoFile = createImageFile();
            } catch (IOException e) {
                Logger.error(e);
            }

            if (mPhotoFile != null) {
                startActivityForResult(takePictureIntent, RESULT_CAPTURE_PHOTO);
            }
        }
    }

    /**
     * Runs when the submit button is pressed with a form that passes validation.
     */
    private final class EditProfileOnClickListener implements FormValidationHelper.OnSubmitListener {

        @Override
        public void onSubmit() {
            // Maps the checked button to the code sent to the server; the final branch covers the
            // Other button and also any state where neither F nor M is checked.
            if (radioButtonGenderF.isChecked()) {
                gender = "F";
            } else if (radioButtonGenderM.isChecked()) {
                gender = "M";
            } else {
                gender = "Altro";
            }

            // Kept in fields so the response callback updates the cached user with exactly the
            // values that were sent.
            firstName = editTextName.getText().toString();
            lastName = editTextSurname.getText().toString();
            progressBar.setVisibility(View.VISIBLE);
            // The progress bar stays visible until one of the two callbacks hides it. mPhotoFile
            // is sent whether or not a photo was chosen.
            RestClient.getInstance().performPostEditProfile(mPhotoFile, firstName, lastName, gender, new Callback<ResponseEditProfile>() {
                @Override
                public void onResponse(Call<ResponseEditProfile> call, Response<ResponseEditProfile> response) {
                    progressBar.setVisibility(View.GONE);
                    // A non-success HTTP status, or a body result other than OK
                    // (case-insensitive), shows the generic error; otherwise the application-wide
                    // user is updated locally before the success message and the exit.
                    if (!response.isSuccessful() || !response.body().getResult().equalsIgnoreCase("OK")) {
                        UserInfoActivity.genericError(getActivity());
                    } else {
                        RaiRadioApplication.getUserController().getUserInformation().update(firstName, lastName, gender);
                        UserInfoActivity.updateProfileSuccess(getActivity());
                        onBackPressed();
                    }
                }

                @Override
                public void onFailure(Call<ResponseEditProfile> call, Throwable t) {
                    // Network or conversion failure: hide the progress bar and show the same
                    // generic error.
                    progressBar.setVisibility(View.GONE);
                    UserInfoActivity.genericError(getActivity());
                }
            });


        }
    }

    /**
     * The name is a fixed prefix plus a yyyyMMdd_HHmmss timestamp; createTempFile adds a random
     * part before .png, so two calls in the same second still get different files in the
     * app-specific external pictures folder.
     */
    private File createImageFile() throws IOException {
        // Create an image file name

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());

        String imageFileName = "playrai_" + timeStamp;

        File image = File.createTempFile(imageFileName, ".png",
                getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES));

        return image;
    }

    /**
     * Only CAMERA and READ_EXTERNAL_STORAGE are handled, and any other string does nothing. When
     * the permission is missing, the request goes through the activity with a Constant request
     * code, so the answer arrives in the activity and reaches this fragment through
     * requestPermissionscallback.
     */
    private void checkPermission(String permission) {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

        if (TextUtils.equals(permission, Manifest.permission.CAMERA)) { /* gestione della CAMERA */

            if (ContextCompat.checkSelfPermission(getActivity(), permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, Constant.RC_PERMISSION_REQUEST_CAMERA_PHOTO);
            } else {
                getPhotoImpl();
            }

        } else if (TextUtils.equals(permission, Manifest.permission.READ_EXTERNAL_STORAGE)) { /* gestione della gallery */
            if (ContextCompat.checkSelfPermission(getActivity(), permissions[1]) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, Constant.RC_PERMISSION_READ_EXTERNAL_STORAGE);
            } else {
                loadImageFromGalleryImpl();
            }

        }
    }


    /**
     * Both branches re-encode the image as PNG into mPhotoFile, show it only after the file is
     * written, and drop mPhotoFile if writing fails. PNG is lossless, so the quality value 100 has
     * no effect. A null bitmap leaves the preview and the file untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A gallery result is used only when it is OK and carries both an intent and a URI.
        if (requestCode == RESULT_LOAD_GALLERY && resultCode == Activity.RESULT_OK
                && (null != data)) {

            if (data.getData() != null) {
                Uri mImageUri = data.getData();
                Bitmap bitmap;
                try {
                    // Get the Image from data
                    bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), mImageUri);
                    if (bitmap == null) {
                        return;
                    }

                    // Overwrites the temp file that loadImageFromGalleryImpl created before the
                    // picker opened.
                    OutputStream fOutputStream = new BufferedOutputStream(new FileOutputStream(mPhotoFile));
                    boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOutputStream);
                    // Closing flushes the buffered stream. The compress result is checked only
                    // after the close, so the file is released even when the write fails.
                    fOutputStream.close();
                    if (!written) {
                        throw new IOException("Image not written");
                    }
                    imageViewAccount.setImageBitmap(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                    mPhotoFile = null;
                }
            }
        } else if (requestCode == RESULT_CAPTURE_PHOTO && resultCode == Activity.RESULT_OK) {
            // Without an output URI the camera returns its thumbnail bitmap under the "data"
            // extra.
            Bitmap photo = (Bitmap) data.getExtras().get("data");

            if (photo == null) {
                return;
            }

            try {
                OutputStream fOutputStream = new BufferedOutputStream(new FileOutputStream(mPhotoFile));
                boolean written = photo.compress(Bitmap.CompressFormat.PNG, 100, fOutputStream);
                fOutputStream.close();
                if (!written) {
                    throw new IOException("Image not written");
                }
                imageViewAccount.setImageBitmap(photo);
            } catch (IOException e) {
                e.printStackTrace();
                mPhotoFile = null;
            }
        }

    }

    @Override
    public void onTrack(TrackingParameter parameter) {
        // Identifies this screen to the tracker as the user/editprofile page.
        WebTrekkHelper.generateStandardData(parameter, ParseUtils.getWebTrackPage("user/editprofile", false, false), false);
    }

    /**
     * Exit depends on the host: MainActivity pops its own back stack, UserInfoActivity runs its
     * normal back handling, and any other host stays where it is.
     */
    private void onBackPressed() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).popBackStack();
        } else if (getActivity() instanceof UserInfoActivity) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void requestPermissionscallback(int requestCode, String[] permissions, int[] grantResults) {
        // Receives the outcome of the requests made in checkPermission. An empty result, as from
        // an interrupted request, or a denial does nothing, and unknown request codes are ignored.
        switch (requestCode) {

            case Constant.RC_PERMISSION_REQUEST_CAMERA_PHOTO: { /*caso CAMERA*/
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getPhotoImpl();
                }
                return;
            }

            case Constant.RC_PERMISSION_READ_EXTERNAL_STORAGE: { /*caso GALLERIA*/
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadImageFromGalleryImpl();
                }
                return;
            }


        }
    }
}
