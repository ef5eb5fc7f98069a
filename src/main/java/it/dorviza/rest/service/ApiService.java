/*
 * Declares the HTTP endpoints the app calls through Retrofit, which builds the implementation at
 * runtime from the annotations. Every method takes its full target address through an @Url
 * parameter, so the host and path come from the caller rather than from a fixed path. Most methods
 * also take a per-call header map, which is sent next to any static headers fixed by annotation.
 * Calling a method only builds a Call, and nothing goes over the network until the caller executes
 * or enqueues it. Reads use GET, writes use POST or PUT with a JSON, form or multipart body, and
 * removals use DELETE with no body.
 */
package it.dorviza.rest.service;

import it.dorviza.network.requests.StatusSurvey;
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
import it.dorviza.rest.model.response.ResponseMediapolis;
import it.dorviza.rest.model.response.ResponseOraInOnda;
import it.dorviza.rest.model.response.ResponsePalinsesto14Giorni;
import it.dorviza.rest.model.response.ResponsePalinsestoCanale;
import it.dorviza.rest.model.response.ResponsePersonalePlaylistAOD;
import it.dorviza.rest.model.response.ResponsePrivacyPolicy;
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
import it.dorviza.rest.model.response.request.ChannelsRequest;
import it.dorviza.rest.model.response.request.NotificationStatusRequest;
import it.dorviza.rest.model.response.request.PersonalizzazioneRequest;
import it.dorviza.rest.model.response.request.PlaylistItemRequest;
import it.dorviza.rest.model.response.request.PlaylistRequest;
import it.dorviza.rest.model.response.request.SeekRequest;
import it.dorviza.rest.model.response.request.SeguitiRequest;
import it.dorviza.rest.model.response.request.TematicheRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface ApiService {

    //region config

    @GET
    @Headers("Content-Type: application/json")
    Call<ResponseConfigRai> getRaiRadioConfigPre(@Url String url);

    //endregion

    //region Mediapolis
    /** Mediapolis relink */
    @Headers("Content-Type: application/json")
    @GET
    Call<ResponseMediapolis> getRelinkMediapolis(@Url String url);
    //endregion

    //region date time

    @GET
    Call<ResponseBody> getDateTime(@HeaderMap Map<String, String> headerMap, @Url String url);

    //endregion

    //region Home


    //region getSalvati
    /** GET Salvati */
    @Headers("Content-Type: application/json")
    @GET
    Call<ResponseSalvati> getSalvati(@HeaderMap Map<String, String> headerMap,
                                     @Url String url);

    //endregion

    //region getSeguitiSalvati
    /** GET Seguiti */
    @Headers("Content-Type: application/json")
    @GET
    Call<ResponseSeguitiSalvati> getSeguitiSalvati(@HeaderMap Map<String, String> headerMap,
                                                   @Url String url);
    //endregion

    //region postSalvati
    /** POST Save Salvati */
    @POST
    @Headers({"Content-Type: application/json"})
    Call<EmptyResponse> postSalvati(@HeaderMap Map<String, String> headerMap,
                                    @Url String url,
                                    @Body ArrayList<SeguitiRequest> body);
    //endregion

    //region postDeleteAllSeguiti
    /** DELETE all Seguiti */
    @DELETE
    @Headers({"Content-Type: application/json"})
    Call<EmptyResponse> postDeleteAllSeguiti(@HeaderMap Map<String, String> headerMap,
                                             @Url String url);
    //endregion

    //region postDeleteSalvati
    /** DELETE Salvati */
    @DELETE
    @Headers({"Content-Type: application/json"})
    Call<EmptyResponse> postDeleteSalvati(@HeaderMap Map<String, String> headerMap,
                                          @Url String url);
    //endregion

    //region UserInfo
    /** GET UserInfo */
    @Headers("Content-Type: application/json")
    @GET
    Call<ResponseUserInfo> getUserInfo(@HeaderMap Map<String, String> headerMap,
                                       @Url String url);
    //endregion

    //region getEditorialeHome
    /** GET EditorialeHomes */
    @Headers("Content-Type: application/json")
    @GET
    Call<ResponseHomeTileTopLeft> getHomeTileTopLeft(@HeaderMap Map<String, String> headerMap,
                                                     @Url String url);
    //endregion

    //region getEditorialePlaylist
    /** GET Editorialeplaylist */
    @Headers("Content-Type: application/json")
    @GET
    Call<ResponseHomeTileTopRight> getHomeTileTopRight(@HeaderMap
                                                               Map<String, String>
                                                               headerMap,
                                                       @Url String url);
    //endregion

    //region getEditorialeLancio
    /** GET Editoriale Lancio */
    @Headers("Content-Type: application/json")
    @GET
    Call<ResponseHomeTileBottomLeft> getHomeTileBottomLeft(@HeaderMap
                                                                   Map<String, String>
                                                                   headerMap,
                                                           @Url String url);
    //endregion

    //region home programmi in lancio e programmi da rivedere
    /**getProgrammiLancioAndDaRivedere */
    @Headers("Content-Type: application/json")
    @GET
    Call<ResponseLanciHome> getLanciHome(@HeaderMap Map<String, String> headerMap,
                                         @Url String url);
    //endregion

    //region programmi lanci
    @Headers("Content-Type: application/json")
    @GET
    Call<ArrayList<ResponseLanciHome.Lanci>> getProgrammiLancio(@HeaderMap Map<String, String> headerMap,
                                                                @Url String url);
    //endregion

    //endregion

    //region Ora In Onda

    //region getPalinsesto14giorni
    /** GET Palinsesti */
    @Headers("Content-Type: application/json")
    @GET
    Call<ResponsePalinsesto14Giorni> getPalinsesto14Giorni(@HeaderMap Map<String, String> headerMap,
                                                           @Url String url);
    //endregion
    //region getOraInOnda
    /**
     * GET OraInOnda
     */
    @Headers("Content-Type: application/json")
    @GET
    Call<ResponseOraInOnda> getOraInOnda(@HeaderMap Map<String, String> headerMap,
                                         @Url String url);
    //endregion
    //endregion

    //region Guide TV

    //region getPalinsesto channel
    /** GET palinsesti canale */
    @Headers("Content-Type: application/json")
    @GET
    Call<ResponsePalinsestoCanale> getPalinsestoCanale(@HeaderMap Map<String, String> headerMap,
                                                       @Url String url);
    //endregion
    //endregion

    //region Parti Ora

    //region get palinsesti channel
    /** getCanali Mediapolis */
    @Headers("Content-Type: application/json")
    @GET
    Call<ResponseChannelsDetails> getChannelsDetail(@HeaderMap Map<String, String> headerMap,
                                                    @Url String urlChannels);
    //endregion

    //region get ProgrammiElenco
    //* GET Programmi Elenco */
    @Headers("Content-Type: application/json")
    @GET
    Call<ResponseProgrammiElenco> getProgrammiElenco(@HeaderMap Map<String, String> headerMap,
                                                     @Url String url);
    //endregion

    //region get PageSchedaProgramma
    //* GET PageSchedaProgramma */
    @Headers("Content-Type: application/json")
    @GET
    Call<ResponseSchedaProgrammaPage> getPageSchedaProgramma(@HeaderMap Map<String, String> headerMap,
                                                             @Url String url);
    //endregion

    //endregion

    //region You Radio - Personalizzazione

    //region personalizzazione
    @Headers("Content-Type: application/json")
    @POST
    Call<EmptyResponse> postPersonalizzazione(@HeaderMap Map<String, String> headerMap,
                                              @Url String url,
                                              @Body PersonalizzazioneRequest body);
    //endregion

    //region get TematicheYRDL
    /** GET Tematiche YOU RADIO DL*/
    @Headers("Content-Type: application/json")
    @GET
    Call<ResponseTematicheDL> getYouRadioTematicheDL(@HeaderMap Map<String, String> headerMap,
                                                     @Url String url);
    //endregion

    //region get Tematicheyu
    /** GET Tematiche */
    @Headers("Content-Type: application/json")
    @GET
    Call<ArrayList<ResponseTematiche>> getYouRadioTematiche(@HeaderMap Map<String, String> headerMap,
                                                            @Url String url);
    //endregion

    //region postYouRadioTematiche
    /** POST Interessi YOU RADIO */
    @POST
    @Headers("Content-Type: application/json")
    Call<EmptyResponse> postYouRadioTematiche(@HeaderMap Map<String, String> headerMap,
                                              @Url String url,
                                              @Body ArrayList<TematicheRequest> body);
    //endregion

    //region deleteYouRadioTematiche
    /** DELETE Interessi YOU RADIO */
    @DELETE
    @Headers("Content-Type: application/json")
    Call<EmptyResponse> deleteYouRadioTematiche(@HeaderMap Map<String, String> headerMap,
                                                @Url String url);
    //endregion

    //region putYouRadioTematiche
    /** PUT Interessi YOU RADIO */
    @PUT
    @Headers("Content-Type: application/json")
    Call<EmptyResponse> putYouRadioTematiche(@HeaderMap Map<String, String> headerMap,
                                             @Url String url,
                                             @Body ArrayList<TematicheRequest> body);
    //endregion

    //region getPlaylist
    /** GET YouRadio Playlist */
    @Headers("Content-Type: application/json")
    @GET
    Call<ResponseYouRadioPlaylist> getYouRadioPlaylist(@HeaderMap Map<String, String> headerMap,
                                                       @Url String url);
    //endregion

    //endregion

    //region You Radio keep altro

    //region postSeek
    /** POST Seek */
    @POST
    @Headers({"Content-Type: application/json"})
    Call<EmptyResponse> postSeek(@HeaderMap Map<String, String> headerMap,
                                 @Url String url,
                                 @Body SeekRequest body);
    //endregion

    //region DeleteSeek
    /** DELETE Seek */
    @DELETE
    @Headers({"Content-Type: application/json"})
    Call<EmptyResponse> deleteSeek(@HeaderMap Map<String, String> headerMap,
                                   @Url String url);
    //endregion

    //region Seeks
    /** GET Seek */
    @Headers("Content-Type: application/json")
    @GET
    Call<ArrayList<ResponseSeek>> getSeeks(@HeaderMap Map<String, String> headerMap,
                                           @Url String url);
    //endregion

    //endregion

    //region programma seguiti

    //region getSeguiti
    /** GET Seguiti */
    @Headers("Content-Type: application/json")
    @GET
    Call<List<ResponseSeguiti>> getSeguiti(@HeaderMap Map<String, String> headerMap,
                                           @Url String url);
    //endregion

    //region post seguiti
    /** POST Seguiti */
    @POST
    @Headers({"Content-Type: application/json"})
    Call<EmptyResponse> postSeguiti(@HeaderMap Map<String, String> headerMap,
                                    @Url String url,
                                    @Body List<SeguitiRequest> body);
    //endregion

    //region postDeleteSeguiti
    /** DELETE Seguiti */
    @DELETE
    @Headers({"Content-Type: application/json"})
    Call<EmptyResponse> postDeleteSeguiti(@HeaderMap Map<String, String> headerMap,
                                          @Url String url);
    //endregion

    //endregion

    //region playlist

    //region getPlaylist
    /** GET Playlist */
    @Headers("Content-Type: application/json")
    @GET
    Call<ArrayList<ResponsePersonalePlaylistAOD>> getPlaylists(@HeaderMap Map<String, String> headerMap,
                                                               @Url String url);
    //endregion

    //region getPlaylist
    /** GET Playlist */
    @Headers("Content-Type: application/json")
    @GET
    Call<ResponsePersonalePlaylistAOD> getPlaylist(@HeaderMap Map<String, String> headerMap,
                                                   @Url String url);
    //endregion

    //region postDeletePlaylist
    /** DELETE Playlist */
    @DELETE
    @Headers({"Content-Type: application/json"})
    Call<EmptyResponse> postDeletePlaylist(@HeaderMap Map<String, String> headerMap,
                                           @Url String url);
    //endregion

    //region IMPOSTAZIONI

    //region lastChannel
    /** POST last channel */
    @POST
    @Headers({"Content-Type: application/json"})
    Call<EmptyResponse> postLastChannel(@HeaderMap Map<String, String> headerMap,
                                        @Url String url,
                                        @Body SeguitiRequest body);
    //endregion

    //region privacyPolicy
    /** POST PrivacyPolicy */
    @FormUrlEncoded
    @POST
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Call<ResponsePrivacyPolicy> postPrivacyPolicy(@HeaderMap Map<String, String> headerMap,
                                                  @Url String url,
                                                  @Field("domainApiKey") String domainApiKey);
    //endregion

    //endregion

    //region postNewPlaylist
    /** POST NewPlaylist */
    @POST
    @Headers({"Content-Type: application/json"})
    Call<EmptyResponse> postNewPlaylist(@HeaderMap Map<String, String> headerMap,
                                        @Url String url,
                                        @Body PlaylistRequest body);
    //endregion

    //region getChannels
    /** GET channels */
    @Headers("Content-Type: application/json")
    @GET
    Call<List<ResponseSalvatiChannels>> getChannels(@HeaderMap Map<String, String> headerMap,
                                                    @Url String url);
    //endregion

    //region getDirette
    /** GET dirette */
    @Headers("Content-Type: application/json")
    @GET
    Call<ResponseChannelsDetails.Dirette> getLancioDetail(@HeaderMap Map<String, String> headerMap,
                                                          @Url
                                                                  String url);
    //endregion

    //region postChannels
    /** POST channels */
    @POST
    @Headers({"Content-Type: application/json"})
    Call<EmptyResponse> postChannels(@HeaderMap Map<String, String> headerMap,
                                     @Url String url,
                                     @Body List<ChannelsRequest> body);
    //endregion

    //region advertising
    @GET
    Call<String> getAdvertising(@Url String url);

    /**
     * Takes only the URL and declares no static or dynamic headers, so any extra headers can come
     * only from the underlying HTTP client. The String result is whatever the converter registered
     * on the Retrofit instance makes of the body. A caller that only needs the request to reach
     * the server can ignore the result.
     */
    @GET
    Call<String> getImpression(@Url String url);

    @GET
    Call<String> getTrackingAdvertising(@Url String url);
    //endregion

    //region editPlaylitem
    /** EDIT PlaylistItem */
    @PUT
    @Headers({"Content-Type: application/json"})
    Call<EmptyResponse> putPlaylistItem(@HeaderMap Map<String, String> headerMap,
                                        @Url String url,
                                        @Body List<PlaylistItemRequest> playlistItemRequest);
    //endregion

    //region editPlaylist
    /** EDIT Playlist */
    @PUT
    @Headers({"Content-Type: application/json"})
    Call<EmptyResponse> putPlaylist(@HeaderMap Map<String, String> headerMap,
                                    @Url String url,
                                    @Body PlaylistRequest playlistItemRequest);
    //endregion

    //region postDeletePlaylistItem
    /** DELETE PlaylistItem */
    @DELETE
    @Headers({"Content-Type: application/json"})
    Call<EmptyResponse> postDeletePlaylistItem(@HeaderMap Map<String, String> headerMap,
                                               @Url String url);
    //endregion

    //region postAddItemPlaylist
    /** POST Add Item to a Playlist */
    @POST
    @Headers({"Content-Type: application/json"})
    Call<EmptyResponse> postAddItemPlaylist(@HeaderMap Map<String, String> headerMap,
                                            @Url String url,
                                            @Body SeguitiRequest body);
    //endregion

    //region Lanci

    //region getLancioDetailAOD
    /** GET AOD Lancio Detail */
    @Headers("Content-Type: application/json")
    @GET
    Call<ResponseLanciDetailAOD> getLancioDetailAOD(@HeaderMap Map<String, String> headerMap,
                                                    @Url
                                                            String url);
    //endregion

    //region getPlaylistAOD
    /** GET Lancio Playlist AOD */
    @Headers("Content-Type: application/json")
    @GET
    Call<ResponseEditorialePlaylistAOD> getLancioDetailPlaylistAOD(@HeaderMap
                                                                           Map<String, String>
                                                                           headerMap,
                                                                   @Url
                                                                           String url);
    //endregion

    //region getPLR
    /** GET Lancio Detail PLR */
    @Headers("Content-Type: application/json")
    @GET
    Call<ResponseLanciPLR> getLancioDetailPLR(@HeaderMap Map<String, String> headerMap,
                                              @Url
                                                      String url);
    //endregion

    //endregion

    //region Status Survey

    //Status GET Survey
    @Headers("Content-Type: application/json")
    @GET
    Call<ResponseGetStatusSurvey> getStatusSurvey(@HeaderMap Map<String, String> headerMap,
                                                  @Url
                                                          String url);

    //Status PUT Survey
    @Headers("Content-Type: application/json")
    @PUT
    Call<EmptyResponse> putStatusSurvey(@HeaderMap Map<String, String> headerMap,
                                        @Url String url,
                                        @Body StatusSurvey body);

    // Notification push management
    @Headers("Content-Type: application/json")
    @POST
    Call<EmptyResponse> postNotificationStatus(@HeaderMap Map<String, String> headerMap,
                                               @Url String url,
                                               @Body NotificationStatusRequest body);

    //endregion

    //region Account Info

    //region Edit Profile

    //Edit profile with a picture
    @Multipart
    @POST
            Call<ResponseEditProfile> postEditProfile(@Header("Authorization") String token,
                                                      @Header("X-Auth-Token") String userAuth,
                                                      @Url String url,
                                                      @Part("firstName") RequestBody firstName,
                                                      @Part("lastName") RequestBody lastName,
                                                      @Part("gender") RequestBody gender,
                                                      @Part MultipartBody.Part file);
    //endregion

    //region Edit Password
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST
    Call<ResponseBody> postEditPassword(@HeaderMap Map<String, String> headerMap,
                                        @Url String url,
                                        @Field("email") String email,
                                        @Field("oldPassword") String oldPassword,
                                        @Field("newPassword") String newPassword);
    //endregion

    //region Refresh Token

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST
    Call<ResponseRenewRefreshToken> renewRefreshToken(@HeaderMap Map<String, String> headerMap,
                                                      @Url String url,
                                                      @Field("domainApiKey") String domainApiKey,
                                                      @Field("uid") String uid);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST
    Call<ResponseBody> refreshToken(@HeaderMap Map<String, String> headerMap,
                                    @Url String url,
                                    @Field("domainApiKey") String domainApiKey,
                                    @Field("refreshToken") String refreshToken);

    @Multipart
    @POST
    Call<ResponseEditProfile> postEditProfile(@Header("Authorization") String token,
                                              @Header("X-Auth-Token") String userAuth,
                                              @Url String url,
                                              @Part("firstName") RequestBody firstName,
                                              @Part("lastName") RequestBody lastName,
                                              @Part("gender") RequestBody gender);

    //endregion

    //endregion

}
