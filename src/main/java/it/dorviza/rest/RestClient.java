/*
 * Wraps the app's HTTP calls behind one lazily created instance. createConnection builds a Gson
 * with custom deserializers, a logging OkHttp client and two Retrofit services on one base URL:
 * one decodes JSON and the other returns raw strings. Most perform methods build a header map
 * carrying the user's token from the target URL and enqueue the matching ApiService call, handing
 * the result to the caller's callback. A few fire-and-forget calls handle their own results: on
 * HTTP 401 they request a new token with a numeric code, and the class, as its own
 * TokenRefreshCallback, replays the call from arguments saved in fields. Methods that build their
 * own URL read the configuration from Singleton, and every header map reads the application's user
 * controller.
 */
package it.dorviza.rest;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.interfaces.TokenRefreshCallback;
import it.dorviza.model.Downloaded;
import it.dorviza.model.DownloadedPool;
import it.dorviza.model.PojoPlaylist;
import it.dorviza.model.user.UserInformation;
import it.dorviza.network.requests.StatusSurvey;
import it.dorviza.rest.factory.ItemTypeAdapterFactory;
import it.dorviza.rest.model.response.EmptyResponse;
import it.dorviza.rest.model.response.ResponseChannelsDetails;
import it.dorviza.rest.model.response.ResponseConfigRai;
import it.dorviza.rest.model.response.ResponseEditProfile;
import it.dorviza.rest.model.response.ResponseEditorialePlaylistAOD;
import it.dorviza.rest.model.response.ResponseGetStatusSurvey;
import it.dorviza.rest.model.response.ResponseHomeTileBottomLeft;
import it.dorviza.rest.model.response.ResponseHomeTileTopLeft;
import it.dorviza.rest.model.response.ResponseHomeTileTopRight;
import it.dorviza.rest.model.response.ResponseLanciDetailAOD;
import it.dorviza.rest.model.response.ResponseLanciHome;
import it.dorviza.rest.model.response.ResponseLanciPLR;
import it.dorviza.rest.model.response.ResponseOraInOnda;
import it.dorviza.rest.model.response.ResponsePalinsesto14Giorni;
import it.dorviza.rest.model.response.ResponsePalinsestoCanale;
import it.dorviza.rest.model.response.ResponsePersonalePlaylistAOD;
import it.dorviza.rest.model.response.ResponseProgrammiElenco;
import it.dorviza.rest.model.response.ResponseRenewRefreshToken;
import it.dorviza.rest.model.response.ResponseSalvati;
import it.dorviza.rest.model.response.ResponseSalvatiChannels;
import it.dorviza.rest.model.response.ResponseSchedaProgrammaPage;
import it.dorviza.rest.model.response.ResponseSeek;
import it.dorviza.rest.model.response.ResponseSeguiti;
import it.dorviza.rest.model.response.ResponseSeguitiSalvati;
import it.dorviza.rest.model.response.ResponseTematiche;
import it.dorviza.rest.model.response.ResponseTematicheDL;
import it.dorviza.rest.model.response.ResponseUserInfo;
import it.dorviza.rest.model.response.ResponseYouRadioPlaylist;
import it.dorviza.rest.model.response.common.Programma;
import it.dorviza.rest.model.response.request.ChannelsRequest;
import it.dorviza.rest.model.response.request.NotificationStatusRequest;
import it.dorviza.rest.model.response.request.PersonalizzazioneRequest;
import it.dorviza.rest.model.response.request.PlaylistItemRequest;
import it.dorviza.rest.model.response.request.PlaylistRequest;
import it.dorviza.rest.model.response.request.SeekRequest;
import it.dorviza.rest.model.response.request.SeguitiRequest;
import it.dorviza.rest.model.response.request.TematicheRequest;
import it.dorviza.rest.service.ApiService;
import it.dorviza.util.ChannelUtilImpl;
import it.dorviza.util.DownloadUtils;
import it.dorviza.util.FileUtils;
import it.dorviza.util.ParseUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * onTokenRefreshed replays the request that matches a numeric code, and onError only logs. The
 * fields below hold the arguments those replays need, so each refreshable request overwrites them
 * before it is sent.
 */
public class RestClient implements TokenRefreshCallback {

    /**
     * The private constructor leaves getInstance as the only way to obtain the object from outside
     * the class.
     */
    private static RestClient instance;
    private Retrofit retrofit;
    /**
     * JSON service used by nearly every perform method. createConnection replaces it, so requests
     * already enqueued keep the old base URL and later ones use the new one.
     */
    private ApiService apiService;
    /**
     * Serves only the three advertising-related methods near the end, whose responses arrive as
     * raw strings.
     */
    private ApiService apiServiceXML;

    /**
     * Last arguments of performPutStatusSurvey, kept so request code 4 in onTokenRefreshed can
     * resend the same URL, body and callback.
     */
    private String urlPutStatusSurvey;
    private Callback<EmptyResponse> callbackEmptyResponse;
    private StatusSurvey statusSurveyRequest;
    /**
     * Set by every performSeek, so a replay for code 1 sends the most recent request, which is not
     * necessarily the one that got the 401.
     */
    private SeekRequest lastSeek;
    /**
     * Uname from the most recent non-empty deleteSeek(String), resent when code 3 is replayed.
     */
    private String lastUname;

    private RestClient() {
    }

    /**
     * The first call creates the instance and builds the services by passing an empty argument to
     * createConnection, which selects the default base. instance is already set by then, so the
     * nested getInstance returns it instead of recursing.
     */
    public static RestClient getInstance() {
        if (instance == null) {
            instance = new RestClient();
            getInstance().createConnection("");
        }
        return instance;
    }

    /**
     * Lets callers issue ApiService requests that have no wrapper here. The reference changes
     * whenever createConnection runs, so callers should not keep it.
     */
    public ApiService getApiService() {
        return apiService;
    }

