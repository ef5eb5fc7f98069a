/*
 * Shows the name, description and image of a datiConduttore entry over a blurred copy of the
 * screen behind, and closes without an exit animation. onCreate binds the views through
 * ButterKnife and reads the entry and the programme name from the intent extras. It fills the
 * views only when an entry is present. onTrack builds a page path from both values.
 * setOnFocusVoiceOver gives the close button and the name label spoken text for screen readers,
 * and init announces the selection once.
 */
package it.dorviza.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.faradaj.blurbehind.BlurBehind;
import com.webtrekk.webtrekksdk.TrackingParameter;

import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.rest.model.response.ResponseLanciPLR;
import it.dorviza.util.GlideApp;
import it.dorviza.util.OrientationUtils;
import it.dorviza.util.ParseUtils;
import it.dorviza.util.WebTrekkHelper;
import it.dorviza.views.RoundedImageView;
import it.evrinex.webtrekksdk.WebTrekkFacade;

public class InfoConduttoriBlurredActivity extends AppCompatActivity implements View.OnClickListener, WebTrekkFacade.CustomTracker {
    /**
     * These fields are filled by InfoConduttoriBlurredActivity_ViewBinding when ButterKnife.bind
     * runs, so they are null before that call.
     */
    @BindView(R.id.close_button)
    AppCompatImageButton close_button;
    @BindView(R.id.follow_twitter)
    AppCompatImageView imgTwitter;
    @BindView(R.id.follow_facebook)
    AppCompatImageView imgFacebook;
    @BindView(R.id.follow_instagram)
    AppCompatImageView imgInstagram;
    @BindView(R.id.text_view_info_conduttore)
    TextView tvInfoConduttore;
    @BindView(R.id.text_view_nome_conduttore)
    TextView tvNomeConduttore;
    @BindView(R.id.img_conduttore)
    RoundedImageView imgConduttore;
    @BindView(R.id.text_view_seguimi)
    TextView tvSeguimi;

    /**
     * Null when the extras carry no KEY_CONDUTTORE; onTrack then catches the NullPointerException
     * and tracks a null name.
     */
    private ResponseLanciPLR.Sets datiConduttore;
    private String nomeProgramma;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_info_conduttori);
        OrientationUtils.setProperOrientation(this);
        // The binding must happen before init, which reads and writes the bound views.
        ButterKnife.bind(this);
        BlurBehind.getInstance().withAlpha(80).setBackground(this);
        Bundle bundle = getIntent().getExtras();

        if (bundle.getSerializable(Constant.KEY_CONDUTTORE) != null) {
            datiConduttore = (ResponseLanciPLR.Sets) bundle.getSerializable(Constant.KEY_CONDUTTORE);
            init();
        }
        // Read even when no entry exists, because onTrack uses it in the page path.
        nomeProgramma = bundle.getString(Constant.KEY_NOME_PROGRAMMA);
        RaiRadioApplication.getWebTrekkFacade().trackPage(this);
    }

    private void init() {
        tvNomeConduttore.setText(datiConduttore.getName());
        tvInfoConduttore.setText(ParseUtils.unescapeHtml(datiConduttore.getDescription()));

        // The [RESOLUTION] placeholder in the image URL becomes the configured medium portrait
        // cell value; with value R, a template ending img_[RESOLUTION].jpg becomes img_R.jpg.
        String imgUrl = datiConduttore.getImage()
                .replace("[RESOLUTION]", Singleton.getInstance().getResponseConfigRai().getImageResolution().getMedium_portrait_cell());

        GlideApp.with(this)
                .load(ParseUtils.getFixedUrlImage(imgUrl))
                .into(imgConduttore);
		
		close_button.setOnClickListener(this);
        imgTwitter.setOnClickListener(this);
        imgFacebook.setOnClickListener(this);
        imgInstagram.setOnClickListener(this);
        // The close button reads the close_cond_scheda text, and the name label reads the name
        // followed by the intestazione text.
        setOnFocusVoiceOver(getResources().getString(R.string.close_cond_scheda), close_button);
        setOnFocusVoiceOver(datiConduttore.getName() + getResources().getString(R.string.intestazione), tvNomeConduttore);

        String voiceoverMessage = getString(R.string.have_selected_sch_cnd) + tvNomeConduttore.getText();
        // Announced once when the data is shown, built from have_selected_sch_cnd plus the
        // displayed name.
        RaiRadioApplication.getInstance().setVoiceOverTalkBackEvent(voiceoverMessage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_button:
                finish();
                // overridePendingTransition(0, 0) right after finish removes the exit animation,
                // matching onBackPressed.
                overridePendingTransition(0 , 0);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0 , 0);
    }

    @Override
    public void onTrack(TrackingParameter trackingParameter) {
        String name = null;
        try {
            name = datiConduttore.getName();
        } catch (NullPointerException npe) {}

        // For example, programme "Prog Name" and name N give programmi/ProgName/conduttori/N;
        // spaces inside the name are kept.
        WebTrekkHelper.generateStandardData(trackingParameter,
                ParseUtils.getWebTrackPage("programmi/" +
                        nomeProgramma.replace(" ", "") + "/conduttori/" + name, false, false), false);

        // The name is the tenth value after trackingParameter; every other slot is null.
        WebTrekkHelper.setData(trackingParameter, null, null, null, null, null, null, null, null, null, name, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    }

    /**
     * On Lollipop and later, the text labels an ACTION_FOCUS action and becomes the content
     * description only when the view gains accessibility focus. Earlier versions set the
     * description directly. A null text leaves the view unchanged, and the new delegate replaces
     * any delegate already on the view.
     */
    public void setOnFocusVoiceOver(final CharSequence text, View view){
        if(text!=null){

            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
                ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat(){
                    @Override
                    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        AccessibilityNodeInfoCompat.AccessibilityActionCompat action
                                = new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                                AccessibilityNodeInfoCompat.ACTION_FOCUS, text);
                        info.addAction(action);
                    }

                    @Override
                    public boolean performAccessibilityAction(View host, int action, Bundle args) {

                        /**Setting the content description when the view gains accessibility focus */
                        if (action == AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS) {
                            host.setContentDescription(text);
                        }
                        // Calling super keeps the default focus handling after the description is
                        // set.
                        return super.performAccessibilityAction(host, action, args);
                    }
                });

            }
            else{
                view.setContentDescription(text);
            }
        }
    }

}
