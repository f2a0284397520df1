package app.core

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.PathInterpolator
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

object ViewUtils {
	const val TAG = "Launcher"

	/** Suspends until the animation ends; cancelling the caller cancels the animation. */
	suspend fun awaitEnd(animator: ViewPropertyAnimator) = suspendCancellableCoroutine<Unit> { continuation ->
		animator.setListener(object : AnimatorListenerAdapter() {
			override fun onAnimationEnd(animation: Animator) {
				animator.setListener(null)
				if (continuation.isActive) continuation.resume(Unit)
			}
		})
		continuation.invokeOnCancellation { animator.cancel() }
	}

	fun logError(error: Throwable) {
		Log.e(TAG, error.message, error)
	}

	fun dimension(context: Context, dimenRes: Int): Float = context.resources.getDimension(dimenRes)
}

object ViewAnimations {
	/** The system's animator duration scale; 0 when animations are off. */
	val durationScale: Float get() = ValueAnimator.getDurationScale()

	/**
	 * Fades the view in from the given alpha while it moves by distance into place; kind 10 is the
	 * icon's slow entrance, any other kind the texts' quicker one.
	 */
	fun animateIn(fromAlpha: Float, distance: Float, kind: Int, view: View, withLayer: Boolean): ViewPropertyAnimator {
		view.alpha = fromAlpha
		view.translationY = -distance
		val animator = view.animate().alpha(1f).translationY(0f)
			.setDuration(if (kind == 10) 600L else 400L).setInterpolator(Easings.emphasized)
		return if (withLayer) animator.withLayer() else animator
	}

	/** Fades the view out to the given alpha while it moves by distance; kind as in animateIn. */
	fun animateOut(view: View, toAlpha: Float, distance: Float, kind: Int): ViewPropertyAnimator =
		view.animate().alpha(toAlpha).translationY(distance)
			.setDuration(if (kind == 10) 600L else 400L).setInterpolator(Interpolators.standard)
}

object Interpolators {
	val standard: TimeInterpolator = PathInterpolator(0.2f, 0f, 0f, 1f)
}

object Easings {
	val emphasized: TimeInterpolator = PathInterpolator(0.05f, 0.7f, 0.1f, 1f)
}
