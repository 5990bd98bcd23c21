/*
 * Main menu screen with a banner ad, an interstitial ad and four buttons: the reading pager, the
 * fazail pager, the recitation screen and a store rating link. onCreate loads both ads with one
 * shared request. displayInterstitial only shows the interstitial once it is loaded, so calls from
 * onResume, the fazail button and the dialog's exit do nothing until then. The back key opens
 * AboutDialog, which offers to rate or to exit. Both rating buttons try a market: link first, then
 * the web store URL, then show a toast.
 */
package com.bellemex.surahal_muzammil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainMenu extends Activity {
		private Button btn_read,btn_fazail;
		private Button recitorMenu;
		private InterstitialAd interstitial;
		private static final String TEST_DEVICE_ID = "INSERT_YOUR_TEST_DEVICE_ID_HERE";

		
		/**
		 * interstitial.loadAd is only called in onCreate, so after the ad is shown once, later
		 * calls show it again only if the SDK still reports it as loaded.
		 */
		public void displayInterstitial() {
		    // Show the ad if it's ready
		    if (interstitial.isLoaded()) {
		      interstitial.show();
		    }
		  }

		@Override
		protected void onResume() {
			// onResume also runs right after onCreate. If the interstitial has not loaded by then
			// nothing is shown, and it can appear later when the user returns to the menu.
			displayInterstitial();
			super.onResume();
		}
		

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.menu);
			
		
			AdView adView = (AdView)this.findViewById(R.id.adViews);
			// The same request object is used for the banner here and for the interstitial below.
			AdRequest adRequest = new AdRequest.Builder()
			  .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			  .addTestDevice(TEST_DEVICE_ID)
			  .build();
			adView.loadAd(adRequest);
			
			interstitial = new InterstitialAd(this);
			  interstitial.setAdUnitId(getResources().getString(R.string.intersetial_ad_unit_id));

			  interstitial.loadAd(adRequest);
			
			btn_fazail=(Button)findViewById(R.id.btn_fazail);
			btn_fazail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent in = new Intent(getApplicationContext(),FazailSurah.class);
					// The interstitial, if it is ready, is shown before FazailSurah starts.
					displayInterstitial();
					startActivity(in);	
				}
			});
			
			btn_read=(Button)findViewById(R.id.btn_recite);
			btn_read.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent in = new Intent(getApplicationContext(),ReadSurah.class);
					startActivity(in);	
				}
			});
			
			recitorMenu =  (Button)findViewById(R.id.btn_play);
			// The view with this id is the rating button.
			final Button rateus = (Button) findViewById(R.id.btn_bookmarks);
			recitorMenu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(getApplicationContext(),ReciteSurah.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
				} });
			rateus.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          // startActivity throws if no app handles the market: scheme. The catch
                          // then tries the web URL, and if that also fails it shows a toast.
                          try {
                              Intent myIntent = new Intent(Intent.ACTION_VIEW);
                              myIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
                              startActivity(myIntent);
                          } catch (Exception e) {
                              try {
                                  Intent myIntent = new Intent(Intent.ACTION_VIEW);
                                  myIntent.setData(Uri.parse("https://market.android.com/details?id=" + getPackageName()));
                                  startActivity(myIntent);
                              } catch (Exception e1) {

                                  Toast.makeText(MainMenu.this, "No Application Found to open link",
                                          Toast.LENGTH_SHORT).show();
                              }
                          }
                      }
                  });

		}
		
		
			@Override
			public void onBackPressed() {
				// Back does not leave the menu. It only shows the dialog, and the activity is
				// finished from a dialog button.
				new AboutDialog(MainMenu.this).show();
				

			}
			
			public class AboutDialog extends Dialog {

				public AboutDialog(Context context) {
					super(context);
				}
				
				@Override
				protected void onCreate(Bundle savedInstanceState) {
					super.onCreate(savedInstanceState);
					// requestWindowFeature has to run before setContentView, because the platform
					// throws once content is set.
					requestWindowFeature(Window.FEATURE_NO_TITLE);
					setContentView(R.layout.layout_dialog_about);
					Button exit = (Button)findViewById(R.id.bO);
					Button rateus = (Button)findViewById(R.id.button1sas);
					rateus.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// The dialog is dismissed first, so it is not left attached to an
							// activity that finish is about to close.
							dismiss();
							try {
								Intent myIntent = new Intent(
										Intent.ACTION_VIEW);
								myIntent.setData(Uri.parse("market://details?id="
										+ MainMenu.this.getPackageName()));
								startActivity(myIntent);
							} catch (Exception e) {
								try {
									Intent myIntent = new Intent(
											Intent.ACTION_VIEW);
									myIntent.setData(Uri
											.parse("https://market.android.com/details?id="
													+ MainMenu.this.getPackageName()));
									startActivity(myIntent);
								} catch (Exception e1) {

									Toast.makeText(getApplicationContext(),
											"No Application Found to open link",
											Toast.LENGTH_SHORT).show();
								}
							}
							// finish runs whether or not a store link opened, so the menu always
							// closes after a rating attempt.
							MainMenu.this.finish();
						}
					});


					exit.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
						dismiss();
						// Gives the interstitial a last chance to show before the activity closes.
						displayInterstitial();
						MainMenu.this.finish();
							
						}
					});
					
				}
				
			}

}
