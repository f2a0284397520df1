package app.core

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/** A colour that the logo takes at a fraction of its animation. */
class ColorStop(val fraction: Float, val color: Int)

/** The colour last given to the logo. */
class ColorBlendState {
	var color: Int? = null
}

/**
 * Colours the logo by the animation's progress: the first stop's colour up to its fraction, then
 * blended into the next up to that one's, and so on; kind 2 colours the intro fragment's logo.
 */
class ColorStopUpdater(val state: ColorBlendState, val stops: Array<ColorStop>, val owner: IntroFragment, val kind: Int) :
	ValueAnimator.AnimatorUpdateListener {
	override fun onAnimationUpdate(animation: ValueAnimator) {
		val progress = animation.animatedFraction
		var color = stops[0].color
		for (i in 1 until stops.size) {
			val from = stops[i - 1]
			val to = stops[i]
			if (progress >= to.fraction) {
				color = to.color
			} else if (progress > from.fraction) {
				color = ArgbEvaluator().evaluate((progress - from.fraction) / (to.fraction - from.fraction), from.color, to.color) as Int
			}
		}
		if (state.color != color) {
			state.color = color
			owner.lottieIcon.addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER, LottieValueCallback(SimpleColorFilter(color)))
		}
	}
}

/** Resumes the waiting coroutine when the logo animation ends; kind 0 waits for the intro's logo. */
class AnimationEndListener(val view: LottieAnimationView, val continuation: CancellableContinuation<Unit>, val kind: Int) :
	AnimatorListenerAdapter() {
	override fun onAnimationEnd(animation: Animator) {
		view.removeAnimatorListener(this)
		if (continuation.isActive) continuation.resume(Unit)
	}
}

/** Detaches the end listener from the logo's animator; kind 1 when the waiting coroutine is cancelled. */
class ListenerRemoval(val kind: Int, val view: LottieAnimationView, val listener: AnimationEndListener) : (Throwable?) -> Unit {
	override fun invoke(cause: Throwable?) {
		view.removeAnimatorListener(listener)
	}
}
