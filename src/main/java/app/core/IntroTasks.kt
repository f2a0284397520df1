package app.core

import android.content.Context
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import bitpit.launcher.ui.HomeActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The intro's own jobs: kind 2 loads the video while the texts show, kind 4 finishes the intro without saving consent. */
class IntroTask(val kind: Int, completion: Continuation<*>?, val owner: IntroFragment) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		when (kind) {
			2 -> owner.videoPlayer.prepare()
			else -> (owner.requireActivity() as HomeActivity).finishIntro(owner)
		}
	}
}

/** Runs once the consent record is saved: kind 13 finishes the intro. */
class ConsentTask(val context: Context, val owner: IntroFragment, completion: Continuation<*>?, val kind: Int) :
	suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		(owner.requireActivity() as HomeActivity).finishIntro(owner)
	}
}

/**
 * One step of the intro: 2 shows the welcome texts and the logo animation, 3 plays the video (or
 * goes on when there is none or it already ended), 4 shows the icon, the intro text, the terms and
 * the accept button.
 */
class StepTask(val step: Int, completion: Continuation<*>?, val owner: IntroFragment) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		when (step) {
			2 -> {
				owner.animateTexts()
				owner.setStep(3)
			}
			3 -> {
				val player = owner.videoPlayer
				if (!player.hasVideo || player.callback.finished) {
					owner.setStep(4)
				} else {
					owner.surfaceView.visibility = View.VISIBLE
					player.play()
				}
			}
			4 -> owner.playLottieAnimation()
		}
	}
}

/** Keeps the intro clear of the system bars; kind 29 pads the intro's root. */
class InsetsListener(val kind: Int, val owner: IntroFragment) : OnApplyWindowInsetsListener {
	override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
		val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
		view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
		return insets
	}
}
