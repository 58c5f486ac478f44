/*
 * Content provider that does no work itself and forwards each query, type lookup, insert, delete,
 * update and file open to a provider obtained from the shell module. The delegate is created
 * lazily on the first such call rather than in onCreate, and its own onCreate runs right after.
 * Until a delegate exists, calls return null, or 0 for delete and update.
 */
package com.ak.torch.shell.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.ak.torch.shell.module.ModuleManager;
import com.ak.torch.shell.module.ShellModule;

import java.io.FileNotFoundException;

/**
 * torch content provider.
 */
public class TorchProvider extends ContentProvider {
    /**
     * Volatile so a delegate set under ensureDelegate's lock is seen by the unsynchronized reads
     * in the forwarding methods.
     */
    private volatile ContentProvider delegate;

    @Override
    public boolean onCreate() {
        // Reports a successful start without touching the shell module; the delegate waits for
        // ensureDelegate.
        return true;
    }

    /**
     * 确保delegate.
     */
    private synchronized void ensureDelegate() {
        // Runs on every forwarding call but creates the delegate only while it is null. Any error,
        // including a result that is not a ContentProvider, is swallowed and leaves delegate null,
        // so the next call tries again.
        try {
            ShellModule shellModule = ModuleManager.getInstance().getModule(getContext());
            if (null == delegate && null != shellModule) {
                delegate = (ContentProvider) shellModule.invoke(3101001);
                if (delegate != null) {
                    delegate.onCreate();
                }
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        ensureDelegate();
        return delegate != null ? delegate.query(uri, projection, selection, selectionArgs, sortOrder) : null;
    }

    @Override
    public String getType(Uri uri) {
        ensureDelegate();
        return delegate != null ? delegate.getType(uri) : null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ensureDelegate();
        return delegate != null ? delegate.insert(uri, values) : null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        ensureDelegate();
        return delegate != null ? delegate.delete(uri, selection, selectionArgs) : 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ensureDelegate();
        return delegate != null ? delegate.update(uri, values, selection, selectionArgs) : 0;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        ensureDelegate();
        return delegate != null ? delegate.openFile(uri, mode) : null;
    }
}
