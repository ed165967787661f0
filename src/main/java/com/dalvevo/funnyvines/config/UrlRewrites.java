/*
 * Holds the moved image host and its new address as two parallel one-entry arrays, paired by
 * index.
 */
package com.dalvevo.funnyvines.config;

public class UrlRewrites {

    /** An image host that moved, and where its images are served now: beside the feed (posts_url). */
    public static final String[] oldUrls = {"http://images.example.com/"};
    public static final String[] newUrls = {"http://localhost:8080/images/"};
}
