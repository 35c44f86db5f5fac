// Stand-in for ExoMedia 4.x's AudioPlayer (com.devbrackets.android.exomedia), which no registry serves, built
// on android.media.MediaPlayer: setDataSource prepares in the background and calls the prepared listener on
// the thread that made the player; start before that is remembered and playback begins once prepared.
// A source that can't be opened is logged and leaves the player unprepared.
package com.devbrackets.android.exomedia;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.Nullable;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;

public class AudioPlayer {

    private static final String ASSET_PREFIX = "file:///android_asset/";

    private final Context context;
    private final MediaPlayer player = new MediaPlayer();
    private OnPreparedListener preparedListener;
    private boolean looping;
    private boolean hasSource;
    private boolean prepared;
    private boolean playWhenReady;

    public AudioPlayer(Context context) {
        this.context = context.getApplicationContext();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (playWhenReady) mp.start();
            if (preparedListener != null) preparedListener.onPrepared();
        });
    }

    /** 0 plays once; any other mode repeats. */
    public void setRepeatMode(int repeatMode) {
        looping = repeatMode != 0;
        player.setLooping(looping);
    }

    public void setAudioStreamType(int streamType) {
        player.setAudioStreamType(streamType);
    }

    public void setDataSource(@Nullable Uri uri) {
        if (hasSource) reset();
        if (uri == null) return;
        hasSource = true;
        try {
            String path = uri.toString();
            if (path.startsWith(ASSET_PREFIX)) {
                try (AssetFileDescriptor fd = context.getAssets().openFd(path.substring(ASSET_PREFIX.length()))) {
                    player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                }
            } else {
                player.setDataSource(context, uri);
            }
            player.prepareAsync();
        } catch (Exception e) {
            Log.w("AudioPlayer", "cannot open " + uri, e);
        }
    }

    public void setOnPreparedListener(@Nullable OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void start() {
        playWhenReady = true;
        if (prepared) player.start();
    }

    public void pause() {
        playWhenReady = false;
        if (prepared && player.isPlaying()) player.pause();
    }

    public void stopPlayback() {
        playWhenReady = false;
        if (prepared) player.stop();
        prepared = false;
    }

    public void reset() {
        player.reset();
        player.setLooping(looping);
        hasSource = false;
        prepared = false;
        playWhenReady = false;
    }

    public void release() {
        player.release();
        preparedListener = null;
        prepared = false;
    }
}
