/*
 * Runs a first-start intro screen. onViewCreated binds the views, builds a video player over a
 * DASH media source, fills the terms text and button labels according to the region's consent
 * rule, registers the fragment with the host activity and launches an intro task. The first global
 * layout may shrink the terms text and then calls setStep(2). Each setStep cancels the previous
 * step job before launching a new one. playLottieAnimation and animateTexts are suspend functions
 * that await each view animation, so their steps run strictly in order. Dependencies come from
 * synchronized lazies that resolve on first access.
 */
package app.core

import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.dash.DashMediaSource
import bitpit.launcher.R
import bitpit.launcher.ui.HomeActivity
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import np.NPFog
import org.koin.android.ext.android.get

/**
 * Implements OnGlobalLayoutListener so it can act once, after the first layout pass gives the
 * terms text a real line count.
 */
class IntroFragment : BaseFragment(), ViewTreeObserver.OnGlobalLayoutListener {

	lateinit var lottieIcon: LottieAnimationView
	var introAnimating = false
	lateinit var videoPlayer: IntroVideoPlayer
	lateinit var contentView: View
	lateinit var acceptButton: TextView
	lateinit var subtitleView: View
	lateinit var welcomeText: TextView
	lateinit var iconView: ImageView
	lateinit var progressBar: ProgressBar
	lateinit var loadingView: View
	lateinit var surfaceView: SurfaceView
	lateinit var termsText: TextView
	lateinit var rootContent: View
	/**
	 * Holds the job from the latest setStep call; it is cancelled and replaced on every call.
	 */
	var pendingJob: Job? = null
	lateinit var introText: TextView
	lateinit var container: ViewGroup
	lateinit var skipText: TextView
	val viewModel: IntroViewModel
	val state: IntroState
	val legalInfo: Lazy<Any>
	val regionInfo: Lazy<Any>
	val consentTerms: Lazy<Any>
	val preferences: Lazy<Any>
	val analytics: Lazy<Any>
	val consentStore: Lazy<Any>
	val navigator: Lazy<Any>
	val theme: Lazy<Any>
	val mediaConfig: Lazy<Any>
	val introVideo: Lazy<Any>
	val stateFlow: StateSource
	/**
	 * The JvmName keeps the generated property setter from clashing with the explicit setStep(Int)
	 * method, which would have the same JVM signature.
	 */
	@set:JvmName("assignStep") var step: Int
	var mode: IntroMode

	companion object Companion

	init {
		layoutRes = R.layout.first_start_fragment
		this.viewModel = get<IntroViewModel>()
		// checkNotNull makes construction throw IllegalStateException when introState has no value
		// yet.
		this.state = checkNotNull(viewModel.introState.value)
		// Because these lazies are SYNCHRONIZED, each lookup runs at most once, even across
		// threads. The values are typed Any and cast at each use site.
		this.legalInfo = lazy(LazyThreadSafetyMode.SYNCHRONIZED, DependencyLookup(this, 1))
		this.regionInfo = lazy(LazyThreadSafetyMode.SYNCHRONIZED, DependencyLookup(this, 2))
		this.consentTerms = lazy(LazyThreadSafetyMode.SYNCHRONIZED, DependencyLookup(this, 3))
		this.preferences = lazy(LazyThreadSafetyMode.SYNCHRONIZED, DependencyLookup(this, 4))
		this.analytics = lazy(LazyThreadSafetyMode.SYNCHRONIZED, DependencyLookup(this, 5))
		this.consentStore = lazy(LazyThreadSafetyMode.SYNCHRONIZED, DependencyLookup(this, 6))
		this.navigator = lazy(LazyThreadSafetyMode.SYNCHRONIZED, DependencyLookup(this, 7))
		this.theme = lazy(LazyThreadSafetyMode.SYNCHRONIZED, DependencyLookup(this, 8))
		this.mediaConfig = lazy(LazyThreadSafetyMode.SYNCHRONIZED, DependencyLookup(this, 9))
		this.introVideo = lazy(LazyThreadSafetyMode.SYNCHRONIZED, DependencyLookup(this, 0))
		val source = StateCallback(19, this)
		this.stateFlow = StateSource(source)
		// Starts at 1; onGlobalLayout later moves it to 2 through setStep, which also launches
		// that step's job.
		step = 1
		this.mode = IdleMode
	}
	
	suspend fun playLottieAnimation() {
		container.visibility = View.VISIBLE
		// Stops the video engine before the icon screen takes over.
		videoPlayer.engine.apply {
			stop()
			setPlaybackState(1, false)
		}
		if (lottieIcon.visibility == View.VISIBLE) {
			hideLottieIcon()
		}
		// The fade and swap happen only while the video surface is showing. contentView reaches
		// full opacity over 800 ms, then the surface is removed and contentView is reset to
		// transparent.
		if (surfaceView.visibility == View.VISIBLE) {
			ViewUtils.awaitEnd(
				contentView.animate()
					.alpha(1f)
					.setInterpolator(Interpolators.standard)
					.setDuration(800L)
			)
			surfaceView.visibility = View.GONE
			contentView.alpha = 0f
		}
		welcomeText.alpha = 0f
		iconView.apply {
			this.setImageDrawable(this.context.getDrawable(NPFog.d(2139558943)))
			this.alpha = 0f
			this.visibility = View.VISIBLE
			// Converts 10 dp to pixels; at density 2.0 this is 20 px, passed as a negative offset.
			val offset = 10 * requireContext().resources.displayMetrics.density
			ViewUtils.awaitEnd(ViewAnimations.animateIn(0f, -offset, 10, this, false))
		}
		runIntroSequence()
	}
	
