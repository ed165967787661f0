package com.facebook;

/** Stand-in for Facebook's share SDK, a sign-in and share service. */
public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
