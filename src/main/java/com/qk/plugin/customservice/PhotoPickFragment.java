package com.qk.plugin.customservice;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.qk.plugin.photopicker.view.PhotoPickerActivity;

/**
 * A fragment without a view that opens the photo picker from the game's activity and hands the
 * chosen paths to its listener, then leaves.
 */
public class PhotoPickFragment extends Fragment {

	interface Listener {
		void onPicked(String path);
	}

	private Listener listener;

	static void pick(Activity activity, Listener listener) {
		PhotoPickFragment fragment = new PhotoPickFragment();
		fragment.listener = listener;
		activity.getFragmentManager().beginTransaction().add(fragment, "qk_cs_photo_pick").commitAllowingStateLoss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivityForResult(new Intent(getActivity(), PhotoPickerActivity.class), 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && listener != null) {
			for (String path : data.getStringArrayListExtra("paths")) {
				listener.onPicked(path);
			}
		}
		getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
	}
}
