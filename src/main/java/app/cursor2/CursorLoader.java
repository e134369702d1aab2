/*
 * Loads a cursor from a content URI and hands it on as a wrapped cursor built by wrapperFactory.
 * The contacts and call-log authorities are queried through the context's ContentResolver, and any
 * other authority goes through ContentProviderApi. The loader keeps the last delivered cursor in
 * the cursor field and closes the previous one when a different one arrives. It closes any result
 * that arrives while S is set. Each fresh cursor gets the loader's ForceLoadContentObserver
 * registered on it.
 */
package app.cursor2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.loader.content.Loader;

import app.theme2.CursorUtils;
import dvr.provider.ContentProviderApi;

public class CursorLoader<T extends CursorWrapper2> extends p2.a<T> {
    public T cursor;
    public final Loader<T>.ForceLoadContentObserver forceLoadObserver = new ForceLoadContentObserver();
    public String[] projection;
    public String selection;
    public String[] selectionArgs;
    public String sortOrder;
    public Uri uri;
    public CursorWrapper2.Factory<T> wrapperFactory;

    public CursorLoader(Context context) {
        super(context);
    }

    @Override
    public void C() {
        // After Z() runs, the held cursor is closed if still open and the field is cleared, so a
        // later S() call starts a new load.
        Z();
        T t = this.cursor;
        if (t != null && !t.isClosed()) {
            t.close();
        }
        this.cursor = null;
    }

    @Override
    public void F() {
        Z();
    }

    @Override
    public void S() {
        // Any held cursor is redelivered first. F is then cleared and ORed into D, and B() is
        // called when F was set or nothing is held.
        T t = this.cursor;
        if (t != null) {
            V(t);
        }
        boolean z = this.F;
        this.F = false;
        this.D = z | this.D;
        if (z || this.cursor == null) {
            B();
        }
    }

    @Override
    public void b(T t) {
        // Closes a cursor passed to this method if it is still open.
        if (t != null && !t.isClosed()) {
            t.close();
        }
    }

    @Override
    public void V(T t) {
        // While S is set, an incoming cursor is closed and not kept.
        if (this.S) {
            if (t != null) {
                t.close();
                return;
            }
            return;
        }
        T t2 = this.cursor;
        this.cursor = t;
        // The new cursor is stored before delivery, and it is passed to super.V only when B is
        // set.
        if (this.B) {
            super.V(t);
        }
        // The old cursor is closed only after the swap and only if it is a different object, so
        // redelivering the held cursor from S() leaves it open.
        if (t2 != null && t2 != t && !t2.isClosed()) {
            t2.close();
        }
    }

    @Override
    public T a() {
        // uri must be set and have an authority before loading, or this line throws
        // NullPointerException.
        String authority = this.uri.getAuthority();
        Cursor query = (authority.equals("com.android.contacts") || authority.equals("call_log")) ? CursorUtils.getContext().getContentResolver().query(this.uri, this.projection, this.selection, this.selectionArgs, this.sortOrder) : ((ContentProviderApi) lh0.b_2.I(ContentProviderApi.class, null, null, 6)).query(this.uri, this.projection, this.selection, this.selectionArgs, this.sortOrder);
        T t = null;
        // A null query result is returned as null; otherwise the cursor is wrapped, observed and
        // given this.Z through attachContext.
        if (query != null) {
            query.getCount();
            query.registerContentObserver(this.forceLoadObserver);
            t = this.wrapperFactory.wrap(query);
            t.attachContext(this.Z);
        }
        return t;
    }
}
