/*
 * Shows the launch screen, refreshes post data in the background and only then enables the start
 * button that leads to PostsActivity. PreloadTask runs PostRepository.refresh off the main thread,
 * and its onPostExecute swaps the start image and attaches this activity as the click listener.
 * The first start tap in a process requests an AdMob interstitial, and a later tap opens
 * PostsActivity; the static startPressed flag records which. Vote opens the store page, Facebook
 * opens a ShareDialog whose result reaches it through callbackManager in onActivityResult, and
 * gaining window focus plays a bounce-in animation on the logo and start button.
 */
package com.dalvevo.funnyvines;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.view.Window;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.plus.PlusOneButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalvevo.funnyvines.data.PostRepository;
import com.dalvevo.funnyvines.utils.AdManager;

import java.io.IOException;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {

    private FirebaseAnalytics analytics;
    private Bundle eventParams;

    /**
     * The Plus One button.
     */
    private PlusOneButton plusOneButton;
    private ImageButton startButton;
    private ImageView logoView;
    /**
     * Static, so it stays true after this activity finishes; once the first tap has requested the
     * interstitial, every later start tap in the same process, including on a new SplashActivity
     * reached by back from PostsActivity, goes straight to PostsActivity.
     */
    private static boolean startPressed;
    private Button voteButton;
    private Button facebookButton;
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;
    private AdManager adManager;
    private RelativeLayout adsContainer;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        startPressed = false;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    ValueAnimator createFadeAnimator() {
        ValueAnimator va = ValueAnimator.ofFloat(0.0f, 1.0f);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

            }
        });
        return va;
    }

    /**
     * Drives scale and alpha of both the start button and the logo from 0 to 1 together, so both
     * grow and appear with a bounce at the end.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    ValueAnimator createScaleAnimator() {
        ValueAnimator va = ValueAnimator.ofFloat(0.0f, 1.0f);
        va.setInterpolator(new BounceInterpolator());
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                startButton.setScaleX(animation.getAnimatedFraction());
                startButton.setScaleY(animation.getAnimatedFraction());
                startButton.setAlpha(animation.getAnimatedFraction());
                logoView.setScaleX(animation.getAnimatedFraction());
                logoView.setScaleY(animation.getAnimatedFraction());
                logoView.setAlpha(animation.getAnimatedFraction());
            }
        });
        return va;
    }

    /**
     * The Facebook SDK returns the share dialog's result here; without forwarding it to
     * callbackManager the registered FacebookCallback is never called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The start button only gets this listener in PreloadTask.onPostExecute, so the start branch
     * can't run before the preload finishes.
     */
    @Override
    public void onClick(View v) {
        if (v == startButton) {
            if (startPressed) {
                startActivity(new Intent(SplashActivity.this, PostsActivity.class));
                finish();
            } else {
                startPressed = true;
                adManager.loadAdMobInterstitial("ADMOB_INTERSTITIAL_AD_UNIT_ID");
            }
        } else if (v == voteButton) {
            eventParams = new Bundle();
            analytics.logEvent("button_vote", eventParams);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.dalvevo.funnyvines"));
            // With no app able to view the store URL, a long toast shows the error string instead
            // of starting the intent.
            if (getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                startActivity(intent);
            } else {
                Toast.makeText(this, getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
            }
        } else if (v == facebookButton) {
            eventParams = new Bundle();
            analytics.logEvent("button_facebook", eventParams);
            // When the share dialog can't show link content, the tap only logs the event.
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                ShareLinkContent linkContent = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.dalvevo.funnyvines"))
                        .build();
                shareDialog.show(linkContent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash_activity);

        analytics = FirebaseAnalytics.getInstance(this);
        eventParams = new Bundle();
        analytics.logEvent("splash_activity", eventParams);

        adsContainer = findViewById(R.id.adsContainer);
        adManager = new AdManager(this);
        startButton = findViewById(R.id.ibStart);
        logoView = findViewById(R.id.ivLogo);

        plusOneButton = findViewById(R.id.plus_one_button);
        facebookButton = findViewById(R.id.btnFacebook);
        voteButton = findViewById(R.id.btnVote);
        voteButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);

        // The argument "" is handed to loadData, which ignores it.
        new PreloadTask().execute("");

        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {

            }
        });

        adManager.loadFacebookBanner(adsContainer, "FACEBOOK_BANNER_PLACEMENT_ID");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume with request code 0.
        plusOneButton.initialize("https://play.google.com/store/apps/details?id=com.dalvevo.funnyvines", 0);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs each time the window regains focus, so the intro animation replays, for example
        // after returning from the store page or the share dialog.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ValueAnimator scaleAnimator = createScaleAnimator();
            ValueAnimator fadeAnimator = createFadeAnimator();

            scaleAnimator.setDuration(800);
            fadeAnimator.setDuration(1000);
            AnimatorSet aSet = new AnimatorSet();
            // The 800 ms scale animation runs first, then the 1000 ms fade animator, about 1.8 s
            // in total.
            aSet.playSequentially(scaleAnimator, fadeAnimator);
            aSet.start();
        }
    }

    /**
     * Non-static inner class, so it can reach startButton and register SplashActivity.this as its
     * click listener on the main thread.
     */
    private class PreloadTask extends AsyncTask<String, Integer, String> {

        final PostRepository postStore;

        private PreloadTask() {
            postStore = new PostRepository(SplashActivity.this);
        }

        /**
         * Runs on the background thread; an IOException from refresh is printed and swallowed, so
         * the result is null either way and the start button is still enabled.
         */
        protected String loadData(String... urls) {
            try {
                postStore.refresh();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void updateProgress(Integer... progress) {

        }

        /**
         * Runs on the main thread after loadData returns; the result argument is not used.
         */
        protected void showStartButton(String result) {
            startButton.setImageResource(R.drawable.click_start);
            startButton.setOnClickListener(SplashActivity.this);
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            return loadData(params);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            updateProgress(values);
        }

        @Override
        protected void onPostExecute(String postContent) {
            showStartButton(postContent);
        }
    }
}
