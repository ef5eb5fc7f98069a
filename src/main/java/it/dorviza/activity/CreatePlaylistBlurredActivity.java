/*
 * Shows a dialog-style screen over a blurred background that creates a new playlist or edits an
 * existing one. onCreate reads the intent extras: "content" switches to edit mode and fills the
 * fields, and "renamePlaylist" picks the title and the accessibility text. The accept button sends
 * a create (POST) or edit (PUT) request through RestClient. On 200 the screen returns RESULT_OK
 * with the data and finishes. On 401 it asks for a token refresh with itself as the
 * TokenRefreshCallback. Other codes and network failures go to onError, which opens an error info
 * screen.
 */
package it.dorviza.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.faradaj.blurbehind.BlurBehind;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.interfaces.TokenRefreshCallback;
import it.dorviza.model.PojoPlaylist;
import it.dorviza.rest.RestClient;
import it.dorviza.rest.model.response.EmptyResponse;
import it.dorviza.rest.model.response.request.PlaylistRequest;
import it.dorviza.util.ActivityUtils;
import it.dorviza.util.OrientationUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreatePlaylistBlurredActivity extends RaiBaseActivity implements TokenRefreshCallback {
    @BindView(R.id.counter_name)
    AppCompatTextView counter_name;
    @BindView(R.id.counter_desc)
    AppCompatTextView counter_desc;
    @BindView(R.id.editText_name)
    AppCompatEditText editText_name;
    @BindView(R.id.editText_desc)
    AppCompatEditText editText_desc;
    @BindView(R.id.title_text_view)
    TextView titleTextView;
    @BindView(R.id.close_button)
    AppCompatImageButton close_button;
    @BindView(R.id.accept_button)
    AppCompatImageButton accept_button;

    /**
     * Holds this activity for the anonymous listeners and callbacks. It is assigned before any of
     * them can run.
     */
    private CreatePlaylistBlurredActivity context;
    /**
     * Set only when the "content" extra is present, so edit mode can rely on it being non-null.
     */
    private PojoPlaylist playlist;
    private boolean modify;
    /**
     * When true, a successful create skips the "playlist created" info screen.
     */
    private boolean no_message_created_playlist = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OrientationUtils.setProperOrientation(this);
        setContentView(R.layout.blurred_playlist_activity);
        ButterKnife.bind(this);

        // With no extras, modify stays false, the title keeps the layout's own text and the
        // created-message flag stays false.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("content")) {
                // The extra is read as a plain Object, so anything other than a PojoPlaylist makes
                // this cast throw ClassCastException.
                playlist = (PojoPlaylist) getIntent().getExtras().get("content");
                modify = true;
            }

            // Only the presence of the key matters, not its value. It is checked separately from
            // "content", so the title and edit mode are chosen independently.
            if (getIntent().getExtras().containsKey("renamePlaylist")) {
                titleTextView.setText(getResources().getText(R.string.rinomina_playlist));
                titleTextView.setContentDescription(getResources().getText(R.string.rinomina_playlist) + getResources().getString(R.string.intestazione));
                close_button.setContentDescription(getResources().getString(R.string.close) + getResources().getText(R.string.rinomina_playlist));
                accept_button.setContentDescription(getResources().getString(R.string.conferma) + getResources().getText(R.string.rinomina_playlist));
            } else {
                titleTextView.setText(getResources().getText(R.string.crea_una_nuova_playlist));
                titleTextView.setContentDescription(getResources().getText(R.string.crea_una_nuova_playlist) + getResources().getString(R.string.intestazione));
                close_button.setContentDescription(getResources().getString(R.string.close) + getResources().getText(R.string.crea_una_nuova_playlist));
                accept_button.setContentDescription(getResources().getString(R.string.conferma) + getResources().getText(R.string.crea_una_nuova_playlist));
            }

            // getBoolean returns false when the key is absent, so the success message is shown by
            // default.
            no_message_created_playlist = getIntent().getExtras().getBoolean("No_message_created_playlist_for_user");
        }

        context = this;

        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        editText_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs on every change, including the prefill at the end of onCreate and an edit that
            // empties the field. So accept is enabled even for an empty name, which the click
            // handler rejects later.
            @Override
            public void afterTextChanged(Editable s) {
                int count = editText_name.getText().length();
                accept_button.setEnabled(true);
                accept_button.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check));
                // Shows the current length against a displayed cap, e.g. 12 characters gives
                // "12/1000". No limit is enforced here.
                counter_name.setText(count + "/1000");
            }
        });

        editText_desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int count = editText_desc.getText().length();
                counter_desc.setText(count + "/1000");
            }
        });

        accept_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name sends nothing and opens the ERROR_PLAYLIST info screen for a
                // result.
                if (editText_name.getText().length() > 0) {
                    if (!modify) {
                        PlaylistRequest request = new PlaylistRequest();
                        request.setName(editText_name.getText().toString());
                        request.setDescription(editText_desc.getText().toString());

                        // The endpoint is the configured services base URL followed by the
                        // configured POST playlist path.
                        RestClient.getInstance().performNewPlaylist(
                                Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getServicesBase()
                                        + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getPostPlaylist(),
                                request, new Callback<EmptyResponse>() {
                                    @Override
                                    public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                                        // On 401 a token refresh is requested with this activity
                                        // as callback and method 0. onTokenRefreshed then sends
                                        // the save again.
                                        if (response.code() == 401) {
                                            RestClient.getInstance().performRefreshToken(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl() + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoRefreshToken(), context, 0);
                                        } else if (response.code() == 200) {
                                            // The info screen is started before this activity
                                            // finishes, so it appears over the caller.
                                            if (!no_message_created_playlist) {
                                                Intent intent = new Intent(CreatePlaylistBlurredActivity.this, UserInfoActivity.class);
                                                intent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.PLAYLIST_CREATED);
                                                ActivityUtils.startBlurredActivity(CreatePlaylistBlurredActivity.this, intent);
                                            }

                                            // The caller receives only the entered name under
                                            // "name", not a playlist object.
                                            Intent returnIntent = new Intent();
                                            returnIntent.putExtra("name", request.getName());
                                            context.setResult(RESULT_OK, returnIntent);
                                            context.finish();
                                        } else {
                                            // Any code other than 200 or 401, e.g. 500, counts as
                                            // a failed create.
                                            onError(0);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<EmptyResponse> call, Throwable t) {
                                        t.printStackTrace();
                                        onError(0);
                                    }
                                });
                    } else {
                        PlaylistRequest request = new PlaylistRequest();
                        request.setName(editText_name.getText().toString());
                        request.setDescription(editText_desc.getText().toString());
                        // The shared playlist object is updated before the server replies, so the
                        // object returned on success already carries the new name and description.
                        playlist.setName(editText_name.getText().toString());
                        playlist.setDescription(editText_desc.getText().toString());

                        RestClient.getInstance().performModifyPlaylist(
                                Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getServicesBase()
                                        + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getPutPlaylist().replace("[playlist_id]", "" + playlist.getId()),
                                request, new Callback<EmptyResponse>() {
                                    @Override
                                    public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                                        if (response.code() == 401) {
                                            // Uses method 0 as in the create branch, so after the
                                            // refresh onTokenRefreshed clicks accept again. modify
                                            // is still true, so the edit request is sent again.
                                            RestClient.getInstance().performRefreshToken(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl() + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoRefreshToken(), context, 0);
                                        } else if (response.code() == 200) {
                                            Intent returnIntent = new Intent();
                                            // Returns the edited playlist under the same "content"
                                            // key the screen was opened with.
                                            returnIntent.putExtra("content", playlist);
                                            context.setResult(RESULT_OK, returnIntent);
                                            context.finish();
                                        } else {
                                            onError(1);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<EmptyResponse> call, Throwable t) {
                                        t.printStackTrace();
                                        onError(1);
                                    }
                                });
                    }
                } else {
                    Intent intent = new Intent(context, UserInfoActivity.class);
                    intent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.ERROR_PLAYLIST);
                    ActivityUtils.startBlurredActivityForResult(context, intent, Constant.RC_USERINFO_BLURRED);
                }
            }
        });

        // Uses a capture of the previous screen, blurred, as this window's background at alpha 80.
        BlurBehind.getInstance()
                .withAlpha(80)
                .setBackground(this);

        // The fields are filled after the watchers are attached, so the watchers enable accept and
        // update both counters for the existing values.
        if (modify) {
            editText_name.setText(playlist.getName());
            editText_desc.setText(playlist.getDescription());
        }

        // The accessibility announcement follows the same "renamePlaylist" test as the title.
        // Without extras it falls back to the create text.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("renamePlaylist")) {
                RaiRadioApplication.getInstance().setVoiceOverTalkBackEvent(getString(R.string.open_page_rename_playlist));
            } else {
                RaiRadioApplication.getInstance().setVoiceOverTalkBackEvent(getString(R.string.open_page_create_playlist));
            }
        } else {
            RaiRadioApplication.getInstance().setVoiceOverTalkBackEvent(getString(R.string.open_page_create_playlist));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing 0 for both animations turns off the transition when this screen is paused or
        // left.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // No result is set here, so a caller that started this screen for a result gets
        // RESULT_CANCELED.
        finish();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to every view
        // this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    public void onTokenRefreshed(int methodCorrect) {
        // 99 disconnects the user and returns home. 0 sends the save again. Every other value is
        // ignored.
        if (methodCorrect == 99) {
            RaiRadioApplication.disconnectAndGoHome(this);
        } else if (methodCorrect == 0) {
            // Simulating the click sends the request again with the fields' current text, through
            // the same create or edit branch.
            accept_button.performClick();
        }
    }

    @Override
    public void onError(int method) {
        // Both values open the same ERROR_PLAYLIST screen. This activity stays open, so the user
        // can try again.
        if (method == 0) {
            Intent intent = new Intent(this, UserInfoActivity.class);
            intent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.ERROR_PLAYLIST);
            ActivityUtils.startBlurredActivity(this, intent);
        } else {
            Intent intent = new Intent(this, UserInfoActivity.class);
            intent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.ERROR_PLAYLIST);
            ActivityUtils.startBlurredActivity(this, intent);
        }
    }
}
