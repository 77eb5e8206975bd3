/*
 * Loads a page in a WebView using a user agent and extra request headers taken from the launching
 * intent. The user can then load other URLs with the same settings. onCreate turns the intent
 * extras into a header map stored in a static field, which loadUrl and later onGo calls reuse. A
 * progress dialog is shown for each load and closed by the WebViewClient when the page finishes.
 * Load errors appear as toasts.
 */
package com.obsato.cbrowser;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;

public class WebViewActivity extends Activity {

	/**
	 * Rebuilt from the intent in each onCreate. Because it is static, it is shared by every
	 * instance of this activity.
	 */
	public static HashMap<String, String> params;
	
	/**
	 * Intent extra names. USER_AGENT and CONTENT_TYPE are also the keys in params, which loadUrl
	 * passes to WebView as request header names.
	 */
	public static String USER_AGENT = "user_agent";
	public static String URL = "url";
	public static String CONTENT_TYPE = "Content-Type";
	public static String CHARSET = "charset";
	
	EditText urlEditText;
	WebView webView;
	ProgressDialog pd;
	
	/**
	 * Used by the error callback to show toasts. It holds the most recently created instance.
	 */
	static Context thisObject;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.full_web_view);
		thisObject = this;
		urlEditText = (EditText) findViewById(R.id.urlEditText);
		webView = (WebView) findViewById(R.id.webView1);
		webView.setSoundEffectsEnabled(true);
		Intent intent = getIntent();
		String url = intent.getStringExtra(URL);
		urlEditText.setText(url);
		params = createParamsMap(intent);
		loadUrl(url, params);
		
		//loading in progress
				pd = new ProgressDialog(this);
				// The dialog is created after loadUrl starts, but onPageFinished reads the pd
				// field only when it fires, and by then the field refers to this dialog.
				pd.setMessage("loading");
				pd.show();
	}

	public void onGo(View v) {
		//loading in progress
		pd = new ProgressDialog(this);
		pd.setMessage("loading");
		pd.show();
		
		loadUrl(urlEditText.getText().toString(), params);
	}

	public void loadUrl(String url, HashMap<String, String> params) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		
		//setting user identity
		String userAgent = params.get(USER_AGENT);
		// A blank or whitespace-only value keeps WebView's default user agent.
		if(!isEmpty(userAgent)) {
			webView.getSettings().setUserAgentString(userAgent);
		}
		
		//hides the progress dialog when done and shows load errors
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView webview, String url) {            
				if (pd.isShowing()) {
					pd.dismiss();
				}
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Toast.makeText(thisObject, description, Toast.LENGTH_LONG).show();
			}
		});
		
	
		// Every entry in params is sent as an extra HTTP request header along with the URL.
		webView.loadUrl(url, params);
		
		webView.invalidate();
		
		
	}
	
	public HashMap<String, String> createParamsMap(Intent intent) {
		HashMap<String, String> params = new HashMap<String, String>();
		//building request headers
		String userAgent = intent.getStringExtra(USER_AGENT);
		if(!isEmpty(userAgent)) {
			params.put(WebViewActivity.USER_AGENT, userAgent);
		}
		
		String contentType = intent.getStringExtra(CONTENT_TYPE);
		if(!isEmpty(contentType)) {
			params.put(CONTENT_TYPE, contentType);
		}
		String charset = intent.getStringExtra(CHARSET);
		if(!isEmpty(charset)) {
			// Appends the charset to the content type. For example, text/html and UTF-8 give the
			// header value "text/html; charset=UTF-8".
			params.put(CONTENT_TYPE, params.get(CONTENT_TYPE) + "; charset=" + charset);
		}
		return params;
	}
	
	/**
	 * Returns true for null, "" and whitespace-only strings such as " ".
	 */
	public boolean isEmpty(String str) {
		if(str == null || str.trim().length() == 0) {
			return true;
		}
		return false;
	}
}
