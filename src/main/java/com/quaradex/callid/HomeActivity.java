/*
 * Drives one screen that shows a banner ad and checks that the text field is not empty. It then
 * runs a background thread that raises progressStatus from 0 to 100, pausing a random time at each
 * step, and posts each value to the UI thread through handler. When the value reaches 100, the
 * posted runnable loads an interstitial, sets the final texts and re-enables the button; the
 * interstitial's listener shows it once it has loaded. onDestroy interrupts the worker and drops
 * queued posts, so no runnable touches the views after teardown.
 */
package com.quaradex.callid;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class HomeActivity extends Activity {
	/**
	 * Shared between the worker thread, which increments it, and the posted UI runnables, which
	 * read it only when they run, possibly after further increments.
	 */
	private int progressStatus = 0;
	private Handler handler = new Handler();
	AdRequest adRequest;
	private ProgressBar progressBar;
	private TextView textView;
	Button btn_hide;
	private InterstitialAd interstitial;
	private Thread worker;
	EditText ed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		interstitial = new InterstitialAd(HomeActivity.this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		AdView adView = findViewById(R.id.adView);



		adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
        // Loading is started only at the end of a run and on back press; this listener shows the
        // ad as soon as either load completes.
        interstitial.setAdListener(new AdListener(){
            public void onAdLoaded(){
                displayInterstitial();
            }
        });


		progressBar = findViewById(R.id.progressBar1);
		btn_hide = findViewById(R.id.button_hide);
		ed = findViewById(R.id.editText1);
		textView = findViewById(R.id.textView1);
		textView.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);

		btn_hide.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (ed.getText().toString().matches("")) {
					Toast.makeText(getApplicationContext(),"ادخل رقم الهاتف",
							Toast.LENGTH_LONG).show();
				} else {
					progressBar.setVisibility(View.VISIBLE);
					textView.setVisibility(View.VISIBLE);
					// Stays disabled until the run reaches 100, so the button cannot start a
					// second thread while one is running.
					btn_hide.setEnabled(false);
					progressStatus = 0;
					// Advance the progress bar one step at a time with a random delay
					worker = new Thread(new Runnable() {
						public void run() {
							while (progressStatus < 100) {
								progressStatus += 1;
								handler.post(new Runnable() {
									public void run() {
										progressBar.setProgress(progressStatus);
										textView.setText(progressStatus + "/"
												+ progressBar.getMax());
										if (progressStatus == 100) {
											interstitial.loadAd(adRequest);
											progressBar
													.setVisibility(View.INVISIBLE);
											textView.setText("تم بنجاح");
											textView.setTextSize(20);
											ed.setText("رقم خاص");
											btn_hide.setEnabled(true);
										}
									}
								});
								try {
									Random r = new Random();
									// nextInt(300) yields 0 to 299, so each step waits 300 to 599
									// ms and a full run of 100 steps takes about 30 to 60 seconds.
									Thread.sleep(r.nextInt(600 - 300) + 300);
								} catch (InterruptedException e) {
									e.printStackTrace();
									// onDestroy stops the run.
									return;
								}
							}
						}
					});
					worker.start();
				}
			}
		});
	}

	public void displayInterstitial(){
        if(interstitial.isLoaded()){
            interstitial.show();
        }
    }

    @Override
    public void onBackPressed() {
        interstitial.loadAd(adRequest);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (worker != null) {
            worker.interrupt();
        }
        // A null token removes every pending callback on this handler, including progress updates
        // already posted by the worker.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    
}
