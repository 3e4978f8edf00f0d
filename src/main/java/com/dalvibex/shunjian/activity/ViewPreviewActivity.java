/*
 * Shows a full-screen preview of one media file whose path and type arrive as intent extras. For
 * either of the two image type values, the ImageView is made visible and Glide loads the path into
 * it. For the video type, the JZVD player is set up with a file Uri, and Glide loads the same path
 * into the player's poster view. Any other type throws. The stored mediaType is checked again in
 * the back, pause, resume and destroy callbacks, so the player library is only called for video
 * previews.
 */
package com.dalvibex.shunjian.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.kwad.sdk.R;
import com.dalvibex.shunjian.base.BaseActivity;

import java.io.File;

import lib.clean.core.StringDecoder;

import media.source.UriDataSource;

public class ViewPreviewActivity extends BaseActivity {
    public static final String EXTRA_PATH = StringDecoder.decode("");
    public static final String EXTRA_MEDIA_TYPE = StringDecoder.decode("");

    @BindView(R.id.video_view)
    public JzvdStd videoView;

    @BindView(R.id.image)
    public ImageView image;

    public String mediaType;

    /**
     * The argument is the receiver of equals, so it must not be null; a null mediaType simply
     * yields false for every type.
     */
    public final boolean matchesMediaType(String type) {
        return type.equals(this.mediaType);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context, such as the application
     * context.
     */
    public static void start(Context context, String path, String mediaType) {
        Intent intent = new Intent(context, ViewPreviewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_PATH, path);
        intent.putExtra(EXTRA_MEDIA_TYPE, mediaType);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        initTitleBar();
        String path = getIntent().getStringExtra(EXTRA_PATH);
        // mediaType must be set before any matchesMediaType call here or in the lifecycle
        // callbacks; a missing extra leaves it null, which matches nothing and ends in the
        // exception below.
        mediaType = getIntent().getStringExtra(EXTRA_MEDIA_TYPE);
        RequestBuilder<Drawable> request;
        ImageView target;
        // Both image types share one branch; the colour placeholder shows until loading ends, and
        // the error drawable replaces it on failure.
        if (matchesMediaType(StringDecoder.decode("")) || matchesMediaType(StringDecoder.decode(""))) {
            image.setVisibility(View.VISIBLE);
            request = Glide.with(this)
                    .load(path)
                    .placeholder(new ColorDrawable(ContextCompat.getColor(this, R.color.preview_placeholder)))
                    .error(ContextCompat.getDrawable(this, R.drawable.ic_image_error));
            target = image;
        } else {
            if (!matchesMediaType(StringDecoder.decode(""))) {
                // An unknown or missing type fails before any view is made visible, with the type
                // appended to the message.
                throw new IllegalArgumentException(StringDecoder.decode("") + mediaType);
            }
            videoView.setVisibility(View.VISIBLE);
            // A null path yields a null Uri for the data source and leaves the title bar text
            // unchanged.
            File videoFile = path == null ? null : new File(path);
            Uri uri = videoFile == null ? null : Uri.fromFile(videoFile);
            UriDataSource source = new UriDataSource(uri);
            if (videoFile != null) {
                setTitleText(videoFile.getName());
            }
            videoView.setUp(source, 0);
            // CENTER_INSIDE keeps the whole poster frame visible without cropping.
            videoView.posterImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            request = Glide.with(this)
                    .load(path)
                    .placeholder(new ColorDrawable(ContextCompat.getColor(this, R.color.preview_placeholder)))
                    .error(ContextCompat.getDrawable(this, R.drawable.ic_image_error));
            target = videoView.posterImageView;
        }
        // One into call serves both branches; target is either the ImageView or the player's
        // poster view.
        request.into(target);
    }

    @Override
    public void onBackPressed() {
        // Short-circuit order matters: non-video previews go straight to default handling without
        // touching Jzvd, while for video the player gets the first chance and the activity closes
        // only when backPress returns false.
        if (!matchesMediaType(StringDecoder.decode("")) || !Jzvd.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_view_preview;
    }

    @Override
    public void onDestroy() {
        // Player resources are released before super.onDestroy, and only when a video was set up.
        if (matchesMediaType(StringDecoder.decode(""))) {
            Jzvd.releaseAllVideos();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume: playback is paused here and resumed there, again only for video.
        if (matchesMediaType(StringDecoder.decode(""))) {
            Jzvd.goOnPlayOnPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (matchesMediaType(StringDecoder.decode(""))) {
            Jzvd.goOnPlayOnResume();
        }
    }
}
