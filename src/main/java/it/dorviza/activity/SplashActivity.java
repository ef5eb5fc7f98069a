/*
 * Runs the startup sequence: it checks connectivity, loads remote configuration, channel details
 * and schedule data, refreshes the login token when a user is signed in, checks OS and app version
 * rules, and then opens MainActivity. Control moves through asynchronous callbacks. ConfigCallback
 * calls details, DetailsCallback calls retrieveOraInOnda and then retrieveFullPalinsesto, and
 * fullPalinsestoResult either refreshes the token (answered in onTokenRefreshed or onError) or
 * calls gotoHomeWithInternetCheck, which leads to checkAndroidVersion and checkVersion. Results
 * are kept in the shared Singleton, and a step that finds no configuration or details goes back to
 * checkInternetConnection. When offline, an offline user-info activity opens, and its result in
 * onActivityResult either retries or opens the offline section.
 */
package it.dorviza.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import it.ericsson.util.VersionComparable;
import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.interfaces.TokenRefreshCallback;
import it.dorviza.network.OperationResult;
import it.dorviza.network.ServiceManager;
import it.dorviza.network.helper.RaiRadioConnectivityManager;
import it.dorviza.rest.RestClient;
import it.dorviza.rest.model.response.ResponseChannelsDetails;
import it.dorviza.rest.model.response.ResponseConfigRai;
import it.dorviza.rest.model.response.ResponseLanciHome;
import it.dorviza.util.ActivityUtils;
import it.dorviza.util.ChannelUtilImpl;
import it.dorviza.util.OrientationUtils;
import it.evrinex.BaseActivity;
import it.evrinex.util.AndroidUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.joda.time.Period;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseActivity<RaiRadioConnectivityManager> implements TokenRefreshCallback {

	/**
	 * Timeout in ms passed to internetConnectionAvailable; it starts at 2000 and is raised to 8000
	 * after any probe where hasInternetConnection reported a connection, so later probes wait
	 * longer.
	 */
	private int TIME_AGAIN_HASINTERNETCONNECTED = 2000;
	private AlertDialog updateDialog;
	private AlertDialog checkAndroidVersion;
	/**
	 * Delay in ms before the connectivity check is retried after the offline activity returns
	 * cancelled.
	 */
	final int TIME_FOR_SHOW_SPLASH = 500;
	/**
	 * Keeps the offline user-info activity from being started again while one is already open;
	 * onActivityResult resets it when that activity returns.
	 */
	private boolean justVisualizedUserInfoOffline = false;
	public static boolean gotoTutorial = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		OrientationUtils.setProperOrientation(this);
		Singleton.cleanReminder();
		Window window = getWindow();
		// clear FLAG_TRANSLUCENT_STATUS flag:
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		}
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			window.setStatusBarColor(ContextCompat.getColor(SplashActivity.this, R.color.colorPrimaryDark));
		}
		// The shown version is a fixed string and is not read from the package, unlike
		// checkVersion, which reads the PackageManager versionName.
		String versionText = getString(R.string.label_version) + " 3.2.0";
		((TextView) findViewById(R.id.version_label)).setText(versionText);
		// Starts the asynchronous chain; every later step runs from network callbacks.
		checkInternetConnection();
	}

	/**
	 * Probes in two stages, hasInternetConnection and then internetConnectionAvailable with the
	 * current timeout. Only when both pass is the pre-config request sent with a ConfigCallback.
	 * Otherwise the offline activity is started, but at most once until onActivityResult clears
	 * the flag.
	 */
	private void checkInternetConnection() {
		if (AndroidUtils.hasInternetConnection()) {
			if (AndroidUtils.internetConnectionAvailable(TIME_AGAIN_HASINTERNETCONNECTED)) {
				RestClient.getInstance().performRaiRadioConfigPre(new ConfigCallback());
			} else if (!justVisualizedUserInfoOffline) {
				justVisualizedUserInfoOffline = true;
				ActivityUtils.startUserInfoActivityOffline(SplashActivity.this, false);
			}
			// Raised after the first probe so that retries coming from callbacks use the longer
			// 8000 ms timeout.
			TIME_AGAIN_HASINTERNETCONNECTED = 8000;
		} else if (!justVisualizedUserInfoOffline) {
			justVisualizedUserInfoOffline = true;
			ActivityUtils.startUserInfoActivityOffline(SplashActivity.this, false);
		}
	}

	/**
	 * Reads the OS-support rule from the configuration already stored in Singleton. A dialog
	 * appears only when the rule is active and the device SDK level is below the minimum; every
	 * other case goes on to checkVersion.
	 */
	private void checkAndroidVersion() {
		final ResponseConfigRai responseConfigRai = Singleton.getInstance().getResponseConfigRai();
		final ResponseConfigRai.AndroidCheckForOsSupport androidCheckForOsSupport = responseConfigRai.getAndroidCheckForOsSupport();
		if (androidCheckForOsSupport != null) {
			int currentSO = Build.VERSION.SDK_INT;
			String androidVersion = androidCheckForOsSupport.getMinVersion();
			// If getMinVersion is not an integer the minimum stays 0, and since SDK_INT is at
			// least 1 the dialog never appears; with "21" on an SDK 19 device, 19 < 21 shows it.
			int AndroidVersionInt = 0;
			try {
				AndroidVersionInt = Integer.parseInt(androidVersion);
			} catch (Exception ignored) {
				 ignored.printStackTrace();
			}
			final boolean blocking = androidCheckForOsSupport.getBlocking();
			boolean active = androidCheckForOsSupport.getActive();
			if (active) {
				if (currentSO < AndroidVersionInt) {
					// runOnUiThread lets the dialog be built on the UI thread even when this
					// method is reached from a callback on another thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this)
								  .setIcon(R.drawable.ic_system_update)
								  .setTitle(getString(R.string.new_version_title))
								  .setMessage(androidCheckForOsSupport.getMessage())
								  .setCancelable(!blocking);
							// A blocking dialog cannot be cancelled and has no button, so the user
							// cannot get past the splash screen. In the non-blocking case,
							// cancelling and confirming both open MainActivity directly, which
							// skips checkVersion.
							if (!blocking) {
								builder.setOnCancelListener(dialog -> startMainActivity());
								builder.setPositiveButton(getString(R.string.android_version_confirm), (dialog, which) -> {
									startMainActivity();
									dialog.dismiss();
								});
							}
							// Showing a dialog on a finishing activity would fail with a window
							// error, so the dialog is skipped then.
							if (!isFinishing())
								checkAndroidVersion = builder.show();
						}
					});
				} else { // proseguo con la procedura di controllo
					checkVersion(responseConfigRai);
				}
			} else { // proseguo con la procedura di controllo
				checkVersion(responseConfigRai);
			}
		} else {
			checkVersion(responseConfigRai);
		}
	}

	/**
	 * Compares the installed versionName with the configured target version and shows an update
	 * dialog when compareTo reports the installed one as lower. Every other outcome opens
	 * MainActivity, with two exceptions: a failed package lookup and an empty installed version
	 * both return without navigating.
	 */
	private void checkVersion(ResponseConfigRai responseConfigRai) {
		// If new app version is available
			final ResponseConfigRai.AndroidCheckForUpdate androidCheckForUpdate = responseConfigRai.getAndroidCheckForUpdate();
			if (androidCheckForUpdate != null) {
				boolean active = androidCheckForUpdate.getActive();
				if (active && !TextUtils.isEmpty(androidCheckForUpdate.getTarget_version())) {
					String currentVersion = "";
					try {
						PackageManager pManager = this.getPackageManager();
						if (pManager != null) {
							PackageInfo pInfo = pManager.getPackageInfo(this.getPackageName(), 0);
							if (pInfo != null) {
								currentVersion = pInfo.versionName;
							}
						}
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
						return;
					}
					// Strips ".dev" so that "3.2.0.dev" compares as "3.2.0"; replace removes it
					// wherever it appears in the string.
					currentVersion = currentVersion.replace(".dev", "");
					if (!TextUtils.isEmpty(currentVersion)) {
						VersionComparable currentVersionComparable;
						VersionComparable newVersionComparable;
						try {
							currentVersionComparable = new VersionComparable(currentVersion);
							newVersionComparable = new VersionComparable(androidCheckForUpdate.getTarget_version());
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
							startMainActivity();
							return;
						}
						if (currentVersionComparable.get().compareTo(newVersionComparable.get()) < 0) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// create and show dialog
									AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this)
										  .setIcon(R.drawable.ic_system_update)
										  .setTitle(getString(R.string.new_version_title))
										  .setCancelable(!androidCheckForUpdate.getForce_update())
										  .setOnCancelListener(dialog -> startMainActivity())
										  .setPositiveButton(getString(R.string.new_version_button_update), (dialog, which) -> {

											  // Falls back to the Play Store page for this package
											  // name when the configuration gives no store URL.
											  String url = androidCheckForUpdate.getStore_url();
											  if (TextUtils.isEmpty(url)) {
												  url = "https://play.google.com/store/apps/details?id=" +
														SplashActivity.this.getPackageName();
											  }
											  // For a forced update MainActivity is not opened, so
											  // the splash stays the current screen behind the
											  // store page; an optional update also starts
											  // MainActivity and finishes the splash.
											  if (!androidCheckForUpdate.getForce_update())
												  startMainActivity();
											  try {
												  // A missing handler for the URL is caught and
												  // logged, so the click does not crash the app.
												  SplashActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
											  } catch (NullPointerException | SecurityException | ActivityNotFoundException exception) {
												  exception.printStackTrace();
											  }
										  });
									// if getMessage != null set message as message else replace with standard message

									if (!TextUtils.isEmpty(androidCheckForUpdate.getMessage()))
										builder.setMessage(androidCheckForUpdate.getMessage());
									else builder.setMessage(getString(R.string.new_version));

									// The "later" button exists only for optional updates,
									// matching the dialog being cancelable only in that case.
									if (!androidCheckForUpdate.getForce_update())
										builder.setNegativeButton(getString(R.string.new_version_button_later), new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												if (dialog != null) {
													startMainActivity();
													dialog.dismiss();
												}
											}
										});
									if (!isFinishing())
										updateDialog = builder.show();
								}
							});
						} else {
							startMainActivity();
						}
					}
				}else {
						startMainActivity();
					}
			} else {
				startMainActivity();
			}
	}

	/**
	 * Handles the return of the offline user-info activity. RESULT_CANCELED clears the flag,
	 * resets both application offline flags and retries connectivity after TIME_FOR_SHOW_SPLASH
	 * ms. GO_TO_OFFLINE_SECTION opens MainActivity in offline mode. Any other result code leaves
	 * the flag set, so the offline activity is not shown again.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == Constant.OFFLINE_ACTIVITY) {
			switch (resultCode) {
				case RESULT_CANCELED:
					justVisualizedUserInfoOffline = false;
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							RaiRadioApplication.offlineSectionSelectedFromUserInfoActivity = false;
							RaiRadioApplication.offlineSectionPopupOfflineJustVisualized = false;
							checkInternetConnection();
						}
					}, TIME_FOR_SHOW_SPLASH);
					break;
				case Constant.GO_TO_OFFLINE_SECTION:
					justVisualizedUserInfoOffline = false;
					startActivityOffline();
					break;
			}
		}
	}

	/**
	 * Re-checks connectivity before the version checks. On failure it falls back to
	 * checkInternetConnection, which restarts the whole chain from the config request instead of
	 * retrying this step.
	 */
	private void gotoHomeWithInternetCheck() {
		if (AndroidUtils.hasInternetConnection()) {
			if (AndroidUtils.internetConnectionAvailable(TIME_AGAIN_HASINTERNETCONNECTED)) {
				checkAndroidVersion(); //Controllo se i servizi sono attivi oppure se si ha necessità di aggiornare la versione
			} else {
				checkInternetConnection();
			}
			TIME_AGAIN_HASINTERNETCONNECTED = 8000;
		} else {
			checkInternetConnection();
		}
	}

	/**
	 * Requests seeks and downloaded-content updates only for a logged-in user, then finishes the
	 * splash, so Back from MainActivity does not return here.
	 */
	public void startMainActivity() {
		Intent intent = new Intent(this, MainActivity.class);
		if (RaiRadioApplication.getUserController().isLoggedIn()) {
			RestClient.getInstance().performGetSeeks();
			RestClient.getInstance().updateDownloaded(SplashActivity.this);
		}
		startActivity(intent);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		finish();
	}

	public void startActivityOffline(){
		Intent intent = new Intent(this, MainActivity.class);
		// The only difference from startMainActivity: the intent carries a true
		// GO_TO_OFFLINE_SECTION extra.
		intent.putExtra("GO_TO_OFFLINE_SECTION",true);
		startActivity(intent);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		finish();
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wraps the base context with ViewPump, so its inflation interceptors apply to this
		// activity's views.
		super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
	}

	/**
	 * Success and failure continue the same way; they differ only in the sticky-update flag, false
	 * on success and true on failure. A logged-in user gets a token refresh against the SSO base
	 * URL plus the refresh path from the config, with this activity as callback, so the chain
	 * resumes in onTokenRefreshed or onError.
	 */
	private OperationResult fullPalinsestoResult = new OperationResult() {

		@Override
		public void onSuccess(Object response) {
			Singleton.getInstance().setMustUpdateSticky(false);
			if (RaiRadioApplication.getUserController().isLoggedIn()) {
				RestClient.getInstance().performRefreshToken(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl() + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoRefreshToken(), SplashActivity.this, 0);
			} else {
				gotoHomeWithInternetCheck();
			}
		}

		@Override
		public void onFail(Object errorMessage) {
			Singleton.getInstance().setMustUpdateSticky(true);
			if (RaiRadioApplication.getUserController().isLoggedIn()) {
				RestClient.getInstance().performRefreshToken(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl() + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoRefreshToken(), SplashActivity.this, 0);
			} else {
				gotoHomeWithInternetCheck();
			}
		}
	};

	/**
	 * Stores a non-null details body, then continues whenever Singleton holds details, whether new
	 * or from an earlier load. The outcome of retrieveOraInOnda is ignored, since both branches
	 * call retrieveFullPalinsesto. An exception while starting these calls restarts from
	 * checkInternetConnection.
	 */
	private class DetailsCallback implements Callback<ResponseChannelsDetails> {

		@Override
		public void onResponse(Call<ResponseChannelsDetails> call, Response<ResponseChannelsDetails> response) {

			ResponseChannelsDetails responseChannelsDetails = response.body();
			if (responseChannelsDetails != null) {
				Singleton.getInstance().setResponseChannelsDetails(responseChannelsDetails);
			}
			try {
				if (Singleton.getInstance().getResponseChannelsDetails() == null) {
					checkInternetConnection();
				} else {
					ServiceManager.getInstance().retrieveOraInOnda(true, new OperationResult() {
						@Override
						public void onSuccess(Object response) {
							ServiceManager.getInstance().retrieveFullPalinsesto(true, fullPalinsestoResult);
						}

						@Override
						public void onFail(Object errorMessage) {
							ServiceManager.getInstance().retrieveFullPalinsesto(true, fullPalinsestoResult);
						}
					});
				}
			} catch (Exception e) {
				checkInternetConnection();
			}
		}

		@Override
		public void onFailure(Call<ResponseChannelsDetails> call, Throwable t) {
			t.printStackTrace();
			Log.e("RAI", "Network not available: details");
			// A failed request still moves forward when details from an earlier load are present
			// in Singleton.
			try {
				if (Singleton.getInstance().getResponseChannelsDetails() == null) {
					checkInternetConnection();
				} else {
					ServiceManager.getInstance().retrieveOraInOnda(true, new OperationResult() {
						@Override
						public void onSuccess(Object response) {
							ServiceManager.getInstance().retrieveFullPalinsesto(true, fullPalinsestoResult);
						}

						@Override
						public void onFail(Object errorMessage) {
							ServiceManager.getInstance().retrieveFullPalinsesto(true, fullPalinsestoResult);
						}
					});
				}
			} catch (Exception e) {
				checkInternetConnection();
			}
		}
	}

	private class ConfigCallback implements Callback<ResponseConfigRai> {

		@Override
		public void onResponse(Call<ResponseConfigRai> call, Response<ResponseConfigRai> response) {

			// A null body keeps any configuration already in Singleton, so a configuration stored
			// earlier still lets startup continue.
			ResponseConfigRai responseConfigRai = response.body();
			if (responseConfigRai != null) {
				Singleton.getInstance().setResponseConfigRai(responseConfigRai);
			}
			if (Singleton.getInstance().getResponseConfigRai() != null) {
				RaiRadioApplication.getWebTrekkFacade().setResponseWebtrekkAndroid(Singleton.getInstance().getResponseConfigRai().getWebtrekk().getResponseWebtrekkAndroid());
			}
			if (Singleton.getInstance().getResponseConfigRai() == null) {
				checkInternetConnection();
			} else {
				details(Singleton.getInstance().getResponseConfigRai());
			}
		}

		@Override
		public void onFailure(Call<ResponseConfigRai> call, Throwable t) {
			t.printStackTrace();
			ResponseConfigRai responseConfigRai = Singleton.getInstance().getResponseConfigRai();
			// After a network failure a stored configuration is reused only if it has a base URL;
			// otherwise connectivity is checked again, which resends the request when online.
			if ((responseConfigRai == null) || (responseConfigRai.getBaseUrl() == null)) {
				Log.e("RAI", "Network not available: config");
				checkInternetConnection();
			} else {
				details(responseConfigRai);
			}
		}
	}

	/**
	 * Sends three independent requests: channel details, performLanciHome with the result stored
	 * at index 0, and the date-time request. Only the channel-details callback drives navigation;
	 * the other two just update Singleton or ChannelUtilImpl.
	 */
	public void details(ResponseConfigRai responseConfigRai) {
		RestClient.getInstance().performChannelsDetails(responseConfigRai.getChannelsDetail(), new DetailsCallback());
		// Get and store landing configuration
		ResponseConfigRai.HomepageService homepageService = responseConfigRai.getHomePageService();
		if (homepageService != null) {
			RestClient.getInstance().performLanciHome(homepageService.getEditoriale(), new Callback<ResponseLanciHome>() {
				@Override
				public void onResponse(Call<ResponseLanciHome> call, Response<ResponseLanciHome> response) {
					Singleton.getInstance().setResponseLanciHome(response.body(), 0);
				}

				@Override
				public void onFailure(Call<ResponseLanciHome> call, Throwable t) {
					Log.e("RAI", "Network not available: lanci home");
				}
			});
		}
		// The body text goes to ChannelUtilImpl.setCurrentDateTime. A missing body, a read error
		// or a failed call sets the Singleton delta to a zero Period instead.
		RestClient.getInstance().performDateTime(responseConfigRai.getDateTime(), new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				String results;
				try {
					ResponseBody body = response.body();
					if (body != null) {
						results = body.string();
						ChannelUtilImpl.setCurrentDateTime(results);
					} else {
						Singleton.getInstance().setDelta(new Period(0L));
					}
				} catch (UnsupportedOperationException | IOException e) {
					e.printStackTrace();
					Singleton.getInstance().setDelta(new Period(0L));
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				Singleton.getInstance().setDelta(new Period(0L));
			}
		});
	}

	/**
	 * Status 0 continues to the version checks and 99 disconnects through
	 * RaiRadioApplication.disconnectAndGoHome; any other status does nothing and leaves the splash
	 * screen showing.
	 */
	@Override
	public void onTokenRefreshed(int status) {
		if (status == 0) {
			gotoHomeWithInternetCheck();
		} else if (status == 99){
			RaiRadioApplication.disconnectAndGoHome(this);
		}
	}

	/**
	 * A token refresh error does not stop startup: the version checks run just as they do after a
	 * success.
	 */
	@Override
	public void onError(int status) {
		gotoHomeWithInternetCheck();
	}

}
