/*
 * Immutable holder for one feed item, built by PostRepository from the id, title and imageUrl
 * fields, with no checks on any value.
 */
package com.dalvevo.funnyvines.models;

public class Post {

    private final int id;
    private final String title;
    private final String imageUrl;

    public Post(int id, String title, String imageUrl) {
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
