/*
 * Robolectric tests for the intro overlay that HomeActivity shows over its home content. Each test
 * launches the app with StartApp.launch and takes the first overlay in the activity's registry as
 * the IntroFragment. It then moves the intro's timed steps forward by running the main looper
 * through StartApp.run. SharedPreferences, ConsentStore and IntroVideo come from the global Koin
 * context, so a test that replaces a module does it before launching. stopKoin after each test
 * clears that context for the next launch.
 */
package app.core

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.text.Spanned
import android.view.View
import bitpit.launcher.ui.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class IntroTest {
	/**
	 * Stops the global Koin context so that the next test's launch can start its own with fresh
	 * singletons.
	 */
	@After
	fun stop() = stopKoin()

	/**
	 * The cast assumes the manifest's launcher activity is HomeActivity; any other activity makes
	 * it throw ClassCastException.
	 */
	private fun start() = StartApp.launch() as HomeActivity

	/**
	 * The intro must still be registered when this runs, because accepting empties the registry
	 * (see acceptSavesTheConsentAndClosesTheIntro).
	 */
	private fun intro(activity: HomeActivity) = activity.overlayRegistry.overlays.first() as IntroFragment

	private fun prefs() = GlobalContext.get().get<SharedPreferences>()

	@Test
	fun startShowsTheIntroAndRunsItsSequence() {
		val activity = start()
		val intro = intro(activity)
		assertTrue(activity.introVisible)
		// The home content stays INVISIBLE, not GONE, while the intro is up.
		assertEquals(View.INVISIBLE, activity.homeContent.visibility)
		assertEquals("Continue", intro.acceptButton.text.toString())
		assertEquals(activity.getString(np.NPFog.d(2141000567)), intro.introText.text.toString())
		// legal_notice is formatted with the button label and both link titles, so the terms text
		// must name the same "Continue" that the button shows.
		assertEquals(activity.getString(bitpit.launcher.R.string.legal_notice, "Continue", "Privacy Policy", "Terms of Use"), intro.termsText.text.toString())
		// Ten seconds of looper time, run in 50 ms slices, lets every timed step fire. The intro
		// then rests at step 4 with the accept button and static icon shown and the animated icon
		// gone.
		StartApp.run(Duration.ofSeconds(10))
		assertEquals(4, intro.step)
		assertEquals(View.VISIBLE, intro.acceptButton.visibility)
		assertEquals(View.VISIBLE, intro.iconView.visibility)
		assertEquals(View.GONE, intro.lottieIcon.visibility)
	}

	@Test
	@Config(qualifiers = "de-rDE")
	fun explicitConsentRegionLinksBothLegalPages() {
		val activity = start()
		val intro = intro(activity)
		val terms = intro.termsText.text as Spanned
		val links = terms.getSpans(0, terms.length, LinkSpan::class.java)
		assertEquals(2, links.size)
		assertEquals("Privacy Policy", terms.subSequence(terms.getSpanStart(links[0]), terms.getSpanEnd(links[0])).toString())
		assertEquals(activity.getString(np.NPFog.d(2141000013)), intro.acceptButton.text.toString())
		// The link starts its ACTION_VIEW intent through the application, so the started intent is
		// read from the application's shadow rather than the activity's.
		links[1].onClick(intro.termsText)
		val opened = shadowOf(activity.application).nextStartedActivity
		assertEquals(Intent.ACTION_VIEW, opened.action)
		assertEquals("https://bitpit.example/terms", opened.dataString)
	}

	@Test
	fun sequenceGoesOnWhenTheVideoFails() {
		// Replaces IntroVideo before launch with a loopback address, so the player's load fails
		// instead of playing.
		loadKoinModules(module { single { IntroVideo(Uri.parse("http://127.0.0.1:9/intro.mpd"), null, false) } })
		val intro = intro(start())
		// Polls up to 100 times. Each round runs 100 ms of looper time and sleeps 5 ms of real
		// time so the player's own thread can report the failure. The loop stops once the callback
		// is finished.
		for (i in 0 until 100) {
			if (intro.videoPlayer.callback.finished) break
			StartApp.run(Duration.ofMillis(100))
			Thread.sleep(5)
		}
		assertTrue(intro.videoPlayer.callback.finished)
		// After the failure, the remaining steps still run through to the accept button.
		StartApp.run(Duration.ofSeconds(10))
		assertEquals(View.VISIBLE, intro.acceptButton.visibility)
	}

	@Test
	fun acceptSavesTheConsentAndClosesTheIntro() {
		val activity = start()
		val intro = intro(activity)
		StartApp.run(Duration.ofSeconds(10))
		intro.acceptButton.performClick()
		StartApp.run(Duration.ofMillis(100))
		// The saved record must match every field, including the US country and en-US locale.
		assertEquals(ConsentRecord(3, 2, 1, "US", "en-US"), GlobalContext.get().get<ConsentStore>().load())
		assertTrue(prefs().getBoolean(HomeActivity.KEY_INTRO_DONE, false))
		assertTrue(activity.overlayRegistry.overlays.isEmpty())
		assertTrue(intro.viewDestroyed)
		assertFalse(activity.introVisible)
		assertEquals(View.VISIBLE, activity.homeContent.visibility)
		// Closing the intro after consent also asks for the home role with a role request started
		// for a result.
		assertEquals("android.app.role.action.REQUEST_ROLE", shadowOf(activity).nextStartedActivityForResult.intent.action)
	}

	/** Taps the view at the consent step: the intro closes with no consent saved. */
	private fun closesWithoutSaving(tapped: (IntroFragment) -> View) {
		val activity = start()
		val intro = intro(activity)
		StartApp.run(Duration.ofSeconds(10))
		tapped(intro).performClick()
		StartApp.run(Duration.ofMillis(100))
		assertNull(GlobalContext.get().get<ConsentStore>().load())
		assertFalse(activity.introVisible)
		assertEquals(View.VISIBLE, activity.homeContent.visibility)
	}

	@Test
	fun deferredConsentClosesTheIntroWithoutSaving() {
		// With consent marked as deferred before launch, the accept button closes the intro and
		// stores nothing.
		prefs().edit().putBoolean(ConsentPolicy.KEY_DEFERRED, true).apply()
		closesWithoutSaving { it.acceptButton }
	}

	@Test
	fun skipAtTheConsentStepClosesTheIntroWithoutSaving() = closesWithoutSaving { it.skipText }

	@Test
	fun secondStepCancelsTheFirstAndWorkWaitsForTheHomeScreen() {
		val activity = start()
		val intro = intro(activity)
		// Step 2 leaves a pending job, and moving to step 4 must cancel it so that the earlier
		// step's delayed work can't fire later.
		intro.setStep(2)
		val first = intro.pendingJob!!
		intro.setStep(4)
		assertTrue(first.isCancelled)
		val ran = mutableListOf<String>()
		// While the intro is visible, runWhenHomeShown queues the work rather than running it.
		activity.runWhenHomeShown { ran += "work" }
		assertTrue(ran.isEmpty())
		// The test hides the intro by hand and then runs both DeferredRunnable kinds directly:
		// kind 0 shows the home content and kind 1 runs the queued work.
		activity.introVisible = false
		DeferredRunnable(activity, 0).run()
		assertEquals(View.VISIBLE, activity.homeContent.visibility)
		DeferredRunnable(activity, 1).run()
		assertEquals(listOf("work"), ran)
	}
}
