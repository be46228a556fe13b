/*
 * Resolves the package's launcher intent to its activity class, starts that activity under
 * Robolectric, and prints its view tree. The tree walk prints each view that carries one of the
 * app's own ids, with its resource name, view class, visibility and, for text views, the text.
 */
package com.quaradex.callid;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app: opens the manifest's launcher activity under Robolectric, the Android host here,
 * and prints what its screen shows. Run with: mvn -B -q test -Dtest=HomeLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLauncher {
	@Test
	public void launch() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.quaradex.callid");
		// asSubclass throws ClassCastException if the launcher class is not an Activity.
		Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(screen, launch).setup().visible().get();
		System.out.println(screen.getSimpleName() + " shows:");
		print(activity.findViewById(android.R.id.content));
	}

	private static void print(View view) {
		// The top byte of an app resource id is 0x7f, so 0x7f0a0012 >>> 24 gives 0x7f. Views
		// without an id or with framework ids are skipped.
		if (view.getId() != View.NO_ID && view.getId() >>> 24 == 0x7f) {
			String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
			System.out.println("  " + view.getResources().getResourceEntryName(view.getId()) + " ("
					+ view.getClass().getSimpleName() + "): "
					+ (view.isShown() ? "visible" : "hidden") + text);
		}
		// The walk is depth-first and recurses into every group, so children of skipped views
		// still print, in layout order.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
