/*
 * Plays a bundled recitation audio while showing its text as full-screen page images in a
 * ViewPager, keeping the shown page and a line highlight in step with playback time. onCreate
 * builds the views, starts the MediaPlayer, and launches two loops that share mPlayer. One is a
 * Timer whose task hops to the UI thread through handler to pick the page and the highlight's top
 * margin from pageinfo and lineinfo. The other is a handler loop that copies the playback position
 * into the SeekBar every second. The play button's text doubles as the play state: onResume reads
 * it and the progress loop resets it when playback stops, while onDestroy ends both loops before
 * releasing the player.
 */
package com.bellemex.surahal_muzammil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import java.util.Timer;
import java.util.TimerTask;

public class ReciteSurah extends Activity {

	/**
	 * drawyerrr is the highlight bar moved down the page by its top margin; button is the
	 * play/stop toggle whose label ("start" or "stop") is the only record of the wanted play
	 * state.
	 */
	Button drawyerrr, button;
	SeekBar bar;
	/**
	 * Height of one text line in pixels and the step used for every highlight margin, set once in
	 * calculate_and_set_drawyer_height.
	 */
	int drawyer_height;
	int screen_width, screen_height;
	DataManager dManager;
	int i =0;
	private ViewPager mPagerview;
	private String[] images_name_array;
	private MediaPlayer mPlayer;
	/**
	 * Created with the activity on the main thread, so runnables posted to it run on the UI thread
	 * and may touch views.
	 */
	final Handler handler = new Handler();
	/**
	 * Replaced on each startTimer call; also used in the resume dialog as a flag that the sync
	 * loop was started.
	 */
	Timer timer ;
	TimerTask timerTask;
	private MyPagerAdapter mAdapter;
	// playback positions (ms) at which the page changes
	private long[] pageinfo = {
			0, 113000
			};
	// playback positions (ms) at which the highlight moves to the next line
	private long[] lineinfo = {
	 0, 2000, 10000, 19000, 27000, 35000, 42000, 49000, 58000, 68000,76000, 
	 85000, 91000, 100000, 113000, 124000, 133000, 142000, 150000, 156000, 165000, 
	 172000, 181000, 190000, 198000
			};



@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.wallpaperscreen);
	// Keeps the display on during the recitation, since the user only listens and reads without
	// touching.
	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	dManager = new DataManager(this);
	drawyerrr = (Button) findViewById(R.id.drawyerr);
    // Must follow the lookup of drawyerrr, because it resizes that view.
    calculate_and_set_drawyer_height();
	mPagerview = (ViewPager) findViewById(R.id.viewpager);
	images_name_array = dManager.getFileList(this, "readsurah");
	mAdapter = new MyPagerAdapter(this, images_name_array);
	mPagerview.setAdapter(mAdapter);
	bar  = (SeekBar)findViewById(R.id.seekBar1);
	// Item 1 is shown first and item 0 from pageinfo[1] onward, matching the checks in the timer
	// task.
	mPagerview.setCurrentItem(1);
	// pages are switched by playback only, so swallow touches
	mPagerview.setOnTouchListener(new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return true;
		}
	});
	// create() returns a prepared player, so start() can be called right away.
	mPlayer = MediaPlayer.create(ReciteSurah.this,R.raw.surahmuzammil);
	mPlayer.start();
    button = (Button)findViewById(R.id.playpouse);
    button.setOnClickListener(new View.OnClickListener(){
        @Override
        public void onClick(View v) {
        	// The label tells which action a tap means: "start" resumes playback, anything else
        	// pauses it.
        	if( "start".contentEquals(button.getText())){
				button.setText("stop");
				try {  
					mPlayer.start(); 
					startPlayProgressUpdater();
				} catch (IllegalStateException e) {     
					mPlayer.pause();
				}
			}
			else{
				button.setText("start");
				// The player is still playing here, so the updater schedules one more run; that
				// run finds it paused and ends the loop.
				startPlayProgressUpdater();
				mPlayer.pause();
			} 
    	}
        });
    // The sync task runs every 500 ms, so page and highlight changes lag playback by at most about
    // half a second.
    startTimer(500);
	// The bar's range is the duration in milliseconds, so getCurrentPosition values can be set as
	// progress directly.
	bar.setMax(mPlayer.getDuration());
	bar.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        seekChange(v);
		        // Returning false lets the SeekBar still handle the touch and move its thumb.
		        return false;
		    }
		});
	startPlayProgressUpdater();
	 }

