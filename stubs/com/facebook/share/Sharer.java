/*
 * Result holds no post id, unlike the SDK's.
 */
package com.facebook.share;

/** Stand-in for Facebook's share SDK, a sign-in and share service. */
public interface Sharer {

    class Result {
    }
}
