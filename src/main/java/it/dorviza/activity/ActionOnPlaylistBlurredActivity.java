package it.dorviza.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.faradaj.blurbehind.BlurBehind;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.Singleton;
import it.dorviza.model.PojoPlaylist;
import it.dorviza.rest.RestClient;
import it.dorviza.rest.model.response.EmptyResponse;
import it.dorviza.util.ActivityUtils;
import it.dorviza.util.OrientationUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The actions on one of the user's playlists (extra "content", and "index" its position in the
 * caller's list), shown over a blurred background. Results: RESULT_OK with "index" = edit its
 * items; 3 with the renamed "content" = renamed; 2 = deleted.
 */
public class ActionOnPlaylistBlurredActivity extends RaiBaseActivity implements View.OnClickListener {

    private static final int REQUEST_RENAME = 1;

    private PojoPlaylist playlist;
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OrientationUtils.setProperOrientation(this);
        setContentView(R.layout.action_on_playlist_blurred_activity);

        playlist = (PojoPlaylist) getIntent().getSerializableExtra(Constant.KEY_CONTENT);
        index = getIntent().getIntExtra("index", 0);

        BlurBehind.getInstance().withAlpha(80).setBackground(this);
        findViewById(R.id.close_button).setOnClickListener(this);
        findViewById(R.id.modify_playlist).setOnClickListener(this);
        findViewById(R.id.rename_playlist).setOnClickListener(this);
        findViewById(R.id.delete_playlist).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.modify_playlist:
                Intent result = new Intent();
                result.putExtra("index", index);
                setResult(RESULT_OK, result);
                finish();
                break;
            case R.id.rename_playlist:
                Intent rename = new Intent(this, CreatePlaylistBlurredActivity.class);
                rename.putExtra(Constant.KEY_CONTENT, playlist);
                rename.putExtra("renamePlaylist", true);
                rename.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivityForResult(rename, REQUEST_RENAME);
                break;
            case R.id.delete_playlist:
                deletePlaylist();
                break;
            default:
                onBackPressed();
                break;
        }
    }

    private void deletePlaylist() {
        RestClient.getInstance().performDeletePlaylist(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getServicesBase() +
                Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getDeletePlaylist().replace("[playlist_id]", "" + playlist.getId()), new Callback<EmptyResponse>() {
            @Override
            public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                if (response.isSuccessful()) {
                    setResult(2, new Intent());
                    finish();
                } else {
                    showError();
                }
            }

            @Override
            public void onFailure(Call<EmptyResponse> call, Throwable t) {
                showError();
            }
        });
    }

    private void showError() {
        Intent intent = new Intent(this, UserInfoActivity.class);
        intent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.ERROR_PLAYLIST);
        ActivityUtils.startBlurredActivity(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RENAME && resultCode == RESULT_OK && data != null && data.hasExtra(Constant.KEY_CONTENT)) {
            Intent result = new Intent();
            result.putExtra(Constant.KEY_CONTENT, data.getSerializableExtra(Constant.KEY_CONTENT));
            setResult(3, result);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