@SuppressWarnings("deprecation")
private void calculate_and_set_drawyer_height() {
	Display display = getWindowManager().getDefaultDisplay(); 
	screen_width = display.getWidth();  // deprecated
	screen_height = display.getHeight();  // deprecated
	// Removes 60 px from the height before dividing it into 17 equal line slots; for a 1340 px
	// display, (1340 - 60) / 17 = 75 by integer division.
	screen_height = screen_height - 60;
	drawyer_height = screen_height/17;
	
	
	// The bar's height is set to one line slot so it covers exactly one line of the page image.
	drawyerrr.getLayoutParams().height = drawyer_height; 
	drawyerrr.requestLayout();
	// Keeps the highlight drawn above the ViewPager it overlaps.
	drawyerrr.bringToFront();
}




/**
 * Builds one page view per asset name in img_res, in array order.
 */
private class MyPagerAdapter extends PagerAdapter {
private Context mContext;
private LayoutInflater mInflater;
private String[] img_res;
private ImageView mImageView;

public MyPagerAdapter(Context context, String[] res) {
	img_res = res;
	mContext = context;
	mInflater = LayoutInflater.from(context);
}

@Override
public Object instantiateItem(ViewGroup container, int position) {
	// Each call inflates a new page and decodes its bitmap from the "readsurah" asset folder;
	// mImageView only keeps the latest one.
	View baseLayout = mInflater.inflate(R.layout.viewpage_image, null);
	mImageView = (ImageView) baseLayout.findViewById(R.id.wall_imageview);
	mImageView.setImageBitmap(dManager.getBitmapFromAssets(mContext, img_res[position],"readsurah"));
	container.addView(baseLayout);
	return baseLayout;
}

@Override
public int getCount() {
	return img_res.length;
}

@Override
public boolean isViewFromObject(View view, Object obj) {
	// instantiateItem returns the page view itself as its key, so identity comparison is enough.
	return view == obj;
}

@Override
public void destroyItem(ViewGroup container, int position, Object object) {
	container.removeView((View) object);
}
}



/**
 * Re-posts itself every 1000 ms while the player is playing, so one call keeps the bar moving.
 * Once playback has stopped, whether by pause or by reaching the end, the chain ends and the label
 * returns to "start" so the next tap restarts.
 */
public void startPlayProgressUpdater() {
	bar.setProgress(mPlayer.getCurrentPosition());
	if (mPlayer.isPlaying()) {
	Runnable notification = new Runnable() {
	public void run() {
	startPlayProgressUpdater();
	}
	};
	handler.postDelayed(notification,1000);
	}else{
       mPlayer.pause();
       button.setText("start");
	}
	}

/**
 * Seeks only while playing; when paused, dragging moves the bar but not the playback position.
 */
private void seekChange(View v){
	if(mPlayer.isPlaying()){
		SeekBar sb = (SeekBar)v;
		mPlayer.seekTo(sb.getProgress());
	}
}




/**
 * Restarts the page and line sync loop with the given period in milliseconds.
 */
public void startTimer(final long delay) {
	stoptimertask(null);
	timer = new Timer();
	initializeTimerTask();
	// The first run starts at once, with no delay, and then repeats every delay ms. Each call
	// cancels the earlier Timer, so only one runs.
	timer.schedule(timerTask, 0, delay);
}

public void stoptimertask(View v) {
	//stop the timer, if it's not already null
	if (timer != null) {
		timer.cancel();
		timer = null;
	}
}

/**
 * Builds the task that maps the current playback position to a page and a highlight position; it
 * reads mPlayer on each run.
 */