    public void setRetrofit(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    /**
     * An empty or null base URL falls back to the default (the system property "older.base.url"
     * when set). Both services are rebuilt, so later
     * calls use the new base. A base URL with a path must end in "/" or Retrofit.Builder.baseUrl
     * throws IllegalArgumentException.
     */
    public void createConnection(String BASE_URL) {
        // TextUtils.isEmpty treats null and an empty string alike, so both reach the fallback.
        if(TextUtils.isEmpty(BASE_URL)){
            BASE_URL = System.getProperty("older.base.url", "https://www.broadcaster.example");
        }

        // Gson used by the JSON converter. Each listed response type gets its own deserializer.
        // The int serializer writes primitive int fields as JSON strings, so a field holding 5 is
        // sent as "5". Date fields use the dd-MM-yyyy pattern.
        final Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(new ItemTypeAdapterFactory())
                .registerTypeAdapter(int.class, new JsonSerializer<Integer>() {
                    @Override
                    public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
                        // Integer.toString gives the plain decimal text of the boxed field value,
                        // with no grouping.
                        return new JsonPrimitive(Integer.toString(src));
                    }
                }).registerTypeAdapter(ResponsePalinsestoCanale.class, new PalinsestoDeserializer()).
                        registerTypeAdapter(ResponseProgrammiElenco.class, new ProgrammiElencoDeserializer()).
                        registerTypeAdapter(ResponsePalinsesto14Giorni.class, new Palinsesto14GiorniDeserializer()).
                        registerTypeAdapter(ResponseChannelsDetails.class, new ChannelsDetailsDeserializer()).
                        registerTypeAdapter(ResponseLanciHome.class, new LanciHomeDeserializer()).
                        registerTypeAdapter(ResponseLanciPLR.class, new SchedeProgrammaDeserializer()).

                        registerTypeAdapter(ResponseSchedaProgrammaPage.class, new SchedeProgrammaPageDeserializer()).
                        registerTypeAdapter(ResponseEditorialePlaylistAOD.class, new PlaylistEditorialeDeserializer()).
                        registerTypeAdapter(ResponsePersonalePlaylistAOD.class, new PersonalePlaylistAODDeserializer()).

                setDateFormat("dd-MM-yyyy")
                .create();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // request line only: headers and bodies carry tokens and passwords
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // The ten-second connect, read and write limits apply to every JSON call. A stalled
        // request ends in the callback's onFailure with the timeout exception.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        // Retrofit.Builder parses BASE_URL here. A malformed value throws before either service
        // field is assigned, so the previous services stay in use.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        // Built without a client, so this service uses Retrofit's default OkHttp client: no
        // logging interceptor and none of the timeouts set above.
        Retrofit retrofitXML = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
        apiServiceXML = retrofitXML.create(ApiService.class);
    }

    /**
     * The config's address is the system property "older.config.url" when set (runs and tests point
     * it at the backend stand-in).
     */
    public void performRaiRadioConfigPre(Callback<ResponseConfigRai> callback) {
        // Sent without a header map, unlike most calls, so no user information is read to fetch
        // the config.
        apiService.getRaiRadioConfigPre(System.getProperty("older.config.url", "https://www.broadcaster.example/dl/radio/mobile/config/RadioConfig.json")).enqueue(callback);
    }

    /**
     * Plain perform methods follow this pattern: u is the full address, getHeaders(u) adds the
     * current token, and enqueue returns at once. The caller's callback receives every status
     * code, 401 included, because no token refresh happens on these paths.
     */
    public void performChannelsDetails(final String u, final Callback<ResponseChannelsDetails> callback) {
        Map<String, String> map = getHeaders(u);
        apiService.getChannelsDetail(map,u).enqueue(callback);
    }

    /**
     * The body decodes as a list, so an empty JSON array becomes an empty list, not null.
     */
    public void performGetChannelsSaved(final String u, final Callback<List<ResponseSalvatiChannels>> callback) {
        Map<String, String> map = getHeaders(u);
        apiService.getChannels(map,u).enqueue(callback);
    }

    /**
     * The body is decoded by the registered PalinsestoDeserializer. performFullPalinsestoCanale
     * calls this once for each of its three days.
     */
    public void performPalinsestoCanale(final String u, final Callback<ResponsePalinsestoCanale> callback) {
        Map<String, String> map = getHeaders(u);
        apiService.getPalinsestoCanale(map,u).enqueue(callback);
    }

    /**
     * The body is decoded by LanciHomeDeserializer, as registered in createConnection.
     */
    public void performLanciHome(final String u, final Callback<ResponseLanciHome> callback) {
        Map<String, String> map = getHeaders(u);
        apiService.getLanciHome(map,u).enqueue(callback);
    }

    /**
     * The body decodes straight into the nested Dirette type, without a wrapper response.
     */
    public void performLancioDetail(final String u, final Callback<ResponseChannelsDetails.Dirette> callback) {
        Map<String, String> map = getHeaders(u);
        apiService.getLancioDetail(map,u).enqueue(callback);
    }
    /**
     * updateDownloaded also uses this to re-read rights and availability for single offline items.
     */
    public void performLancioDetailAOD(final String u, final Callback<ResponseLanciDetailAOD> callback) {
        Map<String, String> map = getHeaders(u);
        apiService.getLancioDetailAOD(map,u).enqueue(callback);
    }

    /**
     * The body is decoded by PlaylistEditorialeDeserializer. updateDownloaded uses this to diff
     * stored playlists.
     */
    public void performLancioDetailPlaylistAOD(final String u, final Callback<ResponseEditorialePlaylistAOD> callback) {
        Log.d("PerfomLancioLISTAod","Sto caricando la playlist...");
        Map<String, String> map = getHeaders(u);
        apiService.getLancioDetailPlaylistAOD(map,u).enqueue(callback);
    }

    /**
     * Decodes a list of personal playlists, each element read by PersonalePlaylistAODDeserializer.
     * performGetPlaylistPersonaleAOD fetches a single one.
     */
    public  void performGetPlaylistPersonaliAOD(final String u, final Callback<ArrayList<ResponsePersonalePlaylistAOD>> callback){
        Map<String, String> map = getHeaders(u);
        apiService.getPlaylists(map,u).enqueue(callback);

    }
    public  void performGetYouRadioTematicheDL(final String u, final Callback<ResponseTematicheDL> callback){
        Map<String, String> map = getHeaders(u);
        apiService.getYouRadioTematicheDL(map,u).enqueue(callback);

    }

    /**
     * The body decodes as an ArrayList of ResponseTematiche, which differs from the single object
     * returned by the DL variant above.
     */
    public  void performGetYouRadioTematiche(final String u, final Callback<ArrayList<ResponseTematiche>> callback){

            Map<String, String> map = getHeaders(u);
            apiService.getYouRadioTematiche(map,u).enqueue(callback);

    }
    public  void performGetYouRadioPlaylist(final String u, final Callback<ResponseYouRadioPlaylist> callback){
            Map<String, String> map = getHeaders(u);
            apiService.getYouRadioPlaylist(map,u).enqueue(callback);

    }

