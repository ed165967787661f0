/*
 * Shows the list of posts in a two-column grid and links each entry to ContentActivity, logging
 * Firebase Analytics events along the way. onCreate reads the posts once from PostRepository into
 * the posts field, which PostsAdapter then reads for its count and rows. The static loadImage and
 * showTitle helpers fill each row, and a tap starts ContentActivity with the post's id and
 * finishes this activity. onCreate also requests an AdMob banner and, once per process, a Facebook
 * interstitial through AdManager.
 */
package com.dalvevo.funnyvines;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dalvevo.funnyvines.adapters.MyGridLayoutManager;
import com.dalvevo.funnyvines.config.UrlRewrites;
import com.dalvevo.funnyvines.data.PostRepository;
import com.dalvevo.funnyvines.models.Post;
import com.dalvevo.funnyvines.utils.AdManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class PostsActivity extends AppCompatActivity {

    private PostRepository postStore;
    private List<Post> posts;
    private PostsAdapter adapter;
    private TextView messageView;
    private AdManager adManager;
    /**
     * Static, so it outlives this activity; it is set on the first onCreate in the process, so
     * later instances skip the interstitial request.
     */
    private static boolean adsInitialized;
    private RelativeLayout adsContainer;
    private FirebaseAnalytics mFirebaseAnalytics;
    private Bundle eventParams;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        adsInitialized = false;
    }

    /**
     * Back does not use the default behaviour: it logs an event, reopens SplashActivity and
     * finishes this activity.
     */
    @Override
    public void onBackPressed() {
        eventParams = new Bundle();
        mFirebaseAnalytics.logEvent("button_back", eventParams);
        Intent splashIntent = new Intent(this, SplashActivity.class);
        startActivity(splashIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.posts_activity);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        eventParams = new Bundle();
        mFirebaseAnalytics.logEvent("posts_activity", eventParams);

        adManager = new AdManager(this);
        adsContainer = findViewById(R.id.adsContainer);

        messageView = findViewById(R.id.tv_message);
        Toolbar toolbar = findViewById(R.id.toolbar);

        // Set up RecyclerView
        postStore = new PostRepository(this);
        // The list is read once here, and the adapter and layout manager below share this same
        // list object.
        posts = postStore.getPosts();
        RecyclerView postsView = findViewById(R.id.rv_posts);
        postsView.setHasFixedSize(false);
        adapter = new PostsAdapter();
        postsView.setAdapter(adapter);
        // The layout manager is given this activity, the number 2 and the same posts list the
        // adapter reads.
        MyGridLayoutManager myGridLayoutManager = new MyGridLayoutManager(this, 2, posts);
        postsView.setLayoutManager(myGridLayoutManager);

        // Set Toolbar
        setSupportActionBar(toolbar);

        FloatingActionButton vote = findViewById(R.id.fab);
        vote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventParams = new Bundle();
                mFirebaseAnalytics.logEvent("vote_button", eventParams);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.dalvevo.funnyvines"));
                // Starting the intent only when some activity can handle the store URL avoids an
                // ActivityNotFoundException; with no handler, an error toast is shown.
                if (getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                    startActivity(intent);
                } else {
                    Toast.makeText(PostsActivity.this, PostsActivity.this.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // An empty repository shows list_null_message above the grid; otherwise the app
        // description is shown.
        if (posts.size() == 0) {
            messageView.setText(R.string.list_null_message);
        } else {
            messageView.setText(R.string.app_description);
        }

        adManager.loadAdMobBanner(adsContainer, "ADMOB_BANNER_AD_UNIT_ID", "smart");

        // The flag is set before the request, so repeated or recreated instances of this activity
        // in the same process don't request the interstitial again.
        if (!adsInitialized) {
            adsInitialized = true;
            adManager.loadFacebookInterstitial("FACEBOOK_INTERSTITIAL_PLACEMENT_ID");
        }
    }

    /**
     * Loads the image of a post into the view: an http(s) URL after UrlRewrites, else a file under
     * assets/images/, else (no URL) default_bg. The grid and ContentActivity show images this way.
     */
    static void loadImage(Context context, Post selectedPost, ImageView imageView) {
        if (selectedPost.getImageUrl() != null && !selectedPost.getImageUrl().equals("")) {
            if (selectedPost.getImageUrl().contains("http://") || selectedPost.getImageUrl().contains("https://")) {
                String newUrl = selectedPost.getImageUrl();
                // The rewrite pairs share an index in the two arrays and are applied in order,
                // each on the result of the ones before; a URL matching no old entry is loaded
                // unchanged.
                for (int i = 0; i < UrlRewrites.oldUrls.length; i++) {
                    newUrl = newUrl.replace(UrlRewrites.oldUrls[i], UrlRewrites.newUrls[i]);
                }
                Glide.with(context)
                        .load(newUrl)
                        .placeholder(R.drawable.default_bg)
                        .into(imageView);
            } else {
                Glide.with(context)
                        .load("file:///android_asset/images/" + selectedPost.getImageUrl())
                        .placeholder(R.drawable.default_bg)
                        .into(imageView);
            }
        } else {
            Glide.with(context)
                    .load(R.drawable.default_bg)
                    .dontAnimate()
                    .into(imageView);
        }
    }

    /** Shows the title of a post, or no_title when it has none. The grid and ContentActivity do so. */
    static void showTitle(Post selectedPost, TextView titleView) {
        // Null and "" both fall through to no_title.
        if (selectedPost.getTitle() != null && !selectedPost.getTitle().equals("")) {
            titleView.setText(selectedPost.getTitle());
        } else {
            titleView.setText(R.string.no_title);
        }
    }

    /**
     * Inner class, so it reads the activity's posts list directly and starts activities with
     * PostsActivity.this.
     */
    public class PostsAdapter extends RecyclerView.Adapter<PostsAdapter.PostViewHolder> {
        private Post selectedPost;

        @Override
        public int getItemCount() {
            return posts.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Every row reports type 1, so onCreateViewHolder always inflates the card layout.
            return 1;
        }

        @Override
        public void onBindViewHolder(PostViewHolder postViewholder, final int position) {
            // Guards the posts.get call; RecyclerView only binds positions below getItemCount,
            // which is posts.size().
            if (posts.size() > 0) {
                selectedPost = posts.get(position);
                loadImage(PostsActivity.this, selectedPost, postViewholder.imageView);

                showTitle(selectedPost, postViewholder.titleView);

                // A new listener is set on every bind, replacing the one from the row's previous
                // position.
                postViewholder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position captured at bind time picks the post, and only its id is
                        // passed on, under the key ContentActivity reads.
                        selectedPost = posts.get(position);
                        Intent intent = new Intent(PostsActivity.this, ContentActivity.class);
                        intent.putExtra("com.dalvevo.funnyvines.models.Post.ID", selectedPost.getId());
                        startActivity(intent);
                        // Finishing here means ContentActivity replaces this screen instead of
                        // stacking on top of it.
                        finish();
                    }
                });
            }
        }

        @Override
        public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Type 2 selects the list-row layout; any other type gets the card layout.
            if (viewType == 2) {
                view = inflater.inflate(R.layout.posts_row_theme_list, parent, false);
            } else {
                view = inflater.inflate(R.layout.posts_row_theme_card, parent, false);
            }
            return new PostViewHolder(view);
        }

        /**
         * Looks up the title and image views once per inflated row so binds reuse them.
         */
        public class PostViewHolder extends RecyclerView.ViewHolder {
            private View rootView;
            private TextView titleView;
            private ImageView imageView;

            public PostViewHolder(View view) {
                super(view);
                rootView = view;
                titleView = rootView.findViewById(R.id.tv_title);
                imageView = rootView.findViewById(R.id.iv_post);
            }
        }
    }
}
