/*
 * Shows a four-tile grid on the signed-in home screen and fills each tile from data cached in
 * Singleton or fetched through RestClient. The lifecycle order matters: onViewCreated binds the
 * views and the activity, onActivityCreated builds the four tile items and the adapter, and every
 * onResume calls retrieveLanciHome, which makes sure the home launches are cached and then
 * refreshes all four tiles. The first three tiles each request their own user-home position (1, 2,
 * 3) only when the matching Singleton cache is empty, and store good bodies back there so later
 * resumes skip the network. A 401 starts a token refresh that is handed this fragment and the
 * tile's code, which onTokenRefreshed maps back to that tile's update. Failures with no usable
 * cached data go to onError, which turns the tile into a fallback stopper tile.
 */
package it.dorviza.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.activity.CreatePlaylistBlurredActivity;
import it.dorviza.activity.MainActivity;
import it.dorviza.adapters.AccessoEffettuatoHomeGridAdapter;
import it.dorviza.controller.UserController;
import it.dorviza.interfaces.TokenRefreshCallback;
import it.dorviza.model.AccessoEffettuatoHomeItem;
import it.dorviza.model.user.UserInformation;
import it.dorviza.rest.RestClient;
import it.dorviza.rest.model.response.ResponseChannelsDetails;
import it.dorviza.rest.model.response.ResponseConfigRai;
import it.dorviza.rest.model.response.ResponseHomeTileBottomLeft;
import it.dorviza.rest.model.response.ResponseHomeTileTopLeft;
import it.dorviza.rest.model.response.ResponseHomeTileTopRight;
import it.dorviza.rest.model.response.ResponseLanciHome;
import it.dorviza.rest.model.response.ResponseOraInOnda;
import it.dorviza.rest.model.response.ResponseProgrammiElenco;
import it.dorviza.util.NetworkUtils;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own TokenRefreshCallback: the integer code it passes to the token refresh selects
 * the action in onTokenRefreshed and onError, with 1 to 3 for the first three tiles, 4 for the
 * library tile and 99 for signing out.
 */
public class AccessoEffettuatoHomeFragment extends Fragment implements TokenRefreshCallback {

    private static final String TAG = "AccessEffettuatFragment";

    /**
     * Bound by ButterKnife in onViewCreated, so it is null until then; onActivityCreated relies on
     * it being bound already.
     */
    @BindView(R.id.gridView)
    GridView gridView;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Cast of the host activity in onViewCreated, so the host must be a MainActivity or the cast
     * throws ClassCastException; it is passed to the grid adapter and to disconnectAndGoHome.
     */
    private MainActivity mainActivity;

    /**
     * Tile items for grid positions 0 to 3; they stay null until onActivityCreated, which is why
     * every update and stopper method checks for null before touching them.
     */
    private AccessoEffettuatoHomeItem lancio_0;
    private AccessoEffettuatoHomeItem lancio_1;
    private AccessoEffettuatoHomeItem lancio_2;
    private AccessoEffettuatoHomeItem lancio_3;
    /**
     * Holds the same four item objects, so the update methods change the items in place and then
     * call notifyDataSetChanged to redraw the grid.
     */
    private AccessoEffettuatoHomeGridAdapter accessoEffettuatoHomeGridAdapter;
    private ArrayList<ResponseProgrammiElenco.SingleProgram> mPrograms;

    /**
     * Self-reference set in onViewCreated so the anonymous Retrofit callbacks, where this is the
     * callback, can pass the fragment as the TokenRefreshCallback and read its context.
     */
    private AccessoEffettuatoHomeFragment fragment;

