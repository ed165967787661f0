/*
 * Shows the saved post whose id arrived in the intent extra, filling its title and image through
 * the helpers in PostsActivity.
 */
package com.dalvevo.funnyvines;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dalvevo.funnyvines.data.PostRepository;
import com.dalvevo.funnyvines.models.Post;

public class ContentActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        // Opens a new grid and ends this screen rather than returning to an earlier one.
        startActivity(new Intent(this, PostsActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_activity);

        // A missing extra gives -1, which matches no post unless one has id -1, so the views then
        // stay empty.
        int id = getIntent().getIntExtra("com.dalvevo.funnyvines.models.Post.ID", -1);
        // Every post is checked, so with duplicate ids each later match fills the same views
        // again.
        for (Post post : new PostRepository(this).getPosts()) {
            if (post.getId() == id) {
                PostsActivity.showTitle(post, findViewById(R.id.tv_title));
                PostsActivity.loadImage(this, post, findViewById(R.id.iv_post));
            }
        }
    }
}
