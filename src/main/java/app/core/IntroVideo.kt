package app.core

import android.net.Uri
import android.view.SurfaceView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleRegistry
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.dash.DashMediaSource
import kotlinx.coroutines.CoroutineScope

/** The intro video's address (empty: no video), its poster and whether it loops. */
class IntroVideo(val videoUri: Uri, val posterUri: Uri?, val loop: Boolean)

class MediaConfig(val dataSourceFactory: DataSource.Factory)

/** Plays the intro video on the surface through ExoPlayer; released when the lifecycle ends. */
class IntroVideoPlayer(
	factory: DashMediaSource.Factory,
	surface: SurfaceView,
	lifecycle: LifecycleRegistry,
	val scope: CoroutineScope,
	val callback: PlayerCallback,
	videoUri: Uri,
	posterUri: Uri?,
	loop: Boolean
) {
	val engine = VideoEngine(ExoPlayer.Builder(surface.context).build())
	val hasVideo = videoUri != Uri.EMPTY

	init {
		engine.player.setVideoSurfaceView(surface)
		engine.player.addListener(callback)
		engine.player.repeatMode = if (loop) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
		if (hasVideo) {
			val metadata = MediaMetadata.Builder().setArtworkUri(posterUri).build()
			engine.player.setMediaSource(factory.createMediaSource(MediaItem.Builder().setUri(videoUri).setMediaMetadata(metadata).build()))
		}
		lifecycle.addObserver(LifecycleEventObserver { _, event ->
			if (event == Lifecycle.Event.ON_DESTROY) engine.player.release()
		})
	}

	/** Starts loading the video, so it can play as soon as the texts are shown. */
	fun prepare() {
		if (hasVideo) engine.player.prepare()
	}

	fun play() {
		engine.player.playWhenReady = true
	}
}

class VideoEngine(val player: ExoPlayer) {
	fun stop() = player.stop()

	/** Whether to play when ready; the idle state also lets the surface go. */
	fun setPlaybackState(state: Int, playWhenReady: Boolean) {
		player.playWhenReady = playWhenReady
		if (state == Player.STATE_IDLE) player.clearVideoSurface()
	}
}

/** The intro video's events; kind 24 is the intro fragment's: once the video ends or fails the sequence goes on. */
class PlayerCallback(val kind: Int, val owner: IntroFragment) : Player.Listener {
	var finished = false

	override fun onPlaybackStateChanged(playbackState: Int) {
		if (playbackState == Player.STATE_ENDED) finish()
	}

	override fun onPlayerError(error: PlaybackException) {
		ViewUtils.logError(error)
		finish()
	}

	fun finish() {
		finished = true
		if (owner.step == 3) owner.setStep(4)
	}
}
