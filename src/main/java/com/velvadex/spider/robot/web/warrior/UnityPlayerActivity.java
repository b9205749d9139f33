/*
 * Hosts a UnityPlayer full screen and forwards lifecycle, configuration, focus, key, touch and
 * motion events to it. onCreate also registers with HyDJ, asks for READ_PHONE_STATE if it is
 * missing, calls q.t, starts UMConfigure and MobclickAgent, and starts a repeating timer.
 * Interstitial ads are loaded along two paths. The ShowCH timer is gated by q.Control() and by a
 * tick count against q.showMax(); ShowWin and ShowFail are gated by a one-minute cooldown in
 * check_Time. The static act field points at the most recently created instance.
 */
package com.velvadex.spider.robot.web.warrior;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.r.k.d.q;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.common.pojo.AdType;
import com.xiaomi.hy.dj.HyDJ;

public class UnityPlayerActivity extends Activity
{
	protected UnityPlayer mUnityPlayer; // don't change the name of this variable; referenced from native code
    public static UnityPlayerActivity act;
    /**
     * Zong counts timer ticks. It is static, so the count carries over when the activity is
     * recreated within the same process.
     */
    public static int Zong;
    public int times = 0;
    private IAdWorker mAdWorker;
    private String TAG="yjx";
    public int limit = 0;
    public int interval = 0;
    /**
     * frequency is the timer period in seconds, taken from q.endsaShow() in onCreate. A value of
     * 30 gives one tick every 30 000 ms.
     */
    public int frequency = 0;
    public int Click = 0;//点击
    /**
     * lastTime1 holds the time in milliseconds of the last cooldown check that passed. Its
     * starting value of 0 lets the first check pass.
     */
    public static long lastTime1=0;
	// Setup activity layout
	@Override protected void onCreate (Bundle savedInstanceState)
	{
		// requestWindowFeature has to come before the content view is set, so it runs before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBX_8888);
        mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
        act=this;
        // HyDJ.getInstance() relies on the HyDJ.init call made in MyApplication.onCreate.
        HyDJ.getInstance().onMainActivityCreate(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //请求读取手机状态权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) !=
                    PackageManager.PERMISSION_GRANTED) {
                // This request uses request code 0, and this class does not override
                // onRequestPermissionsResult, so the answer is not acted on here.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
            }
        }

        q.t(this,this,"590339","2030");
        Log.e(TAG, "onCreate: "+q.Control() );

        Log.e(TAG, "onCreate: "+q.Control() );
        UMConfigure.init(this,"YOUR_UMENG_APP_KEY","mi",UMConfigure.DEVICE_TYPE_PHONE,null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);

