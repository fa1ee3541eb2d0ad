/*
 * Runs a full-screen stun-gun effect screen. Holding the power button starts lightning and text
 * alpha animations, a repeating vibration, a looping sound and a blinking camera torch, and
 * releasing or cancelling the touch stops them all. onCreate sizes the button and text layouts
 * from the screen height, reads the vibration, torch, interval and background preferences, and
 * sets up the StartApp ads. The fields enableVibrator, enable_ledflash and feedbackIntervall are
 * read by the start and stop methods, and onActivityResult refreshes them when the settings screen
 * returns with request code 1. The torch runs on its own thread, coordinated with the UI thread
 * through blinkLedFlag and the blinkLed reference.
 */
package com.galdenix.stungun.taser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class MainActivity extends Activity {

	/**
	 * Written on the UI thread and read in the torch thread's loop, hence volatile;
	 * startBlinkingLight sets it true and stopBlinkingLight sets it false.
	 */
	protected volatile boolean blinkLedFlag = false;
	/**
	 * Boxed Boolean that is unboxed in the if checks of startVibrator and stopVibrator; filled
	 * from the enable_vibrator preference.
	 */
	protected Boolean enableVibrator = true;
	protected Boolean enable_ledflash = true;
	/**
	 * Interval in milliseconds, kept as the preference string and parsed with Integer.parseInt on
	 * each use, so a value that is not a whole number makes parseInt throw NumberFormatException
	 * at that point.
	 */
	protected String feedbackIntervall = "50";
	
	private SharedPreferences sharedPrefs;
	private Vibrator vibrator;
	
	// buttons
	private ImageButton powerButton;
	
	// zaps
	private ImageView lightning1;
	private ImageView lightning2;
	private AlphaAnimation lightning1Animation;
	private AlphaAnimation lightning2Animation;
	
	// warning text
	private ImageView warningText;
	private AlphaAnimation textBlinkAnimation;

	/**
	 * Current torch thread; the loop compares it with Thread.currentThread, so a thread that is no
	 * longer referenced here stops after its current pass.
	 */
	private volatile Thread blinkLed;

	private LinearLayout buttonLayout;

	private LinearLayout textLayout;
	
	// interstitials
	private StartAppAd startAppAd;
	private final String STARTAPP_DEV_ID = "*****";
	private static final String STARTAPP_APP_ID = "******";

	boolean paused = false;
	private MediaPlayer mp;
	
	/**
	 * Index into ThemesActivity.mImageIds that picks the main layout background; it comes from the
	 * backgrounds preference, with a default of 1.
	 */
	private int bkgd;
	

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //setup full-screen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);        
        // The no-title request and the fullscreen flag come before setContentView, because window
        // features must be requested before content is added.
        setContentView(R.layout.activity_main);
       
        // get the view for the lightning animations
        lightning1 = (ImageView)findViewById(R.id.lightning1ImageView);
        // The lightning images start hidden; the touch handler shows them on press and hides them
        // on release.
        lightning1.setVisibility(View.INVISIBLE);
        lightning2 = (ImageView)findViewById(R.id.lightning2ImageView);
        lightning2.setVisibility(View.INVISIBLE);       
        
        // text view
        warningText = (ImageView)findViewById(R.id.textImageView);
        
        // initialize vibrator
        vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
        
        textLayout = (LinearLayout)findViewById(R.id.textLayout);
        
        // get views
        buttonLayout = (LinearLayout)findViewById(R.id.buttonLayout);
        powerButton = (ImageButton)findViewById(R.id.buttonImageView);

        //show promo of truck app
        showAppPromoDialogNew();
        
    	// buttonParams sizes the power button inside its LinearLayout, while the two
    	// RelativeLayout params centre the button and text layouts horizontally and place them
    	// with a top margin.
    	LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        
        buttonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
       
    	// h is the raw pixel height that selects the branch below. screenInches is the diagonal
    	// from pixels divided by dpi; for example, 720x1280 at 320 dpi gives sqrt(2.25² + 4²) ≈
    	// 4.6 inches.
    	int h = getResources().getDisplayMetrics().heightPixels;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        double x = Math.pow(dm.widthPixels/dm.xdpi,2);
        double y = Math.pow(dm.heightPixels/dm.ydpi,2);
        double screenInches = Math.sqrt(x+y);
        
        // pick button size and margins by screen height (and diagonal size for tall screens)
        if(h >= 1280){
	        // Screens at least 1280 px tall are split by diagonal size. Above 5 inches the button
	        // sits higher (247 dp) and the text lower (490 dp) than on smaller screens (337 dp and
	        // 253 dp).
	        if(screenInches > 5){
	    	    buttonLayoutParams.setMargins(0, dpToPixels(247), 0, 0);
	        	textLayoutParams.setMargins(0, dpToPixels(490), 0, 0);
	        	buttonParams.height = dpToPixels(100);
	            buttonParams.width = dpToPixels(100);   	
	        } 
	        else {
	            textLayoutParams.setMargins(0, dpToPixels(253), 0, 0);
	            buttonLayoutParams.setMargins(0, dpToPixels(337), 0, 0);
	        	buttonParams.height = dpToPixels(100);
	            buttonParams.width = dpToPixels(100);   	  
	        }
	      
        }
        else if(h >= 1024){
        	// The 1024–1279 px band uses a 310 dp button, far larger than the 70–100 dp used in
        	// every other band.
        	buttonLayoutParams.setMargins(0, dpToPixels(410), 0, 0);
        	textLayoutParams.setMargins(0, dpToPixels(380), 0, 0);
        	buttonParams.height = dpToPixels(310);
            buttonParams.width = dpToPixels(310);
        }
        else if(h >= 960){
            textLayoutParams.setMargins(0, dpToPixels(248), 0, 0);
            buttonLayoutParams.setMargins(0, dpToPixels(343), 0, 0);
            buttonParams.height = dpToPixels(90);
            buttonParams.width = dpToPixels(90);
        } else if(h >= 854){
            // Thresholds are tested from highest to lowest, so each height lands in the first band
            // it reaches. For example, h = 900 fails 1280, 1024 and 960 and ends here: button
            // margin 290 dp, text margin 210 dp, button 90 dp square.
            buttonLayoutParams.setMargins(0, dpToPixels(290), 0, 0);
            textLayoutParams.setMargins(0, dpToPixels(210), 0, 0);
            buttonParams.height = dpToPixels(90);
            buttonParams.width = dpToPixels(90);
        } else if(h >= 800){
            textLayoutParams.setMargins(0, dpToPixels(200), 0, 0);
            buttonLayoutParams.setMargins(0, dpToPixels(286), 0, 0);
            buttonParams.height = dpToPixels(85);
            buttonParams.width = dpToPixels(85);
        } 
        else if(h >= 480){
        	buttonLayoutParams.setMargins(0, dpToPixels(260), 0, 0);
            textLayoutParams.setMargins(0, dpToPixels(180), 0, 0);
            buttonParams.height = dpToPixels(70);
            buttonParams.width = dpToPixels(70);
        } else if(h >= 432){
            buttonLayoutParams.setMargins(0, dpToPixels(260), 0, 0);
            textLayoutParams.setMargins(0, dpToPixels(220), 0, 0);
            buttonParams.height = dpToPixels(70);
            buttonParams.width = dpToPixels(70);
        } else if(h >= 400){
            buttonLayoutParams.setMargins(0, dpToPixels(260), 0, 0);
            textLayoutParams.setMargins(0, dpToPixels(200), 0, 0);
            buttonParams.height = dpToPixels(70);
            buttonParams.width = dpToPixels(70);
        } else if(h >= 320){
        	textLayoutParams.setMargins(0, dpToPixels(157), 0, 0);
            buttonLayoutParams.setMargins(0, dpToPixels(230), 0, 0);
            buttonParams.height = dpToPixels(70);
            buttonParams.width = dpToPixels(70);
        } else{
        // Heights under 320 px reuse the same margins and size as the 480 px band.
        buttonLayoutParams.setMargins(0, dpToPixels(260), 0, 0);
        textLayoutParams.setMargins(0, dpToPixels(180), 0, 0);
        buttonParams.height = dpToPixels(70);
        buttonParams.width = dpToPixels(70);
        }
        
        // The params chosen above take effect only once they are set on the views here.
        buttonLayout.setLayoutParams(buttonLayoutParams);
        powerButton.setLayoutParams(buttonParams);
        textLayout.setLayoutParams(textLayoutParams);
        
    	// set the default volume
    	AudioManager amanager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
    	// Raises the music stream to its maximum with no UI flags. setVolumeControlStream makes
    	// the hardware volume keys adjust that same stream while this activity is in front.
    	int maxVolume=amanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    	amanager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
    	setVolumeControlStream(AudioManager.STREAM_MUSIC);

    	// initialize button listeners
        initListeners();
        // get the default shared preferences
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// When a key is absent, the defaults are vibration on, torch on, a 50 ms interval and
		// background index 1.
		enableVibrator = sharedPrefs.getBoolean("enable_vibrator", true);
		enable_ledflash = sharedPrefs.getBoolean("enable_ledflash", true);
		feedbackIntervall = sharedPrefs.getString("feedback_interval", "50");
		bkgd  = sharedPrefs.getInt("backgrounds", 1);
		// bkgd is used directly as an array index, so a stored value outside the bounds of
		// ThemesActivity.mImageIds throws ArrayIndexOutOfBoundsException.
		findViewById(R.id.mainLayout).setBackgroundResource(ThemesActivity.mImageIds[bkgd]);
		System.out.println("DEFAULT SETTINGS: enableVibrator2: " + enableVibrator + " enable led flash: " + enable_ledflash + " feedbackIntervall2: " + feedbackIntervall
				+ " bkgd: " + bkgd);
	
        // The SDK is initialised before the ad object is built and the splash is shown.
        // onBackPressed and showStartAppInterstitials both use startAppAd, so they rely on
        // onCreate having reached this point.
        StartAppSDK.init(this, STARTAPP_DEV_ID, STARTAPP_APP_ID, true);
        
        //load ad and show
        startAppAd = new StartAppAd(this);
       
       StartAppAd.showSplash(this, savedInstanceState);
    }
    
    /**
     * Converts dp to pixels.
     * @param dp
     * @return int
     */
    public int dpToPixels(float dp){
    	// Multiplies by density and adds 0.5 before the int cast truncates, rounding to the
    	// nearest pixel. For example, 100 dp at density 2.0 gives 200.5 → 200, and 85 dp at 1.5
    	// gives 128.0 → 128.
    	float density = this.getResources().getDisplayMetrics().density;
    	float px = (dp * density) + 0.5f;
    	
    	return (int)px;
    }
    
    @Override
	public void onBackPressed() {
        // The ad object handles the back press first; the default handling then finishes the
        // activity.
        startAppAd.onBackPressed();

		super.onBackPressed();
	}
    
    /**
     * Goes to the settings view
     * @param v
     */
    public void onSettingsClick(View v){
        // Launch Pref activity
    	Intent settingsIntent = new Intent(this, Settings.class);
		// Request code 1 is the one onActivityResult checks to reload settings or the background.
		// An interstitial is shown right after the settings screen is launched.
		startActivityForResult(settingsIntent, 1);
        
		//show startapp interstitials
	    showStartAppInterstitials();
    }
    

	
	 /**
	  * Builds and shows a two-button promotional dialog; it is called from onCreate, so it appears
	  * each time the activity is created.
	  */
	 private void showAppPromoDialogNew(){ 
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		        @Override
		        public void onClick(DialogInterface dialog, int which) {

		            // Button roles are the reverse of their labels: the positive button reads No
		            // and only dismisses, while the negative button reads Yes and opens the store
		            // listing.
		            switch (which){
		            
		            case DialogInterface.BUTTON_POSITIVE:
		                dialog.dismiss();
		                break;

		            case DialogInterface.BUTTON_NEGATIVE:
		            	Intent intent = new Intent(Intent.ACTION_VIEW);
			            // startActivity throws ActivityNotFoundException when no installed app
			            // handles the market: scheme; it is caught so the activity stays up.
			            intent.setData(Uri.parse("market://details?id=com.example.monstertruck"));
			            try {
			            	startActivity(intent);
			            } catch (ActivityNotFoundException e) {
			            	e.printStackTrace();
			            }
		                break;

		            }
		        }
		    };

		    // The ContextThemeWrapper applies the platform dialog theme to this dialog only,
		    // leaving the activity's theme unchanged.
		    AlertDialog.Builder customBuilder = new AlertDialog.Builder(
		            new ContextThemeWrapper(this,
		                    android.R.style.Theme_Dialog));
		    customBuilder.setTitle("MONSTER TRUCK DRIVER");
		    customBuilder.setIcon(R.drawable.truck);
		    customBuilder.setMessage("Check out this addictive 3D monster truck driver with unlimited levels.Download now!! Its FREE!").setPositiveButton("No", dialogClickListener)
		        .setNegativeButton("Yes", dialogClickListener);
		    AlertDialog dialog = customBuilder.create();

		    // show comes before getButton because AlertDialog creates its buttons only when it is
		    // shown; before that, getButton returns null.
		    dialog.show();

		    // Apply the custom background to the Negative ("Yes") Button
		    Button b = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		    // setBackground exists from API 16 onward; older releases use setBackgroundDrawable
		    // instead.
		    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
		      		b.setBackground(getResources().getDrawable(R.drawable.custom_button));
		    } else {
		        b.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_button));
		    }

	 }

	 

    /**
     * main button listener
     */
    private void initListeners(){

    	// Returning true consumes every event, which keeps the later ACTION_UP or ACTION_CANCEL of
    	// the gesture coming to this listener after ACTION_DOWN.
    	powerButton.setOnTouchListener( new View.OnTouchListener()
    	{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				switch (event.getAction())
				{
			    	// button down
				    case MotionEvent.ACTION_DOWN:
			    	Log.i("powerButton", "starting stuff");
	                powerButton.setImageResource(R.drawable.on);
	                warningText.setImageResource(R.drawable.warning);
	                lightning1.setVisibility(View.VISIBLE);
	                lightning2.setVisibility(View.VISIBLE);
	                startLightningAnimation();
	                startTextBlinking();
	                // startVibrator and startBlinkingLight each check their own setting, so
	                // vibration or the torch can be off while the animations and sound still run.
	                startVibrator();
	                play();
	                startBlinkingLight();
	                break;
	                // button up, or the system cancelled the gesture
				    case MotionEvent.ACTION_CANCEL:
				    case MotionEvent.ACTION_UP: 
			        Log.i("powerButton", "stopping stuff");
			        // Teardown mirrors startup. The animation and player stop methods null-check
			        // their objects, so a release without a matching start leaves those untouched.
			        stopLightningAnimation();
	                stopTextBlinking();
	                stopVibrator();
	                stopPlay();
	                stopBlinkingLight();
	                powerButton.setImageResource(R.drawable.off);
	                warningText.setImageResource(R.drawable.highvoltage);
	                lightning1.setVisibility(View.INVISIBLE);
	                lightning2.setVisibility(View.INVISIBLE);      		                
	                break;
	                default:
	                  break;
	              }
	              return true;
	            }
	        });
    }
    


    /**
     * Called when app is leaving view. i.e. when app is sent to background
     */
    @Override
    protected void onPause() {
        super.onPause();
    	paused = true;
    }
    
    /**
     * called when the user is returning to the view
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * called when the user leaves the app or goes to settings
     */
    @Override
    protected void onStop() {
        super.onStop();
        paused = false;
    }
   
    /**
     * Starts the lightning alpha animation
     */
    protected void startLightningAnimation() {
    	// The two 100 ms animations run in opposite phase: lightning1 fades out while lightning2
    	// fades in. With REVERSE and INFINITE, each becomes a 200 ms flicker cycle, so the two
    	// bolts alternate.
    	lightning1Animation = new AlphaAnimation(1, 0); // Change alpha from fully visible to invisible
    	lightning1Animation.setDuration(100); // duration - 100 ms
    	lightning1Animation.setInterpolator(new LinearInterpolator());
    	lightning1Animation.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
    	lightning1Animation.setRepeatMode(Animation.REVERSE); // Reverse animation at the end so the image will fade back in

    	lightning1.startAnimation(lightning1Animation); 	
    	
    	lightning2Animation = new AlphaAnimation(0, 1); // Change alpha from invisible to fully visible
    	lightning2Animation.setDuration(100); // duration - 100 ms
    	lightning2Animation.setInterpolator(new LinearInterpolator());
    	lightning2Animation.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
    	lightning2Animation.setRepeatMode(Animation.REVERSE); // Reverse animation at the end so the image will fade back out

    	lightning2.startAnimation(lightning2Animation);     	
    }
    


	/**
     * stops the lightning animation
     */
	protected void stopLightningAnimation() {
    	// Each animation is cleared from its view and then nulled, so a second stop, or a stop
    	// with no start, skips the block.
    	if(lightning1Animation !=null){
    		lightning1.clearAnimation();
    		lightning1Animation.reset();
    		lightning1Animation = null;
    	}
    	if(lightning2Animation != null){
    		lightning2.clearAnimation();
    		lightning2Animation.reset();
    		lightning2Animation = null;
    	}
    }
    

    
    /**
     * Starts the text blinking
     */
    private void startTextBlinking() {
    	
    	// Fading out over 700 ms and back in over 700 ms gives the warning text a 1.4 s blink
    	// period.
    	textBlinkAnimation = new AlphaAnimation(1, 0); // Change alpha from fully visible to invisible
    	textBlinkAnimation.setDuration(700); // duration - 700 ms
    	textBlinkAnimation.setInterpolator(new LinearInterpolator());
    	textBlinkAnimation.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
    	textBlinkAnimation.setRepeatMode(Animation.REVERSE); // Reverse animation at the end so the text will fade back in
		warningText.startAnimation(textBlinkAnimation); // start animating on imageview 
    }
    
    /**
     * Stops the text blinking
     */
    protected void stopTextBlinking() {
    	if(textBlinkAnimation != null){
    		warningText.clearAnimation();
    		textBlinkAnimation.reset();
    		textBlinkAnimation = null;
    	}
    }
    
    //TODO USE LIST REPRESENTATION OF TIME INTERVALS AS TIE BETWEEN VIBRATOR AND LED FLASHES
  protected void  startVibrator(){
	  // The pattern is wait 50 ms, vibrate for intervall ms, pause for intervall ms, and repeat
	  // index 0 restarts it until cancel. With 50, that is 50 ms on in every 150 ms.
	  if(enableVibrator){
		  int intervall = Integer.parseInt(feedbackIntervall);
		 
		  long[] pattern = {50, intervall, intervall};
		  vibrator.vibrate(pattern, 0);
	  }
	  else {
	  	System.out.println("vibrator setting is not enabled");
	  }
  }
  
  protected void stopVibrator(){
	  // Cancels only when the vibrator setting is on, the same condition startVibrator used to
	  // start it.
	  if(enableVibrator){
	  	vibrator.cancel();
	  }
	  else {
	  	System.out.println("vibrator setting is not enabled");
	  }
  }

  /**
   * Plays the looping stungun sound effect
   */
  protected void play(){
		mp = new MediaPlayer();
		mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mp.release();
		// MediaPlayer.create returns a prepared player, so start can follow at once. Each press
		// assigns a new player to mp, which stopPlay later releases.
		mp = MediaPlayer.create(this, R.raw.police_stun_gun);
		
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
		    @Override
		    public void onCompletion(MediaPlayer mp) {
		    }
		    });
	mp.setLooping(true); 
	mp.start();

  }
  
  /**
   * Stops the stungun sound effect
   */
  protected void stopPlay(){
     
    	try {
    		// A looping player is stopped, then released and nulled, so a repeated stop skips
    		// everything; any exception from the player is printed and not thrown further.
    		if(mp != null){
    			if(mp.isLooping())
    			{
    				mp.setLooping(false);
    				mp.stop();
    				}
    			mp.release();
    			mp = null;
    		}
    	} catch (Exception e)
    	{
    		e.printStackTrace();
    	}
     }
  