    /**
     * Fetches saved seeks and stores them in Singleton instead of taking a callback. The URL is
     * the services base joined with the seeks path, so a missing config throws before any request
     * is made.
     */
    public void performGetSeeks() {
        String u = Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getServicesBase() + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getGetSeeks();
        Map<String, String> map = getHeaders(u);
        apiService.getSeeks(map,u).enqueue(new Callback<ArrayList<ResponseSeek>>() {
            @Override
            public void onResponse(Call<ArrayList<ResponseSeek>> call, Response<ArrayList<ResponseSeek>> response) {
                // A 401 means the token was refused: request a new one with code 2, and
                // onTokenRefreshed calls performGetSeeks again after success.
                if (response.code() == 401){
                    getInstance().performRefreshToken(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl() + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoRefreshToken(), getInstance(), 2);
                } else if (response.code() == 200){
                    // On 200 the body replaces the stored seeks. A body Gson read as null is
                    // stored as null.
                    Singleton.getInstance().setSeeks(response.body());
                } else {
                    // Any other status, like a network failure below, goes to onError(2), which
                    // only logs.
                    onError(2);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ResponseSeek>> call, Throwable t) {
                onError(2);
            }
        });
    }

    public  void performGetStatusSurvey(final String u, final Callback<ResponseGetStatusSurvey> callback){
        Map<String, String> map = getHeaders(u);
        apiService.getStatusSurvey(map,u).enqueue(callback);
    }

    /**
     * Saves URL, callback and body before sending so code 4 can replay them. The caller still
     * receives this first response, 401 included, through its own callback.
     */
    public  void performPutStatusSurvey(final String u, final Callback<EmptyResponse> callback, StatusSurvey statusSurveyRequest){
        urlPutStatusSurvey = u;
        callbackEmptyResponse = callback;
        this.statusSurveyRequest = statusSurveyRequest;

        // Logs the body with a fresh default Gson, so primitive ints appear as numbers here while
        // the configured converter sends them as strings.
        Log.e("JSON",new Gson().toJson(statusSurveyRequest));
        Map<String, String> map = getHeaders(u);
        apiService.putStatusSurvey(map,u,statusSurveyRequest).enqueue(callback);
    }

    /**
     * Brings each offline download in the pool in line with the server. Every entry starts its own
     * asynchronous request, so this returns before any update happens. Single audio items re-check
     * availability and rights, and playlists are diffed item by item. With a null context the
     * lists and stored info still change, but no file is deleted and no download starts.
     */
    public  void updateDownloaded(final Context context){

        final DownloadedPool pool = Singleton.getInstance().getAODOfflineInfo();
        for (final Downloaded downloaded: pool.getPool()) {
            // An entry with audio content is handled as one episode. Otherwise its playlist's path
            // is requested.
            if(downloaded.getAudioContent()!=null) {
                getInstance().performLancioDetailAOD(ParseUtils.getFixedUrl(downloaded.getAudioContent().getDlpath()), new Callback<ResponseLanciDetailAOD>() {
                    @Override
                    public void onResponse(Call<ResponseLanciDetailAOD> call, Response<ResponseLanciDetailAOD> response) {
                        if (response.code() == 200) {
                            ResponseLanciDetailAOD body = response.body();
                            if (body != null) {
                                // Server values overwrite the stored ones and are saved before the
                                // checks, so a failing item is stored with its new rights just
                                // before removal.
                                downloaded.getAudioContent().setAvailabilities(body.getAvailabilities());
                                downloaded.getAudioContent().setRightsmanagement(body.getRightsmanagement());
                                Singleton.getInstance().modifyAODOfflineInfo(downloaded);
                                // The item must pass all three tests: available now, playable
                                // under its rights, and playable offline under its rights. Failing
                                // any one removes it from the pool and deletes its file.
                                if (!ChannelUtilImpl.isAodAvailable(downloaded.getAudioContent().getAvailabilities()) || !ChannelUtilImpl.isAodPlayableRights(downloaded.getAudioContent().getRightsmanagement()) || !ChannelUtilImpl.isAodPlayableRightsOffline(downloaded.getAudioContent().getRightsmanagement())) {
                                    pool.getPool().remove(downloaded);
                                    if (context != null) {
                                        // The file path is the downloads folder joined with the
                                        // item's own download file name.
                                        FileUtils.deleteOffline(context, downloaded, Singleton.getDownloadedPath(context) + File.separator + downloaded.getAudioContent().getMyDownloadFileName());
                                    }
                                }
                            }
                        }
                    }

                    // A network failure leaves the stored item unchanged until updateDownloaded
                    // runs again.
                    @Override
                    public void onFailure(Call<ResponseLanciDetailAOD> call, Throwable t) {

                    }
                });
            } else {
                getInstance().performLancioDetailPlaylistAOD(ParseUtils.getFixedUrl(downloaded.getPlaylist().getDlpath()), new Callback<ResponseEditorialePlaylistAOD>() {
                    @Override
                    public void onResponse(Call<ResponseEditorialePlaylistAOD> call, Response<ResponseEditorialePlaylistAOD> response) {
                        if (response.code() == 200) {
                            ResponseEditorialePlaylistAOD body = response.body();
                            if (body != null) {
                                // Wraps the server playlist in the same item type as the stored
                                // one so the two lists can be matched by uname.
                                PojoPlaylist newDownloaded = new PojoPlaylist(body);
                                // If the new item list is null, both passes are skipped, but the
                                // playlist is still saved below.
                                if (newDownloaded.getPlaylistItem() != null) {
                                    {
                                        //DELETE
                                        for (Iterator<PojoPlaylist.PojoPlaylistItem> i = downloaded.getPlaylist().getPlaylistItem().iterator(); i.hasNext(); ) {
                                            // First pass, over the stored items: an item is kept
                                            // only if the server lists the same uname (ignoring
                                            // case) with null rights or an offline-smartphone flag
                                            // of false. Example: stored [A, B] and server [a] keep
                                            // A and drop B.
                                            boolean isPresentInNewList = false;
                                            PojoPlaylist.PojoPlaylistItem j = i.next();
                                            for (int q = 0; q < newDownloaded.getPlaylistItem().size(); q++) {
                                                // Stops at the first match, so when a uname appears
                                                // twice on the server only its first occurrence
                                                // decides.
                                                if (StringUtils.equalsIgnoreCase(j.getUname(), newDownloaded.getPlaylistItem().get(q).getUname())) {
                                                    if (newDownloaded.getPlaylistItem().get(q).getRightsmanagement() == null || !newDownloaded.getPlaylistItem().get(q).getRightsmanagement().getDiritti().getOffline().isSmartphone()) {
                                                        isPresentInNewList = true;
                                                    }
                                                    break;
                                                }
                                            }
                                            if (!isPresentInNewList) {
                                                // Removing through the iterator keeps the loop valid
                                                // while the stored list shrinks. The local file is
                                                // found by the item's uname.
                                                i.remove();
                                                if (context != null) {
                                                    FileUtils.deleteFile(context, j.getUname());
                                                }
                                            }
                                        }
                                    }
                                    {
                                        //ADD OR MODIFY
                                        int position = 0;
                                        // Second pass, in server order. Items already stored keep
                                        // their place but get fresh availabilities and rights. New
                                        // items are inserted after the stored items that precede
                                        // them on the server and downloaded,
                                        // under the same rights test as the first pass. Example:
                                        // stored [A, C] and server [A, B, C] insert B at index 1,
                                        // giving [A, B, C].
                                        for (PojoPlaylist.PojoPlaylistItem j : newDownloaded.getPlaylistItem()) {
                                            boolean isAlreadyPresent = false;
                                            // Matching again ignores case. A match refreshes
                                            // availabilities and rights in place and keeps the
                                            // stored item where it is.
                                            for (int q = 0; q < downloaded.getPlaylist().getPlaylistItem().size(); q++) {
                                                if (StringUtils.equalsIgnoreCase(j.getUname(), downloaded.getPlaylist().getPlaylistItem().get(q).getUname())) {
                                                    isAlreadyPresent = true;
                                                    downloaded.getPlaylist().getPlaylistItem().get(q).setAvailabilities(j.getAvailabilities());
                                                    downloaded.getPlaylist().getPlaylistItem().get(q).setRightsmanagement(j.getRightsmanagement());
                                                    break;
                                                }
                                            }
                                            if (!isAlreadyPresent) {
                                                // A new item that fails the rights test is skipped
                                                // without advancing position, so the next insert
                                                // lands at the same index.
                                                if (j.getRightsmanagement() == null) {
                                                    // Inserting at position rather than appending keeps
                                                    // server order among the items added in this pass.
                                                    downloaded.getPlaylist().getPlaylistItem().add(position, j);
                                                    position++;
                                                    if (context != null) {
                                                        DownloadUtils.startDownload(context, j);
                                                    }
                                                } else if (!j.getRightsmanagement().getDiritti().getOffline().isSmartphone()) {
                                                    downloaded.getPlaylist().getPlaylistItem().add(position, j);
                                                    position++;
                                                    if (context != null) {
                                                        DownloadUtils.startDownload(context, j);
                                                    }
                                                }
                                            } else {
                                                // A stored item counts toward position so that later
                                                // inserts land after it.
                                                position++;
                                            }
                                        }
                                    }
                                }
                                // Saved on every 200 with a body, whether or not anything changed.
                                Singleton.getInstance().modifyAODOfflineInfo(downloaded);

                            }
                        }
                    }

                    // A playlist request failure changes nothing, as with single items.
                    @Override
                    public void onFailure(Call<ResponseEditorialePlaylistAOD> call, Throwable t) {

                    }
                });

            }
        }

    }

    /**
     * The three home tile calls differ only in service method and response type. Each passes every
     * status straight to the caller.
     */
    public  void performHomeTileTopLeft(final String u, final Callback<ResponseHomeTileTopLeft> callback){
        Map<String, String> map = getHeaders(u);
        apiService.getHomeTileTopLeft(map,u).enqueue(callback);
    }

    public  void performHomeTileTopRight(final String u, final Callback<ResponseHomeTileTopRight> callback){
        Map<String, String> map = getHeaders(u);
        apiService.getHomeTileTopRight(map,u).enqueue(callback);
    }

    public  void performHomeTileBottomLeft(final String u, final Callback<ResponseHomeTileBottomLeft> callback){
        Map<String, String> map = getHeaders(u);
        apiService.getHomeTileBottomLeft(map,u).enqueue(callback);
    }


    public  void performGetPlaylistPersonaleAOD(final String u, final Callback<ResponsePersonalePlaylistAOD> callback){
        Map<String, String> map = getHeaders(u);
        apiService.getPlaylist(map,u).enqueue(callback);

    }

    /**
     * ResponseLanciPLR is decoded by SchedeProgrammaDeserializer, as registered in
     * createConnection.
     */
    public void performLancioDetailPLR(final String u, final Callback<ResponseLanciPLR> callback) {
        Map<String, String> map = getHeaders(u);
        apiService.getLancioDetailPLR(map,u).enqueue(callback);
    }

    /**
     * The body is decoded by SchedeProgrammaPageDeserializer.
     */
    public void performPageSchedaProgramma(final String u, final Callback<ResponseSchedaProgrammaPage> callback) {
        Map<String, String> map = getHeaders(u);
        apiService.getPageSchedaProgramma(map,u).enqueue(callback);
    }

    /**
     * The body is returned undecoded, so the caller reads the text itself and must close the
     * ResponseBody.
     */
    public  void performDateTime(final String u, final Callback<ResponseBody> callback){
        Map<String, String> map = getHeaders(u);
        apiService.getDateTime(map,u).enqueue(callback);
    }

    /**
     * The body is decoded by ProgrammiElencoDeserializer.
     */
    public void performProgrammiElenco(final String u, final Callback<ResponseProgrammiElenco> callback){
        Map<String, String> map = getHeaders(u);
        apiService.getProgrammiElenco(map,u).enqueue(callback);
    }

    /**
     * selectedRadioStation is an index into the channel list in Singleton. The channel name loses
     * its spaces and has è and é turned to e before it fills [nomeCanale] in the 14-day template;
     * for example "Canale Tè" becomes "CanaleTe".
     */
    public void performPalinsesto14Giorni(int selectedRadioStation, final Callback<ResponsePalinsesto14Giorni> callback){
        try {
            String u = Singleton.getInstance().getResponseConfigRai().getPalinsestoService().getCanale14gg().replace("[nomeCanale]", Singleton.getInstance().getResponseChannelsDetails().getDirette().get(selectedRadioStation).getChannel().replace(" ", "").replace("è","e").replace("é","e"));
            Map<String, String> map = getHeaders(u);
            apiService.getPalinsesto14Giorni(map,u).enqueue(callback);
        } catch (Exception e){
            callback.onFailure(null, null);
        }
    }

    public  void performOraInOnda(final String u, final Callback<ResponseOraInOnda> callback){
        Map<String, String> map = getHeaders(u);
        apiService.getOraInOnda(map,u).enqueue(callback);
    }

    public  void performProgrammiLanci(final String u, final Callback<ArrayList<ResponseLanciHome.Lanci>> callback){

        Map<String, String> map = getHeaders(u);
        apiService.getProgrammiLancio(map,u).enqueue(callback);
    }

    public  void performGetSeguitiSalvati(final String u, final Callback<ResponseSeguitiSalvati> callback){
        Map<String, String> map = getHeaders(u);
        apiService.getSeguitiSalvati(map,u).enqueue(callback);
    }

    public  void performGetSeguiti(final String u, final Callback<List<ResponseSeguiti>> callback){
        Map<String, String> map = getHeaders(u);
        apiService.getSeguiti(map,u).enqueue(callback);
    }

    public  void performGetSalvati(final String u, final Callback<ResponseSalvati> callback){
        Map<String, String> map = getHeaders(u);
        apiService.getSalvati(map,u).enqueue(callback);
    }

    /**
     * This delete call and the ones below send no body: u names the target, and the outcome goes
     * to the caller's callback.
     */
    public  void performPostDeleteSeguiti(final String u, final Callback<EmptyResponse> callback){
        Map<String, String> map = getHeaders(u);
        apiService.postDeleteSeguiti(map,u).enqueue(callback);
    }

    public  void performdeleteYouRadioTematiche(final String u, final Callback<EmptyResponse> callback){
        Map<String, String> map = getHeaders(u);
        apiService.deleteYouRadioTematiche(map,u).enqueue(callback);
    }

    public  void performPostDeleteAllSeguiti(final String u, final Callback<EmptyResponse> callback){
        Map<String, String> map = getHeaders(u);
        apiService.postDeleteAllSeguiti(map,u).enqueue(callback);
    }

    public  void performPostDeleteSalvati(final String u, final Callback<EmptyResponse> callback){
        Map<String, String> map = getHeaders(u);
        apiService.postDeleteSalvati(map,u).enqueue(callback);
    }

    public  void performDeletePlaylist(final String u, final Callback<EmptyResponse> callback){
        Map<String, String> map = getHeaders(u);
        apiService.postDeletePlaylist(map,u).enqueue(callback);
    }

    public  void performDeletePlaylistItem(final String u, final Callback<EmptyResponse> callback){
        Map<String, String> map = getHeaders(u);
        apiService.postDeletePlaylistItem(map,u).enqueue(callback);
    }

    /**
     * Saves a listening position. It stores the request for replay, posts it to the services base
     * plus the seek path, and on success updates the local copy through
     * ChannelUtilImpl.updateSeek.
     */
    public  void performSeek(final SeekRequest request) {
        lastSeek = request;

        String u = Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getServicesBase() + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getPostSeek();
        Map<String, String> map = getHeaders(u);
        apiService.postSeek(map,u,request).enqueue(new Callback<EmptyResponse>() {
            @Override
            public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                if (response.code() == 401){
                    getInstance().performRefreshToken(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl() + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoRefreshToken(), getInstance(), 1);
                } else if (response.code() == 200){
                    EmptyResponse body = response.body();
                    // Success needs status 200 and an esito equal to "true" in any letter case. A
                    // 200 with any other esito is passed to onError(1).
                    if (body != null && !TextUtils.isEmpty(body.getEsito()) && body.getEsito().equalsIgnoreCase("true")){
                        ChannelUtilImpl.updateSeek(request);
                    } else {
                        onError(1);
                    }
                } else {
                    onError(1);
                }
            }

            @Override
            public void onFailure(Call<EmptyResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Caller-handled variant: u arrives as a uname and becomes the full URL by filling the [uname]
     * placeholder of the delete path on the services base.
     */
    public  void deleteSeek(final Callback<EmptyResponse> callback, String u){
        u = Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getServicesBase() + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getDeleteSeek().replace("[uname]",u);
        Map<String, String> map = getHeaders(u);
        apiService.deleteSeek(map,u).enqueue(callback);
    }

    /**
     * Fire-and-forget variant. A null or empty u sends nothing and leaves lastUname unchanged. A
     * 200 counts as success without reading the body.
     */
    public  void deleteSeek(String u){
        if (!TextUtils.isEmpty(u)) {
            lastUname = u;
            u = Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getServicesBase() + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getDeleteSeek().replace("[uname]",u);
            Map<String, String> map = getHeaders(u);
            apiService.deleteSeek(map, u).enqueue(new Callback<EmptyResponse>() {
                @Override
                public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                    if (response.code() == 401) {
                        getInstance().performRefreshToken(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl() + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoRefreshToken(), getInstance(), 3);
                    } else if (response.code() != 200) {
                        onError(3);
                    }
                }

                @Override
                public void onFailure(Call<EmptyResponse> call, Throwable t) {
                    onError(3);
                }
            });
        }
    }

    /**
     * channelId indexes the channel list in Singleton, so an index beyond it throws
     * IndexOutOfBoundsException before anything is sent. The request carries the channel's fixed
     * path and its ID as uname.
     */
    public  void performpostLastChannel(int channelId) {
        SeguitiRequest seguitiRequest = new SeguitiRequest();
        ResponseChannelsDetails.Dirette item = Singleton.getInstance().getResponseChannelsDetails().getDirette().get(channelId);
        seguitiRequest.setDlpath(ParseUtils.getFixedUrl(item.getPathID()));
        seguitiRequest.setUname(item.getID());

        String u = Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getServicesBase() + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getPostLastChannel();
        Map<String, String> map = getHeaders(u);
        apiService.postLastChannel(map,u,seguitiRequest).enqueue(new Callback<EmptyResponse>() {
            @Override
            public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                if (response.code() == 401){
                    // After a refresh, code 0 replays with Singleton.getSelectedRadioStation()
                    // rather than channelId, so the replay follows the current selection.
                    getInstance().performRefreshToken(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl() + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoRefreshToken(), getInstance(), 0);
                } else if (response.code() == 200){
                    EmptyResponse body = response.body();
                    // A 200 still counts as failure when the body is missing, esito is empty, or
                    // esito is anything other than "true", ignoring case.
                    if (body == null || TextUtils.isEmpty(body.getEsito()) || !body.getEsito().equalsIgnoreCase("true")){
                        onError(0);
                    }
                } else {
                    onError(0);
                }
            }

            @Override
            public void onFailure(Call<EmptyResponse> call, Throwable t) {
                onError(0);
            }
        });
    }

    /**
     * This method and the other write methods below log the JSON body at error level with a
     * default Gson, then send it through the configured converter. Results, 401 included, go to
     * the caller.
     */
    public void performPostYouRadioTematiche(final String u, final ArrayList<TematicheRequest> request,final Callback<EmptyResponse> callback) {
            Log.e("JSON",new Gson().toJson(request));
            Map<String, String> map = getHeaders(u);
            apiService.postYouRadioTematiche(map,u,request).enqueue(callback);
    }
    public void performPutYouRadioTematiche(final String u, final ArrayList<TematicheRequest> request,final Callback<EmptyResponse> callback) {
        Log.e("JSON",new Gson().toJson(request));
        Map<String, String> map = getHeaders(u);
        apiService.putYouRadioTematiche(map,u,request).enqueue(callback);
    }

    public void performPostNotificationStatus(final String u, final NotificationStatusRequest request, final Callback<EmptyResponse> callback) {

        Log.e("JSON",new Gson().toJson(request));
        Map<String, String> map = getHeaders(u);
        apiService.postNotificationStatus(map,u,request).enqueue(callback);
    }

    /**
     * The body is a list, so several items can be sent in one request, and an empty list sends an
     * empty JSON array.
     */
    public void performPostSeguiti(final String u, final List<SeguitiRequest> seguitiRequest, final Callback<EmptyResponse> callback) {
        Log.e("JSON",new Gson().toJson(seguitiRequest));
        Map<String, String> map = getHeaders(u);
        apiService.postSeguiti(map,u,seguitiRequest).enqueue(callback);
    }
    public void performPostChannels(final String u, final List<ChannelsRequest> seguitiRequest, final Callback<EmptyResponse> callback) {
        Log.e("JSON",new Gson().toJson(seguitiRequest));
        Map<String, String> map = getHeaders(u);
        apiService.postChannels(map,u,seguitiRequest).enqueue(callback);
    }



    public void performPostSalvati(final String u, final ArrayList<SeguitiRequest> seguitiRequest, final Callback<EmptyResponse> callback) {
        Log.e("JSON",new Gson().toJson(seguitiRequest));
        Map<String, String> map = getHeaders(u);
        apiService.postSalvati(map,u,seguitiRequest).enqueue(callback);
    }

    public void performNewPlaylist(final String u, final PlaylistRequest newPlaylistRequest, final Callback<EmptyResponse> callback) {

        Log.e("JSON",new Gson().toJson(newPlaylistRequest));
        Map<String, String> map = getHeaders(u);
        apiService.postNewPlaylist(map,u,newPlaylistRequest).enqueue(callback);
    }
    public void performModifyPlaylist(final String u, final PlaylistRequest newPlaylistRequest, final Callback<EmptyResponse> callback) {
        Log.e("JSON",new Gson().toJson(newPlaylistRequest));
        Map<String, String> map = getHeaders(u);
        apiService.putPlaylist(map,u,newPlaylistRequest).enqueue(callback);
    }
    public void performModifyPlaylistOrder(final String u, final ArrayList<PlaylistItemRequest> newPlaylistRequest, final Callback<EmptyResponse> callback) {
        Log.e("JSON",new Gson().toJson(newPlaylistRequest));
        Map<String, String> map = getHeaders(u);
        apiService.putPlaylistItem(map,u,newPlaylistRequest).enqueue(callback);
    }


    /**
     * Sends one item, described as a SeguitiRequest, to the playlist address u.
     */
    public void performPostAddItemToPlaylist(final String u, final SeguitiRequest newPlaylistRequest, final Callback<EmptyResponse> callback) {
        Log.e("JSON",new Gson().toJson(newPlaylistRequest));
        Map<String, String> map = getHeaders(u);
        apiService.postAddItemPlaylist(map,u,newPlaylistRequest).enqueue(callback);
    }

    /**
     * Asks the refresh endpoint for a new token, sending the domain API key and the stored refresh
     * token. On success the raw body text becomes the new authorization, the user info is saved,
     * and callback.onTokenRefreshed(requestType) runs. A 401 starts the renewal chain instead.
     * Exceptions while reading config or user info report onError(-1) and send nothing.
     */
    public void performRefreshToken(final String requestUrl, final TokenRefreshCallback callback,final int requestType) {
        try {
            String raiSsoApiKey = Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getDomainApiKey();
            String refreshToken = RaiRadioApplication.getUserController().getUserInformation().getRefreshToken();
            apiService.refreshToken(getHeaders(requestUrl),requestUrl, raiSsoApiKey, refreshToken).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    // The refresh token itself was refused, so the code switches to renewal by
                    // user id and counts this as the first 401.
                    if (response.code() == 401){

                        String u = Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl() + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoRefreshToken();
                        RestClient.this.performRenewrefreshToken(u,callback,requestType,1);

                        return;
                    }

                    UserInformation info =RaiRadioApplication.getUserController().getUserInformation();
                    try{
                        // string() reads the whole body as text. A null body throws here and ends
                        // in onError(-1), leaving the old token in place.
                        info.setAuthorization(response.body().string());
                        RaiRadioApplication.getUserController().setUserInformation(info);
                        callback.onTokenRefreshed(requestType);
                    }catch(Exception ex){
                        ex.printStackTrace();
                        callback.onError(-1);
                    }


                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    callback.onError(-1);
                }
            });
        } catch(Exception e){
            callback.onError(-1);
        }
    }

    /**
     * Renews both tokens using the user's id. numOf401 counts refusals so far. Trace: the refresh
     * 401 calls this with 1 and sends; a 401 calls it with 2 and sends again; another 401 calls it
     * with 3, which sends nothing. At most two renewal requests go out.
     */
    private  void performRenewrefreshToken(final String requestUrl, final TokenRefreshCallback callback,final int requestType, final int numOf401) {

        if(numOf401==3){
            // 99 is outside the replay codes 0 to 4, so when this class is the callback nothing is
            // replayed.
            callback.onTokenRefreshed(99);
            return;
        }

        try {
            String raiSsoApiKey = Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getDomainApiKey();
            String idSso = RaiRadioApplication.getUserController().getRawUserInformation().getIdSso();

            apiService.renewRefreshToken(getHeaders(requestUrl),requestUrl, raiSsoApiKey,idSso).enqueue(new Callback<ResponseRenewRefreshToken>() {
                @Override
                public void onResponse(Call<ResponseRenewRefreshToken> call, Response<ResponseRenewRefreshToken> response) {

                    if (response.code() == 401){

                        RestClient.this.performRenewrefreshToken(requestUrl,callback,requestType,numOf401+1);

                        return;
                    }

                    UserInformation  info =RaiRadioApplication.getUserController().getUserInformation();
                    try{
                        // Success stores the new authorization and the new refresh token before
                        // replaying. A null body throws here and ends in onError(-1).
                        info.setAuthorization(response.body().getAuthorization());
                        RaiRadioApplication.getUserController().getUserInformation().setRefreshToken(response.body().getRefreshToken());
                        RaiRadioApplication.getUserController().setUserInformation(info);
                        callback.onTokenRefreshed(requestType);
                    }catch(Exception ex){
                        ex.printStackTrace();
                        callback.onError(-1);
                    }

                }

                @Override
                public void onFailure(Call<ResponseRenewRefreshToken> call, Throwable t) {
                    callback.onError(-1);
                }
            });
        } catch(Exception e){
            callback.onError(-1);
        }

    }

    /**
     * Builds one schedule for the channel at indiceDiretta covering yesterday, today and tomorrow.
     * It chains three day requests, each started from the previous one's callback. Dates come from
     * ChannelUtilImpl's current time in dd-MM-yyyy and fill [dd-mm-yyyy]. The channel name, with
     * spaces removed, fills [nomeCanale].
     */
    public void performFullPalinsestoCanale(final Callback<ResponsePalinsestoCanale> callback, final int indiceDiretta){
        final DateTime nowDateTime = ChannelUtilImpl.getCurrentDateTime();
        final ResponseChannelsDetails canaliDetail = Singleton.getInstance().getResponseChannelsDetails();
        DateTimeFormatter fmt = DateTimeFormat.forPattern("dd-MM-yyyy");
        final String dataToday = nowDateTime.toString(fmt);
        final String dataYesterday = nowDateTime.minusDays(1).toString(fmt);
        final String dataTomorrow = nowDateTime.plusDays(1).toString(fmt);
        ResponseConfigRai channelsResponse = Singleton.getInstance().getResponseConfigRai();
        if (channelsResponse != null) {
            // The index is read before anything is sent, so an out-of-range indiceDiretta throws
            // to the caller.
            String nomeCanale = canaliDetail.getDirette().get(indiceDiretta).getChannel();

            if (!TextUtils.isEmpty(nomeCanale)){
                final String finalNomeCanale = nomeCanale.replace(" ","");
                String u = channelsResponse.getPalinsestoService().getCanaleGiorno().replace("[nomeCanale]", finalNomeCanale).replace("[dd-mm-yyyy]", dataYesterday);
                performPalinsestoCanale(u, new Callback<ResponsePalinsestoCanale>() {
                    @Override
                    public void onResponse(Call<ResponsePalinsestoCanale> call, Response<ResponsePalinsestoCanale> response) {
                        // Starts as an empty mutable list, so a missing or empty yesterday still
                        // lets today's items be appended.
                        List<Programma> finalYesterdayList = new ArrayList<>();
                        ResponsePalinsestoCanale canale = response.body();
                        if (canale != null){
                            if (!canale.getRadio().isEmpty()){
                                if (!canale.getRadio().get(0).getPalinsesto().isEmpty()){
                                    // Only the first radio entry and its first schedule are used
                                    // from each day.
                                    finalYesterdayList = canale.getRadio().get(0).getPalinsesto().get(0).getProgrammi();
                                }
                            }
                        }
                        ResponseConfigRai channelsResponseToday = Singleton.getInstance().getResponseConfigRai();
                        if (channelsResponseToday != null){
                            String uToday = channelsResponseToday.getPalinsestoService().getCanaleGiorno().replace("[nomeCanale]", canaliDetail.getDirette().get(indiceDiretta).getChannel().replace(" ","")).replace("[dd-mm-yyyy]", dataToday);
                            final List<Programma> finalYesterdayPlays = finalYesterdayList;
                            RestClient.this.performPalinsestoCanale(uToday, new Callback<ResponsePalinsestoCanale>() {
                                @Override
                                public void onResponse(Call<ResponsePalinsestoCanale> callToday, Response<ResponsePalinsestoCanale> responseToday) {
                                    ResponsePalinsestoCanale toReturnResponse = responseToday.body();
                                    if (toReturnResponse != null){
                                        List<ResponsePalinsestoCanale.RadioStructure> radioStructure = toReturnResponse.getRadio();
                                        if (radioStructure != null && !radioStructure.isEmpty()){
                                            if (radioStructure.size() != 0 && radioStructure.get(0).getPalinsesto().size() != 0){
                                                // Today's programmes are appended after yesterday's,
                                                // and the combined list replaces today's; for
                                                // example, yesterday [Y1, Y2] and today [T1] give
                                                // [Y1, Y2, T1].
                                                finalYesterdayPlays.addAll(radioStructure.get(0).getPalinsesto().get(0).getProgrammi());
                                                radioStructure.get(0).getPalinsesto().get(0).setProgrammi(finalYesterdayPlays);
                                            }
                                            ResponseConfigRai channelsResponseTomorrow = Singleton.getInstance().getResponseConfigRai();
                                            if (channelsResponseTomorrow != null) {
                                                // Tomorrow uses the same template, with only the
                                                // date changed.
                                                String uTomorrow = channelsResponseTomorrow.getPalinsestoService().getCanaleGiorno().replace("[nomeCanale]", canaliDetail.getDirette().get(indiceDiretta).getChannel().replace(" ","")).replace("[dd-mm-yyyy]", dataTomorrow);
                                                RestClient.this.performPalinsestoCanale(uTomorrow, new Callback<ResponsePalinsestoCanale>() {
                                                    @Override
                                                    public void onResponse(Call<ResponsePalinsestoCanale> call, Response<ResponsePalinsestoCanale> response) {
                                                        ResponsePalinsestoCanale returnedPalinsesto = response.body();
                                                        if (returnedPalinsesto != null){
                                                            List<ResponsePalinsestoCanale.RadioStructure> radioStructure = returnedPalinsesto.getRadio();
                                                            if (radioStructure != null && !radioStructure.isEmpty()){
                                                                if (!radioStructure.get(0).getPalinsesto().isEmpty()){
                                                                    List<ResponsePalinsestoCanale.RadioStructure> radioToday = toReturnResponse.getRadio();
                                                                    if (radioToday != null && !radioToday.isEmpty()) {
                                                                        List<ResponsePalinsestoCanale.Palinsesto> palinsestoToday = radioToday.get(0).getPalinsesto();
                                                                        if (palinsestoToday != null && !palinsestoToday.isEmpty()) {
                                                                            // Tomorrow's programmes go at the end of today's
                                                                            // list, so [Y1, Y2, T1] plus [M1] gives [Y1, Y2, T1,
                                                                            // M1]. A missing or empty tomorrow leaves the list
                                                                            // as it is, and the caller still gets the merged
                                                                            // response.
                                                                            palinsestoToday.get(0).getProgrammi().addAll(radioStructure.get(0).getPalinsesto().get(0).getProgrammi());
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        // the merged yesterday/today/tomorrow schedule lives in today's response
                                                        callback.onResponse(callToday, responseToday);
                                                    }

                                                    @Override
                                                    public void onFailure(Call<ResponsePalinsestoCanale> call, Throwable t) {
                                                        // A network failure for tomorrow drops the merge and
                                                        // reports failure, even though yesterday and today
                                                        // arrived.
                                                        callback.onFailure(call, t);
                                                    }
                                                });
                                                // Returning here skips the failure report below once
                                                // tomorrow's request is queued.
                                                return;
                                            }
                                        }
                                    }
                                    // Reached when today's answer is missing, has no radio entries
                                    // or the config is no longer loaded.
                                    callback.onFailure(callToday, new NullPointerException());
                                }

                                @Override
                                public void onFailure(Call<ResponsePalinsestoCanale> call, Throwable t) {
                                    callback.onFailure(call, t);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponsePalinsestoCanale> call, Throwable t) {
                        callback.onFailure(call, t);
                    }
                });
            }else{
                // An empty channel name reports failure with a null call before any request is
                // made.
                callback.onFailure(null, new NullPointerException());
            }
        }
    }

    /**
     * Builds a new map on every call holding X-Auth-Token from the current user info. Because the
     * value is read at call time, a refreshed token is used by the next request. With no user info
     * the map is empty.
     */
    public Map<String, String> getHeaders(String url) {
        Map<String, String> map = new HashMap<>();
        String authCredentials = getBasicAuthCredentials(url);
        UserInformation userInfo = RaiRadioApplication.getUserController().getUserInformation();
        if (userInfo!=null) {
            map.put("X-Auth-Token", userInfo.getAuthorization());
        }
        return map;
    }

    /**
     * Sends the old password, the new one and its repetition to the change-password address on the
     * SSO base, with the usual headers.
     */
    public void performPostEditPassword(String oldPassword, String newPassword, String verifyNewPassword, Callback callback){
        String u = Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl()+ Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoChangePswd();
        apiService.postEditPassword(getHeaders(u),u, oldPassword, newPassword, verifyNewPassword).enqueue(callback);

    }

    public void performPostEditProfile(File img, String firstName, String lastName, String nickname, final Callback<ResponseEditProfile> callback){
        String u = Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl()+ Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoUserUpdate();

        RequestBody requestFirst = RequestBody.create(MediaType.parse("form-data"), firstName);
        RequestBody requestLast = RequestBody.create(MediaType.parse("form-data"), lastName);
        RequestBody requestNickname = RequestBody.create(MediaType.parse("form-data"), nickname);

        if(img != null) {
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), img);
            MultipartBody.Part body = MultipartBody.Part.createFormData("image", img.getName(), requestFile);
            apiService.postEditProfile(getHeaders(u).get("Authorization"), getHeaders(u).get("X-Auth-Token"), u, requestFirst, requestLast, requestNickname, body).enqueue(callback);
        } else {
            apiService.postEditProfile(getHeaders(u).get("Authorization"), getHeaders(u).get("X-Auth-Token"), u, requestFirst, requestLast, requestNickname).enqueue(callback);
        }

    }

    /**
     * The three calls on the string service send no headers and return the body as a plain string.
     */
    public void performGetAdvertising(final String u, final Callback<String> callback){
        apiServiceXML.getAdvertising(u).enqueue(callback);
    }

    public void performGetTrackingAdvertising(final String u, final Callback<String> callback){
        apiServiceXML.getTrackingAdvertising(u).enqueue(callback);
    }

    public void performGetImpression(final String u, final Callback<String> callback){
        apiServiceXML.getImpression(u).enqueue(callback);
    }

    public String getBasicAuthCredentials(String u) {
        String authCredentials = "";
        if (TextUtils.isEmpty(authCredentials)) {
            try {
                Pattern pattern = Pattern.compile("http://(.*?)@");
                Matcher matcher = pattern.matcher(u);
                if (matcher.find()) {
                    authCredentials = matcher.group(1);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (authCredentials==null){
            authCredentials = "";
        }

        return authCredentials;
    }

    /**
     * Replays the request named by its code: 0 last channel, 1 seek, 2 seek list, 3 seek delete, 4
     * survey status. Any other code, such as 99, does nothing. Replays read the saved fields, so
     * they send the latest stored arguments.
     */
    @Override
    public void onTokenRefreshed(int requestType) {

        if (requestType == 0){
            performpostLastChannel(Singleton.getSelectedRadioStation());
        } else if (requestType == 1){
            performSeek(lastSeek);
        }else if (requestType == 2){
            performGetSeeks();
        }else if (requestType == 3){
            deleteSeek(lastUname);
        }else if (requestType == 4){
            performPutStatusSurvey(urlPutStatusSurvey, callbackEmptyResponse, statusSurveyRequest);
        }
    }

    /**
     * Only logs. Codes 0, 1 and 2 have their own messages, and every other code, including 3 and
     * -1, falls to the generic one. No caller is notified.
     */
    @Override
    public void onError(int requestType) {
        switch (requestType) {
            case 0:
                Log.d("error esito", "esito false or null");
                break;
            case 1:
                Log.d("error 404", " Not Found error server");
                break;
            case 2:
                Log.d("error 500", "generic 500 error");
                break;
            default:
                Log.d("generic error", "generic error");
                break;
        }
    }

    /**
     * Posts the domain API key from the config, together with the user headers, to u.
     */
    public  void performPrivacyPolicy(final String u, final Callback callback) {
        String raiSsoApiKey = Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getDomainApiKey();
        Map<String, String> map = getHeaders(u);
        apiService.postPrivacyPolicy(map,u,raiSsoApiKey).enqueue(callback);
    }

    /**
     * Wraps flag in a PersonalizzazioneRequest and posts it to the personalization address on the
     * SSO base.
     */
    public  void performPersonalizzazione(final boolean flag, final Callback callback) {
        String u = Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl() + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoPersonalizzazione();
        PersonalizzazioneRequest request = new PersonalizzazioneRequest(flag);
        apiService.postPersonalizzazione(getHeaders(u), u, request).enqueue(callback);
    }

    /**
     * The output parameter is appended with "&", so url must already contain a query string. No
     * header map is sent.
     */
    public void performRelinkMediapolis(String url, Callback callback){
        String urlRaw = url+ "&output=55";
        apiService.getRelinkMediapolis(urlRaw).enqueue(callback);
    }

    /**
     * Reads the user profile from the user-info address on the SSO base, using the current token.
     */
    public void performGetUserInfo(Callback<ResponseUserInfo> callback){
        String url = Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl() + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoUserInfo();
        Map<String, String> map = getHeaders(url);
        apiService.getUserInfo(map,url).enqueue(callback);
    }

}