	suspend fun animateTexts() {
		// Pause only while animations are enabled
		if (ViewAnimations.durationScale != 0f) {
			delay(300L)
		}
		// Suspends until the subtitle fade ends, so rootContent appears only afterwards.
		ViewUtils.awaitEnd(
			subtitleView.animate()
				.alpha(1f)
				.setInterpolator(Easings.emphasized)
				.setDuration(1000L)
				.withLayer()
		)
		rootContent.visibility = View.VISIBLE
		// Throws ClassCastException if the theme is not a DynamicAppTheme.
		val palette = (getScope() as DynamicAppTheme).colorFor(3, ColorSelector(22))
		val secondary = (getScope() as DynamicAppTheme).colorFor(3, ColorSelector(23))
		val colorStops = arrayOf<ColorStop>(
			ColorStop(0.56f, palette),
			ColorStop(0.65f, secondary)
		)
		val task = ColorBlendState()
		// The listener runs on every animation frame, using the two colour stops and the shared
		// blend state.
		lottieIcon.addAnimatorUpdateListener(ColorStopUpdater(task, colorStops, this, 2))
		lottieIcon.playAnimation()
		// Wait until the logo animation has finished playing
		val view = lottieIcon
		val drawable = view.drawable
		// Waits only for a LottieDrawable with animations enabled; otherwise the method returns at
		// once.
		if (drawable is LottieDrawable && drawable.animationsEnabled(view.context)) {
			// A visible drawable that is not animating is logged rather than awaited, so the
			// method returns without suspending.
			if (!drawable.isAnimating && drawable.isVisible) {
				ViewUtils.logError(IllegalStateException("Animation must be started before calling waitForCompletion to ensure it completes."))
			} else {
				// Resumes when the end listener fires; on cancellation the listener is removed
				// from the view.
				suspendCancellableCoroutine<Unit> { continuation ->
					val listener = AnimationEndListener(view, continuation, 0)
					view.addAnimatorListener(listener)
					continuation.invokeOnCancellation(ListenerRemoval(1, view, listener))
				}
			}
		}
	}
	
	suspend fun runIntroSequence() {
		val offset = requireContext().resources.displayMetrics.density * 20f
		introAnimating = true
		val clickState = ClickState()
		loadingView.visibility = View.VISIBLE
		// Hidden first so neither the button nor the terms flash before their animations.
		acceptButton.visibility = View.INVISIBLE
		termsText.visibility = View.INVISIBLE
		// The animations are not awaited, so the three run overlapping, each starting 50 ms after
		// the previous one.
		ViewAnimations.animateIn(0f, offset, 2, introText, false)
		delay(50L)
		termsText.visibility = View.VISIBLE
		ViewAnimations.animateIn(0f, offset, 2, termsText, false)
		delay(50L)
		acceptButton.visibility = View.VISIBLE
		ViewAnimations.animateIn(0f, offset, 2, acceptButton, false)
		ThemeUtils.styleButton(acceptButton, getScope())
		acceptButton.setOnClickListener(AcceptClickListener(4, clickState, this))
		skipText.setOnClickListener(SkipClickListener(5, this))
	}
	
