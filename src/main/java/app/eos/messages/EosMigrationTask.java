/*
 * Decides a user's migration state from a server message, stores it, and returns true only when
 * the stored state drops from 2 to 1. The constructor captures the session and customer id and
 * sets up lazy Koin lookups for PermissionChecker and ClockService. executeChecked returns false
 * unless the session is purchased, the id is non-empty, the messages load, and the migration
 * message exists with a window that contains the server time. It then reads the prior state from
 * the UserEosState table, writes the new state in a transaction and compares the two.
 */
package app.eos.messages;

import android.content.ContentValues;

import time.ClockService;
import app.util.CommonExtensionsKt;
import app.cursor2.CursorWrapper2;
import app.theme2.CursorUtils;
import app.functional2.Producer;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import functional.Lazy;
import app.permission.PermissionChecker;
import app.types.TypeKey;
import app.query.Query;
import runtime.ClassReferences;
import app.kotlin.internal.KotlinLambda;
import app.di.scope.KoinScope;
import app.session5.SessionState;
import app.database.SqlDatabase;
import app.task.ThrowingTask;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.dbentities.UserEosState;
import com.ralrevex.orionandroid.xcore.gson.cqmessages.CQMessages;
import com.ralrevex.orionandroid.xcore.gson.cqmessages.EosMigrationMessageEntity;
import com.ralrevex.orionandroid.xcore.gson.cqmessages.MessagesJcrContent;

import java.io.IOException;

public final class EosMigrationTask extends ThrowingTask implements KoinComponent {
    public final Lazy eosAccess;
    public final Lazy serverClock;
    public final SessionState sessionManager;
    public final String userId;

    public EosMigrationTask() {
        KoinScope koinScope = getKoin().rootScope;
        this.eosAccess = AppUtils.lazyValue(new EosAccessProvider(koinScope, null, null));
        KoinScope koinScope2 = getKoin().rootScope;
        this.serverClock = AppUtils.lazyValue(new ServerClockProvider(koinScope2, null, null));
        SessionState sessionState = SessionState.getInstance();
        this.sessionManager = sessionState;
        // The customer id is read once here, so the task keeps using the id from construction
        // time.
        this.userId = sessionState.getSubscription().getCustomerId();
    }

    @Override // app.task.ThrowingTask
    public Object executeChecked() throws Exception {
        CQMessages messages;
        int newState;
        // The single false result, returned by every early exit.
        Boolean valueOf = Boolean.valueOf(false);
        if (this.sessionManager.isPurchased()) {
            String str = this.userId;
            boolean empty = true;
            // Both null and an empty string count as empty, so neither leads to a fetch or a
            // database write.
            if (str != null && str.length() != 0) {
                empty = false;
            }
            if (!empty) {
                MessagesJcrContent messagesJcrContent = null;
                try {
                    CqMessagesLoader cqMessagesLoader = new CqMessagesLoader();
                    // The loader is marked started before runIfEnabled runs it. An IOException
                    // from the fetch is treated like a missing document and yields false; any
                    // other exception propagates out of executeChecked.
                    cqMessagesLoader.started = true;
                    messages = (CQMessages) cqMessagesLoader.runIfEnabled();
                } catch (IOException unused) {
                    messages = null;
                }
                if (messages == null) {
                    return valueOf;
                }
                MessagesJcrContent jcrContent = messages.getJcrContent();
                if (jcrContent != null) {
                    messagesJcrContent = jcrContent;
                }
                if (messagesJcrContent == null) {
                    return valueOf;
                }
                EosMigrationMessageEntity eosMigrationMessage = messagesJcrContent.getEosMigrationMessage();
                if (eosMigrationMessage == null) {
                    return valueOf;
                }
                long currentTime = ((ClockService) this.serverClock.getValue()).getCurrentTime();
                // Both ends of the window are inclusive: with start 100 and end 200, a time of 200
                // passes while 201 or 99 returns false.
                if (eosMigrationMessage.getStartTime() > currentTime || eosMigrationMessage.getEndTime() < currentTime) {
                    return valueOf;
                }
                // The state is 1 when access is expired or offline and 2 otherwise; the lazy
                // PermissionChecker is resolved on the first of these calls.
                if (((PermissionChecker) this.eosAccess.getValue()).isExpired() || ((PermissionChecker) this.eosAccess.getValue()).isOffline()) {
                    newState = 1;
                } else {
                    newState = 2;
                }
                Query query = CursorUtils.newQuery();
                query.table = UserEosState.Companion.getTABLE();
                query.selection = "_id = ?";
                // The row id comes from UserEosState.getId(userId), the same value used as _id in
                // the write below, so the read and the write address the same row.
                query.selectionArgs(UserEosState.Companion.getId(this.userId));
                query.columns = new String[]{"state"};
                CursorWrapper2 cursor = query.first();
                // -1 stands for no row or a null state column; it never equals 2, so a first write
                // always returns false.
                int previousState = -1;
                if (cursor != null) {
                    try {
                        Integer nullableIntByName = CommonExtensionsKt.getNullableIntByName(cursor, "state");
                        if (nullableIntByName != null) {
                            previousState = nullableIntByName;
                        }
                    } catch (Throwable th) {
                        AppUtils.closeFinally(cursor, th);
                        throw th;
                    }
                }
                AppUtils.closeFinally(cursor, null);
                ContentValues contentValues = new ContentValues();
                contentValues.put("_id", Long.valueOf(UserEosState.Companion.getId(this.userId)));
                contentValues.put("state", Integer.valueOf(newState));
                SqlDatabase connection = CursorUtils.writableConnection();
                // endTransaction sits in finally so the transaction is ended even when insert
                // throws; setTransactionSuccessful is reached only after a successful insert.
                try {
                    connection.beginTransaction();
                    connection.insert(UserEosState.Companion.getTABLE(), contentValues);
                    connection.setTransactionSuccessful();
                } finally {
                    connection.endTransaction();
                }
                // Reports whether the stored state went from 2 to 1
                return Boolean.valueOf(previousState == 2 && newState == 1);
            }
        }
        return valueOf;
    }

    @Override // koin.scope.KoinComponent
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    /**
     * Initializer for eosAccess that fetches PermissionChecker from the captured scope; the extra
     * constructor arguments are unused.
     */
    public final class EosAccessProvider extends KotlinLambda implements Producer {
        public final KoinScope scope;

        public EosAccessProvider(KoinScope koinScope, TypeKey typeKey, Producer producer) {
            super(0);
            this.scope = koinScope;
        }

        @Override // functions.Producer
        public final Object invoke() {
            return this.scope.get(ClassReferences.createClass(PermissionChecker.class), null, null);
        }
    }

    /**
     * Initializer for serverClock that fetches ClockService from the captured scope; the extra
     * constructor arguments are unused.
     */
    public final class ServerClockProvider extends KotlinLambda implements Producer {
        public final KoinScope scope;

        public ServerClockProvider(KoinScope koinScope, TypeKey typeKey, Producer producer) {
            super(0);
            this.scope = koinScope;
        }

        @Override // functions.Producer
        public final Object invoke() {
            return this.scope.get(ClassReferences.createClass(ClockService.class), null, null);
        }
    }
}
