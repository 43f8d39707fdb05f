package com.beltetia.thaiexhibition.tabgroup;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import java.util.ArrayList;

/**
 * Keeps a stack of child activities inside one tab: each child's window becomes this group's
 * content, and finishing a child shows the one below it again.
 */
public class TabGroup extends ActivityGroup {

	private ArrayList<String> idList = new ArrayList<String>();

	/**
	 * Starts the intent as a child under the given id and shows it; an id already used is started
	 * anew.
	 */
	public void startChildActivity(String id, Intent intent) {
		Window window = getLocalActivityManager().startActivity(id,
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		// A null window leaves the list untouched, so ids and shown children stay in step.
		if (window != null) {
			// Reusing an id appends it again, so the list can hold the same id twice.
			idList.add(id);
			setContentView(window.getDecorView());
		}
	}

	/**
	 * Takes the top child off and shows the one below it, resumed as it was; with no child below,
	 * the group itself finishes.
	 */
	@Override
	public void finishFromChild(Activity child) {
		LocalActivityManager manager = getLocalActivityManager();
		int index = idList.size() - 1;
		// With one child or none, finishing the group leaves the tab.
		if (index < 1) {
			finish();
			return;
		}
		manager.destroyActivity(idList.remove(index), true);
		String lastId = idList.get(index - 1);
		Intent lastIntent = new Intent(manager.getActivity(lastId).getIntent());
		// Left set, CLEAR_TOP would restart the child below and lose its state.
		lastIntent.setFlags(lastIntent.getFlags() & ~Intent.FLAG_ACTIVITY_CLEAR_TOP);
		setContentView(manager.startActivity(lastId, lastIntent).getDecorView());
	}

	/**
	 * Back takes the top child off while more than one is shown.
	 */
	@Override
	public void onBackPressed() {
		int length = idList.size();
		// With a single child, back does nothing here rather than finishing the group.
		if (length > 1) {
			getLocalActivityManager().getActivity(idList.get(length - 1)).finish();
		}
	}
}
