/*
 * Robolectric tests for search suggestions. Each test starts a local SuggestionServer over a fixed
 * word list and stores its address as the suggestion service URL. It then collects every list that
 * the owner's suggestion flow emits for a query. The first list is built at once; a second list
 * adds fetched suggestions when the service answers. Being offline, an unreachable service or
 * search being off each changes how many lists come out or what they end with.
 */
package app.core

import android.content.SharedPreferences
import android.net.ConnectivityManager
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import suggest.SuggestionServer

@RunWith(RobolectricTestRunner::class)
class SearchTest {
	private val koin = GlobalContext.get()
	private val owner = koin.get<SuggestionOwner>()
	private val server = SuggestionServer(0, listOf("kotlin", "koala", "kobold", "korea", "kodiak", "kolkata", "java"))

	/**
	 * Runs for each test instance, so every test reads from its own server.
	 */
	init {
		edit { putString(SuggestionRepository.KEY_SERVICE_URL, server.address()) }
	}

	@After
	fun stop() {
		server.server.stop(0)
		stopKoin()
	}

	private fun edit(change: SharedPreferences.Editor.() -> Unit) = koin.get<SharedPreferences>().edit().apply(change).commit()

	/**
	 * runBlocking collects the flow to completion, so load returns every emitted list in order.
	 */
	private fun load(query: String) = runBlocking { owner.suggestions(query, "home").toList() }

	private fun labels(list: List<Any>) = list.map { (it as SearchItem).label.text.toString() }

	@Test
	fun immediateListThenAtMostFourFetchedSuggestions() {
		val lists = load("ko")
		assertEquals(listOf("Web", "ko"), labels(lists[0]))
		// Of the five words beginning with "ko", only the first four are shown after the "Web" and
		// query items.
		assertEquals(listOf("Web", "ko", "kotlin", "koala", "kobold", "korea"), labels(lists[1]))
		assertEquals("https://bitpit.example/search?q=koala", ((lists[1][3] as SearchItem).actions as SearchAction).action)
		// The immediate list for "kod" already shows the four suggestions fetched for "ko". For
		// "ja", none of them carry over, even though "java" is on the server.
		assertEquals(listOf("Web", "kod", "kotlin", "koala", "kobold", "korea"), labels(load("kod")[0]))
		assertEquals(listOf("Web", "ja"), labels(load("ja")[0]))
	}

	@Test
	fun linkQueryAddsTheOpenLinkItem() {
		val open = load("example.com")[0][1] as SearchItem
		assertEquals("Open link", open.label.text)
		assertEquals("https://example.com", open.actionUri)
		assertEquals(0, (open.actions as SearchAction).searchType)
	}

	@Test
	fun offlineEmitsOneListWithTheFallbackAndClearsResults() {
		// An online load first fills the results. The offline load then emits a single list that
		// ends in the offline item, and the stored results are cleared.
		load("ko")
		shadowOf(koin.get<ConnectivityManager>()).setActiveNetworkInfo(null)
		val lists = load("ko")
		assertEquals(1, lists.size)
		assertEquals(listOf("Web", "ko", "You are offline"), labels(lists[0]))
		assertTrue(owner.resultItems.isEmpty())
	}

	@Test
	fun unreachableServiceGivesTheLimitedConnectivityItem() {
		server.server.stop(0)
		// With the server stopped, the second list ends in an error item whose ErrorAction carries
		// a cause.
		val item = load("ko")[1].last() as SearchItem
		assertEquals(412316860428L, item.id)
		assertTrue((item.actions as ErrorAction).error.cause != null)
	}

	@Test
	fun disabledSearchEmitsOneEmptyList() {
		edit { putBoolean(SuggestionRepository.KEY_SEARCH_ENABLED, false) }
		// Disabled search emits exactly one list, and that list is empty.
		assertEquals(listOf(emptyList<Any>()), load("ko"))
	}
}
