/*
 * Fetches radio data through RestClient, caches the results in the shared Singleton store and
 * reports the outcome to an OperationResult. Each method either answers from that cache on the
 * calling thread or starts an asynchronous Retrofit call. That call's callback stores the body and
 * then reports. Several paths report success with null, which means the caller must read the cache
 * or that nothing was fetched. The saved-items request retries on unexpected status codes, using
 * one static counter shared by all calls, and passes 401 replies to a token refresh.
 */
package it.dorviza.network;

import it.dorviza.Singleton;
import it.dorviza.interfaces.TokenRefreshCallback;
import it.dorviza.rest.RestClient;
import it.dorviza.rest.model.response.ResponseLanciPLR;
import it.dorviza.rest.model.response.ResponseOraInOnda;
import it.dorviza.rest.model.response.ResponsePalinsesto14Giorni;
import it.dorviza.rest.model.response.ResponseSeguitiSalvati;
import it.dorviza.util.ParseUtils;

import java.util.Iterator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceManager {


    /**
     * Created lazily by getInstance, without locking. The instance holds no state of its own.
     */
    private static ServiceManager serviceManager;
    /**
     * Retry count for retrieveSeguitiSalvati. It is static, so every pending call shares it.
     */
    private static int ATTEMPS = 0;

    private ServiceManager() {
    }

    public static ServiceManager getInstance() {
        if (serviceManager == null) {
            serviceManager = new ServiceManager();
        }
        return serviceManager;
    }

    /**
     * When clean is false and a value is cached, the callback fires synchronously. Otherwise it
     * fires later, from Retrofit's callback.
     */
    public void retrieveOraInOnda(boolean clean, final OperationResult operationResult) {
        if (clean || Singleton.getInstance().getResponseOraInOnda() == null) {
            RestClient.getInstance().performOraInOnda(Singleton.getInstance().getResponseConfigRai().getOraInOndaService(), new Callback<ResponseOraInOnda>() {
                @Override
                public void onResponse(Call<ResponseOraInOnda> call, Response<ResponseOraInOnda> response) {
                    if (response.body() != null) {
                        Singleton.getInstance().setResponseOraInOnda(response.body());
                        operationResult.onSuccess(Singleton.getInstance().getResponseOraInOnda());
                    } else {
                        // A reply without a body, such as a non-2xx response, is still reported as
                        // success with null and leaves the cache untouched.
                        operationResult.onSuccess(null);
                    }

                }

                @Override
                public void onFailure(Call<ResponseOraInOnda> call, Throwable t) {
                    operationResult.onFail(null);

                }
            });
        } else {
            operationResult.onSuccess(Singleton.getInstance().getResponseOraInOnda());
        }


    }

    public void retrieveFullPalinsesto(boolean clean, final OperationResult operationResult) {

        // If the selected station's schedule is already cached, success carries null and the
        // caller reads the data from the cache.
        if (Singleton.getInstance().getResponsePalinsestoCanale(Singleton.getSelectedRadioStation(), false) != null) {
            operationResult.onSuccess(null);
        } else if (Singleton.getInstance().getResponseChannelsDetails() != null) {
            // Captured once, so the result is stored under the station selected at call time, even
            // if the selection changes before the reply arrives.
            final int index = Singleton.getSelectedRadioStation();
            RestClient.getInstance().performPalinsesto14Giorni(Singleton.getSelectedRadioStation(), new Callback<ResponsePalinsesto14Giorni>() {
                @Override
                public void onResponse(Call<ResponsePalinsesto14Giorni> call, Response<ResponsePalinsesto14Giorni> response) {
                    // A non-2xx response has a null body; it is reported as a failure.
                    if (response.body() == null) {
                        operationResult.onFail(null);
                        return;
                    }
                    Singleton.getInstance().setResponsePal14Giorni(response.body(), index);
                    operationResult.onSuccess(response.body());

                }

                @Override
                public void onFailure(Call<ResponsePalinsesto14Giorni> call, Throwable t) {
                    operationResult.onFail(null);

                }
            });
        } else {
            // Without channel details nothing is fetched, yet the caller still gets success with
            // null.
            operationResult.onSuccess(null);
        }

    }

    /**
     * Unlike retrieveFullPalinsesto, this skips the cache check and always refetches the given
     * index when channel details exist.
     */
    public void updatePalins(final int index, final OperationResult operationResult) {
        if (Singleton.getInstance().getResponseChannelsDetails() != null) {
            RestClient.getInstance().performPalinsesto14Giorni(index, new Callback<ResponsePalinsesto14Giorni>() {
                @Override
                public void onResponse(Call<ResponsePalinsesto14Giorni> call, Response<ResponsePalinsesto14Giorni> response) {
                    if (response.body() == null) {
                        operationResult.onFail(null);
                        return;
                    }
                    Singleton.getInstance().setResponsePal14Giorni(response.body(), index);
                    operationResult.onSuccess(response.body());

                }

                @Override
                public void onFailure(Call<ResponsePalinsesto14Giorni> call, Throwable t) {
                    operationResult.onFail(null);

                }
            });
        } else {
            operationResult.onSuccess(null);
        }
    }

    public void retrieveSeguitiSalvati(final boolean clean, final OperationResult operationResult, final TokenRefreshCallback callback) {

        // The URL is the services base followed by the userinit path, joined by plain
        // concatenation with no separator inserted.
        RestClient.getInstance().performGetSeguitiSalvati(
                Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getServicesBase() + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getUserinit(), new Callback<ResponseSeguitiSalvati>() {
                    @Override
                    public void onResponse(Call<ResponseSeguitiSalvati> call, Response<ResponseSeguitiSalvati> response) {
                        // A 401 starts a token refresh with attempt 0 and the given callback.
                        // operationResult is never called on this path.
                        if (response.code() == 401) {
                            RestClient.getInstance().performRefreshToken(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl() +
                                    Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoRefreshToken(), callback, 0);
                        } else if (response.code() == 200) {
                            ResponseSeguitiSalvati seguitiSalvati = response.body();
                            // A 200 without a body calls neither onSuccess nor onFail. Each list
                            // is stored only if present, so a missing list leaves its earlier
                            // cached value in place.
                            if (seguitiSalvati != null) {
                                if (seguitiSalvati.getSeguiti() != null)
                                    Singleton.getInstance().setSeguitiList(seguitiSalvati.getSeguiti());

                                if (seguitiSalvati.getSalvati() != null)
                                    Singleton.getInstance().setChannelList(seguitiSalvati.getSalvati());
                                operationResult.onSuccess(seguitiSalvati);

                            }
                        } else {
                            // The new request is asynchronous, so the counter is incremented
                            // before its response arrives. The counter resets after the third
                            // retry, and onFail is called only then.
                            if (ATTEMPS < 3) {
                                retrieveSeguitiSalvati(true, operationResult, callback);
                                ATTEMPS++;
                            } else {
                                // Trace: the first non-200 reply sees 0, retries and leaves 1; the
                                // next two leave 2 and then 3. The fourth non-200 reply sees 3, so
                                // four requests are made in all before onFail.
                                ATTEMPS = 0;
                                operationResult.onFail(null);
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseSeguitiSalvati> call, Throwable t) {
                        // Transport failures report at once, with no retry.
                        operationResult.onFail(null);
                    }
                });


    }


    /**
     * Nothing is returned or reported to the caller. On success, the filtered detail is cached
     * under url as passed in, not under the fixed URL used for the request.
     */
    public void downloadScheda(String url) {

        RestClient.getInstance().performLancioDetailPLR(ParseUtils.getFixedUrl(url), new Callback<ResponseLanciPLR>() {
            @Override
            public void onResponse(Call<ResponseLanciPLR> call, Response<ResponseLanciPLR> response) {
                final ResponseLanciPLR palinsesti = response.body();
                if (palinsesti != null) {
                    try {
                        if (palinsesti.getBlocks() != null) {
                            Iterator<ResponseLanciPLR.Blocks> iterator = palinsesti.getBlocks().iterator();
                            // Keep only the "Puntate e Podcast" block for offline storage
                            while (iterator.hasNext()) {
                                ResponseLanciPLR.Blocks block = iterator.next();
                                // The name is trimmed and compared ignoring case, so " puntate e
                                // podcast " is kept. A null block or a null name throws here, and
                                // the catch below then leaves nothing stored.
                                if (!block.getName().trim().equalsIgnoreCase("Puntate e Podcast")) {
                                    iterator.remove();
                                }
                            }
                            Singleton.getInstance().addModifySchedeProgOffline(url, palinsesti);
                        }
                    } catch (NullPointerException npe) {
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseLanciPLR> call, Throwable t) {

            }
        });


    }
}
