/*
 * Keeps the post feed in the app-private file posts.json. refresh downloads the feed and
 * overwrites the file, and getPosts reads and parses the file again on each call. A download that
 * is not a JSON array of objects with int ids makes refresh fail with IOException before the file
 * is touched.
 */
package com.dalvevo.funnyvines.data;

import android.content.Context;

import com.dalvevo.funnyvines.R;
import com.dalvevo.funnyvines.models.Post;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class PostRepository {

    private static final String FILE_NAME = "posts.json";

    private final Context context;

    public PostRepository(Context context) {
        this.context = context;
    }

    /** Downloads the feed at posts_url, a JSON array of {"id", "title", "imageUrl"}, and keeps it. */
    public void refresh() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(context.getString(R.string.posts_url)).openConnection();
        String feed;
        try {
            feed = read(connection.getInputStream());
            // Parsed only to reject a bad feed; the raw text, not the parsed posts, is what gets
            // saved.
            parse(feed);
        } catch (JSONException e) {
            // Wrapped so callers handle one exception type; the finally block still disconnects.
            throw new IOException(e);
        } finally {
            connection.disconnect();
        }
        // Reached only after a good parse; MODE_PRIVATE replaces the old file whole.
        OutputStream out = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
        try {
            out.write(feed.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    public List<Post> getPosts() {
        try {
            return parse(read(context.openFileInput(FILE_NAME)));
        } catch (IOException | JSONException e) {
            // No file yet, unreadable bytes or bad JSON all give a new empty list, never null or
            // an exception.
            return new ArrayList<>();
        }
    }

    private static List<Post> parse(String feed) throws JSONException {
        JSONArray items = new JSONArray(feed);
        List<Post> posts = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            // A missing or non-numeric id throws; a missing title or imageUrl becomes an empty
            // string through optString.
            posts.add(new Post(item.getInt("id"), item.optString("title"), item.optString("imageUrl")));
        }
        return posts;
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies up to 8 KB per read until read returns -1 at end of stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
