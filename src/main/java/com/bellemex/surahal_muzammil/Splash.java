/*
 * Plays a sound clip and shows a background image, then after two seconds fades the image out over
 * 4.2 seconds and opens the main menu. The countdown timer starts the fade, and the fade's end
 * listener does the navigation.
 */
package com.bellemex.surahal_muzammil;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class Splash extends Activity 
{
    private ImageView mUiBackground = null;
	public static boolean splashflag = true;
	protected boolean _active = true;
	/**
	 * This is the fade length in milliseconds, not the whole splash time: 2000 ms delay plus 4200
	 * ms of fade gives about 6.2 seconds.
	 */
	protected int _splashTime = 4200;
    Animation fadeOutAnimation; 
    CountDownTimer cdt;
    private MediaPlayer mPlayer;
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
		
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.splash);
        
        mPlayer = MediaPlayer.create(Splash.this, R.raw.auzubillah);
        mPlayer.start();
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                // The clip's player is released here, but mPlayer still refers to it afterwards.
                mp.release();
            }
        });
			
	mUiBackground = (ImageView) this.findViewById(R.id.uiBackground2);
	
	
    // Create the standard fade animation. 
    fadeOutAnimation = AnimationUtils.loadAnimation(  
            this.getApplicationContext(), android.R.anim.fade_out);  
  
    // Set the splash duration.   
    fadeOutAnimation.setDuration(_splashTime);  
    // Assign an AnimationListener to process 'onAnimationEnd'.  
    fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {  
  
    public void onAnimationStart(Animation animation) {  
    	mUiBackground.setEnabled(false);
    }  
  
    public void onAnimationRepeat(Animation animation) {  
    }  
  
    public void onAnimationEnd(Animation animation) {  
    	// Finishing the splash keeps it out of the back stack, so Back from the menu does not
    	// return here.
    	Splash.this.finish();
        Intent i = new Intent(getApplicationContext(), MainMenu.class);  
        startActivity(i);  
    }  
});  
    
    // Start the fade-out after a short delay.
    cdt = new CountDownTimer(2000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {

            // Runs once, 2000 ms after start. The 1000 ms tick interval does nothing because
            // onTick is empty.
            mUiBackground.startAnimation(fadeOutAnimation);
                        

        }

    }.start();	
				
					
					
    }
    
    protected void onDestroy() {
        super.onDestroy();
        // If the two-second countdown has not finished, this stops a destroyed splash from
        // starting the fade and opening the menu.
        cdt.cancel();
        }
    
	
	
	
}
