/*
 * Shows the YouRadio1 intro page, taking its text from the remote configuration held in Singleton,
 * and routes the single button by login state. A logged-in user goes straight to
 * YouRadio1SettingsActivity. Otherwise UserInfoActivity is started for a result with a need-login
 * request tagged for YouRadio1.
 */
package it.dorviza.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.activity.UserInfoActivity;
import it.dorviza.activity.YouRadio1SettingsActivity;
import it.dorviza.util.ActivityUtils;

public class YouRadio1Fragment extends RaiBaseFragment {

    @BindView(R.id.text1) AppCompatTextView text1;
    @BindView(R.id.button1) AppCompatButton button1;

    public static YouRadio1Fragment newInstance() {
        return new YouRadio1Fragment();
    }

    public YouRadio1Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if(container != null){
            // Drops children that are still animating out of the container, so a departing page's
            // views are not drawn beneath this one.
            container.clearDisappearingChildren();
        }
        View view = inflater.inflate(R.layout.fragment_youradio1, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedStateInstance) {
        super.onActivityCreated(savedStateInstance);
        // Runs after the views are bound and dereferences the configuration response, so that
        // response must already be loaded in Singleton.
        text1.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getYouradioIntro());
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RaiRadioApplication.getUserController().isLoggedIn()) {
                    Intent intent = new Intent(getContext(), YouRadio1SettingsActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), UserInfoActivity.class);
                    intent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.NEED_LOGIN);
                    intent.putExtra(UserInfoActivity.NEED_LOGIN_TYPE, UserInfoActivity.NeedLoginType.LOGIN_YOURADIO1);
                    // Started through the host activity, so the login result comes back to that
                    // activity under RC_USERINFO_BLURRED.
                    ActivityUtils.startBlurredActivityForResult(getActivity(), intent, Constant.RC_USERINFO_BLURRED);
                }
            }
        });
    }
}
