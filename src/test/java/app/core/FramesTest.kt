/*
 * Drives the suspending frames end to end under Robolectric with the objects koin provides. Each
 * call starts from a coroutine whose completion is the project's CompletionFrame. The counter
 * tracks how many calls returned the suspended marker instead of a value.
 */
package app.core

import bitpit.launcher.niagarald.AuthenticationService
import bitpit.launcher.niagarald.EmailSignInClient
import bitpit.launcher.niagarald.EmailSignInRequestDetails
import bitpit.launcher.niagarald.EmailVerificationException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import signin.SignInService
import java.util.concurrent.Executors
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

@RunWith(RobolectricTestRunner::class)
class FramesTest {
	/**
	 * Read at construction, so koin must already be running when the test instance is made.
	 */
	private val koin = GlobalContext.get()
	private val executor = Executors.newSingleThreadExecutor()
	private var suspended = 0

	@After
	fun stop() {
		executor.shutdown()
		stopKoin()
	}

	/** Runs the call from a coroutine with the project's frame as its completion, counting the calls that suspended. */
	private fun call(body: (CompletionFrame) -> Any?): Any? = runBlocking {
		// A call that suspends is resumed later through the frame, and runBlocking waits for that
		// value.
		suspendCoroutineUninterceptedOrReturn { caller -> body(CompletionFrame(caller)).also { if (it === COROUTINE_SUSPENDED) suspended++ } }
	}

	private fun signIn(email: String, code: (String) -> String) = call {
		koin.get<EmailSignInClient>().signIn(EmailSignInRequestDetails(email), SignInOptions { address, answer -> answer.accept(code(address)) }, it)
	}

	@Test
	fun emailSignInThenAuthenticationWithRetry() {
		val service = koin.get<SignInService>()
		assertThrows(EmailVerificationException::class.java) { signIn("ann@bitpit.example") { "000000x" } }
		// The service's inbox gives the code sent to the address, so this sign-in verifies and
		// stores its token.
		val request = signIn("ann@bitpit.example") { service.inbox(it) } as SignInRequest
		assertEquals(request.token, koin.get<CredentialStore>().token())
		val session = (call { koin.get<AuthenticationService>().authenticate(false, it) } as CoroutineResult).value as SessionState
		assertEquals("session-" + request.token, session.sessionId)
		// The replaced token makes both attempts refuse, so the message counts 2 attempts.
		koin.get<CredentialStore>().save("ann@bitpit.example", "stale")
		val refused = assertThrows(IllegalStateException::class.java) { call { koin.get<AuthenticationService>().authenticate(true, it) } }
		assertTrue(refused.message!!.contains("2 attempts"))
		// All four calls returned the suspended marker.
		assertEquals(4, suspended)
	}

	@Test
	fun loadsWorkAndTimedWorkResumeWithTheirValues() {
		val loader = ReferenceLoader(executor)
		var loads = 0
		val value = call { loader.load({ loads++; StringBuilder("loaded") }, it) }
		// The second load returns the first instance without running its loader, so loads stays 1.
		assertSame(value, call { loader.load({ loads++; "again" }, it) })
		assertEquals(1, loads)
		assertEquals(42, call { SuspendingWorker(executor).execute({ 6 * 7 }, it) })
		var worked = false
		// doResume runs the block and gives the elapsed time, at least the 50 asked for.
		val elapsed = call { CoroutineOwner { worked = true }.doResume(50, it) } as Long
		assertTrue(worked && elapsed >= 50)
		// Three of the five calls suspended; the other two returned at once.
		assertEquals(3, suspended)
	}
}
