/*
 * Robolectric tests of WebViewActivity, started through an intent that carries the URL, user
 * agent, content type and charset extras. They check the initial load: the URL field, the loaded
 * URL, the extra headers and the user agent setting. They also check that a progress dialog is
 * shown until onPageFinished and that errors appear as toasts. Further checks cover Go reloading
 * an edited URL with the same headers and a new dialog, and blank extras being dropped from the
 * headers and settings. start builds each activity, and headers builds the header map it is
 * expected to send.
 */
package com.obsato.cbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

	/**
	 * This is the same value MainActivityTest expects for the "Firefox on Linux" label.
	 */
	private static final String UA = "Mozilla/5.0 (X11; Linux x86_64; rv:121.0) Gecko/20100101 Firefox/121.0";

	/**
	 * setup() runs create through resume, so the initial loadUrl call has already happened when
	 * this returns.
	 */
	private WebViewActivity start(String url, String userAgent, String contentType, String charset) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
				.putExtra(WebViewActivity.URL, url).putExtra(WebViewActivity.USER_AGENT, userAgent)
				.putExtra(WebViewActivity.CONTENT_TYPE, contentType).putExtra(WebViewActivity.CHARSET, charset);
		return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
	}

	/**
	 * The key is the literal "user_agent", not "User-Agent". The result is compared by map
	 * equality, so entry order does not matter.
	 */
	private static Map<String, String> headers(String userAgent, String contentType) {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("user_agent", userAgent);
		headers.put("Content-Type", contentType);
		return headers;
	}

	@Test
	public void loadsUrlWithHeadersShowsLoadingAndErrors() {
		WebViewActivity activity = start("http://example.com/", UA, "text/html", "utf-8");
		WebView webView = (WebView) activity.findViewById(R.id.webView1);
		ShadowWebView shadow = shadowOf(webView);

		assertEquals("http://example.com/", ((EditText) activity.findViewById(R.id.urlEditText)).getText().toString());
		assertEquals("http://example.com/", shadow.getLastLoadedUrl());
		// Content type and charset are joined as "type; charset=value", so "text/html" and "utf-8"
		// give "text/html; charset=utf-8".
		assertEquals(headers(UA, "text/html; charset=utf-8"), shadow.getLastAdditionalHttpHeaders());
		assertEquals(UA, webView.getSettings().getUserAgentString());

		// The latest dialog at this point is the one opened by the initial load.
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("loading", shadowOf(dialog).getMessage());
		// The client's callbacks are called directly to stand for page events that the shadow
		// WebView does not raise itself.
		WebViewClient client = shadow.getWebViewClient();
		client.onPageFinished(webView, "http://example.com/");
		assertFalse(dialog.isShowing());

		// The description argument is shown unchanged as the toast text.
		client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "host not found", "http://example.com/");
		assertEquals("host not found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void goLoadsEditedUrlWithSameHeaders() {
		WebViewActivity activity = start("http://example.com/", UA, "application/json", "iso-8859-1");
		WebView webView = (WebView) activity.findViewById(R.id.webView1);
		// The first dialog is kept so the test can later prove that Go opened a new one. Finishing
		// the first page dismisses it, so the later isShowing check can only pass for the new
		// dialog.
		ProgressDialog first = (ProgressDialog) ShadowDialog.getLatestDialog();
		shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://example.com/");

		((EditText) activity.findViewById(R.id.urlEditText)).setText("http://example.org/");
		activity.findViewById(R.id.goButton).performClick();

		assertEquals("http://example.org/", shadowOf(webView).getLastLoadedUrl());
		// After the URL is edited, the headers are still built from the original extras.
		assertEquals(headers(UA, "application/json; charset=iso-8859-1"), shadowOf(webView).getLastAdditionalHttpHeaders());
		assertNotSame(first, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void blankExtrasGiveNoHeaderAndLeaveUserAgent() {
		// An empty user agent and a whitespace-only charset are both expected to count as blank.
		WebViewActivity activity = start("http://example.com/", "", "text/plain", "   ");
		WebView webView = (WebView) activity.findViewById(R.id.webView1);

		// Only Content-Type is left: the whitespace charset drops the "; charset=" suffix, and the
		// empty user agent drops the user_agent entry.
		assertEquals(Collections.singletonMap("Content-Type", "text/plain"), shadowOf(webView).getLastAdditionalHttpHeaders());
		// With a blank user agent extra, the WebView keeps the platform's default user agent
		// string.
		assertEquals(WebSettings.getDefaultUserAgent(activity), webView.getSettings().getUserAgentString());
	}
}
