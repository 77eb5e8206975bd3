/*
 * Collects a URL and three choices from spinners and starts WebViewActivity with them as string
 * extras. Each spinner is filled from a properties resource in res/raw. The resource's keys are
 * the labels shown, and the selected key is mapped back to its value when Go is pressed. Each map
 * must be loaded before its spinner is filled, because the fill methods only read keys from the
 * map.
 */
package com.obsato.cbrowser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

public class MainActivity extends Activity {
	Context c;
	private EditText editTextUrl;
	
	private Spinner spinnerUA;
	/**
	 * Maps a display name to a user-agent string. The spinner shows the keys, and onClickGo sends
	 * the value that matches the selected key.
	 */
	private Properties userAgentMap;
	
	private Spinner spinnerContentType;
	private Properties ContentTypeMap;
	private Spinner spinnerCharset;
	private Properties CharsetMap;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		c = this;
		setContentView(R.layout.activity_main);

		
		// The maps are loaded before the spinners are filled below. Filling first would read null
		// maps and leave the spinners with no entries.
		createUserAgentMap();
		createContentTypeMap();
		createCharSetMap();
		
		editTextUrl = (EditText) findViewById(R.id.editTextUrl);

		spinnerUA = (Spinner) findViewById(R.id.spinnerUA);
		spinnerContentType = (Spinner) findViewById(R.id.spinnerContentType);
		spinnerCharset = (Spinner) findViewById(R.id.spinnerCharSet);
		
		setUserAgentMaptoSpinner();
		setContentTypeMaptoSpinner();
		setCharSetMaptoSpinner();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}
	
	
	/**
	 * Handler for the Go button. Each value it sends is the property value for the selected label,
	 * not the label itself. The extra names are WebViewActivity's constants, so createParamsMap
	 * there can read them back.
	 */
	public void onClickGo(View v) {
		Intent intent = new Intent(this, WebViewActivity.class);
		//url
		intent.putExtra(WebViewActivity.URL, editTextUrl.getText().toString());
		//user-agent
		String userAgent = userAgentMap.getProperty(spinnerUA.getSelectedItem().toString());
		intent.putExtra(WebViewActivity.USER_AGENT, userAgent);
		
		String contentType = ContentTypeMap.getProperty(spinnerContentType.getSelectedItem().toString());
		intent.putExtra(WebViewActivity.CONTENT_TYPE, contentType);
		
		String charSet = CharsetMap.getProperty(spinnerCharset.getSelectedItem().toString());
		intent.putExtra(WebViewActivity.CHARSET, charSet);
		startActivity(intent);
	}
	
	
	
	/* making global user-agent to be added to the spinner
	 * 
	 *  To add new user-Agent go to res/raw/user_agent_name_value_properties 
	 */
	
	public void createUserAgentMap(){
		// The map is created before loading, so a missing resource or a read error leaves it empty
		// rather than null, and the spinner then gets no entries.
		userAgentMap = new Properties();
		 // try-with-resources closes the raw stream whether or not load succeeds.
		 try (InputStream in = getResources().openRawResource(R.raw.user_agent_name_value_properties)) {
			userAgentMap.load(in);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void setUserAgentMaptoSpinner(){
		List<String> spinnerArray =  new ArrayList<String>();
		if(userAgentMap != null) {
			// Properties is a Hashtable, so keys come out in hash order, not in the order they are
			// written in the file.
			Enumeration<Object> i = userAgentMap.keys();
			while(i.hasMoreElements()) {
				spinnerArray.add((String)i.nextElement());
			}
		}
		// Each entry's text is the key string. The closed spinner and its drop-down use the
		// platform's standard item layouts.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Looks the spinner up again if this runs before onCreate has assigned the field.
		if(spinnerUA == null) {
			spinnerUA = (Spinner) findViewById(R.id.spinnerUA);
		}
		spinnerUA.setAdapter(adapter);
	}
	/* Making global user-agent to be added to the spinner - END*/
	
	
	public void createContentTypeMap(){
		// Works like the user-agent map: if the raw resource cannot be read, the map is left
		// empty.
		ContentTypeMap = new Properties();
		 try (InputStream in = getResources().openRawResource(R.raw.content_type_name_value_properties)) {
			 ContentTypeMap.load(in);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void setContentTypeMaptoSpinner(){
		List<String> spinnerArray =  new ArrayList<String>();
		if(ContentTypeMap != null) {
			Enumeration<Object> i = ContentTypeMap.keys();
			while(i.hasMoreElements()) {
				spinnerArray.add((String)i.nextElement());
			}
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Looks the spinner up again if the field is still unassigned, as for the user-agent
		// spinner.
		if(spinnerContentType == null) {
			spinnerContentType = (Spinner) findViewById(R.id.spinnerContentType);
		}
		spinnerContentType.setAdapter(adapter);
	}
	
	
	public void createCharSetMap(){
		// Works like the user-agent map. Its values end up appended to the content type by
		// WebViewActivity.createParamsMap.
		CharsetMap = new Properties();
		 try (InputStream in = getResources().openRawResource(R.raw.charset_name_value_properties)) {
			 CharsetMap.load(in);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Fills the charset spinner from the keys of CharsetMap, using the same steps as the other two
	 * spinners.
	 */
	public void setCharSetMaptoSpinner(){
		List<String> spinnerArray =  new ArrayList<String>();
		if(CharsetMap != null) {
			Enumeration<Object> i = CharsetMap.keys();
			while(i.hasMoreElements()) {
				spinnerArray.add((String)i.nextElement());
			}
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		if(spinnerCharset == null) {
			spinnerCharset = (Spinner) findViewById(R.id.spinnerCharSet);
		}
		spinnerCharset.setAdapter(adapter);
	}

}