    /**
     * Inflates without attaching to the container; the fragment manager adds the returned view
     * itself.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_grid_view_chanel_list_new, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read here rather than in onCreate so it is available to onActivityCreated, which runs
        // next and hands it to the adapter.
        mainActivity = (MainActivity)getActivity();
        // Binding must happen before onActivityCreated, which calls gridView.setAdapter.
        ButterKnife.bind(this, view);
        fragment = this;
    }

    /**
     * Makes sure slot 0 of the cached home launches exists, fetching it once with the editorial
     * key from the Rai config when it is missing, and then refreshes all four tiles; if the config
     * is also missing it only logs and leaves the tiles as they are.
     */
    private void retrieveLanciHome() {
        // Slot 0 of the Singleton's launch list is this screen's slot, and a null there means not
        // yet fetched; the list must already hold at least one element or get(0) throws.
        ResponseLanciHome lanciHome = Singleton.getInstance().getResponseLanciHome().get(0);

        if(lanciHome == null) {
            ResponseConfigRai responseConfigRai = Singleton.getInstance().getResponseConfigRai();

            if (responseConfigRai != null) {
                String editoriale = responseConfigRai.getHomePageService().getEditoriale();

                // Asynchronous; the tiles are only refreshed from inside onResponse, after the
                // body has been cached.
                RestClient.getInstance().performLanciHome(editoriale, new Callback<ResponseLanciHome>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseLanciHome> call, @NonNull Response<ResponseLanciHome> response) {
                        // Retrofit gives a null body for non-2xx responses, in which case nothing
                        // is cached and the tiles keep their current state.
                        if (response.body() != null) {
                            Singleton.getInstance().setResponseLanciHome(response.body(), 0);
                            // The response can arrive after the fragment is detached, and the
                            // update methods call getString and getResources, which need an
                            // attached fragment.
                            if (isAdded()) {
                                updateLancio0();
                                updateLancio1();
                                updateLancio2();
                                updateLancio3();
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseLanciHome> call, @NonNull Throwable t) {
                        // Log error here since request failed
                        Log.d(TAG, "Failure");
                        // A failed launch request shows a connection message but does not turn any
                        // tile into a stopper.
                        NetworkUtils.checkConnectionWithToast(getActivity());
                    }
                });
            }else{
                Log.d(TAG, "responseConfigRai is null");
            }
        }
        else {
            // Cached launches mean no network call here; each tile update still uses its own tile
            // cache.
            updateLancio0();
            updateLancio1();
            updateLancio2();
            updateLancio3();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the fragment, so tiles are refreshed each time while the
        // Singleton caches keep repeat visits from hitting the network.
        retrieveLanciHome();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Builds the four items in grid order 0 to 3, each with its label and the same background
        // colour, and installs the adapter; this needs the views and mainActivity set in
        // onViewCreated.
        super.onActivityCreated(savedInstanceState);
        ArrayList<AccessoEffettuatoHomeItem> accessoEffettuatoHomeItems = new ArrayList<>();

        lancio_0 = new AccessoEffettuatoHomeItem(0, getString(R.string.label_home_tab0), ContextCompat.getColor(getContext(), R.color.black10));
        lancio_1 = new AccessoEffettuatoHomeItem(1, getString(R.string.label_home_tab1), ContextCompat.getColor(getContext(), R.color.black10));
        lancio_2 = new AccessoEffettuatoHomeItem(2, getString(R.string.label_home_tab2), ContextCompat.getColor(getContext(), R.color.black10));
        lancio_3 = new AccessoEffettuatoHomeItem(3, getString(R.string.label_home_tab3), ContextCompat.getColor(getContext(), R.color.black10));

        // Sub-type strings stored on the items; lancio_0 and lancio_1 get the same value.
        lancio_0.setSubType("Rai diretta radio Item");
        lancio_1.setSubType("Rai diretta radio Item");
        lancio_2.setSubType("Rai Radio INTENT");
        lancio_3.setSubType("Rai Radio La tua libreria");

        accessoEffettuatoHomeItems.clear();
        accessoEffettuatoHomeItems.add(lancio_0);
        accessoEffettuatoHomeItems.add(lancio_1);
        accessoEffettuatoHomeItems.add(lancio_2);
        accessoEffettuatoHomeItems.add(lancio_3);

        // The adapter receives the parent fragment, not this one, together with the activity and
        // the four items.
        accessoEffettuatoHomeGridAdapter = new AccessoEffettuatoHomeGridAdapter(getParentFragment(), mainActivity, accessoEffettuatoHomeItems);
        gridView.setAdapter(accessoEffettuatoHomeGridAdapter);
    }

    /**
     * Fills tile 0 from the position-1 home tile and matches it to the channel list and now-on-air
     * data, fetching the tile only when the Singleton has none; all error paths call onError(1),
     * and unlike tiles 1 and 2 no cached fallback is tried.
     */
    private void updateLancio0() {
        if(lancio_0 != null) {
            // Clears any stopper state left by an earlier onError(1) before new data arrives; a
            // failure below sets it again.
            lancio_0.setStopper(false);

            if (Singleton.getInstance().getTopLeftTileHome() == null) {
                // URL is the services base plus the user-home template with "[position]" replaced
                // by "1", so a template ending in "/[position]" ends in "/1".
                RestClient.getInstance().performHomeTileTopLeft(
                        Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getServicesBase() +
                                Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getUserHome().replace("[position]", "1"),
                        new Callback<ResponseHomeTileTopLeft>() {
                            @Override
                            public void onResponse(@NonNull Call<ResponseHomeTileTopLeft> call, @NonNull Response<ResponseHomeTileTopLeft> response) {
                                // 401 means the access token is no longer accepted; the refresh
                                // gets code 1 so onTokenRefreshed reruns this method instead of
                                // showing an error.
                                if (response.code() == 401) {
                                    // Refresh URL is the SSO base URL joined with the
                                    // refresh-token path from the same config.
                                    RestClient.getInstance().performRefreshToken(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl() +
                                            Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoRefreshToken(), fragment, 1);
                                } else if (response.code() == 200) {
                                    final ResponseHomeTileTopLeft responseHomeTileTopLeft = response.body();

                                    // Both the body and its dlData are required, since everything
                                    // below reads the tile's channel from dlData.
                                    if (responseHomeTileTopLeft != null && responseHomeTileTopLeft.getDlData() != null) {
                                        // Cached so later calls take the else branch below without
                                        // a request.
                                        Singleton.getInstance().setTopLeftTileHome(response.body());

                                        // position of the tile's channel in the channels list
                                        int selectedPosition = 0;
                                        // selectedPosition counts list entries until a
                                        // case-insensitive channel match; with channels [A, B, C]
                                        // and tile channel "b" it stops at 1, with no match it
                                        // ends at 3, the list size, and with no channel list it
                                        // stays 0.
                                        ResponseChannelsDetails responseChannelsDetails = Singleton.getInstance().getResponseChannelsDetails();
                                        if (responseChannelsDetails != null) {
                                            for (ResponseChannelsDetails.Dirette channel : responseChannelsDetails.getDirette()) {
                                                if (StringUtils.equalsIgnoreCase(responseHomeTileTopLeft.getDlData().getChannel(), channel.getChannel()))
                                                    break;
                                                selectedPosition++;
                                            }
                                        }
                                        lancio_0.setSelectedPosition(selectedPosition);

                                        // The tile's own dlData is set first and kept when no
                                        // channel matched, because the range check below then
                                        // fails.
                                        lancio_0.setDlData(responseHomeTileTopLeft.getDlData());

                                        // Replaces the dlData with the matching channel entry when
                                        // the index is inside the list; a position equal to the
                                        // size means no match.
                                        if (responseChannelsDetails != null && selectedPosition < responseChannelsDetails.getDirette().size()) {
                                            lancio_0.setDlData(responseChannelsDetails.getDirette().get(selectedPosition));
                                        }

                                        // Copies images and series info from the first now-on-air
                                        // entry for the same channel that has a current item;
                                        // without such an entry the tile keeps its previous
                                        // images.
                                        if (Singleton.getInstance().getResponseOraInOnda() != null) {
                                            for (ResponseOraInOnda.Dirette channel : Singleton.getInstance().getResponseOraInOnda().getDirette()) {
                                                if (StringUtils.equalsIgnoreCase(channel.getChannel(), responseHomeTileTopLeft.getDlData().getChannel()) && channel.getCurrentItem() != null) {
                                                    lancio_0.setImages(channel.getCurrentItem().getImages());
                                                    lancio_0.setIsPartOf(channel.getCurrentItem().getIsPartOf());
                                                    break;
                                                }
                                            }
                                        }

                                        // The item is already changed in place; the redraw only
                                        // runs while attached and after the adapter exists.
                                        if (isAdded() && accessoEffettuatoHomeGridAdapter != null)
                                            accessoEffettuatoHomeGridAdapter.notifyDataSetChanged();
                                    } else
                                        onError(1);
                                } else {
                                    // Any status other than 200 or 401 goes straight to the
                                    // stopper tile.
                                    onError(1);
                                }
                            }

                            @Override
                            public void onFailure(@NonNull Call<ResponseHomeTileTopLeft> call, @NonNull Throwable t) {
                                // Network failure likewise gives the stopper tile, since this
                                // branch only runs when no tile is cached.
                                onError(1);
                            }
                        });
            }
            else{
                // Cached path, same channel matching as the response branch but reading the tile
                // from the Singleton; example: a cached channel absent from the list leaves
                // selectedPosition equal to the list size and keeps the tile's own dlData.
                int selectedPosition = 0;
                ResponseChannelsDetails responseChannelsDetails = Singleton.getInstance().getResponseChannelsDetails();
                if (responseChannelsDetails != null) {
                    for (ResponseChannelsDetails.Dirette channel : responseChannelsDetails.getDirette()) {
                        if (StringUtils.equalsIgnoreCase(Singleton.getInstance().getTopLeftTileHome().getDlData().getChannel(), channel.getChannel()))
                            break;
                        selectedPosition++;
                    }
                }
                lancio_0.setSelectedPosition(selectedPosition);

                // Assumes the cached tile has dlData, which holds when it was stored by the
                // response branch above, as that branch only caches tiles with dlData.
                lancio_0.setDlData(Singleton.getInstance().getTopLeftTileHome().getDlData());

                if (responseChannelsDetails != null && selectedPosition < responseChannelsDetails.getDirette().size()) {
                    lancio_0.setDlData(responseChannelsDetails.getDirette().get(selectedPosition));
                }

                if (Singleton.getInstance().getResponseOraInOnda() != null) {
                    for (ResponseOraInOnda.Dirette channel : Singleton.getInstance().getResponseOraInOnda().getDirette()) {
                        if (StringUtils.equalsIgnoreCase(channel.getChannel(), Singleton.getInstance().getTopLeftTileHome().getDlData().getChannel()) && channel.getCurrentItem() != null) {
                            lancio_0.setImages(channel.getCurrentItem().getImages());
                            lancio_0.setIsPartOf(channel.getCurrentItem().getIsPartOf());
                            break;
                        }
                    }
                }

                if (isAdded() && accessoEffettuatoHomeGridAdapter != null)
                    accessoEffettuatoHomeGridAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fills tile 1 from the position-2 home tile, fetching only when the Singleton has none; a 200
     * without dlData is an error, while other status codes and network failures first fall back to
     * any top-right tile cached in the meantime and only then call onError(2).
     */
    private void updateLancio1() {
        if(lancio_1 != null) {
            lancio_1.setStopper(false);

            if (Singleton.getInstance().getTopRightTileHome() == null) {
                // Same URL scheme as tile 0 with "[position]" replaced by "2".
                RestClient.getInstance().performHomeTileTopRight(
                        Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getServicesBase() +
                                Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getUserHome().replace("[position]", "2"),
                        new Callback<ResponseHomeTileTopRight>() {
                            @Override
                            public void onResponse(@NonNull Call<ResponseHomeTileTopRight> call, @NonNull Response<ResponseHomeTileTopRight> response) {
                                if (response.code() == 401) {
                                    // Code 2 makes onTokenRefreshed rerun updateLancio1 after the
                                    // token refresh.
                                    RestClient.getInstance().performRefreshToken(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl() +
                                            Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoRefreshToken(), fragment, 2);
                                } else if (response.code() == 200) {
                                    ResponseHomeTileTopRight responseHomeTileTopRight = response.body();

                                    if (responseHomeTileTopRight != null && responseHomeTileTopRight.getDlData() != null) {
                                        // Stored before use so the cached branch below serves
                                        // later calls.
                                        Singleton.getInstance().setTopRightTileHome(responseHomeTileTopRight);
                                        lancio_1.setResponseLanciPLR(responseHomeTileTopRight.getDlData());

                                        if (isAdded() && accessoEffettuatoHomeGridAdapter != null)
                                            accessoEffettuatoHomeGridAdapter.notifyDataSetChanged();
                                    } else {
                                        onError(2);
                                    }
                                } else {
                                    // Non-200, non-401 responses reuse a cached tile with dlData
                                    // if one exists, otherwise the tile becomes a stopper.
                                    if (Singleton.getInstance().getTopRightTileHome() != null && Singleton.getInstance().getTopRightTileHome().getDlData() != null) {
                                        lancio_1.setResponseLanciPLR(Singleton.getInstance().getTopRightTileHome().getDlData());
                                        if (isAdded() && accessoEffettuatoHomeGridAdapter != null)
                                            accessoEffettuatoHomeGridAdapter.notifyDataSetChanged();
                                    } else {
                                        onError(2);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(@NonNull Call<ResponseHomeTileTopRight> call, @NonNull Throwable t) {
                                // Network failures use the same cache-then-stopper fallback as
                                // unexpected status codes.
                                if (Singleton.getInstance().getTopRightTileHome() != null && Singleton.getInstance().getTopRightTileHome().getDlData() != null) {
                                    lancio_1.setResponseLanciPLR(Singleton.getInstance().getTopRightTileHome().getDlData());
                                    if (isAdded() && accessoEffettuatoHomeGridAdapter != null)
                                        accessoEffettuatoHomeGridAdapter.notifyDataSetChanged();
                                } else {
                                    onError(2);
                                }
                            }
                        });
            }
            else{
                // The cache is non-null here, but it can still lack dlData, and then the tile
                // becomes a stopper.
                if (Singleton.getInstance().getTopRightTileHome() != null && Singleton.getInstance().getTopRightTileHome().getDlData() != null) {
                    lancio_1.setResponseLanciPLR(Singleton.getInstance().getTopRightTileHome().getDlData());
                    if (isAdded() && accessoEffettuatoHomeGridAdapter != null)
                        accessoEffettuatoHomeGridAdapter.notifyDataSetChanged();
                } else {
                    onError(2);
                }
            }
        }
    }

    /**
     * Fills tile 2 the same way as tile 1 but from position 3 and the bottom-left tile cache, and
     * feeds the tile through setResponseLanciDetailAOD; errors use code 3.
     */
    private void updateLancio2() {
        if(lancio_2 != null) {
            lancio_2.setStopper(false);

            if (Singleton.getInstance().getBottomLeftTileHome() == null) {
                // Same URL scheme with "[position]" replaced by "3".
                RestClient.getInstance().performHomeTileBottomLeft(
                        Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getServicesBase() +
                                Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getUserHome().replace("[position]", "3"),
                        new Callback<ResponseHomeTileBottomLeft>() {
                            @Override
                            public void onResponse(@NonNull Call<ResponseHomeTileBottomLeft> call, @NonNull Response<ResponseHomeTileBottomLeft> response) {
                                if (response.code() == 401) {
                                    // Code 3 makes onTokenRefreshed rerun updateLancio2.
                                    RestClient.getInstance().performRefreshToken(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl() +
                                            Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoRefreshToken(), fragment, 3);
                                } else if (response.code() == 200) {
                                    ResponseHomeTileBottomLeft responseHomeTileBottomLeft = response.body();

                                    if (responseHomeTileBottomLeft != null && responseHomeTileBottomLeft.getDlData() != null) {
                                        // Cached so later calls skip the request.
                                        Singleton.getInstance().setBottomLeftTileHome(response.body());
                                        lancio_2.setResponseLanciDetailAOD(responseHomeTileBottomLeft.getDlData());

                                        if (isAdded() && accessoEffettuatoHomeGridAdapter != null)
                                            accessoEffettuatoHomeGridAdapter.notifyDataSetChanged();
                                    } else {
                                        onError(3);
                                    }
                                } else {
                                    // Cache-then-stopper fallback for unexpected status codes.
                                    if (Singleton.getInstance().getBottomLeftTileHome() != null && Singleton.getInstance().getBottomLeftTileHome().getDlData() != null) {
                                        lancio_2.setResponseLanciDetailAOD(Singleton.getInstance().getBottomLeftTileHome().getDlData());
                                        if (isAdded() && accessoEffettuatoHomeGridAdapter != null)
                                            accessoEffettuatoHomeGridAdapter.notifyDataSetChanged();
                                    } else {
                                        onError(3);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(@NonNull Call<ResponseHomeTileBottomLeft> call, @NonNull Throwable t) {
                                // Same fallback for network failures.
                                if (Singleton.getInstance().getBottomLeftTileHome() != null && Singleton.getInstance().getBottomLeftTileHome().getDlData() != null) {
                                    lancio_2.setResponseLanciDetailAOD(Singleton.getInstance().getBottomLeftTileHome().getDlData());
                                    if (isAdded() && accessoEffettuatoHomeGridAdapter != null)
                                        accessoEffettuatoHomeGridAdapter.notifyDataSetChanged();
                                } else {
                                    onError(3);
                                }
                            }
                        });
            }
            else{
                // Cached branch; a cached tile without dlData still gives the stopper.
                if (Singleton.getInstance().getBottomLeftTileHome() != null && Singleton.getInstance().getBottomLeftTileHome().getDlData() != null) {
                    lancio_2.setResponseLanciDetailAOD(Singleton.getInstance().getBottomLeftTileHome().getDlData());
                    if (isAdded() && accessoEffettuatoHomeGridAdapter != null)
                        accessoEffettuatoHomeGridAdapter.notifyDataSetChanged();
                } else {
                    onError(3);
                }
            }
        }
    }

    /**
     * Tile 3 makes no request: it is always a stopper tile whose name is the library label, or the
     * signed-in user's first name when one is available, and it opens the playlist-creation
     * screen.
     */
    private void updateLancio3() {
        if(lancio_3 != null) {

            // Set to true here, unlike the other tiles, which reset it to false before loading.
            lancio_3.setStopper(true);
            // Default label, kept when the user is signed out, has no user information or has an
            // empty first name.
            lancio_3.setName(getResources().getString(R.string.your_library));

            final UserController userController = RaiRadioApplication.getUserController();
            if (userController != null && userController.isLoggedIn()) {
                final UserInformation userInformation = userController.getUserInformation();
                if (userInformation != null) {
                    final String firstName = userInformation.getFirstName();
                    // TextUtils.isEmpty treats both null and "" as empty, so either keeps the
                    // library label.
                    if (!TextUtils.isEmpty(firstName)) {
                        lancio_3.setName(firstName);
                    }
                }
            }

            // Uses the stored fragment's context, which needs onViewCreated to have run; the
            // no-animation flag suppresses the activity transition.
            Intent intent = new Intent(fragment.getContext(), CreatePlaylistBlurredActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            lancio_3.setIntent(intent);

            // Guarded like the other tiles because this method can also be reached through
            // onTokenRefreshed.
            if (isAdded() && accessoEffettuatoHomeGridAdapter != null) {
                accessoEffettuatoHomeGridAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fallback for tile 0 after onError(1): switches it to stopper mode with ID "0" and the
     * follow-channel label.
     */
    private void setStopperLancio0(Context context) {
        if(lancio_0 != null) {
            lancio_0.setStopper(true);
            lancio_0.setID(String.valueOf(0));
            lancio_0.setName(getString(R.string.follow_channel));
            if (isAdded() && accessoEffettuatoHomeGridAdapter != null)
                accessoEffettuatoHomeGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fallback for tile 1 after onError(2): stopper mode, ID "1", follow-program label.
     */
    private void setStopperLancio1(Context context) {
        if(lancio_1 != null) {
            lancio_1.setStopper(true);
            lancio_1.setID(String.valueOf(1));
            lancio_1.setName(getString(R.string.follow_program));
            if (isAdded() && accessoEffettuatoHomeGridAdapter != null)
                accessoEffettuatoHomeGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fallback for tile 2 after onError(3): stopper mode, ID "2", create-playlist label, and an
     * intent to the playlist-creation screen built from the passed context.
     */
    private void setStopperLancio2(Context context) {
        if(lancio_2 != null) {
            lancio_2.setStopper(true);
            lancio_2.setID(String.valueOf(2));
            lancio_2.setName(getString(R.string.create_playlist));
            // Same target and no-animation flag as the library tile's intent.
            Intent intent = new Intent(context, CreatePlaylistBlurredActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            lancio_2.setIntent(intent);
            if (isAdded() && accessoEffettuatoHomeGridAdapter != null)
                accessoEffettuatoHomeGridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTokenRefreshed(int code) {
        if (isAdded()) {
            switch (code) {
                case 1:
                    updateLancio0();
                    break;

                case 2:
                    updateLancio1();
                    break;

                case 3:
                    updateLancio2();
                    break;

                // Code 4 is not passed to any refresh in this class, but it still maps to the
                // library tile.
                case 4:
                    updateLancio3();
                    break;

                // Code 99 signs the user out and returns to the home screen through the host
                // activity.
                case 99:
                    RaiRadioApplication.disconnectAndGoHome(mainActivity);
                    break;
            }

        }
    }

    @Override
    public void onError(int code) {
        if (isAdded()) {
            Context context = getContext();
            // getContext can be null even right after isAdded, so it is checked before it is
            // passed to the stopper methods.
            if (context != null) {
                switch (code) {
                    case 1:
                        setStopperLancio0(context);
                        break;

                    case 2:
                        setStopperLancio1(context);
                        break;

                    case 3:
                        setStopperLancio2(context);
                        break;

                }
            }
        }
    }

    /**
     * Adds nothing to outState; after recreation the tiles are rebuilt in onActivityCreated and
     * refilled from the Singleton caches on the next onResume.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }
}
