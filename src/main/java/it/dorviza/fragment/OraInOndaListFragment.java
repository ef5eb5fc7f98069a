/*
 * Shows a list of live channels, each with its current programme and how far that programme has
 * run. When the view is created, the fragment asks ServiceManager for on-air data. On success it
 * builds the adapter from channel details and on-air data kept in Singleton, then fills it with
 * per-channel progress percentages. While the fragment is started, each OraInOndaMessage posted on
 * EventBus recomputes those percentages and pushes them to the adapter. openTooltip blurs the
 * screen and then opens a tooltip activity for one item.
 */
package it.dorviza.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.faradaj.blurbehind.BlurBehind;
import com.faradaj.blurbehind.OnBlurCompleteListener;

import it.ericsson.util.TimerUtils;
import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.Singleton;
import it.dorviza.activity.MainActivity;
import it.dorviza.activity.ToolTipBlurredActivity;
import it.dorviza.adapters.OraInOndaListAdapter;
import it.dorviza.model.OnAir;
import it.dorviza.model.OraInOndaMessage;
import it.dorviza.network.OperationResult;
import it.dorviza.network.ServiceManager;
import it.dorviza.rest.model.response.ResponseOraInOnda;
import it.dorviza.util.ChannelUtilImpl;
import it.dorviza.views.LinearLayoutManagerFixed;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OraInOndaListFragment extends Fragment {

	/**
	 * Stays null until the data request succeeds, so onMessageEvent ignores any event that arrives
	 * before then.
	 */
	private OraInOndaListAdapter adapter;
	/**
	 * Kept so that the anonymous callback below can hand the fragment itself to the adapter, since
	 * this inside the callback refers to the callback.
	 */
	private OraInOndaListFragment thisFragment;
	/**
	 * Rebuilt from scratch by each instantiateOraInOnda call, with one entry per channel that has
	 * a current item.
	 */
	private List<OnAir> pathIdOnAir;

	@BindView(R.id.recyclerViewOraInOnda)
	RecyclerView recyclerViewOraInOnda;

	@BindView(R.id.progress_bar)
	ProgressBar progressBar;

	public OraInOndaListFragment() {
		// Required empty public constructor
	}

	public static OraInOndaListFragment newInstance() {
		return new OraInOndaListFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_ora_in_onda_list, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);
		progressBar.setVisibility(View.GONE);
		thisFragment = this;
		recyclerViewOraInOnda.setNestedScrollingEnabled(false);
		// setBackgroundTintList on a View exists only from API 21, so older devices keep the
		// default background.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			if (getResources().getBoolean(R.bool.isTablet))
				recyclerViewOraInOnda.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.backgroundGray));
			else
				recyclerViewOraInOnda.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.colorWhite));
		}
		// The result passed to onSuccess is not used. The data is read from Singleton instead, so
		// it must already be stored there when the callback runs.
		ServiceManager.getInstance().retrieveOraInOnda(false, new OperationResult() {
			@Override
			public void onSuccess(Object result) {
				// Both the channel details and the on-air data are needed. If either is missing,
				// no adapter or layout manager is set and the list stays empty.
				if (Singleton.getInstance().getResponseChannelsDetails() != null && Singleton.getInstance().getResponseOraInOnda() != null) {
					adapter = new OraInOndaListAdapter(Singleton.getInstance().getResponseChannelsDetails().getDirette(),
							Singleton.getInstance().getResponseOraInOnda().getDirette(), (MainActivity) getActivity(), thisFragment);
					recyclerViewOraInOnda.setLayoutManager(new LinearLayoutManagerFixed(getContext()));
					if (adapter != null) {
						instantiateOraInOnda();
						// Progress is computed and handed over before setAdapter, so the first
						// binding of the rows already shows percentages.
						adapter.updateOraInOnda(pathIdOnAir);
					}
					recyclerViewOraInOnda.setAdapter(adapter);
				}
			}

			@Override
			public void onFail(Object reason) {

			}
		});
	}

	// Aprire tooltip
	public void openTooltip(final ResponseOraInOnda.Item item) {
		// The blur is captured first, and only once it is complete is the tooltip activity
		// started, so the tooltip opens over the blurred copy of the current screen.
		BlurBehind.getInstance()
				.execute(getActivity(), new OnBlurCompleteListener() {
					@Override
					public void onBlurComplete() {
						// Any exception while building or starting the intent is printed, and the
						// tooltip simply does not open.
						try {
							Intent tooltipIntent = new Intent(getContext(), ToolTipBlurredActivity.class);
							tooltipIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
							tooltipIntent.putExtra(Constant.KEY_CONTENT, item);
							tooltipIntent.putExtra(ToolTipBlurredActivity.KEY_TYPE, "DIRETTAMODE");
							// Started from the host activity, so the RC_TOOLTIP result goes to the
							// activity's onActivityResult and not to this fragment.
							getActivity().startActivityForResult(tooltipIntent, Constant.RC_TOOLTIP);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onStart() {
		super.onStart();
		// EventBus throws if the same subscriber registers twice, so the check makes a repeated
		// onStart harmless.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Unregistering in onStop means progress updates arrive only while the fragment is
		// started.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * Delivered on the main thread because the handler updates the adapter, which must happen on
	 * the UI thread.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(OraInOndaMessage message) {
		if (adapter != null) {
			instantiateOraInOnda();
			adapter.updateOraInOnda(pathIdOnAir);
		}
	}

	private void instantiateOraInOnda() {
		ResponseOraInOnda responseOraInOnda = Singleton.getInstance().getResponseOraInOnda();
		// A fresh list is built on every call. Channels with no current item are skipped, so the
		// list can be shorter than the channel list, or empty when there is no data.
		pathIdOnAir = new ArrayList<>();
		if (responseOraInOnda != null && responseOraInOnda.getDirette() != null) {
			for (final ResponseOraInOnda.Dirette direttaItem : responseOraInOnda.getDirette()) {
				if (direttaItem.getCurrentItem() != null) {
					final ResponseOraInOnda.Item itemOnAir = direttaItem.getCurrentItem();
					// Date and time are joined with a single space into the one string that
					// getMillisSeekFromNow parses.
					String currentStartDate = itemOnAir.getDatePublished() + " " + itemOnAir.getTimePublished();
					final long progress = ChannelUtilImpl.getMillisSeekFromNow(currentStartDate, false);
					// Taking the absolute value makes the sign of the offset irrelevant: an offset
					// of -900000 ms and one of 900000 ms both give 900000 ms of progress.
					final long currentProgress = Math.abs(progress);
					final long duration = ChannelUtilImpl.stringToDuration(itemOnAir.getDuration());
					final int progressPercentage = TimerUtils.getProgressPercentage(currentProgress, duration);
					// The percentage is paired with the item's path id, which is how the adapter
					// can match it to a row.
					pathIdOnAir.add(new OnAir(direttaItem.getCurrentItem().getPathID(), progressPercentage));
				}
			}
		}
	}
}
