/*
 * registerCallback drops the callback, which the SDK calls after a share.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

/** Stand-in for Facebook's share SDK, a sign-in and share service: show() logs the link, no more. */
public class ShareDialog {

    public ShareDialog(Activity activity) {
    }

    public static boolean canShow(Class<?> contentType) {
        return contentType == ShareLinkContent.class;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        Log.i("FacebookShare", "callback registered");
    }

    public void show(ShareLinkContent content) {
        Log.i("FacebookShare", "share " + content.getContentUrl());
    }
}
