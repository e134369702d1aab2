package com.ralrevex.orionandroid.viewmodel.ralritec.bookmarks.processors;

import app.bookmark.ArrayProcessor;

/**
 * Base of the processors of the bookmark micro-service's answers: parses the viewing-progress
 * entries; each subclass stores them where its screens read them.
 */
public abstract class MicroServiceBookmarksProcessor extends ArrayProcessor {
}
