/*
 * Drives HomeActivity under Robolectric to check the screen it opens with, the empty-input toast,
 * two hide runs with their progress counter, and leaving by back mid-run. Each test builds its own
 * activity. Ad behaviour is checked by counting log lines tagged "Ads". A run is followed by
 * diffing the live thread set around the button tap to find the workers it started, then idling
 * the main looper while they live so their posted UI updates are applied.
 */
package com.quaradex.callid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	private static final String SUCCESS = "تم بنجاح";

	private HomeActivity open() {
		return Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
	}

	/**
	 * Counts accumulate over the whole test, so after a second hide the interstitial count is
	 * expected to be 2, not 1.
	 */
	private static long adLogs(String what) {
		return ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.contains(what)).count();
	}

	@Test
	public void launcherOpensTheNumberFieldAndButtonAndRequestsTheBanner() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.quaradex.callid");
		assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());

		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, launch).setup().visible().get();
		assertTrue(activity.findViewById(R.id.editText1).isShown());
		assertTrue(activity.findViewById(R.id.button_hide).isShown());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressBar1).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.textView1).getVisibility());
		assertEquals(1, adLogs("banner"));
	}

	@Test
	public void emptyFieldAsksForTheNumberAndStartsNothing() {
		HomeActivity activity = open();
		activity.findViewById(R.id.button_hide).performClick();
		// Idling runs anything posted to the main looper, such as the toast, before the assertions
		// read it.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("ادخل رقم الهاتف", ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressBar1).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.textView1).getVisibility());
	}

	@Test
	public void hidesOneNumberAndThenTheNext() throws InterruptedException {
		HomeActivity activity = open();
		hide(activity, "0123456789");
		assertEquals(1, adLogs("interstitial shown"));
		hide(activity, "0987654321");
		assertEquals(2, adLogs("interstitial shown"));
	}

	/** Types the number, taps the button and returns the threads that the tap started. */
	private static Set<Thread> tapHide(HomeActivity activity, String number) {
		((EditText) activity.findViewById(R.id.editText1)).setText(number);
		// Any thread started by other code between the two snapshots would also be returned as a
		// worker.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		activity.findViewById(R.id.button_hide).performClick();
		Set<Thread> workers = new HashSet<>(Thread.getAllStackTraces().keySet());
		workers.removeAll(before);
		return workers;
	}

	/** Types the number, taps the button and runs the main looper until the worker is done. */
	private void hide(HomeActivity activity, String number) throws InterruptedException {
		EditText field = activity.findViewById(R.id.editText1);
		ProgressBar bar = activity.findViewById(R.id.progressBar1);
		TextView counter = activity.findViewById(R.id.textView1);
		View button = activity.findViewById(R.id.button_hide);
		Set<Thread> workers = tapHide(activity, number);
		assertTrue(bar.isShown());
		assertTrue(counter.isShown());
		// A second run can't be started while this one counts.
		assertFalse(button.isEnabled());

		int last = 0;
		for (Thread worker : workers) {
			// The 20 ms join bounds each wait so the looper is idled often; without idling,
			// updates the worker posts would never run and the counter text would stay unchanged.
			while (worker.isAlive()) {
				worker.join(20);
				shadowOf(Looper.getMainLooper()).idle();
				String text = counter.getText().toString();
				// Only texts like "37/100" are parsed, giving step 37. The first step seen must be
				// 1 and later ones must never go down. Steps may be skipped because the counter is
				// only sampled between joins.
				if (text.endsWith("/100")) {
					int step = Integer.parseInt(text.substring(0, text.indexOf('/')));
					assertTrue(text, last == 0 ? step == 1 : step >= last);
					last = step;
				}
			}
		}
		// Applies updates posted just before the last worker exited, such as the final success
		// text.
		shadowOf(Looper.getMainLooper()).idle();

		// Sampling can miss the last steps, so only 90 or more is required.
		assertTrue(last >= 90);
		assertEquals(View.INVISIBLE, bar.getVisibility());
		assertEquals(SUCCESS, counter.getText().toString());
		// Text size is compared in pixels: 20 sp converted through the display metrics, with a
		// 0.01 tolerance.
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
				activity.getResources().getDisplayMetrics()), counter.getTextSize(), 0.01f);
		assertEquals("رقم خاص", field.getText().toString());
		assertTrue(button.isEnabled());
	}

	@Test
	public void backShowsAnInterstitialAndFinishesAndStopsTheRun() throws InterruptedException {
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup().visible();
		HomeActivity activity = controller.get();
		Set<Thread> workers = tapHide(activity, "0123456789");
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, adLogs("interstitial shown"));
		assertTrue(activity.isFinishing());
		// Destroying the activity must stop the run: each worker is given up to one second to end.
		controller.pause().stop().destroy();
		for (Thread worker : workers) {
			worker.join(1000);
			assertFalse(worker.isAlive());
		}
	}
}
