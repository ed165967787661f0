/*
 * A way to see the first screen without a device. run opens the launcher activity with background
 * tasks inline and drains the main looper, and print then walks the view tree depth first. It
 * asserts nothing, so it fails only if the launch throws.
 */
package com.dalvevo.funnyvines;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.robolectric.Shadows.shadowOf;

/** Starts the manifest's launcher activity, lets its preload end and prints the shown views. */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Taken from the package manager, so a change of launcher in the manifest is followed;
        // with no launcher this is null and getComponent throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Set before setup so the preload started during creation runs inline.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen of " + activity.getLocalClassName() + ":");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.isShown() && view.getId() != View.NO_ID) {
            // getResourceEntryName gives the bare name, such as tv_title for R.id.tv_title.
            System.out.println("  " + view.getResources().getResourceEntryName(view.getId())
                    + (view instanceof TextView ? ": " + ((TextView) view).getText() : "") + (view.hasOnClickListeners() ? " [tap]" : ""));
        }
        // The loop condition is also the type check, so a plain View runs no rounds.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
