package app.core

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Uri
import android.widget.Toast
import bitpit.launcher.R
import bitpit.launcher.util.exception.ServerConnectionException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import org.json.JSONArray
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.util.concurrent.atomic.AtomicLong

/** The web search's suggestions for a query: what loadSuggestions reads and keeps. */
class SuggestionOwner(val context: Context, val repository: SuggestionRepository, val connectivity: ConnectivityManager) {
	val searchScope = SearchScope(context)
	var resultItems: List<SearchItem> = emptyList()
	val searchItemOpenlink = 412316860426L
	val headerEntry = lazy { searchScope.build(header = R.string.search_header_web, section = ItemSection.SEARCH, id = 412316860420L) }
	val queryEntry = lazy { searchScope.build(header = R.string.search_suggestions_filtered, section = ItemSection.SEARCH, id = 412316860421L) }
	val fallbackItem = lazy { searchScope.build(header = R.string.search_offline, section = ItemSection.SEARCH, id = 412316860422L) }
	var pendingQuery: Pair<String, String>? = null

	/** The lists to show for the query, as loadSuggestions emits them. */
	fun suggestions(query: String, source: String) = flow { loadSuggestions(this, query, source) }

	fun isOffline() = !NetworkStatus.getNetworkStatus(connectivity).isConnected

	/** Remembers the query and the source it came from while its suggestions are fetched. */
	fun prepareSuggestions(query: String, source: String) {
		pendingQuery = query to source
	}
}

enum class ItemSection { SEARCH }

class ItemLabel(val text: CharSequence)

/** A search list item: its label, section, id, icons and what tapping it runs. */
class SearchItem(val label: ItemLabel, val actionText: CharSequence?, val actionUri: String?, val leftIcon: Int, val rightIcon: Int,
	val isTappable: Boolean, val section: ItemSection, val id: Long, val actions: ItemAction?)

class SearchScope(val context: Context) {
	/** An item labelled by its title, or else by its header text. */
	fun build(title: String? = null, header: Int = 0, action: Int = 0, actionUri: String? = null, leftIcon: Int = 0, rightIcon: Int = 0,
		isTappable: Boolean = false, section: ItemSection, id: Long, actions: ItemAction? = null) =
		SearchItem(ItemLabel(title ?: context.getString(header)), if (action == 0) null else context.getText(action), actionUri,
			leftIcon, rightIcon, isTappable, section, id, actions)
}

interface ItemAction {
	fun run()
}

/** Opens the search (searchType 1) or the link (0) that the item stands for. */
class SearchAction(val handler: SuggestionOwner, val action: String, val searchType: Int) : ItemAction {
	override fun run() = UrlOpener.open(handler.context, action)
}

/** Explains why the results are limited (searchType 5: the suggestion service could not be reached). */
class ErrorAction(val searchType: Int, val handler: SuggestionOwner, val error: ServerConnectionException) : ItemAction {
	override fun run() = Toast.makeText(handler.context, R.string.search_limited_explained, Toast.LENGTH_LONG).show()
}

class SuggestionConfig(val id: String, val urlFormat: String)

/** The web search settings and the suggestion service at the address its setting names. */
class SuggestionRepository(val context: Context, val prefs: SharedPreferences) {
	val suggestionConfig: SuggestionConfig?
		get() = prefs.getString(KEY_SEARCH_URL, context.getString(R.string.search_url_format))?.takeIf { it.contains("%s") }
			?.let { SuggestionConfig(prefs.getString(KEY_SEARCH_ID, "default")!!, it) }

	val filteredSources: Set<String> get() = prefs.getStringSet(KEY_FILTERED_SOURCES, emptySet())!!

	fun isSearchEnabled() = prefs.getBoolean(KEY_SEARCH_ENABLED, true)

	/** The service answers `[query, [suggestion, ...]]`; each suggestion's label is the web search address for it. */
	suspend fun fetchSuggestions(query: String): Result<List<Suggestion>> = withContext(Dispatchers.IO) {
		val format = suggestionConfig?.urlFormat ?: "%s"
		val service = prefs.getString(KEY_SERVICE_URL, context.getString(R.string.suggestion_service_url))!!
		try {
			val connection = URL(service + "?q=" + Uri.encode(query.trim())).openConnection() as HttpURLConnection
			try {
				val texts = JSONArray(connection.inputStream.bufferedReader().readText()).getJSONArray(1)
				Result.success((0 until texts.length()).map { Suggestion(texts.getString(it), format.format(Uri.encode(texts.getString(it)))) })
			} finally {
				connection.disconnect()
			}
		} catch (e: Exception) {
			Result.failure(ServerConnectionException("suggestions for \"$query\" could not be fetched", e))
		}
	}

	companion object {
		const val KEY_SEARCH_URL = "bitpit.launcher.key.SEARCH_URL_FORMAT"
		const val KEY_SEARCH_ID = "bitpit.launcher.key.SEARCH_ENGINE_ID"
		const val KEY_SEARCH_ENABLED = "bitpit.launcher.key.SEARCH_ENABLED"
		const val KEY_FILTERED_SOURCES = "bitpit.launcher.key.SUGGESTIONS_FILTERED_SOURCES"
		const val KEY_SERVICE_URL = "bitpit.launcher.key.SUGGESTION_SERVICE_URL"
	}
}

class Suggestion(val query: String, val label: String)

object UrlValidator {
	/** The address the text stands for when it is a web address with a scheme, else null. */
	fun decode(text: String): String? = try {
		val uri = URI(text)
		if ((uri.scheme == "http" || uri.scheme == "https") && uri.host?.contains('.') == true) text else null
	} catch (e: Exception) {
		null
	}
}

object SearchItems {
	val nextId = AtomicLong(412316860500L)
}