public void initializeTimerTask() {
	timerTask = new TimerTask() {
	public void run() {
	// Timer callbacks run on a background thread, so the view changes are posted to the UI thread
	// through handler.
	handler.post(new Runnable() {
	public void run() {
		// At exactly pageinfo[1] both checks match and the later one wins, leaving item 0.
		if(mPlayer.getCurrentPosition()>=pageinfo[0] && mPlayer.getCurrentPosition()<= pageinfo[1]){
			mPagerview.setCurrentItem(1);
		}
		if(mPlayer.getCurrentPosition()>=pageinfo[1] ){
			mPagerview.setCurrentItem(0);
		}
				// Each block covers one inclusive interval of lineinfo. At a shared boundary, such
				// as 2000 ms, two blocks match and the later one is applied. For example, at 30000
				// ms only the [27000, 35000] block matches, giving a margin of 5 × 75 = 375 px.
				// Outside 0 to 198000 ms no block matches and the highlight stays where it was.
				if(mPlayer.getCurrentPosition()>=lineinfo[0] && mPlayer.getCurrentPosition()<=lineinfo[1]){
					 RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) drawyerrr.getLayoutParams();  
					 relativeParams.setMargins(0, drawyer_height*2, 0,0);  
					 drawyerrr.setLayoutParams(relativeParams); 
				}
				if(mPlayer.getCurrentPosition()>=lineinfo[1] && mPlayer.getCurrentPosition()<=lineinfo[2]){
					 RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) drawyerrr.getLayoutParams();  
					 relativeParams.setMargins(0, drawyer_height*3, 0,0);  
					 drawyerrr.setLayoutParams(relativeParams); 
				}
				if(mPlayer.getCurrentPosition()>=lineinfo[2] && mPlayer.getCurrentPosition()<=lineinfo[3]){
					 RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) drawyerrr.getLayoutParams();  
					 relativeParams.setMargins(0, drawyer_height*4, 0,0);  
					 drawyerrr.setLayoutParams(relativeParams); 
				}
				if(mPlayer.getCurrentPosition()>=lineinfo[3] && mPlayer.getCurrentPosition()<=lineinfo[4]){
					 RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) drawyerrr.getLayoutParams();  
					 relativeParams.setMargins(0, drawyer_height*5, 0,0);  
					 drawyerrr.setLayoutParams(relativeParams); 
				}
				if(mPlayer.getCurrentPosition()>=lineinfo[4] && mPlayer.getCurrentPosition()<=lineinfo[5]){
					 RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) drawyerrr.getLayoutParams();  
					 relativeParams.setMargins(0, drawyer_height*6, 0,0);  
					 drawyerrr.setLayoutParams(relativeParams); 
				}
				if(mPlayer.getCurrentPosition()>=lineinfo[5] && mPlayer.getCurrentPosition()<=lineinfo[6]){
					 RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) drawyerrr.getLayoutParams();  
					 relativeParams.setMargins(0, drawyer_height*7, 0,0);  
					 drawyerrr.setLayoutParams(relativeParams); 
				}
				if(mPlayer.getCurrentPosition()>=lineinfo[6] && mPlayer.getCurrentPosition()<=lineinfo[7]){
					 RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) drawyerrr.getLayoutParams();  
					 relativeParams.setMargins(0, drawyer_height*8, 0,0);  
					 drawyerrr.setLayoutParams(relativeParams); 
				}
				if(mPlayer.getCurrentPosition()>=lineinfo[7] && mPlayer.getCurrentPosition()<=lineinfo[8]){
					 RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) drawyerrr.getLayoutParams();  
					 relativeParams.setMargins(0, drawyer_height*9, 0,0);  
					 drawyerrr.setLayoutParams(relativeParams); 
				}
				if(mPlayer.getCurrentPosition()>=lineinfo[8] && mPlayer.getCurrentPosition()<=lineinfo[9]){
					 RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) drawyerrr.getLayoutParams();  
					 relativeParams.setMargins(0, drawyer_height*10, 0,0);  
					 drawyerrr.setLayoutParams(relativeParams); 
				}
				if(mPlayer.getCurrentPosition()>=lineinfo[9] && mPlayer.getCurrentPosition()<=lineinfo[10]){
					 RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) drawyerrr.getLayoutParams();  
					 relativeParams.setMargins(0, drawyer_height*11, 0,0);  
					 drawyerrr.setLayoutParams(relativeParams); 
				}
				if(mPlayer.getCurrentPosition()>=lineinfo[10] && mPlayer.getCurrentPosition()<=lineinfo[11]){
					 RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) drawyerrr.getLayoutParams();  
					 relativeParams.setMargins(0, drawyer_height*12, 0,0);  
					 drawyerrr.setLayoutParams(relativeParams); 
				}
				if(mPlayer.getCurrentPosition()>=lineinfo[11] && mPlayer.getCurrentPosition()<=lineinfo[12]){
					 RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) drawyerrr.getLayoutParams();  
					 relativeParams.setMargins(0, drawyer_height*13, 0,0);  
					 drawyerrr.setLayoutParams(relativeParams); 
				}
				if(mPlayer.getCurrentPosition()>=lineinfo[12] && mPlayer.getCurrentPosition()<=lineinfo[13]){
					 RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) drawyerrr.getLayoutParams();  
					 relativeParams.setMargins(0, drawyer_height*14, 0,0);  
					 drawyerrr.setLayoutParams(relativeParams); 
				}
				if(mPlayer.getCurrentPosition()>=lineinfo[13] && mPlayer.getCurrentPosition()<=lineinfo[14]){
					 RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) drawyerrr.getLayoutParams();  
					 relativeParams.setMargins(0, drawyer_height*15, 0,0);  
					 drawyerrr.setLayoutParams(relativeParams); 
				}
				// The first interval after the page switch at 113000 ms puts the highlight back at
				// the top of the new page.
				if(mPlayer.getCurrentPosition()>=lineinfo[14] && mPlayer.getCurrentPosition()<=lineinfo[15]){
					 RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) drawyerrr.getLayoutParams();  
					 relativeParams.setMargins(0, 0, 0,0);  
					 drawyerrr.setLayoutParams(relativeParams); 
				}
				// From here on the margin counts lines again from the top of the second page, one
				// slot per interval.
				if(mPlayer.getCurrentPosition()>=lineinfo[15] && mPlayer.getCurrentPosition()<=lineinfo[16]){
					 RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) drawyerrr.getLayoutParams();  
					 relativeParams.setMargins(0, drawyer_height*1, 0,0);  
					 drawyerrr.setLayoutParams(relativeParams); 
				}
				if(mPlayer.getCurrentPosition()>=lineinfo[16] && mPlayer.getCurrentPosition()<=lineinfo[17]){
					 RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) drawyerrr.getLayoutParams();  
					 relativeParams.setMargins(0, drawyer_height*2, 0,0);  
					 drawyerrr.setLayoutParams(relativeParams); 
				}
				if(mPlayer.getCurrentPosition()>=lineinfo[17] && mPlayer.getCurrentPosition()<=lineinfo[18]){
					 RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) drawyerrr.getLayoutParams();  
					 relativeParams.setMargins(0, drawyer_height*3, 0,0);  
					 drawyerrr.setLayoutParams(relativeParams); 
				}
				if(mPlayer.getCurrentPosition()>=lineinfo[18] && mPlayer.getCurrentPosition()<=lineinfo[19]){
					 RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) drawyerrr.getLayoutParams();  
					 relativeParams.setMargins(0, drawyer_height*4, 0,0);  
					 drawyerrr.setLayoutParams(relativeParams); 
				}
				if(mPlayer.getCurrentPosition()>=lineinfo[19] && mPlayer.getCurrentPosition()<=lineinfo[20]){
					 RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) drawyerrr.getLayoutParams();  
					 relativeParams.setMargins(0, drawyer_height*5, 0,0);  
					 drawyerrr.setLayoutParams(relativeParams); 
				}
				if(mPlayer.getCurrentPosition()>=lineinfo[20] && mPlayer.getCurrentPosition()<=lineinfo[21]){
					 RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) drawyerrr.getLayoutParams();  
					 relativeParams.setMargins(0, drawyer_height*6, 0,0);  
					 drawyerrr.setLayoutParams(relativeParams); 
				}
				if(mPlayer.getCurrentPosition()>=lineinfo[21] && mPlayer.getCurrentPosition()<=lineinfo[22]){
					 RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) drawyerrr.getLayoutParams();  
					 relativeParams.setMargins(0, drawyer_height*7, 0,0);  
					 drawyerrr.setLayoutParams(relativeParams); 
				}
				if(mPlayer.getCurrentPosition()>=lineinfo[22] && mPlayer.getCurrentPosition()<=lineinfo[23]){
					 RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) drawyerrr.getLayoutParams();  
					 relativeParams.setMargins(0, drawyer_height*8, 0,0);  
					 drawyerrr.setLayoutParams(relativeParams); 
				}
				if(mPlayer.getCurrentPosition()>=lineinfo[23] && mPlayer.getCurrentPosition()<=lineinfo[24]){
					 RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) drawyerrr.getLayoutParams();  
					 relativeParams.setMargins(0, drawyer_height*9, 0,0);  
					 drawyerrr.setLayoutParams(relativeParams); 
				}
	}
	});
	}
	};
	}

