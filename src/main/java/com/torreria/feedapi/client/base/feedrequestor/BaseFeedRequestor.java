package com.torreria.feedapi.client.base.feedrequestor;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.torreria.feedapi.client.base.FeedClient;
import com.torreria.feedapi.client.base.FeedUrl;
import com.torreria.feedapi.client.base.PIUrl;
import com.torreria.feedapi.client.base.model.Feed;
import com.torreria.feedapi.client.base.model.FeedEntry;

import java.io.IOException;

/** Fetches a feed, page by page, or one entry of it. */
public abstract class BaseFeedRequestor<UrlType extends FeedUrl, FeedType extends Feed<FeedEntryType>,
        FeedEntryType extends FeedEntry> {

    public static final int PAGE_SIZE = 100;

    private final Class<FeedType> feedClass;
    private final FeedClient client;

    public BaseFeedRequestor(Class<FeedType> feedClass, FeedClient client) {
        this.feedClass = feedClass;
        this.client = client;
    }

    public FeedClient getFeedClient() {
        return client;
    }

    protected abstract UrlType initRequestUrl(String base);

    public UrlType createRequestUrl() {
        final UrlType url = initRequestUrl(client.getBaseUrl() == null ? null : client.getBaseUrl().toString());
        url.apiKey = client.getApiKey();
        url.devid = client.getDevid();
        url.maxResults = PAGE_SIZE;
        return url;
    }

    /** A URL of the service (such as a link of an entry), with the key and device identifier. */
    public GenericUrl createPIUrl(String encodedUrl) {
        final PIUrl url = new PIUrl(encodedUrl);
        url.apiKey = client.getApiKey();
        url.devid = client.getDevid();
        return url;
    }

    private FeedType fetch(GenericUrl url) throws IOException {
        final HttpRequest request = client.getHttpRequestFactory().buildGetRequest(url);
        return request.execute().parseAs(feedClass);
    }

    /** The page pageNum (from 0) of the entries modified after modifiedSince. */
    public FeedType fetchSinceAtPageNum(long modifiedSince, int pageNum) throws IOException {
        final UrlType url = createRequestUrl();
        url.modifiedSince = modifiedSince;
        url.startIndex = 1 + pageNum * url.maxResults;
        return fetch(url);
    }

    /** Every entry, all pages joined. */
    public FeedType fetchAll() throws IOException {
        final FeedType all = fetchSinceAtPageNum(0L, 0);
        FeedType page = all;
        for (int pageNum = 1; page.entries.size() >= PAGE_SIZE; pageNum++) {
            page = fetchSinceAtPageNum(0L, pageNum);
            all.entries.addAll(page.entries);
        }
        return all;
    }

    /** The entry with the given id, or null if the feed has none. */
    public FeedEntryType fetchEntry(String id) throws IOException {
        return fetchEntryIfModifiedSince(id, 0L);
    }

    /** The entry with the given id if it was modified after modifiedSince, else null. */
    public FeedEntryType fetchEntryIfModifiedSince(String id, long modifiedSince) throws IOException {
        final UrlType url = createRequestUrl();
        url.getPathParts().add(id);
        url.modifiedSince = modifiedSince;
        final FeedType feed = fetch(url);
        return feed.entries.isEmpty() ? null : feed.entries.get(0);
    }
}