/**
 * 	Starts the flash light
 */
  public void startBlinkingLight ()
  {
      
	  // If the torch setting is off or the device reports no camera flash, no thread starts and
	  // blinkLed keeps its previous value.
	  if (enable_ledflash){
	      boolean hasFlash = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
	      if (!hasFlash)
	      {
	          System.err.println("DEVICE DOES NOT HAVE LED FLASH");
	      }
	      else
	      {
	    	  // The flag is set before the thread starts so its first loop check passes. The
	    	  // thread still ends once blinkLed no longer refers to it.
	    	  blinkLedFlag = true;
	    	  blinkLed = new Thread(new Runnable() {
	    		    public void run() {
	    		    
	    		    	// Each cycle opens the camera, turns the torch on, sleeps intervall,
	    		    	// releases the camera and sleeps intervall again. With 50 that is 50 ms on
	    		    	// and 50 ms off, plus the time to open the camera.
	    		    	// A thread that stopBlinkingLight dropped ends even if a new press set the flag again.
	    		    	while(blinkLedFlag && blinkLed == Thread.currentThread()){
	    		    	Camera cam = null;
	    		        try
	    		        {

	    		            // Camera.open opens the first back-facing camera and throws if the
	    		            // camera is unavailable. The catch releases whatever was opened, and
	    		            // the loop tries again on its next pass.
	    		            cam = Camera.open();

	    		            Camera.Parameters p = cam.getParameters();
	    		            p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);

	    		            cam.setParameters(p);
	    		            cam.startPreview();

	    		             int intervall = Integer.parseInt(feedbackIntervall);
	    		             
	    		             // An interrupt from stopBlinkingLight makes either sleep throw
	    		             // InterruptedException. The catch then becomes the cleanup path,
	    		             // which stops and releases the camera if it is still open after the
	    		             // first sleep.
	    		             Thread.sleep(intervall);
	    		             cam.stopPreview();
	    		             cam.release();
	    		             // cam is nulled after the normal release, so an interrupt during the
	    		             // second sleep does not release the same camera again in the catch.
	    		             cam = null;
	    		             Thread.sleep(intervall);
	    		           }
	    		        catch(Exception e)
	    		        {
	    		        	e.printStackTrace();
	    		            if (cam != null)
	    		            {
	    		                cam.stopPreview();
	    		                cam.release();
	    		            }
	    		        }
	    		    }
	    		 }
	    	  });
	    	  // start runs after blinkLed is assigned, so the new thread's first check finds
	    	  // itself as blinkLed.
	    	  blinkLed.start();
	      }
	  }
  }
 
  /**
   * Stops the thread that handles the blinking ledflash
   */
  protected void stopBlinkingLight(){
	  // Does nothing when the torch setting is off, matching startBlinkingLight, which started no
	  // thread in that case.
	  if(enable_ledflash){
		  // stop blinking led
		  blinkLedFlag = false;
		  if(blinkLed != null){
			  // The interrupt cuts the current sleep short, so the camera is released promptly
			  // instead of after up to two intervals.
			  blinkLed.interrupt();
		  }
		  // Only the reference is dropped. The thread ends by itself once it sees blinkLedFlag
		  // false or that it is no longer blinkLed.
		  blinkLed = null;
	  }
  }

  /**
   * Creates option menu (settings, rate, share)
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
      // The menu resource supplies the settings, rate and share items handled in
      // onOptionsItemSelected.
      MenuInflater inflater = getMenuInflater();
      inflater.inflate(R.menu.options_menu, menu);
      return true;
  }
  
  
  
  /**
   * handles option menu buttons (settings, rate. share)
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
      // Handle item selection
      switch (item.getItemId()) {
        // Launches settings the same way as onSettingsClick, with request code 1, but shows no
        // interstitial.
        case R.id.item_settings:
                // Launch Pref activity
                Intent settingsIntent = new Intent(this, Settings.class);
          		startActivityForResult(settingsIntent, 1);
          		
                return true;
        case R.id.item_rate:
        	Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=com.example.stungun"));
            // As in the promo dialog, a missing store app raises ActivityNotFoundException, which
            // is caught so the activity stays open.
            try {
            	startActivity(intent);
            } catch (ActivityNotFoundException e) {
            	e.printStackTrace();
            }
            
            return true;
        case R.id.item_share:
            // intent to send share data to other sites
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "iPhone 4S Screen");
            String shareBody = "Hey, check out this cool app: https://market.android.com/details?id=com.example.stungun";
            
            // add some simple text and subject to share
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Share via"));
            
            return true;
            
          default:
            return super.onOptionsItemSelected(item);
      }
  }

  private void showStartAppInterstitials() {

		// Shows the interstitial that is currently loaded, then starts loading the next one for
		// the following settings visit.
		startAppAd.showAd(); // show the ad
		startAppAd.loadAd();//load next ad

  }

  /**
   * get the return value from the settings activity
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	  System.out.println("restult received: requestCode: " + requestCode + " resultCode: " + resultCode);
  	// Only request code 1, the settings screen, is handled; any other code or result code does
  	// nothing.
  	if (requestCode == 1) {

          if (resultCode == RESULT_OK) {
        	  
              {
            	  // get the default shared preferences
      			SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
      			// An OK result reloads the three feedback settings; here a missing interval key
      			// falls back to 500. The background is not refreshed on this path.
      			enableVibrator = sharedPrefs.getBoolean("enable_vibrator", true);
      			enable_ledflash = sharedPrefs.getBoolean("enable_ledflash", true);
      			feedbackIntervall = sharedPrefs.getString("feedback_interval", "500");

          		System.out.println("NEW SETTINGS: " + "enableVibrator: " + enableVibrator + " enable led flash: " + enable_ledflash + " feedbackIntervall: " + feedbackIntervall);            	  
              }
              return; 
          }
          
          if (resultCode == RESULT_CANCELED) { 
              // Handle cancel
        	  System.out.println("RESULT_CANCELED");
        	  
      			// Only a cancel result refreshes the background. It reads through the sharedPrefs
      			// field set in onCreate and reapplies the image only when the index changed; for
      			// example, a stored 3 while bkgd is 1 switches to mImageIds[3].
      			int newbkgd = sharedPrefs.getInt("backgrounds", 1);
             		
        		if(bkgd != newbkgd){
        			bkgd = newbkgd;
        	        findViewById(R.id.mainLayout).setBackgroundResource(ThemesActivity.mImageIds[bkgd]);
        		}
        	  
              return;
          }
      }

  }  
}