	fun launchConsentFlow() {
		// Precondition: throws IllegalStateException unless the state says consent is required.
		check(state.consentRequired)
		// In the deferred case nothing is saved and only IntroTask 4 is launched.
		if (ConsentPolicy.isDeferred()) {
			lifecycleScope.launch(block = IntroTask(4, null, this))
			return
		}
		val store = consentStore.value as ConsentStore
		val terms = consentTerms.value as ConsentTerms
		// The record is saved before ConsentTask is launched, so the task runs after the save.
		store.save(
			ConsentRecord(
				terms.termsVersion,
				terms.privacyVersion,
				terms.eulaVersion,
				terms.region,
				terms.locale
			)
		)
		val ctx = requireContext()
		lifecycleScope.launch(block = ConsentTask(ctx, this, null, 13))
	}
	override fun onDestroyView() {
		// Undoes the registration and the introVisible flag set in onViewCreated.
		viewDestroyed = true
		(requireActivity() as HomeActivity).overlayRegistry.unregister(this)
		((requireActivity() as HomeActivity)
				.apply { introVisible = false }).refreshUi()
	}
	fun setStep(value: Int) {
		step = value
		// Cancelling first keeps at most one step job alive.
		pendingJob?.cancel(null)
		pendingJob = lifecycleScope.launch(block = StepTask(value, null, this))
	}
	override fun onViewCreated(view: View) {
		val ctx = view.context
		rootContent = view.findViewById(NPFog.d(2139427146))
		subtitleView = view.findViewById(NPFog.d(2139427149))
		lottieIcon = view.findViewById(NPFog.d(2139427323))
		surfaceView = view.findViewById(NPFog.d(2139427551))
		container = view.findViewById(NPFog.d(2139427697))
		iconView = view.findViewById(NPFog.d(2139427710))
		progressBar = view.findViewById(NPFog.d(2139427411))
		loadingView = view.findViewById(NPFog.d(2139427501))
		contentView = view.findViewById(NPFog.d(2139427140))
		acceptButton = view.findViewById(NPFog.d(2139427059))
		skipText = view.findViewById(NPFog.d(2139427058))
		welcomeText = view.findViewById(NPFog.d(2139427696))
		introText = view.findViewById(NPFog.d(2139427571))
		termsText = view.findViewById(NPFog.d(2139427307))
		// The global layout listener added here removes itself on its first callback.
		ViewCompat.setOnApplyWindowInsetsListener(rootContent, InsetsListener(29, this))
		rootContent.viewTreeObserver.addOnGlobalLayoutListener(this)
		val video = introVideo.value as IntroVideo
		val media = mediaConfig.value as MediaConfig
		val dataSourceFactory = media.dataSourceFactory
		val factory = DashMediaSource.Factory(dataSourceFactory)
		this.videoPlayer = IntroVideoPlayer(
			factory,
			surfaceView,
			this.lifecycleRegistry,
			lifecycleScope,
			PlayerCallback(24, this),
			video.videoUri,
			video.posterUri,
			video.loop
		)
		// Both start invisible and are shown later by the intro tasks and animations.
		surfaceView.visibility = View.INVISIBLE
		rootContent.visibility = View.INVISIBLE
		(requireActivity() as HomeActivity).overlayRegistry.register(this)
		((requireActivity() as HomeActivity)
				.apply { introVisible = true }).refreshUi()
		lifecycleScope.launch(block = IntroTask(2, null, this))
		val explicitConsent = ConsentRules.requiresExplicitConsent(regionInfo.value as RegionInfo)
		val spannable: android.text.Spannable = if (explicitConsent) {
			val url = (legalInfo.value as LegalInfo).links
			val linkCallback = LinkClickCallback(1)
			val a = LinkSpan(LegalLinkClick(ctx, url, linkCallback, 0))
			val b = LinkSpan(LegalLinkClick(ctx, url, linkCallback, 1))
			val cba = ctx.getString(NPFog.d(2141001250))
			val tos = ctx.getString(NPFog.d(2141001251))
			val ppp = ctx.getString(NPFog.d(2141001249), cba, tos)
			// Finds where the two inserted strings sit in the formatted text, so each span covers
			// exactly one of them. For example, if tos starts at index 25 and has 10 characters,
			// span b covers 25 to 35. If a string is missing, indexOf gives -1 and setSpan throws.
			val pIdx = ppp.indexOf(tos)
			val cIdx = ppp.indexOf(cba)
			android.text.SpannableStringBuilder(ppp).apply cba@{
				this.setSpan(a, cIdx, cIdx + cba.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
				this.setSpan(b, pIdx, pIdx + tos.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
			}
		} else {
			val url = (legalInfo.value as LegalInfo).links
			LegalText.build(ctx, url, ctx.getString(R.string.terms_positive), LinkClickCallback(1))
		}
		// Without LinkMovementMethod, taps on the link spans would not reach their click handlers.
		termsText.movementMethod = LinkMovementMethod.getInstance()
		termsText.setText(spannable, TextView.BufferType.SPANNABLE)
		// The button label and the intro message use the same region rule as the terms text,
		// evaluated again for each.
		acceptButton.text = ctx.getString(
		if (ConsentRules.requiresExplicitConsent(regionInfo.value as RegionInfo)) NPFog.d(2141000013) else
							 R.string.terms_positive)
		introText.text = ctx.getString(
		if (ConsentRules.requiresExplicitConsent(regionInfo.value as RegionInfo)) R.string.introduction_message_v2 else
							  NPFog.d(2141000567))
	}
	suspend fun hideLottieIcon() {
		val offset = 10 * requireContext().resources.displayMetrics.density
		// Moves the icon by the negative 10 dp offset over 300 ms. It is set to GONE only after
		// the animation ends.
		val animator = ViewAnimations.animateOut(lottieIcon, 0f, -offset, 10)
			.setDuration(300L)
		ViewUtils.awaitEnd(animator)
		lottieIcon.visibility = View.GONE
	}
	override fun onGlobalLayout() {
		// Removed first so this body runs once per registration.
		rootContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
		// lineCount is valid only after layout. More than two lines switches the text to the
		// tertiary size, applied in pixels.
		if (termsText.lineCount > 2) {
			val size = ViewUtils.dimension(termsText.context, R.dimen.tertiary_text_size)
			termsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
		}
		setStep(2)
	}
	fun getScope(): AppTheme {
		// Reading the value forces the theme lookup on first call and throws ClassCastException if
		// the result is not an AppTheme.
		return theme.value as AppTheme
	}
}
