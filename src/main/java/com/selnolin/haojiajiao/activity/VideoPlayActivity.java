/*
 * Streams the video through the system VideoView with media controls. The address is built from
 * the extra, and playback is paused and released along with the activity's lifecycle.
 */
package com.selnolin.haojiajiao.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import com.selnolin.haojiajiao.R;
import com.selnolin.haojiajiao.share.IP;
import com.selnolin.haojiajiao.utils.CommonUtil;

/**
 * Plays the video file at the "path" extra (a path on the server, or a full address) under the
 * "title" extra.
 */
public class VideoPlayActivity extends BaseActivity {
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_video_play);
        changeTitle(getIntent().getStringExtra("title"));

        String path = getIntent().getStringExtra("path");
        // With no path the screen closes before videoView is set, which is why onPause and
        // onDestroy check for null.
        if (TextUtils.isEmpty(path)) {
            CommonUtil.showToast(this, "抱歉,沒有找到该视频");
            finish();
            return;
        }
        videoView = (VideoView) findViewById(R.id.vv_video_play);
        videoView.setMediaController(new MediaController(this));
        // A path starting with http is used as it is; anything else, such as /upload/a.mp4, is
        // appended to IP.HJJ_IP.
        videoView.setVideoURI(Uri.parse(path.startsWith("http") ? path : IP.HJJ_IP + path));
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) videoView.pause();
    }

    @Override
    protected void onDestroy() {
        // Stops and releases playback before the activity is torn down.
        if (videoView != null) videoView.stopPlayback();
        super.onDestroy();
    }
}
