package com.ralrevex.orionandroid;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;

import database.DatabaseHelper;

import di.inject.DependencyResolver;

import dvr.provider.ContentProviderApi;

import java.util.ArrayList;

/**
 * The app's database content provider (authority AppUtils.getAuthority: the package name + ".provider", the URIs
 * CursorUtils builds): each call goes to the app's ContentProviderApi, which holds the entity tables.
 */
public class ContentProvider extends android.content.ContentProvider {

    /** The developer settings' cursor log switch. */
    public static boolean IS_LOG_ENABLED;

    /** The entity classes whose tables the app's database holds. */
    public static Class<?>[] getModels() {
        return DatabaseHelper.ENTITY_CLASSES.toArray(new Class<?>[0]);
    }

    /** Looked up on each call: the provider is created before the application starts its modules. */
    private static ContentProviderApi database() {
        return DependencyResolver.get(ContentProviderApi.class, null, null, 6);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return database().query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return database().getType(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return database().insert(uri, values);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        return database().bulkInsert(uri, values);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return database().delete(uri, selection, selectionArgs);
    }

    /** The app's database has no update: its rows are written through insert. */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        return database().applyBatch(operations);
    }
}
