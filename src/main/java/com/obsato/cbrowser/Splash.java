/*
 * Shows a full-screen splash image, then closes itself after a fixed delay and opens MainActivity
 * from a background thread.
 */
package com.obsato.cbrowser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

public class Splash extends Activity {

	/**
	 * Delay in milliseconds passed to wait, so 3000 keeps the splash visible for about three
	 * seconds.
	 */
	int _splashTime = 3000;
	Context thisObject;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		thisObject = this;
		ImageView iv = new ImageView(this);
		iv.setBackgroundResource(R.drawable.splash);
		setContentView(iv);

		// Thread for displaying the SplashScreen
		Thread splashTread = new Thread() {
			@Override
			public void run() {
				try {
					synchronized (this) {
						wait(_splashTime);
					}

				} catch (InterruptedException e) {
					return;
				} finally {
					// This runs even when the wait is interrupted and the catch returns, so the
					// splash still hands over to MainActivity.
					finish();

					Intent i = new Intent(thisObject, MainActivity.class);
					startActivity(i);
				}
			}
		};
		splashTread.start();
	}

}
