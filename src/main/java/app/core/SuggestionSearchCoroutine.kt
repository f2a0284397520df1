/*
 * Builds the search result list for a query and emits it to the collector twice. The first
 * emission comes at once and holds the header, an optional open-link entry and the web search
 * entry followed by the cached suggestions. The second comes after suggestions are fetched from
 * the repository. The cache is held in resultItems: this function reads it for the first list and
 * replaces it after a successful fetch, so the next call can show it before its own fetch
 * finishes. When no search entry can be built, only an empty list is emitted.
 */
package app.core

import android.net.Uri
import bitpit.launcher.R
import bitpit.launcher.util.exception.ServerConnectionException
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun SuggestionOwner.loadSuggestions(
  stateFlow: FlowCollector<List<Any>>,
  query: String,
  source: String,
) {
  val scope = searchScope

  // Build the web search entry from the configured search URL format.
  val config = repository.suggestionConfig
  val suggestionLabel =
    if (config != null && repository.isSearchEnabled()) {
      // The query is trimmed and URI-encoded before being put into the format, so "cat food " is
      // inserted as "cat%20food".
      Suggestion(query, config.urlFormat.format(Uri.encode(query.trim())))
    } else {
      null
    }

  if (suggestionLabel == null) {
    // A missing config or disabled search ends the call here, and the empty list clears whatever
    // the collector showed before.
    stateFlow.emit(emptyList())
    return
  }

  // Drop the previous results when they no longer start with the query's first letter.
  if (!resultItems.isEmpty()) {
    val text = resultItems.first().label.text
    // For example, a cached first label "apple" survives the query "Ap" because first letters are
    // compared case-insensitively, while the query "b" or an empty query clears the cache.
    if (
      text.isEmpty() ||
        query.isEmpty() ||
        text[0].lowercaseChar() != query[0].lowercaseChar()
    ) {
      resultItems = emptyList()
    }
  }

  // Create the search item.
  val searchItem =
    scope.build(
      title = suggestionLabel.query,
      isTappable = true,
      section = ItemSection.SEARCH,
      id = 412316860424L,
      actions =
        SearchAction(
          handler = this,
          action = suggestionLabel.label,
          searchType = 1,
        ),
    )

  // Create the open item when the query looks like a link.
  val decoded =
    UrlValidator.decode(query.trim())
      ?: UrlValidator.decode("https://" + query.trim())

  val openItem =
    if (decoded != null) {
      scope.build(
        header = R.string.button_open_link,
        actionUri = decoded,
        leftIcon = 2,
        rightIcon = R.drawable.ic_ip_act_link_diagonal,
        isTappable = true,
        section = ItemSection.SEARCH,
        id = searchItemOpenlink,
        actions =
          SearchAction(handler = this, action = decoded, searchType = 0),
      )
    } else {
      null
    }

  // Emit the immediate result before fetching suggestions.
  stateFlow.emit(
    buildList {
      add(headerEntry.value)
      TimeUtils.addIfNotNull(this, openItem)
      val currentConfig = repository.suggestionConfig
      val isFiltered =
        currentConfig != null && repository.filteredSources.contains(currentConfig.id)
      // A config id listed in filteredSources shows queryEntry in place of the search entry and
      // the suggestions.
      if (isFiltered) {
        add(queryEntry.value)
      } else {
        add(searchItem)
        if (isOffline()) {
          add(fallbackItem.value)
        } else {
          addAll(resultItems)
        }
      }
    },
  )

  // When offline, the call stops after the first list and clears the cache, so a later call shows
  // no outdated suggestions.
  if (isOffline()) {
    resultItems = emptyList()
    return
  }

  prepareSuggestions(query, source)

  // The filter check is read again here, so a change made between the two emissions shows up in
  // the second list.
  val items =
    buildList {
      add(headerEntry.value)
      TimeUtils.addIfNotNull(this, openItem)
      val currentConfig = repository.suggestionConfig
      val isFiltered =
        currentConfig != null && repository.filteredSources.contains(currentConfig.id)
      if (isFiltered) {
        add(queryEntry.value)
      } else {
        // On success the search entry comes first, then up to four new suggestions that also
        // replace the cache. On failure the search entry is left out and the cache keeps its
        // earlier value.
        repository
          .fetchSuggestions(query)
          .map { suggestions ->
            // Only the first four fetched suggestions are shown.
            suggestions.take(4).map { s ->
              searchScope.build(
                title = s.query,
                isTappable = true,
                section = ItemSection.SEARCH,
                id = SearchItems.nextId.getAndIncrement(),
                actions =
                  SearchAction(
                    handler = this@loadSuggestions,
                    action = s.label,
                    searchType = 1,
                  ),
              )
            }
          }
          .fold(
            onSuccess = { suggestions ->
              add(searchItem)
              resultItems = suggestions
              addAll(suggestions)
            },
            onFailure = { error ->
              // Fetching failed, add the limited connectivity item.
              add(
                searchScope.build(
                  header = R.string.web_suggestions_data_saver_enabled_less_results,
                  action = R.string.button_tap_to_learn_more,
                  rightIcon = R.drawable.ic_ip_act_no_internet_connection,
                  isTappable = true,
                  section = ItemSection.SEARCH,
                  id = 412316860428L,
                  actions =
                    ErrorAction(
                      searchType = 5,
                      handler = this@loadSuggestions,
                      error = error as ServerConnectionException,
                    ),
                ),
              )
            },
          )
      }
    }

  stateFlow.emit(items)
}
