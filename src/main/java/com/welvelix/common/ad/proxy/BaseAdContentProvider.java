/*
 * Wraps a delegate content provider that is built only when the vendor named by adVendor is
 * enabled. attachInfo checks the context and the AdConfigStore flag, creates the delegate once
 * through createOriginalProvider, and attaches it with the same context and provider info. Each
 * data method then either forwards to the delegate or returns 0 or null when checkOriginalProvider
 * finds none. onCreate always reports success, so the wrapper itself loads even for a disabled
 * vendor and then just answers with empty results.
 */
package com.welvelix.common.ad.proxy;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.config.AdConfigStore;

public abstract class BaseAdContentProvider extends ContentProvider {

    private static final String TAG = "BaseAdContentProvider";

    public String adVendor;
    public ContentProvider originalProvider;

    public abstract ContentProvider createOriginalProvider();

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        // The wrapper is attached before any check, so it stays a valid registered provider even
        // when no delegate is ever created.
        super.attachInfo(context, info);

        if (context == null) {
            Log.e(TAG, "Context is null. Not enabled. AdVendor: " + adVendor);
            return;
        }

        if (!AdConfigStore.isVendorEnabled(context, adVendor)) {
            Log.w(TAG, "AdVendor is not enabled. Don't do attachInfo. AdVendor: " + adVendor);
            return;
        }
        Log.w(TAG, "Enabled. AdVendor:" + adVendor);

        // The delegate is created at most once per wrapper instance, and a later attachInfo call
        // reuses it.
        if (originalProvider == null) {
            originalProvider = createOriginalProvider();
        }

        if (originalProvider == null) {
            Log.e(TAG, "OriginalContentProvider is not created. Don't do attachInfo. AdVendor: " + adVendor);
            return;
        }

        // Attaching the delegate is what runs its onCreate, since the wrapper's own onCreate does
        // no work for it.
        originalProvider.attachInfo(context, info);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        if (checkOriginalProvider("delete")) {
            return 0;
        }

        return originalProvider.delete(uri, selection, selectionArgs);
    }

    @Override
    @Nullable
    public String getType(@NonNull Uri uri) {
        if (checkOriginalProvider("getType")) {
            return null;
        }

        return originalProvider.getType(uri);
    }

    @Override
    @Nullable
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        if (checkOriginalProvider("insert")) {
            return null;
        }

        return originalProvider.insert(uri, values);
    }

    @Override
    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        if (checkOriginalProvider("query")) {
            return null;
        }

        return originalProvider.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        if (checkOriginalProvider("update")) {
            return 0;
        }

        return originalProvider.update(uri, values, selection, selectionArgs);
    }

    /**
     * The sense is inverted: true means there is no delegate and the caller must return its
     * default (0 for delete and update, null otherwise). False means forwarding may go ahead.
     */
    public final boolean checkOriginalProvider(String operation) {
        if (originalProvider == null) {
            Log.w(TAG, "OriginalContentProvider is null. Don't do " + operation + ". AdVendor: " + adVendor);
            return true;
        }

        Log.w(TAG, "OriginalContentProvider is not null. Do " + operation + " AdVendor:" + adVendor);
        return false;
    }
}