        UMConfigure.setProcessEvent(true);   // 开启进程事件上报
        // frequency has to be set before ShowCH runs, because ShowCH reads it to compute the first
        // delay.
        frequency= q.endsaShow();
        ShowCH();
	}

    public void ShowCH()
    {
        // The Handler is created on the main thread, so every run happens on the UI thread. Each
        // run calls ShowCH again, which schedules the next tick, and nothing in this code stops
        // the chain.
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Zong rises on every tick, even when no ad is requested. With showMax at 3, ticks
                // 1 and 2 can load ads, and tick 3 onward cannot.
                Zong++;
                if (q.Control()!=0)
                {
                    if (Zong< q.showMax()) {
                        XiaoMiChaping(UnityPlayerActivity.this);
                    }
                }
                ShowCH();
            }
        }, frequency*1000);
    }

    public void ShowWin()
    {
        Log.e(TAG, "ShowWin: " );
        // ShowWin and ShowFail share lastTime1, so a win shortly after a fail shows nothing. The
        // timer path in ShowCH does not consult this cooldown.
        if (check_Time())
        {
            XiaoMiChaping(UnityPlayerActivity.this);
        }
    }
    public void ShowFail()
    {
        Log.e(TAG, "ShowFail: " );
        if (check_Time())
        {
            XiaoMiChaping(UnityPlayerActivity.this);
        }
    }

    public void ExitGame()
    {
        Log.e(TAG, "ExitGame: " );
        System.exit(0);
        this.finish();
    }

    public static boolean check_Time()
    {
        // Example: with lastTime1 at 100 000 and the clock at 130 000, the 30 000 ms gap is under
        // 60 000, so the check returns false and lastTime1 stays unchanged. At 160 000 it returns
        // true and lastTime1 becomes 160 000.
        if (System.currentTimeMillis() - lastTime1>=60*1000)
        {
            lastTime1=System.currentTimeMillis();
            return true;
        }else {
            return false;
        }
    }

    //融合插屏
    public void XiaoMiChaping(Activity activity){
        try{
            // Each call creates a new worker and overwrites mAdWorker. Each worker's onAdLoaded
            // shows that same worker, held in worker[0].
            final IAdWorker[] worker = new IAdWorker[1];
            // The one-element array lets the listener refer to the worker built in this same
            // expression. An anonymous class can only capture effectively final locals, so it
            // cannot capture a variable assigned here.
            mAdWorker= worker[0]= AdWorkerFactory.getAdWorker(activity,
                (ViewGroup) activity.getWindow().getDecorView(),
                new MimoAdListener() {
                    @Override
                    public void onAdPresent() {
                        Log.e("TAG","onAdPresent");
                    }
                    @Override
                    public void onAdLoaded(int count) {
                        Log.e(TAG,"onAdLoaded");
                        Log.e(TAG,"onAdLoaded");
                        Log.e(TAG,"onAdLoaded");
                        Log.e(TAG,"onAdLoaded");
                        try{
                            // A failing show() is caught and logged here, so the exception does
                            // not escape the SDK callback.
                            worker[0].show();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onAdFailed(String reason) {
                        Log.e("TAG","onAdFailed") ;
                        Log.e(TAG,reason);
                        Log.e(TAG,reason);
                        Log.e(TAG,reason);
                        Log.e("失败的日志",reason);
                        Log.e("失败的日志",reason);
                        Log.e("失败的日志",reason);
                    }

                    @Override
                    public void onAdDismissed() {
                        Log.e(TAG,"onAdDismissed");
                    }

                    @Override
                    public void onAdClick() {
                        Log.e("TAG","onAdClick");
                        Log.e(TAG,"onAdClick");
                        Log.e(TAG,"onAdClick");
                        Log.e(TAG,"onAdClick");
                    }

                    @Override
                    public void onStimulateSuccess() {
                    }
                }
                ,AdType.AD_INTERSTITIAL);
            // Nothing is shown directly after load. The ad appears only through onAdLoaded, and a
            // failure is only logged in onAdFailed.
            mAdWorker.load("YOUR_AD_POSITION_ID");
        }catch (Exception e){
            // Any exception from creating or loading the worker is printed, and the call returns
            // without an ad.
            e.printStackTrace();
        }
    }

	@Override protected void onStart()
    {
		super.onStart();
	}

    @Override
    protected void onNewIntent(Intent intent) { setIntent(intent); }

	@Override protected void onDestroy ()
	{
		mUnityPlayer.quit();
		super.onDestroy();
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

	@Override protected void onStop()
    {
		super.onStop();
	}

	@Override protected void onPause()
	{
		super.onPause();
		// MobclickAgent.onPause and onResume are called in pairs, so each resume has a matching
		// pause.
		mUnityPlayer.pause();
		MobclickAgent.onPause(this);
	}

	@Override protected void onResume() {
		super.onResume();
		mUnityPlayer.resume();
		MobclickAgent.onResume(this);
	}

    @Override protected void onRestart()
    {
        super.onRestart();
    }

	@Override public void onLowMemory() {
		super.onLowMemory();
		mUnityPlayer.lowMemory();
	}

	@Override public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// Only TRIM_MEMORY_RUNNING_CRITICAL is forwarded to the player; other levels reach only
		// super.
		if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
			mUnityPlayer.lowMemory();
		}
	}

	@Override public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override public boolean dispatchKeyEvent(KeyEvent event)
    {
		// ACTION_MULTIPLE events go straight to the player. Other key events take the normal route
		// to onKeyDown and onKeyUp, which forward them too.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	@Override public boolean onKeyUp(int keyCode, KeyEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back ends the process at once through System.exit(0). Every other key reaches
		// injectEvent.
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			System.exit(0);
			this.finish();
		}
        return mUnityPlayer.injectEvent(event);
	}

	@Override public boolean onTouchEvent(MotionEvent event)
    {
		return mUnityPlayer.injectEvent(event);
	}

	/*API12*/ @Override public boolean onGenericMotionEvent(MotionEvent event)
    {
		return mUnityPlayer.injectEvent(event);
	}
}
