/*
 * Robolectric shadows that let the real TabActivity, ActivityGroup, TabHost and TabSpec code run,
 * so the app's nested tab groups work in tests. They also make children find their group as parent
 * and tell it when they finish, which is what lets a group drop a finished screen from its stack.
 */
package com.beltetia.thaiexhibition;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Shadows that give the phone's own tab machinery back to the app under Robolectric: the real
 * TabActivity, ActivityGroup and TabHost, children that know and finish through their group.
 */
public class HostShadows {

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ChildActivity {
	}

	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends ChildActivity {
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(Activity.class)
	public static class ChildActivity extends ShadowActivity {
		@Implementation
		@Override
		protected Activity getParent() {
			Activity parent = super.getParent();
			// When the shadow reports no parent, reads the Activity's own mParent field, so a
			// child started inside a group still finds its group.
			return parent != null ? parent : (Activity) ReflectionHelpers.getField(realActivity, "mParent");
		}

		@Implementation
		@Override
		protected void finish() {
			super.finish();
			if (getParent() != null) {
				// Telling the parent lets the group react to the child's finish; with no parent,
				// finish acts as usual.
				getParent().finishFromChild(realActivity);
			}
		}
	}

	@Implements(SdkSandboxActivityAuthority.class)
	public static class NoSandboxActivities {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			// Every intent is treated as an ordinary activity start.
			return false;
		}
	}
}
