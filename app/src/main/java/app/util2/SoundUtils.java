/*
 * Keeps one shared SoundPool for asset sounds. initSoundPool creates the pool once and loadSound
 * loads an asset. The load-complete listener plays each sample as soon as it is ready, so loading
 * also plays the sound. pauseSound pauses the last started stream, and releaseSoundPool frees the
 * pool so that a later load builds a new one.
 */
package app.util2;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.text.TextUtils;

public class SoundUtils {

    public static SoundPool soundPool;
    /**
     * Holds only the stream id from the most recent play; it is -1 until any sound starts.
     */
    public static int streamId = -1;

    public static void initSoundPool() {
        if (null != soundPool) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(10);
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC);
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            attrBuilder.setUsage(AudioAttributes.USAGE_MEDIA);
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        }
        // Each finished load plays at 0.8 volume on both sides, with priority 1, no loop and
        // normal rate.
        soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> streamId = soundPool.play(sampleId, 0.8f, 0.8f, 1, 0, 1));
    }

    public static void releaseSoundPool() {
        if (null == soundPool) return;
        try {
            soundPool.setOnLoadCompleteListener(null);
            soundPool.release();
            soundPool = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void loadSound(Context context, String assetsPath) {
        initSoundPool();
        // Because the pool is created first, a released pool is rebuilt here; a null context or an
        // empty path loads nothing.
        if (null == soundPool || null == context || TextUtils.isEmpty(assetsPath)) return;
        try {
            AssetFileDescriptor descriptor = context.getResources().getAssets().openFd(assetsPath);
            soundPool.load(descriptor, 1);
            // The pool keeps a descriptor of its own.
            descriptor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void pauseSound() {
        if (null != soundPool) {
            soundPool.pause(streamId);
        }
    }
}
