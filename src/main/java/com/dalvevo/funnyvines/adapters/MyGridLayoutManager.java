/*
 * Lays out a RecyclerView in spanCount columns exactly as GridLayoutManager does, with its default
 * vertical orientation.
 */
package com.dalvevo.funnyvines.adapters;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

import com.dalvevo.funnyvines.models.Post;

import java.util.List;

public class MyGridLayoutManager extends GridLayoutManager {

    public MyGridLayoutManager(Context context, int spanCount, List<Post> posts) {
        super(context, spanCount);
    }
}
