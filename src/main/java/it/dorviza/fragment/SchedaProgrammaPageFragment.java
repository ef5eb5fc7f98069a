/*
 * Shows one page of a program sheet. The template argument picks what the page shows: a grid of
 * hosts, a description text, or a list of entries. The list is either fetched from a REST page
 * (with an offline fallback) or handed over ready-made in the arguments. onActivityCreated reads
 * the arguments and starts either getList for the sets or getListLanci for the preloaded entries.
 * The season button opens a blurred picker, and its result reloads getList through
 * onActivityResult. playOnTile resolves a path ID by content type into the player or a new program
 * sheet, using the opening flag to hold back repeated requests. onTrack builds analytics data from
 * scheda and selectedItem.
 */
package it.dorviza.fragment;

import static android.content.ContentValues.TAG;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.faradaj.blurbehind.BlurBehind;
import com.faradaj.blurbehind.OnBlurCompleteListener;
import com.webtrekk.webtrekksdk.TrackingParameter;

import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.activity.MainActivity;
import it.dorviza.activity.SchedaProgSceltaStagioneBlurredActivity;
import it.dorviza.activity.UserInfoActivity;
import it.dorviza.adapters.ConduttoriListAdapter;
import it.dorviza.adapters.SchedaPageListAdapter;
import it.dorviza.model.PojoPlaylist;
import it.dorviza.rest.RestClient;
import it.dorviza.rest.model.response.ResponseChannelsDetails;
import it.dorviza.rest.model.response.ResponseEditorialePlaylistAOD;
import it.dorviza.rest.model.response.ResponseLanciDetailAOD;
import it.dorviza.rest.model.response.ResponseLanciHome;
import it.dorviza.rest.model.response.ResponseLanciPLR;
import it.dorviza.rest.model.response.ResponseSchedaProgrammaPage;
import it.dorviza.util.ActivityUtils;
import it.dorviza.util.AppUtils;
import it.dorviza.util.ParseUtils;
import it.dorviza.util.WebTrekkHelper;
import it.dorviza.views.LinearLayoutManagerFixed;
import it.evrinex.webtrekksdk.WebTrekkFacade;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SchedaProgrammaPageFragment extends Fragment implements View.OnClickListener, WebTrekkFacade.CustomTracker {

	/**
	 * Extra key the season picker's result Intent must carry; onActivityResult ignores any result
	 * without it.
	 */
	public static final String KEY_ITEM_SELECTED = "item_selected";
	/**
	 * Request code that onActivityResult matches to recognise the season picker's result.
	 */
	public static final int REQUEST_CODE = 987;

	@BindView(R.id.textViewInformazioni)
	AppCompatTextView textViewInformazioni;
	@BindView(R.id.contentList)
	RecyclerView contentList;
	@BindView(R.id.textViewProgMore)
	AppCompatTextView textViewProgMore;
	@BindView(R.id.progress_bar)
	ProgressBar progressBar;
	@BindView(R.id.nestedScrollView)
	NestedScrollView nestedScrollView;

	/**
	 * True while a detail request started by playOnTile is in flight; the three guarded content
	 * types ignore new calls until the callback clears it. The live radio case neither checks nor
	 * sets it.
	 */
	private boolean opening;
	private String template;
	private String title;
	private String canale;
	/**
	 * Sets passed in the arguments under KEY_CONTENT; the first is loaded at start, and the whole
	 * list is sent to the season picker.
	 */
	private ArrayList<ResponseLanciPLR.Sets> items;
	/**
	 * Ready-made entries from the arguments, used only when KEY_CONTENT is absent.
	 */
	private ArrayList<ResponseLanciHome.Lanci> items2;
	/**
	 * Set currently shown; it is sent to the picker as the preselection, and onTrack reads its
	 * name as the content name.
	 */
	private ResponseLanciPLR.Sets selectedItem;
	private LinearLayoutManager mLayoutManager;
	private RecyclerView.Adapter mAdapter;
	/**
	 * Holds this fragment so that anonymous Retrofit callbacks, where this means the callback, can
	 * hand it to the adapter.
	 */
	private SchedaProgrammaPageFragment thisFragment;
	/**
	 * Program sheet from the arguments and the source of the description texts and tracking
	 * fields; null when the argument is absent, since getSerializable returns null for a missing
	 * key.
	 */
	private ResponseLanciPLR scheda;
	private String titoloScheda;
	private String type;
	private MainActivity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.scheda_page_list, container, false);
		// Binds the annotated view fields to this layout; they stay null until this runs, so
		// everything that touches them must run later in the lifecycle.
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "onDestroy: Grid");
		super.onDestroy();
	}

	@Override
	public void onPause() {
		Log.d(TAG, "onPause: Grid");
		super.onPause();
	}

	@Override
	public void onResume() {
		Log.d(TAG, "onResume: Grid");
		super.onResume();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle args = getArguments();
		// The cast requires the host to be MainActivity; playOnTile later uses it for openPlayer
		// and showSchedaProgrammaFrag.
		activity = (MainActivity) getActivity();
		// This fragment is handed to SchedaPageListAdapter as its fragment.
		thisFragment = this;
		if (args != null) {
			title = args.getString(Constant.KEY_TITLE);
			template = args.getString(Constant.KEY_TEMPLATE);
			// A missing or empty template falls back to list, so the toLowerCase calls in getList
			// and getListLanci never run on null.
			if (TextUtils.isEmpty(template)) {
				template = "list";
			}
			type = args.getString(Constant.KEY_TYPE);
			canale = args.getString(Constant.KEY_CHANNEL);
			scheda = (ResponseLanciPLR) args.getSerializable(Constant.KEY_SCHEDA);
			titoloScheda = args.getString(Constant.KEY_NOME_SCHEDA);

			contentList.setHasFixedSize(true);
			// Two modes: sets under KEY_CONTENT go through getList, otherwise ready-made entries
			// under KEY_LANCI go through getListLanci.
			if (args.getSerializable(Constant.KEY_CONTENT) != null) {
				items = (ArrayList<ResponseLanciPLR.Sets>) args.getSerializable(Constant.KEY_CONTENT);
				// The season button is shown only when there is a choice, e.g. 2 sets make it
				// visible and 1 set hides it.
				if (items != null && items.size() > 1) {
					textViewProgMore.setVisibility(View.VISIBLE);
					textViewProgMore.setOnClickListener(this);
				} else {
					textViewProgMore.setVisibility(View.GONE);
				}
				if (items != null && !items.isEmpty()) {
					// The first set is shown at start; with an empty list nothing loads and
					// selectedItem stays null.
					getList(items.get(0));
					selectedItem = items.get(0);
				}
			} else {
				textViewProgMore.setVisibility(View.GONE);
				items2 = (ArrayList<ResponseLanciHome.Lanci>) args.getSerializable(SchedaProgrammaFragment.KEY_LANCI);
				getListLanci();
			}
		}
	}

	/**
	 * Clears the adapter first so rows from a previously shown set do not stay on screen while the
	 * new content is built or fetched.
	 */
	public void getList(final ResponseLanciPLR.Sets item) {

		contentList.setAdapter(null);

		switch (template.toLowerCase()) {
		case "conduttori":
			// Column count depends on device and orientation: a tablet in portrait gets 3, a
			// tablet in landscape gets 4, and a phone gets 2.
			if (RaiRadioApplication.isTablet()) {
				if (RaiRadioApplication.getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					mLayoutManager = new GridLayoutManager(getActivity(), 3);
				}
				if (RaiRadioApplication.getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					mLayoutManager = new GridLayoutManager(getActivity(), 4);
				}
			} else {
				mLayoutManager = new GridLayoutManager(getActivity(), 2);
			}
			contentList.setLayoutManager(mLayoutManager);
			// The host grid is built from the whole items list and the program name, not from the
			// item passed in.
			mAdapter = new ConduttoriListAdapter(items, scheda.getInfoProg().getName(), getActivity());
			contentList.setAdapter(mAdapter);
			progressBar.setVisibility(View.GONE);
			textViewProgMore.setVisibility(View.GONE);
			// The description prefers the collection text, then the program text; if both are
			// empty the view is hidden.
			if (scheda != null && scheda.getInfoCollezione() != null && !StringUtils.isEmpty(scheda.getInfoCollezione().getDesc())) {
				textViewInformazioni.setText(scheda.getInfoCollezione().getDesc());
				textViewInformazioni.setVisibility(View.VISIBLE);
			} else if (scheda != null && scheda.getInfoProg() != null && !StringUtils.isEmpty(scheda.getInfoProg().getDescription())) {
				textViewInformazioni.setText(scheda.getInfoProg().getDescription());
				textViewInformazioni.setVisibility(View.VISIBLE);
			} else {
				textViewInformazioni.setVisibility(View.GONE);
			}
			break;
		case "list":

			progressBar.setVisibility(View.VISIBLE);
			// The list template fetches the page for the set's URL asynchronously; the progress
			// bar stays visible until one of the callbacks hides it.
			RestClient.getInstance().performPageSchedaProgramma(ParseUtils.getFixedUrl(item.getUrl()), new Callback<ResponseSchedaProgrammaPage>() {
				@Override
				public void onResponse(Call<ResponseSchedaProgrammaPage> call, Response<ResponseSchedaProgrammaPage> response) {
					// The layout manager is attached inside the callback, so it is set even when
					// the body is null.
					mLayoutManager = new LinearLayoutManagerFixed(getContext());
					contentList.setLayoutManager(mLayoutManager);
					try {
						ResponseSchedaProgrammaPage responseSchedaProgrammaPage = response.body();
						if (responseSchedaProgrammaPage != null) {
							List<ResponseLanciHome.Lanci> listaSlide = responseSchedaProgrammaPage.getItems();
							if (listaSlide != null) {
								// drop entries that have neither an ID nor a path ID
								Iterator<ResponseLanciHome.Lanci> iterator = listaSlide.iterator();
								while (iterator.hasNext()) {
									ResponseLanciHome.Lanci slide = iterator.next();
									// An entry is kept if either identifier is present, e.g. one
									// with only a path ID survives.
									if (slide.getID() == null && slide.getPathID() == null) {
										iterator.remove();
									}
								}
								mAdapter = new SchedaPageListAdapter(listaSlide, thisFragment, getActivity(), canale, type, titoloScheda, Singleton.getInstance().getAODOfflineUname());
								contentList.setAdapter(mAdapter);
								// The header shows the chosen set's name, and the spoken text is
								// the selected prefix, then that name, then the double-tap hint.
								textViewProgMore.setText(item.getName());
								String accessibility = RaiRadioApplication.getInstance().getResources().getString(R.string.selected) + textViewProgMore.getText()
										+ RaiRadioApplication.getInstance().getResources().getString(R.string.touch_twice_season);
								setOnFocusVoiceOver(accessibility, textViewProgMore);
							}
						}
					} catch (NullPointerException e) {
						//Empty
					}
					// Reached after every response outcome, including a null body or null items,
					// so the spinner never stays up after a reply.
					progressBar.setVisibility(View.GONE);
				}

				@Override
				public void onFailure(Call<ResponseSchedaProgrammaPage> call, Throwable t) {
					progressBar.setVisibility(View.GONE);
					// A network failure falls back to the entries stored offline for this set.
					getListOffline(item);
				}
			});
			break;
		case "informazioni":
			progressBar.setVisibility(View.GONE);
			textViewProgMore.setVisibility(View.GONE);
			if (scheda != null && scheda.getInfoCollezione() != null && !StringUtils.isEmpty(scheda.getInfoCollezione().getDesc())) {
				textViewInformazioni.setText(scheda.getInfoCollezione().getDesc());
				textViewInformazioni.setVisibility(View.VISIBLE);
			} else if (scheda != null && scheda.getInfoProg() != null && !StringUtils.isEmpty(scheda.getInfoProg().getDescription())) {
				textViewInformazioni.setText(scheda.getInfoProg().getDescription());
				textViewInformazioni.setVisibility(View.VISIBLE);
			} else {
				textViewInformazioni.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the list from offline entries stored under the set's ID, with the same header text
	 * and spoken text as the online path.
	 */
	private void getListOffline(final ResponseLanciPLR.Sets item) {


		textViewProgMore.setText(item.getName());
		String accessibility = RaiRadioApplication.getInstance().getResources().getString(R.string.selected) + textViewProgMore.getText()
				+ RaiRadioApplication.getInstance().getResources().getString(R.string.touch_twice_season);
		setOnFocusVoiceOver(accessibility, textViewProgMore);
		mLayoutManager = new LinearLayoutManagerFixed(getContext());
		contentList.setLayoutManager(mLayoutManager);
		mAdapter = new SchedaPageListAdapter(Singleton.getInstance().getAODOfflineFormParentSet(item.getID()), thisFragment, getActivity(), canale, type, titoloScheda, Singleton.getInstance().getAODOfflineUname());
		contentList.setAdapter(mAdapter);
	}

	/**
	 * Only the list template does anything here; any other template leaves the list empty.
	 */
	public void getListLanci() {

		contentList.setAdapter(null);

		switch (template.toLowerCase()) {
		case "list":
			progressBar.setVisibility(View.VISIBLE);
			mLayoutManager = new LinearLayoutManagerFixed(getContext());
			contentList.setLayoutManager(mLayoutManager);
			try {
				if (items2 != null) {
					try {
						// Drops every null entry before building the adapter; the catch covers
						// lists that do not support removal, in which case the nulls stay.
						items2.removeAll(Collections.singleton(null));
					} catch (UnsupportedOperationException ex) {
						//Empty
					}
					mAdapter = new SchedaPageListAdapter((List<ResponseLanciHome.Lanci>) items2, thisFragment, getActivity(), canale, type, titoloScheda, Singleton.getInstance().getAODOfflineUname());
					contentList.setAdapter(mAdapter);
					// The header shows the page title from the arguments, since there is no set
					// name in this mode.
					textViewProgMore.setText(title);
					String accessibility = RaiRadioApplication.getInstance().getResources().getString(R.string.selected) + textViewProgMore.getText()
							+ RaiRadioApplication.getInstance().getResources().getString(R.string.touch_twice_season);
					setOnFocusVoiceOver(accessibility, textViewProgMore);
				}
			} catch (NullPointerException e) {
				//Empty
			}
			progressBar.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the season button is handled; any other view id falls to the default and does
		// nothing.
		switch (v.getId()) {
		case R.id.textViewProgMore:
			// Blurs the current screen first; the picker starts when the blur completes, carrying
			// all sets, the title and the current selection, and its result comes back under
			// REQUEST_CODE.
			BlurBehind.getInstance().execute(getActivity(), new OnBlurCompleteListener() {
				@Override
				public void onBlurComplete() {
					try {
						Intent intent = new Intent(getContext(), SchedaProgSceltaStagioneBlurredActivity.class);
						intent.putExtra(SchedaProgSceltaStagioneBlurredActivity.KEY_DATA, items);
						intent.putExtra(SchedaProgSceltaStagioneBlurredActivity.KEY_TITLE, title);
						intent.putExtra(SchedaProgSceltaStagioneBlurredActivity.KEY_SELECTED, selectedItem);
						startActivityForResult(intent, REQUEST_CODE);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result is accepted only with the matching code and the KEY_ITEM_SELECTED extra;
		// resultCode is not checked, so the extra alone decides.
		if (requestCode == REQUEST_CODE && data != null && data.getExtras() != null && data.getExtras().containsKey(KEY_ITEM_SELECTED)) {
			ResponseLanciPLR.Sets item = (ResponseLanciPLR.Sets) (data.getExtras().get(KEY_ITEM_SELECTED));
			if (item != null) {
				getList(item);
			}
			// selectedItem is updated even when the returned value is null, which clears the
			// selection without reloading the list.
			selectedItem = item;
		}
	}

	/**
	 *
	 * @param pathID
	 *            path id del contenuto da riprodurre
	 * @param type
	 *            tipo del contenuto da riprodurre
	 */
	public void playOnTile(String pathID, String type) {

		// Dispatches on the content type string; a null or unrecognised type does nothing.
		if (type != null) {
				switch (type) {
					// Playlist items and playlist sets both fetch the playlist detail, wrap it in
					// a PojoPlaylist and pass it to play.
					case "Rai Radio Playlist Item":
					case "Rai Radio Playlist Set":
						if (!opening) {
							opening = true;
							RestClient.getInstance().performLancioDetailPlaylistAOD(ParseUtils.getFixedUrl(pathID), new Callback<ResponseEditorialePlaylistAOD>() {
								@Override
								public void onResponse(Call<ResponseEditorialePlaylistAOD> call, Response<ResponseEditorialePlaylistAOD> response) {
									// The flag is cleared before playback starts, so another
									// request can be made right away.
									opening = false;
									if (response.code() == 200) {
										PojoPlaylist mPojoPlaylist = new PojoPlaylist(response.body());
										play(mPojoPlaylist, pathID);
									} else {
										contentNotAvailable();
									}
								}

								@Override
								public void onFailure(Call<ResponseEditorialePlaylistAOD> call, Throwable t) {
									contentNotAvailable();
									opening = false;
								}
							});
						}
						break;
					case "RaiTv Media Audio Item":
						if (!opening) {
							opening = true;
							RestClient.getInstance().performLancioDetailAOD(ParseUtils.getFixedUrl(pathID), new Callback<ResponseLanciDetailAOD>() {
								@Override
								public void onResponse(Call<ResponseLanciDetailAOD> call, Response<ResponseLanciDetailAOD> response) {
									opening = false;
									if (response.code() == 200) {
										PojoPlaylist mPojoPlaylist = new PojoPlaylist(response.body());
										play(mPojoPlaylist, pathID);
									} else {
										contentNotAvailable();
									}
								}

								@Override
								public void onFailure(Call<ResponseLanciDetailAOD> call, Throwable t) {
									contentNotAvailable();
									opening = false;
								}
							});
						}
						break;

					// A program entry fetches its sheet and asks the host activity to show it as a
					// new program page.
					case "PLR programma configuratore palinsesto Item":
						if (!opening) {
							opening = true;
							String fixedUrl = ParseUtils.getFixedUrl(pathID);
							RestClient.getInstance().performLancioDetailPLR(fixedUrl, new Callback<ResponseLanciPLR>() {
								@Override
								public void onResponse(Call<ResponseLanciPLR> call, Response<ResponseLanciPLR> response) {if (response.code() == 200) {
										activity.showSchedaProgrammaFrag(response.body());
									} else {
										contentNotAvailable();
									}
									opening = false;
								}

								@Override
								public void onFailure(Call<ResponseLanciPLR> call, Throwable t) {
									opening = false;
									contentNotAvailable();
								}
							});
						}
						break;
					// Live radio looks up the returned channel by name, ignoring case, in the
					// channel list held by Singleton. The loop index stops at the match, e.g. for
					// channels [A, B, C] and a reply of B, i becomes 1; with no match i reaches 3,
					// the list size, and the content counts as not available.
					case "Rai diretta radio Item":
						RestClient.getInstance().performLancioDetail(ParseUtils.getFixedUrl(pathID), new Callback<ResponseChannelsDetails.Dirette>() {
							@Override
							public void onResponse(Call<ResponseChannelsDetails.Dirette> call, Response<ResponseChannelsDetails.Dirette> response) {
								if (response.code() == 200) {
									int i = 0;
									for (ResponseChannelsDetails.Dirette dirette : Singleton.getInstance().getResponseChannelsDetails().getDirette()) {
										// A null body never matches, so the loop runs to the end
										// and the not-available branch follows.
										ResponseChannelsDetails.Dirette contenutoDaRiprodurre = response.body();
										if (contenutoDaRiprodurre != null && dirette.getChannel().equalsIgnoreCase(contenutoDaRiprodurre.getChannel())) {
											break;
										}
										i++;
									}
									if (i >= Singleton.getInstance().getResponseChannelsDetails().getDirette().size()) {
										contentNotAvailable();
										return;
									}
									// Selects the station by index and channel name, then opens
									// the player with select, reload and play flags set.
									Singleton.setSelectedInfoProgram("", "DIRETTAMODE");
									Singleton.getInstance().setSelectedRadioStation(i);
									Singleton.getInstance().setSelectedRadioChannel(Singleton.getInstance().getResponseChannelsDetails().getDirette().get(i).getChannel());

									Bundle args = new Bundle();
									args.putBoolean("it.dorviza.SELECTED_RADIO_STATION", true);
									args.putBoolean("it.dorviza.ACTION.RELOAD", true);
									args.putBoolean("it.dorviza.ACTION.PLAY", true);
									activity.openPlayer(args);
								} else {
									contentNotAvailable();
								}
							}

							@Override
							public void onFailure(Call<ResponseChannelsDetails.Dirette> call, Throwable t) {
								contentNotAvailable();
							}
						});
						break;
					default:
						break;
				}

		}
	}

	/**
	 * An empty playlist shows the not-available screen. Otherwise only the first item is checked
	 * by checkAodAudio, and only if it passes is the playlist stored in Singleton and the player
	 * opened.
	 */
	public void play(PojoPlaylist mPojoPlaylist, String pathID) {

		if (mPojoPlaylist.getPlaylistItem().size() > 0) {
			if (AppUtils.checkAodAudio(getActivity(), mPojoPlaylist.getPlaylistItem().get(0))) {
				Singleton.getInstance().setResponseLanciDetailAOD(mPojoPlaylist);
				Singleton.setSelectedInfoProgram(ParseUtils.getFixedUrl(pathID), "AODMODE");
				Bundle args = new Bundle();
				args.putBoolean("it.dorviza.ACTION.PLAY", true);
				activity.openPlayer(args);
			}
		} else {
			contentNotAvailable();
		}
	}

	/**
	 * Dialog for content not available
	 */
	private void contentNotAvailable() {
		// Callbacks can arrive after the fragment has been detached; then no screen is started,
		// because there is no context to start it from.
		if (getContext() != null && getActivity() != null) {
			Intent intent = new Intent(getContext(), UserInfoActivity.class);
			intent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.CONTENT_NOT_AVAILABLE);
			ActivityUtils.startBlurredActivity(getActivity(), intent);
		}
	}

	@Override
	public void onTrack(TrackingParameter trackingParameter) {
		try {
			// The page name joins scheda's path ID and the lower-cased sheet title; if either is
			// null the NullPointerException is caught and an empty page name is used instead.
			String fixedString = ParseUtils.getWebTrackPage(scheda.getPathID() + "/" + titoloScheda.toLowerCase(), false, false);
			WebTrekkHelper.generateStandardData(trackingParameter, fixedString, false);
		} catch (NullPointerException e) {
			WebTrekkHelper.generateStandardData(trackingParameter, ParseUtils.getWebTrackPage("", false, false), false);
		}

		String genre = null;
		String subgenre = null;
		// This local shadows the canale field, so the tracked channel comes from the program info,
		// not from the arguments.
		String canale = null;
		String titolo = null;
		String year = null;
		String contentName = null;

		try {
			// Each value is read in its own try block, so a missing part leaves only that value
			// null; only the first genre and the first subgenre are used.
			final ResponseLanciPLR.Generi responseLanciPLRGeneri = scheda.getInfoProg().getGeneri().get(0);
			genre = responseLanciPLRGeneri.getNome();
		} catch (NullPointerException | IndexOutOfBoundsException e) {
		}
		try {
			final ResponseLanciPLR.Sottogenere responseLanciPLRSottogenere = scheda.getInfoProg().getSottogenere().get(0);
			subgenre = responseLanciPLRSottogenere.getNome();
		} catch (NullPointerException | IndexOutOfBoundsException e) {
		}
		try {
			canale = scheda.getInfoProg().getChannel();
		} catch (NullPointerException e) {
		}
		try {
			titolo = scheda.getInfoProg().getName();
		} catch (NullPointerException e) {

		}
		try {
			year = scheda.getInfoProg().getAnno();
		} catch (NullPointerException e) {
		}
		try {
			contentName = selectedItem.getName();
		} catch (NullPointerException e) {

		}
		// Arguments are positional; titolo, genre and canale are each passed in more than one
		// slot.
		WebTrekkHelper.setData(trackingParameter, null, null, genre, titolo, null, null, null, titolo, null, contentName, genre,
				subgenre, year, null, null, canale, null, titoloScheda, null, null, titolo, null, null, null, null, null, canale,
				null
		);
	}

	/**
	 * Acts only when the spoken text is non-null and the app's accessibility manager is active.
	 * From Lollipop on it installs a delegate; on older versions it sets the content description
	 * directly.
	 */
	public void setOnFocusVoiceOver(final CharSequence accessibility, View v) {

		if (accessibility != null && RaiRadioApplication.getInstance().isAccessibilityManagerActive()) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				ViewCompat.setAccessibilityDelegate(v, new AccessibilityDelegateCompat() {

					@Override
					public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
						super.onInitializeAccessibilityNodeInfo(host, info);
						// Announces a focus action labelled with the spoken text.
						info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_FOCUS, accessibility));
					}

					@Override
					public boolean performAccessibilityAction(View host, int action, Bundle args) {
						switch (action) {
							case AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS:
								// The description is refreshed each time the view gains
								// accessibility focus, and then the default handling still runs.
								host.setContentDescription(accessibility);
								break;
							default:
								return super.performAccessibilityAction(host, action, args);
						}
						return super.performAccessibilityAction(host, action, args);
					}
				});
			} else {
				v.setContentDescription(accessibility);
			}
		}
	}

	public void performScrollOnTop() {
		// Scrolls only while the fragment is attached, since the bound scroll view is only usable
		// then.
		if(isAdded()){
			nestedScrollView.fullScroll(View.FOCUS_UP);
		}
	}



}
