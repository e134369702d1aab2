package com.ralrevex.m4w.core.managers;

import com.ralrevex.m4w.core.models.Page;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The answer cache of one cached request, shared by all requests with the same link tag for the
 * life of the process: each page is kept under the hash of its request, with its items; all items
 * are the kept pages' items in page order (pages without an index last).
 */
public class CacheController<CacheModel> {
    private static final Map<String, Map<Long, Entry>> STORE = new ConcurrentHashMap<>();

    private final ICache<CacheModel> cache;

    public CacheController(ICache<CacheModel> cache) {
        this.cache = cache;
    }

    public Page getPageFromCache(long hash) {
        Entry entry = entries().get(hash);
        return entry == null ? null : entry.page;
    }

    public void addToCache(List<CacheModel> items, Page page, String etag, long hash, Integer index) {
        if (page != null) {
            page.setEtag(etag);
            page.setHash(hash);
            if (page.getIndex() == null) {
                page.setIndex(index);
            }
        }
        entries().put(hash, new Entry(page, items == null ? new ArrayList<>() : new ArrayList<Object>(items)));
    }

    @SuppressWarnings("unchecked")
    public List<CacheModel> getAllItemsFromCache() {
        Map<Integer, List<Object>> ordered = new TreeMap<>();
        List<Object> unindexed = new ArrayList<>();
        for (Entry entry : entries().values()) {
            Integer index = entry.page == null ? null : entry.page.getIndex();
            if (index == null) {
                unindexed.addAll(entry.items);
            } else {
                ordered.put(index, entry.items);
            }
        }
        List<Object> all = new ArrayList<>();
        for (List<Object> items : ordered.values()) {
            all.addAll(items);
        }
        all.addAll(unindexed);
        return (List<CacheModel>) (List<?>) all;
    }

    private Map<Long, Entry> entries() {
        String key = cache.getLinkTag() + "|" + cache.getAdditionalTag();
        Map<Long, Entry> entries = STORE.get(key);
        if (entries == null) {
            entries = new ConcurrentHashMap<>();
            Map<Long, Entry> previous = ((ConcurrentHashMap<String, Map<Long, Entry>>) STORE).putIfAbsent(key, entries);
            if (previous != null) {
                entries = previous;
            }
        }
        return entries;
    }

    private static final class Entry {
        final Page page;
        final List<Object> items;

        Entry(Page page, List<Object> items) {
            this.page = page;
            this.items = items;
        }
    }
}
