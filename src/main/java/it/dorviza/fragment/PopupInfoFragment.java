/*
 * Shows an information popup whose message comes from the fragment arguments. The OK button pops
 * the back stack and notifies the host activity through PopupInfoClickListener. An optional
 * checkbox stores its state in shared preferences under NOT_SHOW_INFO_FRAGMENT, both on each
 * toggle and again on detach. createArguments builds the bundle read in onViewCreated.
 */
package it.dorviza.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import it.dorviza.R;
import it.dorviza.RaiRadioApplication;

public class PopupInfoFragment extends Fragment {


	public interface PopupInfoClickListener {
		void okPopupInfoClickListener();
	}

	private PopupInfoClickListener onPopupClickListener;
	private CheckBox doNotShow;

	/**
	 * Sets the message only, so the checkbox stays hidden because the CHECKBOX key defaults to
	 * false.
	 */
	public static Bundle createArguments(String message) {
		Bundle args = new Bundle();
		args.putString("MESSAGE", message);
		return args;
	}

	public static Bundle createArguments(String message, boolean showCheckBox) {
		Bundle args = createArguments(message);
		args.putBoolean("CHECKBOX", showCheckBox);
		return args;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// Only an Activity context is cast. An activity that does not implement the interface
			// is logged and leaves the listener null.
			if (context instanceof Activity) {
				onPopupClickListener = (PopupInfoClickListener) context;
			}

		} catch (ClassCastException castException) {
			Log.e(getClass().getName(), context.toString() + " must implement PopupInfoClickListener");
		}
	}

	private final View.OnClickListener okOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The popup is removed from the back stack at once, before the host is told. A null
			// listener's NullPointerException is caught and logged.
			getFragmentManager().popBackStackImmediate();
			try {
				onPopupClickListener.okPopupInfoClickListener();

			} catch (NullPointerException e) {
				Log.e(getClass().getName(), "Current activity must implement PopupInfoClickListener");
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.popup_info, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		TextView message = view.findViewById(android.R.id.text1);
		Button okButton = view.findViewById(R.id.button_ok);
		Button abortButton = view.findViewById(R.id.button_abort);
		doNotShow = view.findViewById(R.id.do_not_show_checkbox);

		if (getArguments() != null) {
			message.setText(getArguments().getString("MESSAGE"));
			// When the message equals the no_offline string, the info image is tinted red with a
			// multiply filter.
			if(getArguments().getString("MESSAGE").equals(getResources().getString(R.string.no_offline))){
				ImageView imageError = view.findViewById(R.id.info_image);
				imageError.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
			}
			// Shows the checkbox only when the arguments request it.
			doNotShow.setVisibility(getArguments().getBoolean("CHECKBOX", false) ? View.VISIBLE : View.GONE);
		}

		okButton.setOnClickListener(okOnClickListener);
		doNotShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Each toggle is written to preferences at once, so the choice survives even
				// without onDetach running.
				RaiRadioApplication.getSharedPreferences().edit().putBoolean("NOT_SHOW_INFO_FRAGMENT", isChecked).apply();
			}
		});
		// The abort button is always hidden, leaving OK as the only action.
		abortButton.setVisibility(View.GONE);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// doNotShow is only assigned in onViewCreated; a hidden checkbox keeps the saved value.
		if (doNotShow != null && doNotShow.getVisibility() == View.VISIBLE) {
			RaiRadioApplication.getSharedPreferences().edit().putBoolean("NOT_SHOW_INFO_FRAGMENT", doNotShow.isChecked()).apply();
		}
	}

}
