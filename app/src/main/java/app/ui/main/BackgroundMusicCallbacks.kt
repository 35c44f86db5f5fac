/*
 * Plays an asset audio track while the main, task-center or withdraw screens are shown, driven
 * entirely by activity lifecycle events. Creating one of those screens builds the single shared
 * AudioPlayer, and starting one plays it. Starting any other screen, or the app leaving the
 * foreground, pauses it. Destroying the main screen releases it, so the next qualifying creation
 * builds a new one.
 */
package app.ui.main

import android.app.Activity
import android.app.Application
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.util.ActivityManagerUtil
import com.devbrackets.android.exomedia.AudioPlayer
import com.devbrackets.android.exomedia.listener.OnPreparedListener
import cn.lannenia.mars.MainApplication
import cn.lannenia.mars.ui.main.NewMainActivity
import cn.lannenia.mars.ui.task.TaskCenterActivity
import cn.lannenia.mars.ui.withdraw.WithDrawActivity

object BackgroundMusicCallbacks : Application.ActivityLifecycleCallbacks {

	/**
	 * Null until a qualifying screen is created and again after releasePlayer; every control call
	 * is a null-safe no-op meanwhile.
	 */
	private var player: AudioPlayer? = null
	private var prepared: Boolean = false

	override fun onActivityPaused(activity: Activity?) = Unit

	/**
	 * Pausing here depends only on ActivityManagerUtil's foreground check, not on which screen
	 * stopped.
	 */
	override fun onActivityStopped(activity: Activity?) {
		if (!ActivityManagerUtil.getInstance().isForeground()) {
			pausePlayer()
		}
	}

	override fun onActivityResumed(activity: Activity?) = Unit

	override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) = Unit

	override fun onActivityDestroyed(activity: Activity?) {
		if (activity is NewMainActivity) {
			releasePlayer()
		}
	}

	override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
		if (shouldPlayMusic(activity)) {
			preparePlayer(activity as? LifecycleOwner)
		}
	}

	override fun onActivityStarted(activity: Activity?) {
		if (shouldPlayMusic(activity)) {
			startPlayer()
		} else {
			pausePlayer()
		}
	}

	private fun preparePlayer(owner: LifecycleOwner?) {
		// Only the first qualifying creation builds the player, so the prepared listener keeps the
		// owner of that first screen.
		if (player == null) {
			val newPlayer = AudioPlayer(MainApplication.getInstance())
			player = newPlayer
			newPlayer.setRepeatMode(2)
			newPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
			newPlayer.setDataSource(Uri.parse("file:///android_asset/audio/main_bg.mp3"))
			newPlayer.setOnPreparedListener(MusicPreparedListener(owner))
		}
	}

	private fun startPlayer() {
		player?.start()
	}

	private fun pausePlayer() {
		player?.pause()
	}

	private fun releasePlayer() {
		player?.pause()
		player?.stopPlayback()
		player?.release()
		player = null
	}

	private fun shouldPlayMusic(activity: Activity?): Boolean {
		return activity is NewMainActivity || activity is TaskCenterActivity || activity is WithDrawActivity
	}

	class MusicPreparedListener(private val owner: LifecycleOwner?) : OnPreparedListener {
		override fun onPrepared() {
			// If that screen is not resumed when preparation ends, or was not a LifecycleOwner,
			// nothing starts here; playback then begins only from a later onActivityStarted.
			prepared = true
			// Only start playback if the screen is in the foreground
			if (owner?.lifecycle?.currentState == Lifecycle.State.RESUMED) {
				player?.start()
			}
		}
	}
}
