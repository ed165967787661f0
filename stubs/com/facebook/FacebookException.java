package com.facebook;

/** Stand-in for Facebook's share SDK, a sign-in and share service. */
public class FacebookException extends RuntimeException {
}
