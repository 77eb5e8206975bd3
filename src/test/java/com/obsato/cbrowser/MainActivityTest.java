/*
 * Robolectric tests that drive a fully set-up MainActivity. The first test checks that each of
 * three spinners offers exactly the keys of its matching raw properties resource, and that the
 * options menu holds a Settings item. The second test types a URL, picks a label in each spinner
 * and clicks Go. It then checks that the Intent started for WebViewActivity carries the URL and
 * the values paired with the chosen labels. The helpers assertLabels and select both work on the
 * shared activity field.
 */
package com.obsato.cbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * JUnit makes a new instance of the test class for each test method, so every test gets a
	 * fresh activity that setup() has taken through create, start and resume.
	 */
	private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	@Test
	public void spinnersListPropertyLabelsAndMenuHasSettings() throws IOException {
		assertLabels(R.id.spinnerUA, R.raw.user_agent_name_value_properties);
		assertLabels(R.id.spinnerContentType, R.raw.content_type_name_value_properties);
		assertLabels(R.id.spinnerCharSet, R.raw.charset_name_value_properties);
		Menu menu = new RoboMenu(activity);
		// The menu is inflated into a RoboMenu, and the method must return true for it to count as
		// shown.
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals("Settings", menu.findItem(R.id.menu_settings).getTitle().toString());
	}

	@Test
	public void goStartsWebViewWithTypedUrlAndChosenValues() {
		((EditText) activity.findViewById(R.id.editTextUrl)).setText("http://example.com/");
		select(R.id.spinnerUA, "Firefox on Linux");
		select(R.id.spinnerContentType, "JSON");
		select(R.id.spinnerCharSet, "ISO-8859-1");
		activity.findViewById(R.id.buttonGo).performClick();

		// The click records the intent it started, and this call takes it back out. If no activity
		// was started, intent is null and the next line throws.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://example.com/", intent.getStringExtra(WebViewActivity.URL));
		// The extras carry the values behind the labels, not the labels themselves, so the label
		// "JSON" must arrive as "application/json".
		assertEquals("Mozilla/5.0 (X11; Linux x86_64; rv:121.0) Gecko/20100101 Firefox/121.0",
				intent.getStringExtra(WebViewActivity.USER_AGENT));
		assertEquals("application/json", intent.getStringExtra(WebViewActivity.CONTENT_TYPE));
		assertEquals("iso-8859-1", intent.getStringExtra(WebViewActivity.CHARSET));
	}

	/**
	 * Only property names are compared, not their values, and as sets, so the order of adapter
	 * items and any duplicate labels do not affect the result.
	 */
	private void assertLabels(int spinnerId, int rawId) throws IOException {
		Properties file = new Properties();
		try (InputStream in = activity.getResources().openRawResource(rawId)) {
			file.load(in);
		}
		Adapter adapter = ((Spinner) activity.findViewById(spinnerId)).getAdapter();
		Set<String> labels = new HashSet<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			labels.add((String) adapter.getItem(i));
		}
		// Without this check, an empty spinner paired with an empty properties resource would pass
		// the set comparison.
		assertFalse(labels.isEmpty());
		assertEquals(file.stringPropertyNames(), labels);
	}

	/**
	 * Every position is scanned, so if a label occurs twice the last match is selected. A missing
	 * label leaves the selection unchanged, and the assertion fails.
	 */
	private void select(int spinnerId, String label) {
		Spinner spinner = (Spinner) activity.findViewById(spinnerId);
		for (int i = 0; i < spinner.getCount(); i++) {
			if (label.equals(spinner.getItemAtPosition(i))) {
				spinner.setSelection(i);
			}
		}
		assertEquals(label, spinner.getSelectedItem());
	}
}
