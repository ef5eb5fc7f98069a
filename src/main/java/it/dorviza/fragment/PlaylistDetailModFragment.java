/*
 * Shows a playlist for editing, where items can be reordered by long-press drag, and sends the new
 * order to the server when the back button is tapped. Each time the fragment resumes, it reads the
 * playlist from its arguments and init rebuilds the list, the drag-and-drop manager and the
 * adapter. deletePlaylistItem and modifyPlaylistOrder build their URLs from the configuration held
 * by Singleton and call RestClient. A 401 starts a token refresh tagged 0 for delete or 1 for
 * reorder, and onTokenRefreshed uses that tag to rerun the same operation. Other failures go to
 * onError.
 */
package it.dorviza.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;

import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.activity.UserInfoActivity;
import it.dorviza.adapters.PlaylistAODModAdapter;
import it.dorviza.interfaces.TokenRefreshCallback;
import it.dorviza.model.PojoPlaylist;
import it.dorviza.rest.RestClient;
import it.dorviza.rest.model.response.EmptyResponse;
import it.dorviza.rest.model.response.request.PlaylistItemRequest;
import it.dorviza.views.LinearLayoutManagerFixed;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlaylistDetailModFragment extends Fragment implements TokenRefreshCallback{

    @BindView(R.id.title_playlist)
    public TextView title_playlist;

    @BindView(R.id.detailContentList)
    public RecyclerView detailContentList;

    @BindView(R.id.back_button)
    public ImageView back_button;

    /**
     * Left package-private, unlike the other bound views, so the binding class in this package can
     * still assign it.
     */
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    private PojoPlaylist playlist;

    private int type;

    private LinearLayoutManagerFixed mLayoutManager;

    private PlaylistAODModAdapter adapter;

    private RecyclerViewDragDropManager mRecyclerViewDragDropManager;

    /**
     * Always this fragment. It is handed to the adapter and to performRefreshToken so that refresh
     * results come back to onTokenRefreshed and onError.
     */
    private PlaylistDetailModFragment tokenCallback;

    private Bundle bundle;

    private View view;

    /**
     * The last item a delete was attempted on, so a delete retried after a token refresh targets
     * the same item.
     */
    private PojoPlaylist.PojoPlaylistItem itemRetry;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_detail_mod_playlist,container, false);
        ButterKnife.bind(this,view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not once. The fragment must be created with arguments holding
        // a PojoPlaylist under "content".
        bundle = getArguments();
        playlist = (PojoPlaylist) bundle.getSerializable("content");
        type = bundle.getInt("type");
        init();
    }

    private void init() {

        // leaving the screen saves the new order
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modifyPlaylistOrder();
            }
        });

        // Positions are reset to the list index on every init; for example, three items get 0, 1
        // and 2.
        for(int i=0;i<playlist.getPlaylistItem().size();i++){
            playlist.getPlaylistItem().get(i).setPosition(i);
        }

        title_playlist.setText(playlist.getName());

        tokenCallback = this;

        // drag & drop manager
        if (mRecyclerViewDragDropManager != null) {
            mRecyclerViewDragDropManager.release();
        }
        mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
        // A drag starts only after a long press, not as soon as the user moves a finger over an
        // item.
        mRecyclerViewDragDropManager.setInitiateOnMove(false);
        mRecyclerViewDragDropManager.setInitiateOnLongPress(true);

        DraggableItemAnimator animator = new DraggableItemAnimator();
        mLayoutManager = new LinearLayoutManagerFixed(getContext(), RecyclerView.VERTICAL, false);

        detailContentList.setLayoutManager(mLayoutManager);

            adapter = new PlaylistAODModAdapter(playlist, getContext(), tokenCallback);
            // The RecyclerView gets the manager's wrapped adapter rather than the raw one, so drag
            // moves pass through the manager. The RecyclerView is attached only after the adapter
            // and animator are set.
            detailContentList.setAdapter(mRecyclerViewDragDropManager.createWrappedAdapter(adapter));
            detailContentList.setItemAnimator(animator);
            mRecyclerViewDragDropManager.attachRecyclerView(detailContentList);
    }

    @Override
    public void onTokenRefreshed(int operationType) {
        // retry the operation after the token refresh: 0 delete, 99 disconnect, otherwise reorder
        if(operationType == 0) {
            deletePlaylistItem(itemRetry);
        } else if (operationType == 99) {
            RaiRadioApplication.disconnectAndGoHome(getActivity());
        } else {
            modifyPlaylistOrder();
        }
    }

    @Override
    public void onError(int operationType) {
        // Hides the spinner that modifyPlaylistOrder shows. Code 0 gets the delete message, and
        // every other code gets the generic edit-failure string.
        progressBar.setVisibility(View.GONE);
        if(operationType == 0) {
            Toast.makeText(this.getContext(),"Non \u00e8 stata possibile effettuare la cancellazione",Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this.getContext(),getString(R.string.mod_playlist_ko),Toast.LENGTH_LONG).show();
        }

    }

    public void deletePlaylistItem(PojoPlaylist.PojoPlaylistItem item) {
            itemRetry = item;
            // The URL is the services base plus the delete template, with [playlist_id] and
            // [item_id] replaced by the playlist's and the item's ids.
            RestClient.getInstance().performDeletePlaylistItem(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getServicesBase()+
                    Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getDeletePlaylistItem().replace("[playlist_id]",""+playlist.getId()).replace("[item_id]",""+item.getId()), new Callback<EmptyResponse>() {
                @Override
                public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                    // The response can arrive after the fragment has been detached, and then
                    // getActivity and getString would have no host, so the result is dropped.
                    if(isAdded()) {
                        if(response.code() == 401) {
                            // Tagged 0, so a successful refresh calls
                            // deletePlaylistItem(itemRetry) again.
                            RestClient.getInstance().performRefreshToken(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl()
                                            + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoRefreshToken(), tokenCallback,
                                    0);
                        } else if(response.code() == 200) {
                            UserInfoActivity.genericContentRemoved(getActivity());
                            // The playlist returned by the adapter replaces the field, so a later
                            // reorder sends the list without the removed item.
                            playlist = adapter.delete(item);
                        } else {
                            onError(0);
                        }
                    }
                }

                @Override
                public void onFailure(Call<EmptyResponse> call, Throwable t) {
                    if(isAdded()) {
                        onError(0);
                    }
                }
            });
    }

    public void modifyPlaylistOrder() {
        // The spinner stays visible until onError hides it or a successful save leaves the screen.
        progressBar.setVisibility(View.VISIBLE);
        ArrayList<PlaylistItemRequest> requests = new ArrayList<>();
        // One request is built per item, in the current order of getPlaylistItem(). No position
        // field is set on a request; only its place in the list differs.
        for(int i=0;i<playlist.getPlaylistItem().size();i++) {
            PlaylistItemRequest plReq = new PlaylistItemRequest();
            plReq.setDlpath(playlist.getPlaylistItem().get(i).getDlpath());
            plReq.setIdNOSQL(playlist.getPlaylistItem().get(i).getIdNOSQL());
            plReq.setOperationTimestamp(playlist.getPlaylistItem().get(i).getOperationTimestamp());
            plReq.setPlaylistId(playlist.getId());
            plReq.setUname(playlist.getPlaylistItem().get(i).getUname());
            requests.add(plReq);
        }

        RestClient.getInstance().performModifyPlaylistOrder(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getServicesBase()+
                Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getPutPlaylistItem().replace("[playlist_id]","" + playlist.getId()),
                requests,new Callback<EmptyResponse>() {
            @Override
            public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                if(isAdded()) {
                    if (response.code() == 401) {
                        // Tagged 1, so after the refresh modifyPlaylistOrder runs again and
                        // rebuilds the requests from the current list.
                        RestClient.getInstance().performRefreshToken(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl()
                                + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoRefreshToken(), tokenCallback, 1);
                    } else if (response.code() == 200) {
                        // HTTP 200 alone does not count as success. The body's esito must equal
                        // "true", ignoring case, or the user stays on the screen and sees the
                        // error toast.
                        if(response.body().getEsito().equalsIgnoreCase("true")) {
                            // The screen is left only after the new order has been saved.
                            getActivity().onBackPressed();
                        } else {
                            onError(1);
                        }
                    } else {
                        onError(1);
                    }
                }
            }

            @Override
            public void onFailure(Call<EmptyResponse> call, Throwable t) {
                if(isAdded()) {
                    t.printStackTrace();
                    onError(1);
                }
            }
        });
    }

}