/**
 * Pauses before leaving so audio does not play on while the activity finishes.
 */
@Override
public void onBackPressed() {
	mPlayer.pause();
	super.onBackPressed();
}



@Override
protected void onResume() {
	super.onResume();
	// Resumes playback after onPause paused it, unless the button shows it paused. This also runs
	// right after onCreate, where the player has already been started.
	if(mPlayer != null && "stop".contentEquals(button.getText()))
		mPlayer.start();
}

@Override
protected void onRestart() {
	super.onRestart();
	// Coming back to a recitation that was stopped asks whether to resume or start again.
	showresumedialog();
}

/**
 * Pauses on any loss of foreground; onResume restarts playback only if the label still says
 * "stop".
 */
@Override
protected void onPause() {
	mPlayer.pause();
	super.onPause();
}

/**
 * Both loops are stopped before the player is released so no later tick or update reads it
 * afterward.
 */
@Override
protected void onDestroy() {
	stoptimertask(null);
	// A null token removes every pending callback, ending the progress loop and any queued sync
	// runs.
	handler.removeCallbacksAndMessages(null);
	mPlayer.release();
	super.onDestroy();
}

    
  /**
   * Shown from onRestart; both buttons set the label to "stop" and restart the progress loop, and
   * the sync loop then runs every 1000 ms instead of 500 ms.
   */
  void  showresumedialog(){
    	 AlertDialog alertDialog = new AlertDialog.Builder(this).create();
    	 // Setting Dialog Title
    	 alertDialog.setTitle("Resume");

    	 // Setting Dialog Message
    	 alertDialog.setMessage("Do you want to resume surah or start again!");

    	 // Setting Neutral "Start Again" Btn
    	 alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Start Again",
    	         new DialogInterface.OnClickListener() {
    	             public void onClick(DialogInterface dialog, int which) {
    	        	// Only acts once the sync loop has been started; otherwise the tap just closes
    	        	// the dialog.
    	        	if(timer != null){
     	 				mPlayer.stop();
     	 				mPlayer.release();
     	 				// The timer task reads mPlayer on every tick, so it follows this new player
     	 				// without being rebuilt.
     	 				mPlayer = MediaPlayer.create(ReciteSurah.this,R.raw.surahmuzammil);
     	 				mPlayer.start();
     	 				button.setText("stop");
     	 				startPlayProgressUpdater();
     	 				startTimer(1000);
     	 			}
    	          
    	             dialog.dismiss();
    	             }
    	 });
    	 // Setting Positive "Resume" Btn
    	 alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Resume",
    	         new DialogInterface.OnClickListener() {
    	             // Continues from the position the player was paused at.
    	             public void onClick(DialogInterface dialog, int which) {
    	    	    	 mPlayer.start();
    	    	    	 button.setText("stop");
    	    	    	 startPlayProgressUpdater();
    	    	    	 // startTimer cancels the Timer already running before it makes a new one.
    	    	    	 if(timer != null){
    		 	 				startTimer(1000);
    		 	 			}
    	                 }
    	 });

    	 // Showing Alert Dialog
    	 alertDialog.show();
    	 
    }

}
