/*
 * Only logs and returns false, whereas the SDK's manager forwards results to registered callbacks.
 */
package com.facebook;

import android.content.Intent;
import android.util.Log;

/** Stand-in for Facebook's share SDK, a sign-in and share service. */
public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    Log.i("FacebookShare", "activity result " + requestCode + " " + resultCode);
                    return false;
                }
            };
        }
    }
}
