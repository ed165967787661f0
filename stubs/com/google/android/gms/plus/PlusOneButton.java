/*
 * Extends Button, whereas the SDK's PlusOneButton is a FrameLayout.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;

/** Stand-in for Google's +1 button (not served here): a plain button that logs its URL. */
public class PlusOneButton extends Button {

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(String url, int requestCode) {
        Log.i("PlusOneButton", "initialize " + url + " " + requestCode);
    }
}
