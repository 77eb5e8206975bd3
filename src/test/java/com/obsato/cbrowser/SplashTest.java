/*
 * Checks the splash's timed hand-off. The content view's first child must have the splash drawable
 * as its background, and nothing may start at once. Polling must later find an intent for
 * MainActivity while the splash is finishing.
 */
package com.obsato.cbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app from its launcher activity: the splash image shows, then MainActivity follows. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void showsSplashThenStartsMainActivity() throws InterruptedException {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// The ImageView is expected to be the first child of the content root, not looked up by
		// id.
		ImageView iv = (ImageView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(R.drawable.splash, shadowOf(iv.getBackground()).getCreatedFromResId());
		assertNull(shadowOf(splash).getNextStartedActivity());

		Intent next = null;
		// The loop polls in real time, at most 100 times with 100 ms sleeps, so it waits about ten
		// seconds. It stops at the first intent found.
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(100);
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertNotNull(next);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// Building MainActivity from the recorded intent shows that the hand-off leads to a
		// working screen.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertTrue(main.findViewById(R.id.buttonGo).isShown());
	}
}
