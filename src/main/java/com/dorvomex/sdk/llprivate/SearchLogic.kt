package com.dorvomex.sdk.llprivate

import com.dorvomex.sdk.R
import java.util.Locale

private fun keywordsOf(text: String, locale: Locale): List<String> {
    val lowercase = text.lowercase(locale).trim()
    return (listOf(lowercase) + lowercase.split(Regex("[^\\p{L}\\p{N}]+"))).filter { it.isNotEmpty() }
}

private fun indexByKeywords(pois: List<POI>, keywordsForPOI: (POI) -> List<String>): Map<String, List<POI>> {
    val index = linkedMapOf<String, MutableList<POI>>()
    pois.forEach { poi ->
        keywordsForPOI(poi).distinct().forEach { keyword -> index.getOrPut(keyword) { mutableListOf() }.add(poi) }
    }
    return index
}

/**
 * Indexes the user-searchable POIs by the words of their name, category, tags and display tags,
 * and every POI by its programmatic search tags; keywords are lowercase.
 */
fun buildIndices(pois: List<POI>, locale: Locale = Locale.getDefault()): SearchIndices {
    val keywordIndex = indexByKeywords(pois.filter { it.isUserSearchable }) { poi ->
        (listOf(poi.name, poi.category) + poi.category.split('.') + poi.tags + poi.displayTags).flatMap { keywordsOf(it, locale) }
    }
    val programmaticSearchKeywordIndex = indexByKeywords(pois) { poi ->
        poi.programmaticSearchTags.map { it.lowercase(locale) }
    }
    return SearchIndices(keywordIndex, programmaticSearchKeywordIndex, indexPOIsById(pois))
}

fun combineKeywordIndices(keywordIndex1: Map<String, List<POI>>, keywordIndex2: Map<String, List<POI>>): Map<String, List<POI>> =
    (keywordIndex1.keys + keywordIndex2.keys).associateWith { keyword ->
        ((keywordIndex1[keyword] ?: emptyList()) + (keywordIndex2[keyword] ?: emptyList())).distinct()
    }

/**
 * The keywords that start with the query, shortest first; a keyword equal to the query is the
 * only suggestion unless doExpandQueriesDespiteExactMatch is set.
 */
fun autocomplete(keywords: Collection<String>, query: String, doExpandQueriesDespiteExactMatch: Boolean, locale: Locale): List<String> {
    val normalizedQuery = query.lowercase(locale).trim()
    if (normalizedQuery.isEmpty()) {
        return emptyList()
    }
    if (!doExpandQueriesDespiteExactMatch && keywords.contains(normalizedQuery)) {
        return listOf(normalizedQuery)
    }
    return keywords.filter { it.startsWith(normalizedQuery) }.sortedWith(compareBy<String> { it.length }.thenBy { it })
}

/**
 * Each inner list is a set of terms that a POI must all match; the POIs of every inner list are
 * joined in order, without repeats.
 */
fun search(keywordIndex: Map<String, List<POI>>, queries: List<List<String>>, locale: Locale): List<SearchResultPOI> =
    queries.flatMap { terms ->
        val poisPerTerm = terms.map { term -> keywordIndex[term.lowercase(locale).trim()] ?: emptyList() }
        if (poisPerTerm.isEmpty()) emptyList() else poisPerTerm.reduce { matches, pois -> matches.filter { it in pois } }
    }.distinct().map { SearchResultPOI(it) }

private const val MAX_RECENT_SEARCHES = 10

/**
 * The new entries go first, in their order; an older entry equal to a new one is dropped, and the
 * list keeps the newest MAX_RECENT_SEARCHES entries.
 */
fun maybePrependToRecentSearches(searchResults: List<SearchResult>, recentSearches: List<SearchResult>): List<SearchResult> =
    (searchResults + recentSearches).distinct().take(MAX_RECENT_SEARCHES)

fun maybePrependToRecentSearches(searchResult: SearchResult, recentSearches: List<SearchResult>): List<SearchResult> =
    maybePrependToRecentSearches(listOf(searchResult), recentSearches)

/**
 * Custom badges are drawn on the map only while they are switched on.
 */
fun provideCustomBadgesIfShouldBeShown(areCustomBadgesShown: Boolean, customBadgeById: List<CustomBadge>): List<CustomBadge> =
    if (areCustomBadgesShown) customBadgeById else emptyList()

/**
 * A POI view populated again without a referrer (a refresh, such as after dynamic POIs were
 * polled) is not a new view of the entity.
 */
fun skipLoggingEntityView(referrer: String?, isUserInitiated: Boolean): Boolean = referrer == null

/**
 * The keys of this venue's assets: keys named for another venue and the sprite sheet, which is
 * downloaded on its own, are left out.
 */
fun filterKeyListForDesiredKeys(venueID: String, rawKeyList: List<String>): List<String> =
    rawKeyList.filter { key ->
        key.isNotBlank() && !key.startsWith(spriteSheetFileNameWithoutExtension()) &&
            (!key.contains('-') || key.endsWith(venueID))
    }

/**
 * Short queries match many POIs and are usually still being typed, so they wait longer: the
 * debounce time is shared out over the query's characters; an empty query searches at once.
 */
fun debounceTimeForQuery(query: String?): Long =
    if (query.isNullOrBlank()) 0L else DEBOUNCE_SEARCH_TIME_MILLIS / query.trim().length

fun tryExtractAboutColon(query: String?): Boolean = query?.trim().equals(ABOUT_COLON, ignoreCase = true)

internal const val MAXIMUM_SEARCH_SUGGESTIONS_SHOWN = 5
internal const val MAXIMUM_SUGGESTED_LOCATIONS_SHOWN = 50

/**
 * The first suggestions, as many as the search view shows; null for none.
 */
fun trimSearchSuggestions(searchSuggestions: List<SearchSuggestion>): List<SearchSuggestion>? =
    searchSuggestions.take(MAXIMUM_SEARCH_SUGGESTIONS_SHOWN).ifEmpty { null }

/**
 * The state's suggested locations with their walk times: nearest first where walk times are
 * known (the others keep their order after them), only navigable POIs while the navigation input
 * is shown, at most as many as the search view shows.
 */
fun suggestedLocationsSortedAndMaybeFilteredAndTrimmed(llState: LLState): List<SearchResultPOI> =
    (llState.suggestedLocations ?: emptyList())
        .filter { !llState.navigationInputDisplayed || it.poi.isNavigable }
        .map { SearchResultPOI(it.poi).apply { transitTime = llState.currentWalkTimes[it.poi] } }
        .sortedBy { it.transitTime ?: Double.MAX_VALUE }
        .take(MAXIMUM_SUGGESTED_LOCATIONS_SHOWN)

/**
 * The search field's hint: "Search <venue name>", or "Search" before a venue is loaded.
 */
fun LLState.searchTextViewHint(): String {
    val context = llConfig().requireApplicationContext()
    return venue?.let { context.getString(R.string.ll_search_hint, it.name) } ?: context.getString(R.string.ll_search_hint_no_venue)
}
