/*
 * Keeps one process-wide SQLite database behind a static reentrant lock, builds or upgrades its
 * schema step by step, re-encrypts stored fragment files, and points the download directory
 * watchers at the configured destination. Constructing a CacheManager first records the package
 * name, then creates a DatabaseManager whose SchemaHelper opens the database; opening runs
 * onCreate or onUpgrade, and so the whole migrate chain, on the constructing thread. The
 * constructor then reads destinationPath from the settings table under the lock and passes it to
 * monitorDirectories, which replaces the WatchManager observers. Every acquireDatabase or
 * acquireDatabaseLocked call must be matched by one releaseDatabase, and each acquire pushes a
 * main-looper close check back by ten minutes. SecureRegistry keeps a salt and a seed in the
 * registry table and moves encrypted fragment files from a key that Sha1Prng generates from the
 * seed to a key derived from the seed and the salt.
 */
package app.database.cursor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import app.backplane.ProviderSettings;

import app.network.WatchManager;

import app.util.text.StringHelper;

import com.briridor.virtuososdk.service.VirtuosoService;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds the shared SQLite database and monitors the download directories. <br> <br> Obtain the database with {@link
 * DatabaseManager#acquireDatabase()} or {@link DatabaseManager#acquireDatabaseLocked()}. Be sure to call {@link DatabaseManager#releaseDatabase()} when the instance is discarded in
 * order to release the lock.
 */
public class CacheManager {

	/**
	 * Static, so each constructor overwrites it for the whole process. Migration reads it (the
	 * VERSION_4_0 step copies it into file.clientAuthority) and onUpgrade uses it to build the
	 * sync intent action, which is why the constructor assigns it before creating the
	 * DatabaseManager that opens the database.
	 */
	public static String packageName;
	/**
	 * The single open handle shared by every DatabaseManager. openDatabase assigns it, and the
	 * acquire methods reopen it when it is null or reports closed, so a handle closed by the close
	 * task is replaced rather than used.
	 */
	public static SQLiteDatabase database;
	/**
	 * getDatabaseManager reads this static reference and returns null while it is null.
	 */
	public static CacheManager instance;
	/**
	 * Guards the shared database for all managers and for the close task. Because it is reentrant,
	 * a thread may acquire again while holding it, but each lock must be matched by its own
	 * releaseDatabase, or other threads stay blocked.
	 */
	public static Lock dbLock = new ReentrantLock();
	/**
	 * Set by the VERSION_9_3 migration step and checked by onUpgrade after migrate returns, so the
	 * sync request goes out only after the whole upgrade chain has run.
	 */
	public static boolean needsBackplaneSync = false;
	/**
	 * Owned by this instance; getDatabaseManager hands it out through the static instance field.
	 */
	public DatabaseManager databaseManager;
	/**
	 * Shared WatchManager instance; its lock and its observers map are the state that
	 * monitorDirectories edits.
	 */
	public WatchManager directoryMonitor;

	/**
	 * Order matters here. packageName must be set before the DatabaseManager is built, because
	 * building it opens the database and may run migration steps that read packageName. Only after
	 * that is the settings table read, so a fresh or upgraded schema is already in place when
	 * destinationPath is queried.
	 */
	public CacheManager(Context context, String thePackageName) {
		databaseManager = null;
		packageName = thePackageName;
		databaseManager = new DatabaseManager(context);
		directoryMonitor = WatchManager.InstanceHolder.INSTANCE;
		// acquireDatabaseLocked takes dbLock; the releaseDatabase in the finally block balances it
		// on both the success path and the exception path.
		SQLiteDatabase db = databaseManager.acquireDatabaseLocked();
		Cursor cursor = null;
		String destinationPath = null;
		try {
			// Reads every settings row but keeps only the first row's destinationPath; an empty
			// table leaves the path null.
			cursor = db.query("settings", new String[]
					{ "destinationPath" }, null, null, null, null, null);
			if (cursor != null && cursor.moveToFirst())
				destinationPath = cursor.getString(0);
		} catch (Exception e) {
			// the settings table may not exist yet
			CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "Could not get destination path for directory monitoring", e);
		} finally {
			// The cursor is closed before the lock is released, so no open cursor outlives the
			// locked section.
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			databaseManager.releaseDatabase();
		}
		// destinationPath is still null if the query failed, returned no rows, or the stored value
		// was null. An empty string is passed on instead, so monitorDirectories is not handed null
		// from here.
		if (destinationPath == null) {
			destinationPath = "";
		}
		// Runs after releaseDatabase, so the directory work below does not hold dbLock.
		monitorDirectories(context, destinationPath);
	}

	/**
	 * Returns the database manager of the current instance, or null if there is none.
	 */
	public static DatabaseManager getDatabaseManager() {
		// Copies the static field into a local first, so a change to instance between the null
		// check and the dereference cannot cause a NullPointerException.
		CacheManager manager = instance;
		if (manager != null) {
			return manager.databaseManager;
		}
		return null;
	}

	/**
	 * Schema versions numbered 1 to 62 in release order. Only their numeric order matters to
	 * migrate, which moves from one to the next. VERSION_9_33 is the current version given to
	 * SQLiteOpenHelper and used as the onCreate and rebuild target, so a new step needs a new
	 * constant, a case in migrate, and updates to those uses and to the full-build branch. The
	 * constants declared without private are visible to the rest of the package.
	 */
	private static final int VERSION_1_0 = 1;
	private static final int VERSION_1_5 = 2;
	private static final int VERSION_2_0 = 3;
	private static final int VERSION_4_0 = 4;
	private static final int VERSION_4_7 = 5;
	private static final int VERSION_4_8 = 6;
	private static final int VERSION_5_0 = 7;
	private static final int VERSION_5_1 = 8;
	private static final int VERSION_5_4 = 9;
	private static final int VERSION_5_7 = 10;
	private static final int VERSION_6_0 = 11;
	private static final int VERSION_6_1 = 12;
	private static final int VERSION_6_2 = 13;
	private static final int VERSION_6_4 = 14;
	private static final int VERSION_6_5 = 15;
	private static final int VERSION_6_6 = 16;
	private static final int VERSION_6_7 = 17;
	private static final int VERSION_7_0 = 18;
	private static final int VERSION_7_2 = 19;
	private static final int VERSION_7_3 = 20;
	static final int VERSION_7_4 = 21;
	private static final int VERSION_7_5_5 = 22;
	private static final int VERSION_7_6_2 = 23;
	private static final int VERSION_7_8 = 24;
	private static final int VERSION_7_9 = 25;
	static final int VERSION_8_0 = 26;
	static final int VERSION_8_1 = 27;
	private static final int VERSION_8_2 = 28;
	private static final int VERSION_8_3 = 29;
	private static final int VERSION_9_0 = 30;
	private static final int VERSION_9_1 = 31;
	private static final int VERSION_9_2 = 32;
	private static final int VERSION_9_3 = 33;
	private static final int VERSION_9_4 = 34;
	private static final int VERSION_9_5_2 = 35;
	private static final int VERSION_9_6 = 36;
	private static final int VERSION_9_7 = 37;
	private static final int VERSION_9_8 = 38;
	private static final int VERSION_9_9_1 = 39;
	private static final int VERSION_9_10 = 40;
	private static final int VERSION_9_11 = 41;
	private static final int VERSION_9_12 = 42;
	private static final int VERSION_9_13 = 43;
	private static final int VERSION_9_14 = 44;
	private static final int VERSION_9_15 = 45;
	private static final int VERSION_9_15_5 = 46;
	private static final int VERSION_9_16 = 47;
	private static final int VERSION_9_17_7 = 48;
	private static final int VERSION_9_18_1 = 49;
	private static final int VERSION_9_19 = 50;
	private static final int VERSION_9_20 = 51;
	private static final int VERSION_9_23 = 52;
	private static final int VERSION_9_24 = 53;
	private static final int VERSION_9_25 = 54;
	private static final int VERSION_9_26 = 55;
	static final int VERSION_9_27 = 56;
	private static final int VERSION_9_28 = 57;
	private static final int VERSION_9_29 = 58;
	private static final int VERSION_9_30 = 59;
	private static final int VERSION_9_31 = 60;
	private static final int VERSION_9_32 = 61;
	private static final int VERSION_9_33 = 62;

	/**
	 * 9999 lies above every version constant, so it matches no migration case and is acted on only
	 * by the first check in migrate.
	 */
	private static final int ERASE_DATABASE = 9999; // erases and recreates the database

	/**
	 * Replaces the directory watchers with one for the download folders below the destination path.
	 */
	public void monitorDirectories(Context context, String destinationPath) {
		// The destination may carry a marker that ProviderSettings recognises; it is stripped
		// here, and its presence is passed on as the inverted flag to each directory lookup below.
		boolean inverted = false;

		if (ProviderSettings.isInverted(destinationPath)) {
			destinationPath = ProviderSettings.stripInvertMarker(destinationPath);
			inverted = true;
		}

		// Stops and removes every existing observer under the WatchManager lock, so afterwards at
		// most one parent directory is watched: the one installed at the end of this method, if
		// every check passes.
		try {
			directoryMonitor.lock.lock();
			for (String path : directoryMonitor.observers.keySet()) {
				directoryMonitor.observers.get(path).stopWatching();
			}
			directoryMonitor.observers.clear();
		} finally {
			directoryMonitor.lock.unlock();
		}

		// The parent and its two dependants are resolved from the same destination and inverted
		// flag. A null result becomes an empty path string, so the File constructors below are not
		// handed null.
		File parentDirectory = CommonUtil.b_2.V(context, destinationPath, inverted, "virtuoso");
		String parentDirectoryPath = parentDirectory == null ? "" : parentDirectory.getAbsolutePath();

		// Index 0 holds the media directory and index 1 the ks directory; both are handed to the
		// DependentObserver together with the parent.
		String[] dependantDirectoriesPaths = new String[2];

		File dependantDirectory = CommonUtil.b_2.V(context, destinationPath, inverted, "virtuoso/media");
		dependantDirectoriesPaths[0] = dependantDirectory == null ? "" : dependantDirectory.getAbsolutePath();

		dependantDirectory = CommonUtil.b_2.V(context, destinationPath, inverted, "virtuoso/ks");
		dependantDirectoriesPaths[1] = dependantDirectory == null ? "" : dependantDirectory.getAbsolutePath();

		// The lock is held across the membership check, the directory creation and the put, so no
		// other thread using the same lock can change the observers map in between.
		try {
			directoryMonitor.lock.lock();
			boolean alreadyMonitored;
			try {
				directoryMonitor.lock.lock();
				alreadyMonitored = directoryMonitor.observers.keySet().contains(parentDirectoryPath);
			} finally {
				directoryMonitor.lock.unlock();
			}
			if (alreadyMonitored) {
				if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
					CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "The path '%s' already monitored. return true", parentDirectoryPath);
				}
			}
			File parentDirectoryFile = new File(parentDirectoryPath);
			// The parent must already exist as a directory. This check runs before ensurePath, so
			// a missing parent is not created here. Because the observers were cleared above,
			// returning here leaves no directory watched.
			if (!parentDirectoryFile.isDirectory()) {
				if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
					CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "The path '%s' is not for a directory. return false", parentDirectoryPath);
				}
				return;
			}
			// A false result for the parent is only logged and the method goes on, while a false
			// result for any dependant below ends the method without installing an observer.
			if (!directoryMonitor.ensurePath(parentDirectoryFile)) {
				if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
					CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "Could not create main file path. return false");
				}
			}
			// The dependants are checked in array order; the first failure returns, so a later
			// dependant is not attempted.
			for (int i = 0; i < dependantDirectoriesPaths.length; i++) {
				if (!directoryMonitor.ensurePath(new File(dependantDirectoriesPaths[i]))) {
					if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
						CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "Could not create dependant path '%s'. returning false", dependantDirectoriesPaths[i]);
					}
					return;
				}
			}
			// The observer is keyed by the parent's absolute path, the same string the membership
			// check tests. DependentObserver is an inner class of WatchManager, hence the
			// qualified new.
			directoryMonitor.observers.put(parentDirectoryPath,
					directoryMonitor.new DependentObserver(parentDirectoryPath, dependantDirectoriesPaths));
		} finally {
			directoryMonitor.lock.unlock();
		}
	}

	/**
	 * Class supporting thread-safe access to the SQLite instance. Clients obtain a reference to the instance via {@link app.database.cursor.CacheManager.DatabaseManager#acquireDatabase()} and then must call
	 * {@link app.database.cursor.CacheManager.DatabaseManager#releaseDatabase()} when finished.
	 */
	public static class DatabaseManager {

		/**
		 * Builds and migrates the schema. SQLiteOpenHelper calls onCreate for a database with no
		 * stored version and onUpgrade when the stored version is below VERSION_9_33, and both
		 * hand off to migrate. The other methods are table builders and data moves that the
		 * migrate steps call.
		 */
		public static class SchemaHelper extends SQLiteOpenHelper {

			public SchemaHelper(Context context) {
				// VERSION_9_33 is the version SQLiteOpenHelper compares with the stored one when
				// getWritableDatabase opens the file; raising it is what triggers onUpgrade on
				// existing databases.
				super(context, "", new CountingCursorFactory(), VERSION_9_33);
			}

			/**
			 * Returns the 23 settings column names joined by ", " in a fixed order. The flag swaps
			 * only the 22nd name: true yields desiredVideoFormats and false yields
			 * audioCodecsToDL. The VERSION_9_16 step uses false for the INSERT column list and
			 * true for the SELECT list, so old desiredVideoFormats values land in audioCodecsToDL
			 * while every other column maps to itself by position.
			 */
			public String settingsSelectColumns(boolean theAudioCodecs) {
				StringBuilder select = new StringBuilder();
				String pre = ", ";
				select.append("_id").append(pre).append("batteryThreshold").append(pre).append("cellQuota").append(pre).append("cellQuotaStart").append(pre).append("destinationPath").append(pre).append(
						"httpHeaders").append(pre).append("headroom").append(pre).append("httpConnTimeout").append(pre).append("httpSocketTimeout").append(pre).append("maxStorage").append(pre).append(
						"progressUpdatePercent").append(pre).append("progressUpdateSegment").append(pre).append("progressUpdateTime").append(pre).append("subsCanDelete").append(pre).append(
						"subsMaxBitrate").append(pre).append("subsMaxEpisodes").append(pre).append("segsMaxDownloadErrors").append(pre).append("segErrorHttpCode").append(pre).append(
						"throttleDownload").append(pre).append("alwaysRequestPermission").append(pre).append("maxDownloadConnections").append(pre).append(
						theAudioCodecs ? "desiredVideoFormats" : "audioCodecsToDL").append(pre).append("pauseNotifications");
				return select.toString();
			}

			/**
			 * Stores one registry row named ids. Its value is the current time in seconds, a
			 * colon, and the hex SHA-256 digest of a string built from that time; for a time of
			 * 1000 seconds the value reads "1000:" followed by that digest. Because registry.name
			 * is UNIQUE, a call when an ids row already exists makes insert return -1: the old row
			 * stays and only the log line is written.
			 */
			public void insertIds(SQLiteDatabase db) {
				// Seconds since the epoch: the millisecond value divided by 1000 with integer
				// division, then turned into a string.
				String currentTimestamp = "" + (new Date()).getTime() / 1000;
				String uid = currentTimestamp + "briridor" + currentTimestamp;
				String encUid;
				try {
					MessageDigest md = MessageDigest.getInstance("SHA-256");
					md.reset();
					byte[] buffer = uid.getBytes();
					byte[] digest = md.digest(buffer);
					// A signum of 1 keeps the number positive. toString(16) drops leading zeros,
					// so the hex text is shorter than 64 characters when the digest starts with a
					// zero nibble.
					BigInteger bigInt = new BigInteger(1, digest);
					encUid = bigInt.toString(16);
				} catch (NoSuchAlgorithmException e) {
					CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "Caught NoSuchAlgorithmException during ids creation");
					// If SHA-256 is unavailable the digest part becomes "0", and the row is still
					// written with the timestamp prefix.
					encUid = "0";
				}
				ContentValues values = new ContentValues();
				values.put("name", "ids");
				values.put("value", currentTimestamp + ":" + encUid);
				if (db.insert("registry", "value", values) == -1) {
					CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "Problem inserting ids in registry");
				}
			}

			/**
			 * A new database enters migrate at 0. The first case handles that by building every
			 * table in its current shape and jumping straight to VERSION_9_33, so none of the
			 * later step cases run.
			 */
			@Override
			public void onCreate(SQLiteDatabase db) {
				migrate(db, 0, VERSION_9_33);
			}

			/**
			 * Runs the step chain from the stored version, then sends the backplane sync request
			 * if a step asked for it. SQLiteOpenHelper runs this inside its own transaction, so an
			 * exception thrown by any step rolls back the whole chain and leaves the stored
			 * version unchanged.
			 */
			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
					CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "Upgrading database from version " + oldVersion + "" + newVersion);
				}
				migrate(db, oldVersion, newVersion);
				// need to fire off intent here
				if (CacheManager.needsBackplaneSync) {
					// The extra force_backplane_sync=true is sent with an action name prefixed by
					// the static packageName, so packageName must be set before the upgrade runs.
					Bundle bundle = new Bundle();
					bundle.putBoolean("force_backplane_sync", true);
					CommonUtil.a.Z(packageName + "." + "virtuoso.intent.action.BACKPLANE_SYNC_DEVICE",
							bundle, null, VirtuosoService.ServiceMessageReceiver.class);
				}
			}

			/**
			 * Upgrades one step from oldVersion and continues recursively until newVersion is reached.
			 */
			public int migrate(SQLiteDatabase db, int oldVersion, int newVersion) {
				// This is checked before the ordering test, so an old version of 9999, which is
				// larger than any target, leads to a rebuild instead of an exception. Only file
				// and registry are dropped here; the recursive build from 0 drops and recreates
				// the other tables itself. The method then returns newVersion rather than the
				// rebuild's result, so migrate(db, 9999, 62) returns 62.
				if (ERASE_DATABASE == newVersion || ERASE_DATABASE == oldVersion) {
					db.execSQL("DROP TABLE IF EXISTS file");
					db.execSQL("DROP TABLE IF EXISTS registry");
					migrate(db, 0, VERSION_9_33);
					return newVersion;
				}
				// Downgrades are refused: migrate(db, 62, 61) throws a RuntimeException. onUpgrade
				// does not pass such a pair, because SQLiteOpenHelper calls onDowngrade instead
				// when the stored version is higher.
				if (oldVersion > newVersion) {
					throw new RuntimeException("Invalid Upgrade - Old version cannot be greater than the new version");
				}
				// Equal versions end the recursion: the switch is skipped and oldVersion is
				// returned unchanged.
				if (oldVersion != newVersion) {
					// Each case applies one step, sets oldVersion to the version after it, and
					// breaks to the recursive call below. Cases without a break fall into the next
					// case, so one pass may apply several steps, and the last case of that run
					// sets the version reached. Every version from 0 through VERSION_9_32 has a
					// case. For a stored VERSION_9_30 (59), the step sets 60, recursion runs 60 to
					// 61 and 61 to 62, and migrate(62, 62) returns 62.
					switch (oldVersion) {
						// Stored versions 0, 1 and 2 are not upgraded step by step: every table is
						// dropped and rebuilt in its current shape, so their rows are discarded.
						// These CREATE statements must list every column that the later steps add,
						// or new databases and upgraded ones end up with different tables.
						case 0:
						case VERSION_1_0:
						case VERSION_1_5: {
							db.execSQL("DROP TABLE IF EXISTS file");
							if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
								CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "Creating file table");
							}
							db.execSQL(
									"CREATE TABLE file (_id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT UNIQUE, parentUuid TEXT, feedUuid TEXT, assetUrl TEXT, "
											+ "description TEXT, expectedSize INTEGER DEFAULT -1, contentLength INTEGER DEFAULT -1, currentSize INTEGER, filePath TEXT, "
											+ "errorType INTEGER, assetId TEXT, mimeType TEXT, errorCount INTEGER, creationTime INTEGER, modifyTime INTEGER, completeTime INTEGER, "
											+ "pending BOOLEAN DEFAULT 1, addedToQueue BOOLEAN DEFAULT 0, clientAuthority TEXT, "
											+ "hlsFragmentCompletedCount INTEGER DEFAULT 0, hlsVideoFragmentCompletedCount INTEGER DEFAULT 0, hlsFragmentCount INTEGER DEFAULT 0, "
											+ "hlsVideoFragmentCount INTEGER DEFAULT 0, bitrate INTEGER DEFAULT 0, audio_bitrate INTEGER DEFAULT 0,"
											+ "targetDuration INTEGER DEFAULT 0, manifest_string TEXT, hlsdownloadEncryptionKeys BOOLEAN DEFAULT 1, hlsVersion TEXT, playlistType TEXT, "
											+ "hlsCodecs TEXT, contentType INTEGER, subContentType INTEGER DEFAULT -1, width INTEGER DEFAULT -1, "
											+ "height INTEGER DEFAULT -1, contentState INTEGER DEFAULT 0, firstPlayTime INTEGER DEFAULT 0, "
											+ "startWindow INTEGER DEFAULT 0, endWindow INTEGER DEFAULT 9223372036854775807, eap INTEGER DEFAULT -1, ead INTEGER DEFAULT -1, "
											+ "httpStatusCode INTEGER DEFAULT 0, customHeaders TEXT, hlsRetryCount INTEGER DEFAULT 0, subscribed BOOLEAN DEFAULT 0, "
											+ "subscription_creation_time INTEGER DEFAULT 0, removed INTEGER DEFAULT 0, queuePosition INTEGER DEFAULT " + Integer.MAX_VALUE
											+ ", protected BOOLEAN DEFAULT 0, unsupportedProtection BOOLEAN DEFAULT 0, hasAllLicenses BOOLEAN DEFAULT 0, protectionUuid TEXT, durationSeconds INTEGER DEFAULT -1, "
											+ "segmentErrorCount INTEGER DEFAULT 0, downloadPermissionCode INTEGER DEFAULT -1, downloadPermissionResponse TEXT, autoCreated BOOLEAN DEFAULT 0, activePercentOfDownloads INTEGER DEFAULT 0, "
											+ "assetDownloadLimit INTEGER DEFAULT -1, adSupport INTEGER DEFAULT 0, fastplay BOOLEAN DEFAULT 0, fastPlayReady BOOLEAN DEFAULT 0 );");
							db.execSQL("DROP TABLE IF EXISTS registry");
							db.execSQL("CREATE TABLE registry (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE, value TEXT );");
							// Runs once the registry table exists and leaves the ids row in a
							// table that was just created empty.
							insertIds(db);
							db.execSQL("DROP TABLE IF EXISTS event");
							db.execSQL(
									"CREATE TABLE event (_id INTEGER PRIMARY KEY AUTOINCREMENT, timeStamp INTEGER DEFAULT 0, eventName TEXT, assetId TEXT, "
											+ "stringData TEXT, numericData INTEGER, hasNumericData INTEGER, bearer TEXT, provider TEXT, user_id TEXT, custom INTEGER, assetUuid TEXT, appState TEXT, eventUuid TEXT);");
							db.execSQL("DROP TABLE IF EXISTS feed");
							db.execSQL(
									"CREATE TABLE feed (_id INTEGER PRIMARY KEY AUTOINCREMENT, feedUuid TEXT, feedType TEXT, creationTime INTEGER DEFAULT 0, "
											+ "udpateTime INTEGER DEFAULT 0, deleteItemsAfter INTEGER DEFAULT 1, downloadSequentially INTEGER DEFAULT 1, bitRate INTEGER DEFAULT -1, "
											+ "deleteItems INTEGER DEFAULT -1, maxItems INTEGER DEFAULT -1,pendingItems INTEGER DEFAULT 0);");

							db.execSQL("DROP TABLE IF EXISTS fragment");
							createFragmentTable(db);

							db.execSQL("DROP TABLE IF EXISTS manifest");
							createManifestTable(db);

							db.execSQL("DROP TABLE IF EXISTS providers");
							// createSettingsTable drops settings itself; the drop just above
							// removes the providers table.
							createSettingsTable(db);
							db.execSQL("DROP TABLE IF EXISTS backplane");
							db.execSQL(
									"CREATE TABLE backplane (_id INTEGER PRIMARY KEY AUTOINCREMENT, backplaneMdd INTEGER, backplaneMoff INTEGER, backplaneEap INTEGER, backplaneEad INTEGER, "
											+ "backplaneUsedMdd INTEGER, download_enabled BOOLEAN DEFAULT 0, backplaneDevice TEXT, backplaneExternalDevice TEXT, backplaneUser TEXT, "
											+ "backplaneNickname TEXT, propertyRegId TEXT, registration_status INTEGER, last_authentication INTEGER, publicKey TEXT, privateKey TEXT, "
											+ "backplaneUrl TEXT, propertySenderId TEXT, disabled BOOLEAN DEFAULT 0, propertyAppVersion INTEGER DEFAULT -1, backplaneMpd INTEGER DEFAULT 100, "
											+ "backplaneMda INTEGER DEFAULT 9223372036854775807, backplaneMad INTEGER DEFAULT 9223372036854775807, startup_time INTEGER DEFAULT 0, requirePermisionOnQueued BOOLEAN DEFAULT 0, "
											+ "licenseKey TEXT, licenseSig TEXT, backplaneMca INTEGER DEFAULT 9223372036854775807 );");
							db.execSQL("DROP TABLE IF EXISTS asset_keys");
							db.execSQL(
									"CREATE TABLE asset_keys (_id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT, key TEXT,cache_id TEXT )");
							// Needs file, registry, fragment, feed and asset_keys to exist, and
							// all of them are created above; moving this call earlier would fail
							// on a missing table.
							createIndexes(db);
							// Both calls store a new salt and a new seed in the just-created
							// registry table; their return values are not needed here.
							SecureRegistry.loadSalt(db);
							SecureRegistry.loadSeed(db);
							db.execSQL("DROP TABLE IF EXISTS downloadRemoved");
							StringHelper.execStatements(db,
									"CREATE TABLE downloadRemoved (_id INTEGER PRIMARY KEY AUTOINCREMENT, assetId TEXT, uuid TEXT);",
									"DROP TABLE IF EXISTS downloadEnd",
									"CREATE TABLE downloadEnd (_id INTEGER PRIMARY KEY AUTOINCREMENT, assetId TEXT, uuid TEXT, reason TEXT);",
									"DROP TABLE IF EXISTS assetViewed");
							db.execSQL(
									"CREATE TABLE assetViewed (_id INTEGER PRIMARY KEY AUTOINCREMENT, assetId TEXT, uuid TEXT);");
							createAdTables(db);
							db.execSQL("DROP TABLE IF EXISTS assetQueue");
							db.execSQL("CREATE TABLE assetQueue (_id INTEGER PRIMARY KEY AUTOINCREMENT, queueName TEXT, assetId TEXT, assetIndex INTEGER, complete INTEGER DEFAULT 0, pending BOOLEAN DEFAULT 0, deleted BOOLEAN DEFAULT 0 );");
							// Jumps straight to the current version, so the recursive call below
							// ends at once.
							oldVersion = VERSION_9_33;
							break;
						}
						// Version 3 adds four file columns, marks every existing file row as
						// contentType 1, and rebuilds the fragment table, discarding its rows.
						case VERSION_2_0: {
							StringHelper.execStatements(db,
									"ALTER TABLE file ADD addedToQueue BOOLEAN DEFAULT 0",
									"ALTER TABLE file ADD contentType INTEGER", "ALTER TABLE file ADD parentUuid TEXT",
									"ALTER TABLE file ADD completeTime INTEGER");
							ContentValues values = new ContentValues();
							values.put("contentType", 1);
							db.update("file", values, null, null);
							db.execSQL("DROP TABLE IF EXISTS fragment");
							createFragmentTable(db);
							oldVersion = VERSION_4_0;
							break;
						}

						// Every existing file row gets clientAuthority set to the static
						// packageName, which therefore must already hold the current package when
						// the upgrade runs.
						case VERSION_4_0: {
							db.execSQL("ALTER TABLE file ADD clientAuthority TEXT");
							ContentValues values = new ContentValues();
							values.put("clientAuthority", packageName);
							db.update("file", values, null, null);
							oldVersion = VERSION_4_7;
							break;
						}

						// Steps with no schema change only advance the version.
						case VERSION_4_7:
							oldVersion = VERSION_4_8;
							break;

						// The event table is dropped here and recreated only by the VERSION_5_7
						// step further down.
						case VERSION_4_8: {
							db.execSQL("DROP TABLE IF EXISTS event");
							oldVersion = VERSION_5_0;
							break;
						}
						case VERSION_5_0: {
							db.execSQL("ALTER TABLE file ADD hlsFragmentCompletedCount INTEGER DEFAULT 0");
							db.execSQL("ALTER TABLE file ADD hlsFragmentCount INTEGER DEFAULT 0");
							oldVersion = VERSION_5_1;
							break;
						}
						case VERSION_5_1: {
							db.execSQL("ALTER TABLE file ADD contentState INTEGER DEFAULT 0");
							oldVersion = VERSION_5_4;
							break;
						}
						case VERSION_5_4: {
							db.execSQL("ALTER TABLE fragment ADD contentLength INTEGER DEFAULT -1");
							db.execSQL("ALTER TABLE file ADD contentLength INTEGER DEFAULT -1");
							db.execSQL("ALTER TABLE file ADD hlsRetryCount INTEGER DEFAULT 0");
							oldVersion = VERSION_5_7;
							break;
						}
						case VERSION_5_7: {
							StringHelper.execStatements(db,
									"ALTER TABLE file ADD bitrate INTEGER DEFAULT 0",
									"ALTER TABLE file ADD targetDuration INTEGER DEFAULT 0",
									"ALTER TABLE fragment ADD duration INTEGER DEFAULT 0",
									"ALTER TABLE fragment ADD enc_method TEXT");
							db.execSQL("ALTER TABLE fragment ADD enc_fragment BOOLEAN DEFAULT 0");
							db.execSQL("ALTER TABLE fragment ADD enc_data TEXT");
							// Recreates event, dropped by the VERSION_4_8 step, with its current
							// columns.
							db.execSQL(
									"CREATE TABLE event (_id INTEGER PRIMARY KEY AUTOINCREMENT, timeStamp INTEGER DEFAULT 0, eventName TEXT, assetId TEXT, "
											+ "stringData TEXT, numericData INTEGER, hasNumericData INTEGER, bearer TEXT, provider TEXT, user_id TEXT, custom INTEGER, assetUuid TEXT, appState TEXT, eventUuid TEXT);");
							oldVersion = VERSION_6_0;
							break;
						}
						case VERSION_6_0: {
							StringHelper.execStatements(db,
									"ALTER TABLE file ADD firstPlayTime INTEGER DEFAULT 0",
									"ALTER TABLE file ADD startWindow INTEGER DEFAULT 0",
									"ALTER TABLE file ADD endWindow INTEGER DEFAULT 9223372036854775807",
									"ALTER TABLE file ADD eap INTEGER DEFAULT -1");
							db.execSQL("ALTER TABLE file ADD ead INTEGER DEFAULT -1");
							oldVersion = VERSION_6_1;
							break;
						}
						case VERSION_6_1: {
							StringHelper.execStatements(db,
									"ALTER TABLE file ADD httpStatusCode INTEGER DEFAULT 0",
									"ALTER TABLE file ADD customHeaders TEXT",
									"ALTER TABLE fragment ADD httpStatusCode INTEGER DEFAULT 0",
									"ALTER TABLE fragment ADD customHeaders TEXT");
							oldVersion = VERSION_6_2;
							break;
						}
						case VERSION_6_2:
							oldVersion = VERSION_6_4;
							break;
						case VERSION_6_4:
							oldVersion = VERSION_6_5;
							break;
						case VERSION_6_5:
							oldVersion = VERSION_6_6;
							break;
						case VERSION_6_6: {
							db.execSQL("DROP TABLE IF EXISTS catalog");
							db.execSQL("DROP TABLE IF EXISTS catalogType");
							db.execSQL("DROP TABLE IF EXISTS network");
							oldVersion = VERSION_6_7;
							break;
						}
						case VERSION_6_7:
							oldVersion = VERSION_7_0;
							break;
						case VERSION_7_0:
							oldVersion = VERSION_7_2;
							break;
						// The feed table first appears here, together with a feedUuid column on
						// file.
						case VERSION_7_2: {
							if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.L)) {
								CnCLogger.Log.D(CommonUtil.CnCLogLevel.L, "creating feed table on upgrade");
							}
							db.execSQL(
									"CREATE TABLE feed (_id INTEGER PRIMARY KEY AUTOINCREMENT, feedUuid TEXT, feedType TEXT, creationTime INTEGER DEFAULT 0, "
											+ "udpateTime INTEGER DEFAULT 0, deleteItemsAfter INTEGER DEFAULT 1, downloadSequentially INTEGER DEFAULT 1, bitRate INTEGER DEFAULT -1, "
											+ "deleteItems INTEGER DEFAULT -1, maxItems INTEGER DEFAULT -1,pendingItems INTEGER DEFAULT 0);");
							db.execSQL("ALTER TABLE file ADD feedUuid TEXT");
							oldVersion = VERSION_7_3;
							break;
						}
						case VERSION_7_3: {
							StringHelper.execStatements(db,
									"ALTER TABLE file ADD subscribed INTEGER DEFAULT 0",
									"ALTER TABLE file ADD subscription_creation_time INTEGER DEFAULT 0",
									"ALTER TABLE file ADD autoCreated INTEGER DEFAULT 0",
									"ALTER TABLE fragment ADD isRaw BOOLEAN DEFAULT 0");
							StringHelper.execStatements(db, "ALTER TABLE fragment ADD rawTag TEXT",
									"ALTER TABLE fragment ADD rawData TEXT",
									"ALTER TABLE file ADD hlsdownloadEncryptionKeys BOOLEAN DEFAULT 1",
									"ALTER TABLE file ADD playlistType TEXT");
							db.execSQL("ALTER TABLE file ADD hlsVersion TEXT");
							db.execSQL("ALTER TABLE file ADD hlsCodecs TEXT");
							oldVersion = VERSION_7_4;
							break;
						}
						// Moves configuration held as registry rows into new settings and
						// backplane tables; migrateRegistryToSettings does the mapping.
						case VERSION_7_4: {
							migrateRegistryToSettings(db);
							oldVersion = VERSION_7_5_5;
							break;
						}
						// Drops providers and adds file.removed; migrateQueuePositions then adds
						// and fills queuePosition, and only after that are the indexes created.
						case VERSION_7_5_5: {
							db.execSQL("DROP TABLE IF EXISTS providers");
							db.execSQL("ALTER TABLE file ADD removed INTEGER DEFAULT 0");
							migrateQueuePositions(db);
							createIndexes(db);
							oldVersion = VERSION_7_6_2;
							break;
						}
						case VERSION_7_6_2: {
							db.execSQL("ALTER TABLE file ADD audio_bitrate INTEGER");
							db.execSQL("ALTER TABLE file ADD manifest_string TEXT");
							oldVersion = VERSION_7_8;
							break;
						}
						case VERSION_7_8: {
							StringHelper.execStatements(db,
									"ALTER TABLE fragment ADD fileType INTEGER",
									"ALTER TABLE fragment ADD fileSubtype TEXT",
									"ALTER TABLE fragment ADD mimeType TEXT",
									"ALTER TABLE file ADD hlsVideoFragmentCount INTEGER DEFAULT 0");
							db.execSQL("ALTER TABLE file ADD hlsVideoFragmentCompletedCount INTEGER DEFAULT 0");
							createManifestTable(db);
							oldVersion = VERSION_7_9;
							break;
						}
						case VERSION_7_9: {
							db.execSQL("ALTER TABLE file ADD width INTEGER DEFAULT -1");
							db.execSQL("ALTER TABLE file ADD height INTEGER DEFAULT -1");
							ContentValues values = new ContentValues();
							values.put("width", -1);
							values.put("height", -1);
							db.update("file", values, null, null);
							oldVersion = VERSION_8_0;
							break;
						}
						// Versions 26 and 27 share this step. With no break, the run falls through
						// 8_2, 8_3, 9_0, 9_1 and 9_2, so a stored VERSION_8_0 reaches VERSION_9_3
						// in a single pass.
						case VERSION_8_0:
						case VERSION_8_1: {
							db.execSQL("ALTER TABLE backplane ADD backplaneMpd INTEGER DEFAULT 100");
						}
						case VERSION_8_2: {
							db.execSQL("ALTER TABLE fragment ADD rawAttribs TEXT");
							db.execSQL("ALTER TABLE fragment ADD rawId INTEGER DEFAULT 0");
							db.execSQL("ALTER TABLE fragment ADD rawParent INTEGER DEFAULT 0");
						}
						case VERSION_8_3: {
							db.execSQL("ALTER TABLE file ADD subContentType INTEGER DEFAULT -1");
							ContentValues values = new ContentValues();
							values.put("subContentType", 4);
							db.update("file", values, "contentType=?", new String[]
									{ "4" });
							values.put("subContentType", 1);
							db.update("file", values, "contentType=?", new String[]
									{ "1" });
						}
						case VERSION_9_0: {
							db.execSQL("ALTER TABLE feed ADD feedType TEXT");
						}
						case VERSION_9_1: {
							db.execSQL("ALTER TABLE feed ADD deleteItemsAfter INTEGER DEFAULT 1");
							db.execSQL("ALTER TABLE feed ADD downloadSequentially INTEGER DEFAULT 1");
							// With a null where clause the update touches every feed row, setting
							// both new columns to 1.
							ContentValues values = new ContentValues();
							values.put("deleteItemsAfter", 1);
							values.put("downloadSequentially", 1);
							db.update("feed", values, null, new String[]
									{});
						}
						// The registry dump runs only when debug logging is on, and its failures
						// are swallowed; the reencryption after it runs either way.
						case VERSION_9_2: {
							if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
								Cursor cursor = null;
								try {
									CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "REGISTRY dump");
									cursor = db.query("registry", null, null, null, null, null, null);
									if (cursor != null) {
										StringBuilder builder = new StringBuilder();
										for (String s : cursor.getColumnNames()) {
											builder.append(s).append("\t");
										}
										CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, builder.toString());
										while (cursor.moveToNext()) {
											builder = new StringBuilder();
											for (int i = 0; i < cursor.getColumnCount(); i++) {
												String s = cursor.getString(i);
												if (TextUtils.isEmpty(s))
													s = "null";
												builder.append(s).append("\t");
											}
											CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, builder.toString());
										}
									}
								} catch (Exception e) {
									CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "problem dumping registry.");
								} finally {
									if (cursor != null && !cursor.isClosed())
										cursor.close();
								}
							}
							// Moves encrypted fragment files to the salted key before the version
							// advances. Failures inside are logged and do not stop the upgrade.
							reencryptInsecureKeys(db);
							oldVersion = VERSION_9_3;
							break;
						}
						// Adds the license columns, tries to insert a fresh ids row, builds an
						// initial license from the stored backplane keys, and sets
						// needsBackplaneSync so that onUpgrade sends the sync request once the
						// chain finishes.
						case VERSION_9_3: {
							db.execSQL("ALTER TABLE backplane ADD licenseKey TEXT");
							db.execSQL("ALTER TABLE backplane ADD licenseSig TEXT");
							insertIds(db);// insert new ids
							createInitialLicense(db);
							needsBackplaneSync = true;
							oldVersion = VERSION_9_4;
							break;
						}
						// No break here. After rebuilding asset_keys, which discards its rows,
						// this falls into the VERSION_9_5_2 step, whose cache_id ALTER then meets
						// a column that already exists; the try there swallows that error.
						case VERSION_9_4: {
							StringHelper.execStatements(db,
									"ALTER TABLE file ADD protected BOOLEAN DEFAULT 0",
									"ALTER TABLE file ADD unsupportedProtection BOOLEAN DEFAULT 0",
									"ALTER TABLE file ADD hasAllLicenses BOOLEAN DEFAULT 0",
									"ALTER TABLE file ADD protectionUuid TEXT");
							db.execSQL("DROP TABLE IF EXISTS asset_keys");
							db.execSQL(
									"CREATE TABLE asset_keys (_id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT, key TEXT,cache_id TEXT )");
							createAssetKeyIndexes(db);
						}
						case VERSION_9_5_2: {
							// the column may already exist
							try {
								db.execSQL("ALTER TABLE asset_keys ADD cache_id TEXT");
							}
							catch (Exception ignored){}
							// createAssetKeyIndexes may run in both steps. Its statements use IF
							// NOT EXISTS, so a second call creates nothing new and only repeats
							// the duplicate scan.
							createAssetKeyIndexes(db);
							db.execSQL("ALTER TABLE file ADD durationSeconds INTEGER DEFAULT -1");
							oldVersion = VERSION_9_6;
							break;
						}
						// Adds settings, backplane and file columns and rebuilds downloadRemoved
						// and downloadEnd, discarding their rows.
						case VERSION_9_6: {
							StringHelper.execStatements(db,
									"ALTER TABLE settings ADD segsMaxDownloadErrors INTEGER DEFAULT 0",
									"ALTER TABLE settings ADD segErrorHttpCode INTEGER DEFAULT 200",
									"ALTER TABLE backplane ADD backplaneMda INTEGER DEFAULT 9223372036854775807",
									"ALTER TABLE backplane ADD backplaneMad INTEGER DEFAULT 9223372036854775807");
							StringHelper.execStatements(db, "ALTER TABLE file ADD segmentErrorCount INTEGER DEFAULT 0",
									"ALTER TABLE file ADD downloadPermissionCode INTEGER DEFAULT -1",
									"DROP TABLE IF EXISTS downloadRemoved",
									"CREATE TABLE downloadRemoved (_id INTEGER PRIMARY KEY AUTOINCREMENT, assetId TEXT, uuid TEXT);");
							db.execSQL("DROP TABLE IF EXISTS downloadEnd");
							db.execSQL(
									"CREATE TABLE downloadEnd (_id INTEGER PRIMARY KEY AUTOINCREMENT, assetId TEXT, uuid TEXT, reason TEXT);");
							oldVersion = VERSION_9_7;
							break;
						}
						case VERSION_9_7: {
							db.execSQL("ALTER TABLE event ADD user_id TEXT");
							db.execSQL("ALTER TABLE backplane ADD startup_time INTEGER DEFAULT 0");
							// migrate startup time
							Cursor cursor = null;
							try {
								cursor = db.query("backplane", new String[]
										{ "", "last_authentication", "backplaneUser" }, null, null, null, null,
										null);
								// Only the first backplane row is examined. A positive
								// last_authentication is copied to startup_time, and if that row
								// also has a backplaneUser, that value is written into user_id of
								// every event row.
								if (cursor != null && cursor.moveToFirst()) {
									int id = cursor.getInt(cursor.getColumnIndex(""));
									long la = cursor.getLong(cursor.getColumnIndex("last_authentication"));
									if (la > 0) {
										ContentValues values = new ContentValues();
										values.put("startup_time", la);
										db.update("backplane", values, id + "", null);

										if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("backplaneUser")))) {
											// previous user then update user_id
											values = new ContentValues();
											values.put("user_id",
													cursor.getString(cursor.getColumnIndex("backplaneUser")));
											db.update("event", values, null, null);
										}
									}

								}
							} finally {
								if (cursor != null && !cursor.isClosed())
									cursor.close();
							}
							oldVersion = VERSION_9_8;
							break;
						}
						case VERSION_9_8: {
							db.execSQL("ALTER TABLE backplane ADD requirePermisionOnQueued BOOLEAN DEFAULT 0");
							db.execSQL("ALTER TABLE file ADD downloadPermissionResponse TEXT");
							oldVersion = VERSION_9_9_1;
							break;
						}
						// Three versions share one step. Each try tolerates columns that already
						// exist. The first two ALTERs share one try, so if the fragment ALTER
						// throws, the file column in that same try is not added.
						case VERSION_9_9_1:
						case VERSION_9_10:
						case VERSION_9_11: {
							try {
								db.execSQL("ALTER TABLE fragment ADD lastPercentContribution INTEGER DEFAULT 0");
								db.execSQL("ALTER TABLE file ADD activePercentOfDownloads INTEGER DEFAULT 0");
							} catch (SQLiteException e) {
								if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
									CnCLogger.Log.D(CommonUtil.CnCLogLevel.D,
											"LAST_PERCENT_CONTRIBUTION upgrade failed. Assume already complete");
								}
							}
							try {
								db.execSQL("ALTER TABLE file ADD assetDownloadLimit INTEGER DEFAULT -1");
							} catch (SQLiteException e) {
								if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
									CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "ASSET_DOWNLOAD_LIMIT upgrade failed. Assume already complete");
								}
							}
							oldVersion = VERSION_9_12;
							break;
						}
						case VERSION_9_12: {
							StringHelper.execStatements(db,
									"ALTER TABLE downloadRemoved ADD uuid TEXT",
									"ALTER TABLE downloadEnd ADD uuid TEXT",
									"DROP TABLE IF EXISTS assetViewed",
									"CREATE TABLE assetViewed (_id INTEGER PRIMARY KEY AUTOINCREMENT, assetId TEXT, uuid TEXT);");

							db.execSQL("ALTER TABLE settings ADD alwaysRequestPermission INTEGER DEFAULT 0");
							oldVersion = VERSION_9_13;
							break;
						}
						case VERSION_9_13: {
							db.execSQL("ALTER TABLE settings ADD maxDownloadConnections INTEGER DEFAULT 0");
							oldVersion = VERSION_9_14;
							break;
						}
						case VERSION_9_14: {
							db.execSQL("ALTER TABLE backplane ADD backplaneMca INTEGER DEFAULT 9223372036854775807");
							oldVersion = VERSION_9_15;
							break;
						}
						case VERSION_9_15: {
							db.execSQL("ALTER TABLE settings ADD audioCodecsToDL TEXT");
							oldVersion = VERSION_9_15_5;
							break;
						}
						case VERSION_9_15_5: {
							db.execSQL("ALTER TABLE settings ADD pauseNotifications INTEGER DEFAULT 1");
							oldVersion = VERSION_9_16;
							break;
						}
						// Looks for audioCodecsToDL among the settings columns. A null cursor or
						// any exception counts as if the column exists, so the rebuild below runs
						// only when the query worked and the column is missing.
						case VERSION_9_16: {
							Cursor cursor = null;
							boolean columnExists = false;
							try {
								cursor = db.query("settings", null, null, null, null, null, null);
								if (cursor == null || cursor.getColumnIndex("audioCodecsToDL") >= 0)
									columnExists = true;
							} catch (Exception e) {
								CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "Exception in audio codes upgrade test ", e);
								columnExists = true;
							} finally {
								if (cursor != null && !cursor.isClosed())
									cursor.close();
							}
							if (!columnExists) {
								if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
									CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "AUDIO_CODECS column requires renaming");
								}
								// Rename, recreate, copy and drop run inside one transaction.
								// setTransactionSuccessful is reached only after all four, so a
								// failure in any of them leaves the work uncommitted.
								db.beginTransaction();
								try {
									db.execSQL("ALTER TABLE settings RENAME TO tmp_settings");
									createSettingsTable(db);
									// The INSERT names audioCodecsToDL in the 22nd position while
									// the SELECT reads desiredVideoFormats there, so that column's
									// data is carried across under the new name.
									db.execSQL("INSERT INTO settings(" + settingsSelectColumns(false) + ")"
											+ " SELECT " + settingsSelectColumns(true) + " FROM tmp_settings");
									db.execSQL("DROP TABLE tmp_settings");

									db.setTransactionSuccessful();
									if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
										CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "AUDIO_CODECS column rename completed");
									}
								} catch (SQLiteException e) {
									if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
										CnCLogger.Log.D(CommonUtil.CnCLogLevel.D,
												"AUDIO_CODECS column rename upgrade failed. Assume already complete",
												e);
									}
								} finally {
									db.endTransaction();
								}
							} else {
								if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
									CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "Audio codecs does not need rename");
								}
							}
							oldVersion = VERSION_9_17_7;
							break;
						}
						case VERSION_9_17_7: {
							db.execSQL("ALTER TABLE settings ADD externalLock INTEGER DEFAULT 0");
							oldVersion = VERSION_9_18_1;
							break;
						}
						case VERSION_9_18_1: {
							db.execSQL("ALTER TABLE event ADD assetUuid TEXT");
							db.execSQL("ALTER TABLE event ADD appState TEXT");
							db.execSQL("ALTER TABLE event ADD eventUuid TEXT");
							oldVersion = VERSION_9_19;
							break;
						}
						// Adds ad-related columns and rebuilds all ad tables, discarding any ad
						// rows. It then multiplies every fragment duration by 1000, so a stored 6
						// becomes 6000.
						case VERSION_9_19: {
							db.execSQL("ALTER TABLE file ADD adSupport INTEGER DEFAULT 0");
							db.execSQL("ALTER TABLE fragment ADD containsAd INTEGER DEFAULT 0");

							createAdTables(db);
							Cursor updateCursor = null;
							try {
								updateCursor = db.query("fragment", new String[]
										{ "", "duration" }, null, null, null, null, null);
								// Rows are updated one at a time outside a transaction of their
								// own. If one fails, the catch logs it, rows already converted
								// keep their new value, the remaining rows are left as they were,
								// and the version still advances.
								boolean okay = updateCursor.moveToFirst();
								ContentValues values = new ContentValues();

								while (okay) {
									// fragment durations are stored in milliseconds from now on
									values.put("duration", updateCursor.getLong(1) * 1000);
									db.update("fragment", values, updateCursor.getInt(0) + "", null);
									okay = updateCursor.moveToNext();
								}
							} catch (Exception e) {
								CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "Fragment duration upgrade failed : " + e.getMessage());
							} finally {
								if (updateCursor != null && !updateCursor.isClosed()) {
									updateCursor.close();
								}
							}
							oldVersion = VERSION_9_20;
							break;
						}
						// No constants exist for versions between 9.20 and 9.23, so this step
						// moves from 51 directly to 52.
						case VERSION_9_20:
							db.execSQL("ALTER TABLE settings ADD autoRenewDrmLicense INTEGER DEFAULT 1");
							oldVersion = VERSION_9_23;
							break;
						case VERSION_9_23: {
							createAssetKeyIndexes(db);
							oldVersion = VERSION_9_24;
							break;
						}
						case VERSION_9_24: {
							db.execSQL("ALTER TABLE settings ADD langToDL TEXT");
							db.execSQL("ALTER TABLE settings ADD mimeTypeSettings TEXT");
							oldVersion = VERSION_9_25;
							break;
						}
						case VERSION_9_25: {
							db.execSQL("ALTER TABLE settings ADD qaDRMRefresh INTEGER DEFAULT 0");
							oldVersion = VERSION_9_26;
							break;
						}
						// The column is added only when missing, because createAdTables, run by
						// the VERSION_9_19 step and by the full build, already creates adverts
						// with inactive.
						case VERSION_9_26: {
							if (!columnExists(db, "adverts", "inactive")) {
								db.execSQL("ALTER TABLE adverts ADD inactive INTEGER DEFAULT 0");
							}
							oldVersion = VERSION_9_27;
							break;
						}
						case VERSION_9_27:
							oldVersion = VERSION_9_28;
							break;
						case VERSION_9_28: {
							StringHelper.execStatements(db,
									"ALTER TABLE settings ADD fastplayCount INTEGER DEFAULT 5",
									"ALTER TABLE file ADD fastplay BOOLEAN DEFAULT 0",
									"ALTER TABLE file ADD fastPlayReady BOOLEAN DEFAULT 0",
									"ALTER TABLE fragment ADD fastplay INTEGER DEFAULT 0");
							db.execSQL("ALTER TABLE fragment ADD fpBitRate INTEGER DEFAULT 0");
							oldVersion = VERSION_9_29;
							break;
						}
						// Guarded because the VERSION_9_17_7 step adds the same column; the check
						// keeps a second ALTER from failing on a duplicate column.
						case VERSION_9_29:
							if (!columnExists(db, "settings", "externalLock")) {
								db.execSQL("ALTER TABLE settings ADD externalLock INTEGER DEFAULT 0");
							}
							oldVersion = VERSION_9_30;
							break;
						// The column is added before createIndexes because that method indexes
						// fragment(segIndx).
						case VERSION_9_30: {
							db.execSQL("ALTER TABLE fragment ADD segIndx INTEGER DEFAULT 0");
							createIndexes(db);
							oldVersion = VERSION_9_31;
							break;
						}
						case VERSION_9_31: {
							db.execSQL("ALTER TABLE settings ADD drmFailAsset INTEGER DEFAULT 0");
							oldVersion = VERSION_9_32;
							break;
						}
						// assetQueue is dropped and rebuilt, so any queued rows are discarded.
						case VERSION_9_32: {
							db.execSQL("DROP TABLE IF EXISTS assetQueue");
							db.execSQL("CREATE TABLE assetQueue (_id INTEGER PRIMARY KEY AUTOINCREMENT, queueName TEXT, assetId TEXT, assetIndex INTEGER, complete INTEGER DEFAULT 0, pending BOOLEAN DEFAULT 0, deleted BOOLEAN DEFAULT 0 );");
							oldVersion = VERSION_9_33;
							break;
						}
						default:
							break;
					}

					// One recursion level per pass through the switch; the value returned is the
					// version the chain finally reached.
					oldVersion = migrate(db, oldVersion, newVersion);
				}
				return oldVersion;
			}

			/**
			 * Contains no DROP, so callers drop the fragment table first. Its column list must
			 * include every fragment column the steps add, because new databases get their
			 * fragment table only from here.
			 */
			public final void createFragmentTable(SQLiteDatabase db) {
				if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
					CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "Creating fragment table");
				}
				db.execSQL(
						"CREATE TABLE fragment (_id INTEGER PRIMARY KEY AUTOINCREMENT, parentUuid TEXT, assetUrl TEXT, expectedSize INTEGER, "
								+ "currentSize INTEGER, filePath TEXT, errorType INTEGER, creationTime INTEGER, modifyTime INTEGER, "
								+ "completeTime INTEGER, duration INTEGER DEFAULT 0, enc_fragment BOOLEAN DEFAULT 0, enc_method TEXT, "
								+ "enc_data TEXT, httpStatusCode INTEGER DEFAULT 0, customHeaders TEXT, pending BOOLEAN DEFAULT 1, contentLength INTEGER DEFAULT -1, isRaw BOOLEAN DEFAULT 0, "
								+ "rawTag TEXT, rawData TEXT, fileType INTEGER DEFAULT 0,mimeType TEXT, fileSubtype TEXT, rawAttribs TEXT, rawId INTEGER DEFAULT 0, rawParent INTEGER DEFAULT 0, "
								+ "lastPercentContribution INTEGER Default 0, containsAd INTEGER DEFAULT 0, fastplay INTEGER DEFAULT 0, fpBitRate INTEGER DEFAULT 0, segIndx INTEGER DEFAULT 0 );");
			}

			/**
			 * Drops and recreates adverts, adTracking, adslots, adfiles and adResponses on every
			 * call, so any ad rows are lost each time it runs.
			 */
			public void createAdTables(SQLiteDatabase db) {
				StringHelper.execStatements(db, "DROP TABLE IF EXISTS adverts",
						"CREATE TABLE adverts (_id INTEGER PRIMARY KEY AUTOINCREMENT, assetid INTEGER, adid TEXT, seq INTEGER DEFAULT 0, "
								+ "adsystem TEXT, modifyTime INTEGER, refreshTime INTEGER, title TEXT, descript TEXT, error TEXT, url TEXT, timeOffset TEXT, "
								+ "breakType TEXT, breakId TEXT, repeatAfter TEXT, sourceId TEXT, allowMulti BOOLEAN DEFAULT 0, followRedirects BOOLEAN DEFAULT 1, "
								+ "vmapTracking TEXT, startTime INTEGER DEFAULT 0, duration INTEGER  DEFAULT 0, inactive INTEGER DEFAULT 0);",
						"DROP TABLE IF EXISTS adTracking",
						"CREATE TABLE adTracking (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER NOT NULL, name TEXT, videoOffset TEXT, url TEXT, "
								+ "adid TEXT, creativeid TEXT);");
				StringHelper.execStatements(db, "DROP TABLE IF EXISTS adslots",
						"CREATE TABLE adslots (_id INTEGER PRIMARY KEY AUTOINCREMENT, adid TEXT, creativeid TEXT, seq INTEGER DEFAULT 0, skip TEXT, "
								+ "mediaid INTEGER, duration TEXT, duration_sec INTEGER DEFAULT 0, mfid INTEGER, delivery TEXT, type TEXT, width INTEGER, height INTEGER, scalable INTEGER);",
						"DROP TABLE IF EXISTS adfiles",
						"CREATE TABLE adfiles (_id INTEGER PRIMARY KEY AUTOINCREMENT, assetUrl TEXT, expectedSize INTEGER DEFAULT -1, contentLength INTEGER DEFAULT -1, "
								+ "currentSize INTEGER, filePath TEXT, errorType INTEGER, creationTime INTEGER, modifyTime INTEGER, completeTime INTEGER, "
								+ "httpStatusCode INTEGER DEFAULT 0, errorCount INTEGER, contentState INTEGER DEFAULT 0, pending BOOLEAN DEFAULT 1, metadata TEXT, "
								+ "mimeType TEXT, clientAuthority TEXT );");
				db.execSQL("DROP TABLE IF EXISTS adResponses");
				db.execSQL("CREATE TABLE adResponses (_id INTEGER PRIMARY KEY AUTOINCREMENT, impType INTEGER, impId INTEGER, senttime INTEGER DEFAULT 0, url TEXT);");
			}

			/**
			 * Like createFragmentTable, it does not drop first; the full build drops manifest
			 * before calling it.
			 */
			public final void createManifestTable(SQLiteDatabase db) {
				if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
					CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "Creating root Manifest table");
				}
				db.execSQL("CREATE TABLE manifest (_id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT, line TEXT, lang TEXT, type INTEGER, sub_folder TEXT);");
			}

			/**
			 * Only the column names of a full-table query are read, not its rows. Any exception,
			 * such as a missing table, is logged and yields false, and so does a null cursor.
			 */
			public final boolean columnExists(final SQLiteDatabase db, String table, String column) {
				boolean rc = false;
				Cursor cursor = null;
				try {
					cursor = db.query(table, null, null, null, null, null, null);
					if (cursor != null && cursor.getColumnIndex(column) >= 0) {
						rc = true;
					}
				} catch (Exception e) {
					CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "Exception in checkColumnExistsInTable ", e);
				} finally {
					if (cursor != null && !cursor.isClosed())
						cursor.close();
				}
				return rc;
			}

			/**
			 * Drops and recreates backplane. The full build in migrate has its own copy of this
			 * CREATE statement, so a column change must be made in both places.
			 */
			public void createBackplaneTable(final SQLiteDatabase db) {
				db.execSQL("DROP TABLE IF EXISTS backplane");
				db.execSQL(
						"CREATE TABLE backplane (_id INTEGER PRIMARY KEY AUTOINCREMENT, backplaneMdd INTEGER, backplaneMoff INTEGER, backplaneEap INTEGER, backplaneEad INTEGER, "
								+ "backplaneUsedMdd INTEGER, download_enabled BOOLEAN DEFAULT 0, backplaneDevice TEXT, backplaneExternalDevice TEXT, backplaneUser TEXT, "
								+ "backplaneNickname TEXT, propertyRegId TEXT, registration_status INTEGER, last_authentication INTEGER, publicKey TEXT, privateKey TEXT, "
								+ "backplaneUrl TEXT, propertySenderId TEXT, disabled BOOLEAN DEFAULT 0, propertyAppVersion INTEGER DEFAULT -1, backplaneMpd INTEGER DEFAULT 100, "
								+ "backplaneMda INTEGER DEFAULT 9223372036854775807, backplaneMad INTEGER DEFAULT 9223372036854775807, startup_time INTEGER DEFAULT 0, requirePermisionOnQueued BOOLEAN DEFAULT 0, "
								+ "licenseKey TEXT, licenseSig TEXT, backplaneMca INTEGER DEFAULT 9223372036854775807 );");

			}

			/**
			 * Every statement uses IF NOT EXISTS, so repeated calls from several steps create
			 * nothing new. The UNIQUE index on registry(name) can be created only if no two
			 * registry rows share a name. The method ends with createAssetKeyIndexes, which may
			 * delete duplicate key rows.
			 */
			public void createIndexes(final SQLiteDatabase db) {
				StringHelper.execStatements(db,
						"CREATE INDEX IF NOT EXISTS FileTable_FeedUuid_idx ON file(feedUuid);",
						"CREATE INDEX IF NOT EXISTS FileTable_Uuid_idx ON file(uuid);",
						"CREATE INDEX IF NOT EXISTS FileTable_AssetId_idx ON file(assetId);",
						"CREATE INDEX IF NOT EXISTS FileTable_creation_idx ON file(creationTime);");
				StringHelper.execStatements(db,
						"CREATE INDEX IF NOT EXISTS FileTable_modification_idx ON file(modifyTime);",
						"CREATE INDEX IF NOT EXISTS FileTable_completed_idx ON file(completeTime);",
						"CREATE UNIQUE INDEX IF NOT EXISTS RegistryTable_name_idx ON registry(name);",
						"CREATE INDEX IF NOT EXISTS FragmentTable_parentUuid_idx ON fragment(parentUuid);");
				db.execSQL("CREATE INDEX IF NOT EXISTS FragmentTable_segIndx_idx ON fragment(segIndx);");
				db.execSQL("CREATE INDEX IF NOT EXISTS FeedTable_FeedUuid_idx ON feed(feedUuid);");
				createAssetKeyIndexes(db);
			}

			/**
			 * Creates the single-column indexes, then deletes rows that repeat a uuid and cache_id
			 * pair already seen, keeping the first row returned for each pair, so that the UNIQUE
			 * index on both columns at the end can be built.
			 */
			public void createAssetKeyIndexes(final SQLiteDatabase db) {
				db.execSQL("CREATE INDEX IF NOT EXISTS KeyTable_uuid_idx ON asset_keys(uuid);");
				db.execSQL("CREATE INDEX IF NOT EXISTS KeyTable_cache_id_idx ON asset_keys(cache_id);");
				// remove duplicate uuid and cache id entries before the unique index is created
				Cursor assetKeyCursor = null;
				Cursor duplicateKeyCursor = null;
				try {
					// The count query lets an empty table skip the scan.
					assetKeyCursor = db.rawQuery("SELECT count(_id) FROM asset_keys", null);
					if (assetKeyCursor != null && assetKeyCursor.moveToFirst()
							&& assetKeyCursor.getInt(0) > 0) {
						// There are saved asset keys and we need to check for duplicates
						HashSet<String> kCache = new HashSet<String>();
						ArrayList<Integer> duplicates = new ArrayList<Integer>();
						String dbId, cacheId, uid;
						duplicateKeyCursor = db.query("asset_keys", new String[]
								{ "", "uuid", "cache_id" }, null, null, null, null, null);
						if (duplicateKeyCursor != null && duplicateKeyCursor.moveToFirst()) {
							boolean valid = true;
							while (valid) {
								uid = duplicateKeyCursor.getString(1);
								cacheId = duplicateKeyCursor.getString(2);
								// A pair is tracked as the two values joined together: uuid a1
								// with cache_id c1 is recorded as a1c1, and a later row with the
								// same two values is marked for deletion.
								String uuidCacheCombo = uid + cacheId;
								if (kCache.contains(uuidCacheCombo)) {
									duplicates.add(duplicateKeyCursor.getInt(0));
								} else {
									kCache.add(uuidCacheCombo);
								}
								valid = duplicateKeyCursor.moveToNext();
							}
						}
						// Deletion waits until the scan has finished, so no rows are removed while
						// the cursor is still walking the table.
						for (Integer id : duplicates) {
							dbId = "" + id.toString();
							db.delete("asset_keys", dbId, null);
						}
					}
				} finally {
					if (assetKeyCursor != null && !assetKeyCursor.isClosed()) {
						assetKeyCursor.close();
					}
					if (duplicateKeyCursor != null && !duplicateKeyCursor.isClosed()) {
						duplicateKeyCursor.close();
					}
				}
				db.execSQL(
						"CREATE UNIQUE INDEX IF NOT EXISTS KeyTable_uuidcache_idx ON asset_keys(uuid, cache_id);");
			}

			/**
			 * Drops settings before creating it, so any settings rows are lost; the VERSION_9_16
			 * step renames the old table first to keep its data.
			 */
			public void createSettingsTable(final SQLiteDatabase db) {
				db.execSQL("DROP TABLE IF EXISTS settings");
				db.execSQL(
						"CREATE TABLE settings (_id INTEGER PRIMARY KEY AUTOINCREMENT, batteryThreshold INTEGER, cellQuota INTEGER, cellQuotaStart INTEGER, destinationPath TEXT, "
								+ "httpHeaders TEXT, headroom INTEGER, httpConnTimeout INTEGER, httpSocketTimeout INTEGER, maxStorage INTEGER, "
								+ "progressUpdatePercent INTEGER, progressUpdateSegment INTEGER, progressUpdateTime INTEGER, subsCanDelete BOOLEAN DEFAULT 0, "
								+ "subsMaxBitrate INTEGER, subsMaxEpisodes INTEGER, segsMaxDownloadErrors INTEGER DEFAULT 0, segErrorHttpCode INTEGER DEFAULT 200, "
								+ "throttleDownload INTEGER DEFAULT 1, alwaysRequestPermission INTEGER DEFAULT 0, maxDownloadConnections INTEGER DEFAULT 0, "
								+ "audioCodecsToDL TEXT, pauseNotifications INTEGER DEFAULT 1, autoRenewDrmLicense INTEGER DEFAULT 1,langToDL TEXT,mimeTypeSettings TEXT, qaDRMRefresh INTEGER DEFAULT 0, "
								+ "externalLock INTEGER DEFAULT 0, fastplayCount INTEGER DEFAULT 5, drmFailAsset INTEGER DEFAULT 0 );");
			}

			/**
			 * Recreates settings and backplane empty, reads the registry rows named in toCheck,
			 * and builds one settings row and at most one backplane row from them. Plain keys
			 * apply only while their column is still unset, but _override keys always write, so an
			 * override wins in any row order: max_storage followed by max_storage_override gives
			 * the override, and in the reverse order the plain key is skipped. Values that fail to
			 * parse are logged and left for the defaults below.
			 */
			public void migrateRegistryToSettings(final SQLiteDatabase db) {
				createSettingsTable(db);
				createBackplaneTable(db);
				Cursor cursor = null;
				// Each name is bound to one placeholder in the selection below, so adding a name
				// needs another "OR name=?" there.
				String[] toCheck = new String[]
						{ "client_configuration_socket_to", "client_configuration_segment_rate",
								"default_configuration_segment_rate", "client_configuration_conn_to",
								"client_configuration_headers", "destination_path", "max_storage", "headroom",
								"cell_data_quota", "battery_threshold", "headroom_override", "max_storage_override",
								"cell_data_quota_override", "battery_threshold_override", "destination_path_override",
								"cell_quota_start_date", "throttle_download", "backplaneMdd", "backplaneMoff",
								"backplaneEap", "backplaneEad", "download_enabled", "backplaneUsedMdd", "backplaneDevice",
								"backplaneExternalDevice", "backplaneUser", "backplaneNickname", "propertyRegId",
								"registration_status", "last_authentication", "publicKey", "privateKey", "backplaneUrl",
								"disabled", "propertyAppVersion", "propertySenderId", "sdkfeatureflags" };

				// Settings and backplane values are collected separately and inserted into their
				// own tables after the loop.
				ContentValues settingsValues = new ContentValues();
				ContentValues backplaneValues = new ContentValues();

				try {
					cursor = db.query("registry", new String[]
							{ "name", "value" },
							"name=? OR name=? OR name=? OR name=? OR name=? OR name=? OR name=? OR name=? OR name=? OR name=? OR name=? OR name=? OR name=? OR name=? OR name=? OR name=? OR name=? OR name=? OR name=? OR name=? OR name=? OR name=? OR name=? OR name=? OR name=? OR name=? OR name=? OR name=? OR name=? OR name=? OR name=? OR name=? OR name=? OR name=? OR name=? OR name=? OR name=? OR name=? OR name=?",
							toCheck, null, null, null);
					if (cursor != null) {
						// On an empty cursor moveToFirst leaves it after the last row, so the loop
						// body does not run and only the defaults are written.
						cursor.moveToFirst();
						while (!cursor.isAfterLast()) {
							// Names are compared case-insensitively, and each value is parsed in
							// its own try, so one bad value drops only that setting.
							if (cursor.getString(0).equalsIgnoreCase("client_configuration_socket_to")) {
								try {
									if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
										CnCLogger.Log.g("CLIENT_CONFIGURED_SOCKET_TIMEOUT: " + cursor.getString(1));
									}

									settingsValues.put("httpSocketTimeout",
											Integer.parseInt(cursor.getString(1)));
								} catch (Exception e) {
									CnCLogger.Log.k("CLIENT_CONFIGURED_SOCKET_TIMEOUT");
								}
							} else if (cursor.getString(0)
									.equalsIgnoreCase("client_configuration_segment_rate")) {
								try {
									if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
										CnCLogger.Log
												.g("CLIENT_CONFIGURED_SEGMENT_RATE: " + cursor.getString(1));
									}
									settingsValues.put("progressUpdateSegment",
											Integer.parseInt(cursor.getString(1)));
								} catch (Exception e) {
									CnCLogger.Log.k("CLIENT_CONFIGURED_SEGMENT_RATE");
								}
							} else if (!settingsValues.containsKey("progressUpdateSegment")
									&& cursor.getString(0)
									.equalsIgnoreCase("default_configuration_segment_rate")) {
								// The default segment rate is used only while
								// progressUpdateSegment is unset. The client rate above writes
								// unconditionally, so it wins in either row order.
								try {
									if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
										CnCLogger.Log
												.g("DEFAULT_CONFIGURED_SEGMENT_RATE: " + cursor.getString(1));
									}
									settingsValues.put("progressUpdateSegment",
											Integer.parseInt(cursor.getString(1)));
								} catch (Exception e) {
									CnCLogger.Log.k("DEFAULT_CONFIGURED_SEGMENT_RATE");
								}
							} else if (cursor.getString(0)
									.equalsIgnoreCase("client_configuration_conn_to")) {
								try {
									if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
										CnCLogger.Log.g("CLIENT_CONFIGURED_CONNECTION_TIMEOUT: " + cursor.getString(1));
									}
									settingsValues.put("httpConnTimeout",
											Integer.parseInt(cursor.getString(1)));
								} catch (Exception e) {
									CnCLogger.Log.k("CLIENT_CONFIGURED_CONNECTION_TIMEOUT");
								}
							} else if (cursor.getString(0).equalsIgnoreCase("client_configuration_headers")) {
								try {
									if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
										CnCLogger.Log.g("CLIENT_CONFIGURED_HEADERS: " + cursor.getString(1));
									}
									settingsValues.put("httpHeaders", cursor.getString(1));
								} catch (Exception e) {
									CnCLogger.Log.k("CLIENT_CONFIGURED_HEADERS");
								}
							} else if (!settingsValues.containsKey("destinationPath")
									&& cursor.getString(0)
									.equalsIgnoreCase("destination_path")) {
								try {
									if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
										CnCLogger.Log.g("EXTRA_DESTINATION_PATH: " + cursor.getString(1));
									}
									settingsValues.put("destinationPath", cursor.getString(1));
								} catch (Exception e) {
									CnCLogger.Log.k("EXTRA_DESTINATION_PATH");
								}
							} else if (cursor.getString(0)
									.equalsIgnoreCase("destination_path_override")) {
								try {
									if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
										CnCLogger.Log.g("EXTRA_OVERRIDDEN_DESTINATION_PATH: " + cursor.getString(1));
									}
									settingsValues.put("destinationPath", cursor.getString(1));
								} catch (Exception e) {
									CnCLogger.Log.k("EXTRA_OVERRIDDEN_DESTINATION_PATH");
								}
							} else if (!settingsValues.containsKey("maxStorage")
									&& cursor.getString(0).equalsIgnoreCase("max_storage")) {
								try {
									if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
										CnCLogger.Log.g("EXTRA_MAX_STORAGE: " + cursor.getString(1));
									}
									settingsValues.put("maxStorage",
											CommonUtil.m(Double.parseDouble(cursor.getString(1))));
								} catch (Exception e) {
									CnCLogger.Log.k("EXTRA_MAX_STORAGE");
								}
							} else if (cursor.getString(0)
									.equalsIgnoreCase("max_storage_override")) {
								try {
									if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
										CnCLogger.Log.g("EXTRA_OVERRIDDEN_MAX_STORAGE: " + cursor.getString(1));
									}
									settingsValues.put("maxStorage",
											(long) CommonUtil.m(Double.parseDouble(cursor.getString(1))));
								} catch (Exception e) {
									CnCLogger.Log.k("EXTRA_OVERRIDDEN_MAX_STORAGE");
								}
							} else if (!settingsValues.containsKey("headroom")
									&& cursor.getString(0).equalsIgnoreCase("headroom")) {
								try {
									if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
										CnCLogger.Log.g("EXTRA_HEADROOM: " + cursor.getString(1));
									}
									settingsValues.put("headroom",
											(long) CommonUtil.m(Double.parseDouble(cursor.getString(1))));
								} catch (Exception e) {
									CnCLogger.Log.k("EXTRA_HEADROOM");
								}
							} else if (cursor.getString(0)
									.equalsIgnoreCase("headroom_override")) {
								try {
									if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
										CnCLogger.Log.g("EXTRA_OVERRIDDEN_HEADROOM: " + cursor.getString(1));
									}
									settingsValues.put("headroom",
											(long) CommonUtil.m(Double.parseDouble(cursor.getString(1))));
								} catch (Exception e) {
									CnCLogger.Log.k("EXTRA_OVERRIDDEN_HEADROOM");
								}
							} else if (!settingsValues.containsKey("cellQuota")
									&& cursor.getString(0).equalsIgnoreCase("cell_data_quota")) {
								try {
									if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
										CnCLogger.Log.g("EXTRA_CELL_QUOTA: " + cursor.getString(1));
									}
									settingsValues.put("cellQuota",
											(long) CommonUtil.m(Double.parseDouble(cursor.getString(1))));
								} catch (Exception e) {
									CnCLogger.Log.k("EXTRA_CELL_QUOTA");
								}
							} else if (cursor.getString(0)
									.equalsIgnoreCase("cell_data_quota_override")) {
								try {
									if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
										CnCLogger.Log.g("EXTRA_OVERRIDDEN_CELL_QUOTA: " + cursor.getString(1));
									}
									settingsValues.put("cellQuota",
											(long) CommonUtil.m(Double.parseDouble(cursor.getString(1))));
								} catch (Exception e) {
									CnCLogger.Log.k("EXTRA_OVERRIDDEN_CELL_QUOTA");
								}
							} else if (!settingsValues.containsKey("batteryThreshold") && cursor.getString(0)
									.equalsIgnoreCase("battery_threshold")) {
								try {
									if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
										CnCLogger.Log.g("EXTRA_BATTERY_THRESHOLD: " + cursor.getString(1));
									}
									// The stored fraction becomes a whole percentage by
									// multiplying by 100 and truncating: "0.5" gives 50 and
									// "0.257" gives 25.
									settingsValues.put("batteryThreshold",
											(int) (Double.parseDouble(cursor.getString(1)) * 100));
								} catch (Exception e) {
									CnCLogger.Log.k("EXTRA_BATTERY_THRESHOLD");
								}
							} else if (cursor.getString(0)
									.equalsIgnoreCase("battery_threshold_override")) {
								try {
									if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
										CnCLogger.Log.g("EXTRA_OVERRIDDEN_BATTERY_THRESHOLD: " + cursor.getString(1));
									}
									settingsValues.put("batteryThreshold",
											(int) (Double.parseDouble(cursor.getString(1)) * 100));
								} catch (Exception e) {
									CnCLogger.Log.k("EXTRA_OVERRIDDEN_BATTERY_THRESHOLD");
								}
							} else if (cursor.getString(0).equalsIgnoreCase("cell_quota_start_date")) {
								try {
									if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
										CnCLogger.Log.g("CELL_QUOTA_START: " + cursor.getString(1));
									}
									settingsValues.put("cellQuotaStart",
											Long.parseLong(cursor.getString(1)));
								} catch (Exception e) {
									CnCLogger.Log.k("CELL_QUOTA_START");
								}
							} else if (cursor.getString(0).equalsIgnoreCase("throttle_download")) {
								try {
									if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
										CnCLogger.Log.g("THROTTLE_DOWNLOAD: " + cursor.getString(1));
									}
									settingsValues.put("throttleDownload",
											Integer.parseInt(cursor.getString(1)));
								} catch (Exception e) {
									CnCLogger.Log.k("THROTTLE_DOWNLOAD");
								}
							}

							else if (cursor.getString(0).equalsIgnoreCase("backplaneMdd")) {
								try {
									if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
										CnCLogger.Log.g("" + cursor.getString(1));
									}
									backplaneValues.put("backplaneMdd",
											Long.parseLong(cursor.getString(1)));
								} catch (Exception e) {
									CnCLogger.Log.k("");
								}
							} else if (cursor.getString(0).equalsIgnoreCase("backplaneMoff")) {
								try {
									if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
										CnCLogger.Log.g("MOFF: " + cursor.getString(1));
									}
									backplaneValues.put("backplaneMoff",
											Long.parseLong(cursor.getString(1)));
								} catch (Exception e) {
									CnCLogger.Log.k("MOFF");
								}
							}

							else if (cursor.getString(0).equalsIgnoreCase("backplaneEap")) {
								try {
									if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
										CnCLogger.Log.g("" + cursor.getString(1));
									}
									backplaneValues.put("backplaneEap",
											Long.parseLong(cursor.getString(1)));
								} catch (Exception e) {
									CnCLogger.Log.k("");
								}
							} else if (cursor.getString(0).equalsIgnoreCase("backplaneEad")) {
								try {
									if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
										CnCLogger.Log.g("" + cursor.getString(1));
									}
									backplaneValues.put("backplaneEad",
											Long.parseLong(cursor.getString(1)));
								} catch (Exception e) {
									CnCLogger.Log.k("");
								}
							}

							else if (cursor.getString(0).equalsIgnoreCase("download_enabled")) {
								try {
									if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
										CnCLogger.Log.g("DEVICE_IS_DOWNLOAD_ENABLED: " + cursor.getString(1));
									}
									// Stored as a boolean that is true only when the value parses
									// to exactly 1; "2" gives false.
									backplaneValues.put("download_enabled",
											Integer.parseInt(cursor.getString(1)) == 1);
								} catch (Exception e) {
									CnCLogger.Log.k("DEVICE_IS_DOWNLOAD_ENABLED");
								}
							}

							else if (cursor.getString(0).equalsIgnoreCase("backplaneUsedMdd")) {
								try {
									if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
										CnCLogger.Log.g("USED_DOWNLOAD_ENABLED_DEVICE_QUOTA: " + cursor.getString(1));
									}
									backplaneValues.put("backplaneUsedMdd",
											Integer.parseInt(cursor.getString(1)));
								} catch (Exception e) {
									CnCLogger.Log.k("USED_DOWNLOAD_ENABLED_DEVICE_QUOTA");
								}
							}

							else if (cursor.getString(0).equalsIgnoreCase("backplaneDevice")) {
								try {
									if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
										CnCLogger.Log.g("DEVICE_ID: " + cursor.getString(1));
									}
									backplaneValues.put("backplaneDevice", cursor.getString(1));
								} catch (Exception e) {
									CnCLogger.Log.k("DEVICE_ID");
								}
							}

							else if (cursor.getString(0).equalsIgnoreCase("backplaneExternalDevice")) {
								try {
									if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
										CnCLogger.Log.g("DEVICE_ID_EXTERNAL: " + cursor.getString(1));
									}
									backplaneValues.put("backplaneExternalDevice", cursor.getString(1));
								} catch (Exception e) {
									CnCLogger.Log.k("DEVICE_ID_EXTERNAL");
								}
							}

							else if (cursor.getString(0).equalsIgnoreCase("backplaneUser")) {
								try {
									if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
										CnCLogger.Log.g("DEVICE_USER_ID: " + cursor.getString(1));
									}
									backplaneValues.put("backplaneUser", cursor.getString(1));
								} catch (Exception e) {
									CnCLogger.Log.k("DEVICE_USER_ID");
								}
							}

							else if (cursor.getString(0).equalsIgnoreCase("propertyRegId")) {
								try {
									if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
										CnCLogger.Log.g("DEVICE_NOTIFICATION_TOKEN: " + cursor.getString(1));
									}
									backplaneValues.put("propertyRegId", cursor.getString(1));
								} catch (Exception e) {
									CnCLogger.Log.k("DEVICE_NOTIFICATION_TOKEN");
								}
							}

							else if (cursor.getString(0).equalsIgnoreCase("backplaneNickname")) {
								try {
									if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
										CnCLogger.Log.g("DEVICE_NICKAME: " + cursor.getString(1));
									}
									backplaneValues.put("backplaneNickname", cursor.getString(1));
								} catch (Exception e) {
									CnCLogger.Log.k("DEVICE_NICKAME");
								}
							}

							else if (cursor.getString(0).equalsIgnoreCase("registration_status")) {
								try {
									if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
										CnCLogger.Log.g("AUTHENTICATION_STATUS: " + cursor.getString(1));
									}
									backplaneValues.put("registration_status",
											Integer.parseInt(cursor.getString(1)));
								} catch (Exception e) {
									CnCLogger.Log.k("AUTHENTICATION_STATUS");
								}
							}

							else if (cursor.getString(0).equalsIgnoreCase("last_authentication")) {
								try {
									if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
										CnCLogger.Log.g("LAST_AUTHENTICATION: " + cursor.getString(1));
									}
									backplaneValues.put("last_authentication",
											Long.parseLong(cursor.getString(1)));
								} catch (Exception e) {
									CnCLogger.Log.k("LAST_AUTHENTICATION");
								}
							}

							else if (cursor.getString(0).equalsIgnoreCase("publicKey")) {
								try {
									if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
										CnCLogger.Log.g("PUBLIC_KEY: " + cursor.getString(1));
									}
									backplaneValues.put("publicKey", cursor.getString(1));
								} catch (Exception e) {
									CnCLogger.Log.k("PUBLIC_KEY");
								}
							} else if (cursor.getString(0).equalsIgnoreCase("privateKey")) {
								try {
									if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
										CnCLogger.Log.g("PRIVATE_KEY: ***");
									}
									backplaneValues.put("privateKey", cursor.getString(1));
								} catch (Exception e) {
									CnCLogger.Log.k("PRIVATE_KEY");
								}
							}

							else if (cursor.getString(0).equalsIgnoreCase("backplaneUrl")) {
								try {
									if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
										CnCLogger.Log.g("BASE_URL: " + cursor.getString(1));
									}
									backplaneValues.put("backplaneUrl", cursor.getString(1));
								} catch (Exception e) {
									CnCLogger.Log.k("BASE_URL");
								}
							}

							else if (cursor.getString(0).equalsIgnoreCase("propertyAppVersion")) {
								try {
									if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
										CnCLogger.Log.g("APPLICATION_VERSION: " + cursor.getString(1));
									}
									backplaneValues.put("propertyAppVersion",
											Integer.parseInt(cursor.getString(1)));
								} catch (Exception e) {
									CnCLogger.Log.k("APPLICATION_VERSION");
								}
							}

							else if (cursor.getString(0).equalsIgnoreCase("propertySenderId")) {
								try {
									if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
										CnCLogger.Log.g("GCM_SENDER_ID: " + cursor.getString(1));
									}
									backplaneValues.put("propertySenderId", cursor.getString(1));
								} catch (Exception e) {
									CnCLogger.Log.k("GCM_SENDER_ID");
								}
							}
							else if (cursor.getString(0).equalsIgnoreCase("sdkfeatureflags")) {
								// A value of 3 has bit 0 set and gives disabled true, while 2
								// gives false.
								try {
									if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
										CnCLogger.Log
												.g("SDK_FEATURE_FLAGS to BACKPLANE_DISABLED: " + cursor.getString(1));
									}
									// bit 0 of the feature flags marks the backplane as disabled
									backplaneValues.put("disabled",
											(Integer.parseInt(cursor.getString(1)) & 1) == 1);
								} catch (Exception e) {
									CnCLogger.Log.k("SDK_FEATURE_FLAGS to BACKPLANE_DISABLED");
								}
							}
							// The cursor advances after every row whichever branch matched,
							// including names that match no branch.
							cursor.moveToNext();
						}
					}

					// Defaults fill settings that were absent from the registry or lost to a parse
					// failure. For example, cellQuotaStart becomes the current time in seconds,
					// maxStorage 100, batteryThreshold 100, destinationPath "/", and the HTTP
					// socket and connection timeouts 30000 and 60000.
					if (!settingsValues.containsKey("cellQuotaStart")) {
						if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
							CnCLogger.Log.g("CELL_QUOTA_START: setting default");
						}
						settingsValues.put("cellQuotaStart",
								new Date().getTime() / 1000);
					}
					if (!settingsValues.containsKey("maxStorage")) {
						if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
							CnCLogger.Log.g("MAX_STORAGE: setting default");
						}
						settingsValues.put("maxStorage", (long) 100);
					}
					if (!settingsValues.containsKey("batteryThreshold")) {
						if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
							CnCLogger.Log.g("BATTERY_THRESHOLD: setting default");
						}
						settingsValues.put("batteryThreshold", 100);
					}
					if (!settingsValues.containsKey("cellQuota")) {
						if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
							CnCLogger.Log.g("CELL_DATA_QUOTA: setting default");
						}
						settingsValues.put("cellQuota", (long) 0);
					}
					if (!settingsValues.containsKey("destinationPath")) {
						if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
							CnCLogger.Log.g("DESTINATION_PATH: setting default");
						}
						settingsValues.put("destinationPath", "/");
					}
					if (!settingsValues.containsKey("headroom")) {
						if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
							CnCLogger.Log.g("HEADROOM: setting default");
						}
						settingsValues.put("headroom", (long) 100);
					}
					if (!settingsValues.containsKey("progressUpdateSegment")) {
						if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
							CnCLogger.Log.g("PROGRESS_UPDATE_SEGMENT: setting default");
						}
						settingsValues.put("progressUpdateSegment", 10);
					}
					if (!settingsValues.containsKey("progressUpdateTime")) {
						if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
							CnCLogger.Log.g("PROGRESS_UPDATE_TIME: setting default");
						}
						settingsValues.put("progressUpdateTime", (long) 3000);
					}
					if (!settingsValues.containsKey("progressUpdatePercent")) {
						if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
							CnCLogger.Log.g("PROGRESS_UPDATE_PERCENT: setting default");
						}
						settingsValues.put("progressUpdatePercent", 1);
					}
					if (!settingsValues.containsKey("httpSocketTimeout")) {
						if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
							CnCLogger.Log.g("HTTP_SOCKET_TIMEOUT: setting default");
						}
						settingsValues.put("httpSocketTimeout", 30000);
					}
					if (!settingsValues.containsKey("httpConnTimeout")) {
						if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
							CnCLogger.Log.g("HTTP_CONNECTION_TIMEOUT: setting default");
						}
						settingsValues.put("httpConnTimeout", 60000);
					}
					if (!settingsValues.containsKey("subsCanDelete")) {
						if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
							CnCLogger.Log.g("SUBSCRIPTIONS_CAN_AUTO_DELETE: setting default");
						}
						settingsValues.put("subsCanDelete", 1);
					}
					if (!settingsValues.containsKey("subsMaxEpisodes")) {
						if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
							CnCLogger.Log.g("SUBSCRIPTIONS_MAX_EPISODES: setting default");
						}
						settingsValues.put("subsMaxEpisodes", Integer.MAX_VALUE);
					}
					if (!settingsValues.containsKey("subsMaxBitrate")) {
						if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
							CnCLogger.Log.g("SUBSCRIPTIONS_MAX_BITRATE: setting default");
						}
						settingsValues.put("subsMaxBitrate", -1);
					}

					if (!settingsValues.containsKey("throttleDownload")) {
						if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
							CnCLogger.Log.g("THROTTLE_DOWNLOAD: setting default");
						}
						settingsValues.put("throttleDownload", 1);
					}

					if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
						CnCLogger.Log.g("Settings migration: " + settingsValues);
					}
					// Exactly one settings row is inserted. A failed insert is logged, and the
					// backplane part still runs.
					if (db.insert("settings", "httpHeaders", settingsValues) == -1) {
						CnCLogger.Log.k("Problem inserting while migrating registry to settings");
					}

					// check required fields before inserting
					boolean backplaneData = backplaneValues.containsKey("publicKey")
							&& backplaneValues.containsKey("privateKey")
							&& backplaneValues.containsKey("backplaneUser")
							&& backplaneValues.containsKey("backplaneDevice");
					// A backplane row is written only when publicKey, privateKey, backplaneUser
					// and backplaneDevice were all found. The other columns then get defaults,
					// such as -1 for last_authentication and Long.MAX_VALUE for backplaneEap and
					// backplaneEad.
					if (backplaneData) {
						// A missing nickname falls back to the device id value read from
						// backplaneDevice.
						String deviceNickname = backplaneValues.getAsString("backplaneDevice");
						if (!backplaneValues.containsKey("backplaneMdd"))
							backplaneValues.put("backplaneMdd", 0);
						if (!backplaneValues.containsKey("backplaneMoff"))
							backplaneValues.put("backplaneMoff", (long) 0);
						if (!backplaneValues.containsKey("backplaneEap"))
							backplaneValues.put("backplaneEap", Long.MAX_VALUE);
						if (!backplaneValues.containsKey("backplaneEad"))
							backplaneValues.put("backplaneEad", Long.MAX_VALUE);
						if (!backplaneValues.containsKey("download_enabled"))
							backplaneValues.put("download_enabled", 0);
						if (!backplaneValues.containsKey("backplaneUsedMdd"))
							backplaneValues.put("backplaneUsedMdd", 0);
						if (!backplaneValues.containsKey("backplaneNickname"))
							backplaneValues.put("backplaneNickname", deviceNickname);
						if (!backplaneValues.containsKey("backplaneExternalDevice"))
							backplaneValues.putNull("backplaneExternalDevice");
						if (!backplaneValues.containsKey("propertyRegId"))
							backplaneValues.putNull("propertyRegId");
						if (!backplaneValues.containsKey("registration_status"))
							backplaneValues.put("registration_status", 0);
						if (!backplaneValues.containsKey("last_authentication"))
							backplaneValues.put("last_authentication", (long) -1);
						if (!backplaneValues.containsKey("backplaneUrl"))
							backplaneValues.putNull("backplaneUrl");
						if (!backplaneValues.containsKey("disabled"))
							backplaneValues.put("disabled", 0);
						if (!backplaneValues.containsKey("propertyAppVersion"))
							backplaneValues.put("propertyAppVersion", -1);
						if (!backplaneValues.containsKey("propertySenderId"))
							backplaneValues.putNull("propertySenderId");
						if (db.insert("backplane", "propertyRegId", backplaneValues) == -1) {
							CnCLogger.Log.k("Problem inserting while migrating registry to backplane");
						}
					} else {
						CnCLogger.Log.u("Not migrating backplane");
					}
				} catch (Exception e) {
					// Any exception outside the per-value tries abandons the rest of this method.
					// Whatever was already inserted stays, and migrate still advances the version.
					CnCLogger.Log.k("Problem migrating registry", e);
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
			}

			/**
			 * Reads the first backplane row's keys and, when both are non-empty, stores a Base64
			 * license text and a signature over it in that row. Nothing is written when either key
			 * is missing.
			 */
			public void createInitialLicense(final SQLiteDatabase db) {
				String publicKey = null;
				String privateKey = null;
				int id = -1;
				Cursor cursor = null;
				try {
					cursor = db.query("backplane", new String[]
							{ "", "publicKey", "privateKey" }, null, null, null, null, null);
					if (cursor != null && cursor.moveToFirst()) {
						id = cursor.getInt(cursor.getColumnIndex(""));
						publicKey = cursor.getString(cursor.getColumnIndex("publicKey"));
						privateKey = cursor.getString(cursor.getColumnIndex("privateKey"));
					}
				} finally {
					if (cursor != null && !cursor.isClosed())
						cursor.close();
				}
				// TextUtils.isEmpty treats null and "" alike, so a missing backplane row, which
				// leaves both keys null, also ends here.
				if (TextUtils.isEmpty(privateKey) || TextUtils.isEmpty(publicKey)) {
					CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "Cannot generate intial license");
					return;
				}
				// initial license without sdk version or expiry limits, signed with the device private key
				String licenseText = "{\"max_sdk\":\"0.0\",\"expire_date\":0,\"expire_days\":0}";
				String encLicText = Base64.encodeToString(licenseText.getBytes(), Base64.NO_WRAP);
				// The signed text is the Base64 license followed by the public key, Base64-encoded
				// once more with NO_WRAP so that it contains no line breaks.
				String sdkId = encLicText + publicKey;
				try {
					String encoded = Base64.encodeToString(sdkId.getBytes(), Base64.NO_WRAP);
					String licSig = CommonUtil.D(privateKey, encoded);

					ContentValues values = new ContentValues();
					values.put("licenseKey", encLicText);
					values.put("licenseSig", licSig);
					// The update is expected to touch exactly one row; any other count is logged,
					// and the license counts as not generated.
					int updated = db.update("backplane", values, id + "", null);
					if (1 != updated) {
						CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "Problem updating license - not generated");
					}
				} catch (Exception e) {
					CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "Caught " + e.getClass().getSimpleName() + " cannot generate intial license");
				}
			}

			// migrate queue positions into queue position column
			public void migrateQueuePositions(final SQLiteDatabase db) {
				// Adds the queuePosition column, resets it on every file row, and then numbers the
				// files listed in the registry's comma-separated pendingQueue value by their place
				// in that list.
				if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.L)) {
					CnCLogger.Log.D(CommonUtil.CnCLogLevel.L, "queue migration");
				}
				// The DEFAULT is Integer.MAX_VALUE, 2147483647, so any position assigned from the
				// queue below is smaller than the value of a file that is not queued.
				db.execSQL("ALTER TABLE file ADD queuePosition INTEGER DEFAULT " + Integer.MAX_VALUE);

				if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
					Cursor cursor = null;
					try {
						CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "REGISTRY dump");
						cursor = db.query("registry", null, null, null, null, null, null);
						if (cursor != null) {
							StringBuilder builder = new StringBuilder();
							for (String s : cursor.getColumnNames()) {
								builder.append(s).append("\t");
							}
							CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, builder.toString());
							while (cursor.moveToNext()) {
								builder = new StringBuilder();
								for (int i = 0; i < cursor.getColumnCount(); i++) {
									String s = cursor.getString(i);
									if (TextUtils.isEmpty(s))
										s = "null";
									builder.append(s).append("\t");
								}
								CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, builder.toString());
							}
						}
					} finally {
						if (cursor != null && !cursor.isClosed())
							cursor.close();
					}
				}

				// initially set all to Integer.MAX_VALUE
				ContentValues initialValues = new ContentValues();
				// Sets every existing row to the same maximum explicitly before the queued files
				// get their positions.
				initialValues.put("queuePosition", Integer.MAX_VALUE);
				db.update("file", initialValues, null, null);

				// get queue position and queue active from registry if available
				Cursor cursor = db.query("registry", new String[]
						{ "name", "value" }, "name=? OR name=? ",
						new String[]
								{ "pendingQueue", "pendingQueueActive" }, null, null, null);
				// queue stays null when no pendingQueue row exists, which skips the update block;
				// a pendingQueue row with a null value yields an empty list and no updates.
				ArrayList<String> queue = null;
				try {
					if (cursor != null && cursor.getCount() > 0) {
						cursor.moveToFirst();
						while (!cursor.isAfterLast()) {
							String name = cursor.getString(0);
							String value = cursor.getString(1);
							if ("pendingQueue".equals(name)) {
								queue = new ArrayList<String>();
								if (value != null) {
									// Blank entries are dropped before numbering, so positions
									// count only real entries: "a,,b" puts a at 0 and b at 1.
									String[] urls = value.split(",");
									for (String url : urls) {
										if (url != null && url.trim().length() > 0) {
											queue.add(url);
										}
									}
								}
							}
							if ("pendingQueueActive".equals(name)) {
								TextUtils.isEmpty(value);
							}
							cursor.moveToNext();
						}
						cursor.close();
					}
				} catch (Throwable e) {
					if (cursor != null && !cursor.isClosed())
						cursor.close();
					throw e;
				}

				// All position updates run in one transaction, so they are committed together.
				if (queue != null) {
					// insert each
					db.beginTransaction();
					try {
						for (int i = 0; i < queue.size(); i++) {
							String uuid = queue.get(i);
							if (TextUtils.isEmpty(uuid))
								continue;
							ContentValues cvs = new ContentValues();
							// The position is the entry's index in the filtered list; a uuid that
							// matches no file row updates nothing.
							cvs.put("queuePosition", i);
							db.update("file", cvs, "uuid=?", new String[]
									{ uuid });
						}

						db.setTransactionSuccessful();
					} finally {
						db.endTransaction();
					}
				}

				// A full dump of the file table, written only when debug logging is on.
				if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
					Cursor herp = null;
					try {
						herp = db.query("file", null, null, null, null, null, null);
						if (herp != null) {
							StringBuilder builder = new StringBuilder();
							for (String s : herp.getColumnNames()) {
								builder.append(s).append("\t");
							}
							CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, builder.toString());
							while (herp.moveToNext()) {
								builder = new StringBuilder();
								for (int i = 0; i < herp.getColumnCount(); i++) {
									String s = herp.getString(i);
									if (TextUtils.isEmpty(s))
										s = "null";
									builder.append(s).append("\t");
								}
								CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, builder.toString());
							}
						}
					} finally {
						if (herp != null && !herp.isClosed())
							herp.close();
					}
				}
			}

			/*
			 * Re-encrypts completed encrypted fragments with the salted key; files of pending fragments are deleted.
			 */
			public void reencryptInsecureKeys(SQLiteDatabase db) {
				if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
					CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "reencryptInsecureKeys");
				}
				// Both loaders create and store a value when the registry has none, so a seed and
				// a salt exist from here unless the registry query itself failed.
				String seed = SecureRegistry.loadSeed(db);
				byte[] salt = SecureRegistry.loadSalt(db);
				if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
					CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "reencryptInsecureKeys salt length is: " + salt.length);
				}

				// Without a seed the legacy key cannot be rebuilt, so the method returns before
				// any fragment or file is touched.
				if (TextUtils.isEmpty(seed)) {
					CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "cannot perform reencryption. No access to vs");
					return;
				}
				String file_id = "";
				String path = "filePath";
				String pend = "pending";
				Cursor cursor = null;
				int files_encrypted = 0;
				int files_pending = 0;
				// Only fragments flagged enc_fragment=1 are visited; their column positions are
				// looked up by name once, before the loop.
				try {
					cursor = db.query("fragment", new String[]
							{ file_id, path, pend }, "enc_fragment=1", null, null, null, null);
					if (cursor != null && cursor.moveToFirst()) {
						int p = cursor.getColumnIndex(path);
						int pendIndex = cursor.getColumnIndex(pend);
						int fids = cursor.getColumnIndex(file_id);
						boolean more = true;
						while (more) {
							File f;
							String thePath = cursor.getString(p);
							int pv = cursor.getInt(pendIndex);
							// A pending value of 1 marks an unfinished fragment. Its file is
							// deleted instead of re-encrypted, and the counter named
							// files_encrypted counts these deletions.
							boolean incomplete = pv == 1;
							if (incomplete)
								files_pending++;
							if (!TextUtils.isEmpty(thePath)) {
								f = new File(thePath);
								if (f.exists()) {
									if (incomplete) {
										f.delete();
										files_encrypted++;
									} else {
										// Completed files are re-encrypted in place. reencryptFile
										// returns 0 on failure, which is only logged, and a
										// changed size is written back to that fragment's
										// currentSize.
										long origSize = f.length();
										long newSize = SecureRegistry.reencryptFile(seed, f, salt);
										if (newSize > 0) {
											if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
												CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "reencrypted.");
											}
											if (origSize != newSize) {
												if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
													CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "updating size.");
												}
												// update the size column if we need to
												ContentValues values = new ContentValues();
												values.put("currentSize", newSize);
												if (0 < db.update("fragment", values,
														"" + cursor.getLong(fids), null)) {
													if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
														CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "updated okay.");
													}
												} else {
													CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "updated not okay.");
												}
											}
										} else {
											CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "" + thePath);
										}
									}
								}
							} else {
								CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, thePath + " not found");
							}
							more = cursor.moveToNext();
						}
					} else {
						CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "Did not retreive any encrypted segments.");
					}
					// reset the size of the pending encrypted fragments
					ContentValues values = new ContentValues();
					values.put("currentSize", 0);
					// Every pending encrypted fragment gets currentSize 0, matching the files
					// deleted above, including rows whose file did not exist.
					int end_result = db.update("fragment", values, "pending=1 AND enc_fragment=1", null);
					if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
						CnCLogger.Log.D(CommonUtil.CnCLogLevel.D,
								"" + end_result + " pending encryptions : tracked [ presets: " + files_pending + ", presets_file: " + files_encrypted);
					}
				} catch (Throwable e) {
					// Any Throwable stops the walk; fragments not yet visited keep their old
					// encryption, and the currentSize reset above is skipped if it had not run
					// yet.
					CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, e.getClass().getSimpleName() + " : " + e.getMessage());
				} finally {
					if (cursor != null && !cursor.isClosed())
						cursor.close();
				}
			}
		}

		/**
		 * Built in the constructor before the first open; the close task also uses it.
		 */
		public DatabaseManager.SchemaHelper helper;
		/**
		 * Bound to the main looper, so the close task runs on the main thread.
		 */
		public Handler handler;
		/**
		 * When it runs, it closes the helper under dbLock if closePending is set, and otherwise
		 * posts itself again for another period.
		 */
		public Runnable closeTask;
		/**
		 * Cleared by every resetCloseTimer call; the close task acts only when it is true.
		 */
		public boolean closePending;

		/**
		 * 10 * 60 * 1000 = 600000 ms, ten minutes between close checks.
		 */
		private final static int CLOSE_CHECK_PERIOD = 10 * 60 * 1000;

		/**
		 * Creates the helper, schedules the close check and opens the database. Opening calls
		 * getWritableDatabase, which runs onCreate or onUpgrade before the constructor returns, so
		 * the whole migration runs on the constructing thread.
		 */
		public DatabaseManager(Context context) {
			helper = null;
			handler = new Handler(Looper.getMainLooper());
			closeTask = new Runnable() {
				@Override
				public void run() {
					if (closePending) {
						try {
							dbLock.lock();
							// SQLiteOpenHelper.close closes the database it opened. The static
							// database field keeps the closed handle, and the next acquire sees
							// isOpen false and reopens it.
							helper.close();
							if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
								CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "Database closed");
							}
							dbLock.unlock();
						} catch (Exception exc) {
							CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "exception while closing database", exc);
						}
					} else {
						// Posting again keeps the check recurring every CLOSE_CHECK_PERIOD until a
						// run finds closePending set.
						handler.postDelayed(closeTask, CLOSE_CHECK_PERIOD);
					}
				}
			};
			closePending = false;

			// The helper must exist before openDatabase below, and before the close task can use
			// it.
			helper = new DatabaseManager.SchemaHelper(context);
			resetCloseTimer();
			openDatabase();
		}

		/**
		 * Returns with dbLock held. The caller must call releaseDatabase once for this acquire, on
		 * the same thread, since a ReentrantLock can be unlocked only by its owner. Each acquire
		 * also postpones the close check by a full period.
		 */
		public SQLiteDatabase acquireDatabase() {
			dbLock.lock();
			resetCloseTimer();

			// The handle is opened lazily: after the close task has closed it, it is reopened here
			// while dbLock is held.
			if (database == null || !database.isOpen())
				openDatabase();

			return database;
		}

		/**
		 * Unlocking from a thread that does not hold dbLock throws IllegalMonitorStateException;
		 * the exception is caught and logged, so an unmatched release does not reach the caller.
		 */
		public void releaseDatabase() {
			try {
				dbLock.unlock();
			} catch (Exception exc) {
				CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "exception while unlocking database", exc);
			}
		}

		/**
		 * Removes every pending callback and message on this manager's handler, posts the close
		 * task again a full period out, and clears closePending.
		 */
		public final synchronized void resetCloseTimer() {
			handler.removeCallbacksAndMessages(null);
			handler.postDelayed(closeTask, CLOSE_CHECK_PERIOD);
			closePending = false;
		}

		/**
		 * synchronized on this manager, and the null and isOpen test is repeated here, so a second
		 * caller on this manager that waited finds the handle already open.
		 */
		public final synchronized void openDatabase() {
			if (database == null || !database.isOpen()) {
				// getWritableDatabase is where onCreate or onUpgrade, and so migrate, runs when
				// the stored version differs from VERSION_9_33.
				database = helper.getWritableDatabase();
				if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
					CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "Database opened");
				}
			}
		}

		/**
		 * Same steps as acquireDatabase: takes dbLock, resets the close timer and reopens a closed
		 * handle. The lock stays held on return until releaseDatabase.
		 */
		public SQLiteDatabase acquireDatabaseLocked() {
			dbLock.lock();
			resetCloseTimer();

			if (database == null || !database.isOpen())
				openDatabase();

			return database;
		}

	}

	/**
	 * Keeps a salt and a seed as registry rows and turns files encrypted with the seed-only legacy
	 * key into files encrypted with a key derived from the seed and the salt. Every cipher here is
	 * requested as plain "AES", so the provider's default mode and padding apply to both the old
	 * and the new encryption.
	 */
	public static class SecureRegistry {

		/**
		 * Upper-case digits, so toHex produces text such as "AF" and not "af".
		 */
		public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

		/**
		 * Returns the stored salt decoded from Base64, or generates, stores and returns a new one
		 * when no row exists. Its length sets the derived key size: a 32-byte salt gives a 256-bit
		 * key in deriveKey.
		 */
		public static byte[] loadSalt(SQLiteDatabase db) {
			Cursor cursor = null;
			String salt = null;
			// The registry row name under which the salt is stored; loadSeed uses a different
			// name. If either name changed, a new value would be generated and files encrypted
			// with the old one could not be decrypted.
			String name = "simpleWidgetTextLength";
			try {
				cursor = db.query("registry", new String[]
						{ "name", "value" }, "name=?", new String[]
						{ name }, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					salt = cursor.getString(cursor.getColumnIndex("value"));
				} else {
					if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
						CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "Generating salt");
					}
					// generateSalt can throw NoSuchAlgorithmException from its key-length probe;
					// the catch below logs it and leaves salt null.
					salt = generateSalt();

					ContentValues values = new ContentValues();
					values.put("name", name);
					values.put("value", salt);
					db.insert("registry", null, values);
				}
			} catch (Throwable e) {
				CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "" + e.getMessage());
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}

			// NO_PADDING matches the flag generateSalt uses when encoding.
			return Base64.decode(salt, Base64.NO_PADDING);

		}

		/**
		 * Rebuilds the legacy key by seeding a fresh Sha1Prng with the seed string's bytes and
		 * drawing aesKeyLength() bytes from it, then decrypts with that key. A fresh generator
		 * given the same seed and length produces the same key bytes, which is what lets old files
		 * be read back.
		 */
		public static byte[] decryptInsecure(String seed, byte[] encrypted) throws Exception {

			if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
				CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "decryptInsecure");
			}
			byte[] encodedKey;
			byte[] key;
			// getBytes uses the platform default charset; a seed generated by loadSeed is a
			// decimal number string, so its bytes are ASCII digits and possibly a minus sign.
			byte[] seeds = seed.getBytes();
			int length = SecureRegistry.aesKeyLength();
			Sha1Prng sr = new Sha1Prng();
			sr.engineSetSeedInternal(seeds);
			// Draws length bytes, 32, 24 or 16 depending on which AES key size the provider
			// accepts.
			key = sr.engineGenerateSeed(length);

			SecretKey secret = new SecretKeySpec(key, "AES");
			// Generate the encoded bytes
			encodedKey = secret.getEncoded();

			// The key bytes are wrapped twice; the second spec holds the same bytes as the first.
			SecretKey secretKey = new SecretKeySpec(encodedKey, "AES");

			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);

			return cipher.doFinal(encrypted);
		}

		/**
		 * Encrypts with the salted key from deriveKey; decrypt must be given the same password and
		 * salt to reverse it.
		 */
		public static byte[] encrypt(String password, byte[] clear, byte[] salt) throws Exception {
			if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
				CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "encrypt");
			}

			byte[] key = deriveKey(password.toCharArray(), salt);

			SecretKeySpec secretKey = new SecretKeySpec(key, "AES");

			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, secretKey);

			return cipher.doFinal(clear);
		}

		/**
		 * Derives key material from the password with 1000 iterations. The key size in bits is
		 * eight times the salt length, so a 16-byte salt gives a 128-bit key, and the salt length
		 * alone chooses between AES-128, AES-192 and AES-256.
		 */
		public static byte[] deriveKey(char[] password, byte[] salt) throws Exception {
			PBEKeySpec keySpec = new PBEKeySpec(password, // password
					salt, // salt
					1000, // iteration count
					salt.length * 8); // key size (length of salt in bits)

			// The factory names are tried in order, each NoSuchAlgorithmException moving on to the
			// next; when the last one also fails, its exception is rethrown and the caller gets no
			// key.
			SecretKeyFactory factory;
			try {
				factory = SecretKeyFactory.getInstance("");
				if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
					CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "");
				}

			} catch (NoSuchAlgorithmException e) {
				try {
					factory = SecretKeyFactory.getInstance("PBEWITHHMACSHA1");
					if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
						CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "PBEWITHHMACSHA1");
					}
				} catch (NoSuchAlgorithmException e2) {
					try {
						factory = SecretKeyFactory.getInstance("PBEWITHHMACSHA");
						if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
							CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "PBEWITHHMACSHA");
						}
					} catch (NoSuchAlgorithmException e3) {
						CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "Exhausted algorithm attempts");
						throw e3;
					}
				}
			}

			// An InvalidKeySpecException from generateSecret is logged and rethrown unchanged.
			try {
				return factory.generateSecret(keySpec).getEncoded();
			} catch (InvalidKeySpecException e) {
				CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "InvalidKeySpecException: " + e.getMessage());
				throw e;
			}
		}

		/**
		 * Fills aesKeyLength() random bytes from SecureRandom and returns them Base64-encoded
		 * without padding, the form that loadSalt stores and decodes.
		 */
		public static String generateSalt() throws NoSuchAlgorithmException {

			// Uses the key length to compute required salt length
			int length = aesKeyLength();
			byte[] salt = new byte[length];
			SecureRandom random = new SecureRandom();
			random.nextBytes(salt);

			if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
				CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "salt length: " + length);
			}

			return Base64.encodeToString(salt, Base64.NO_PADDING);
		}

		/**
		 * Probes AES key sizes from the largest down by initialising a KeyGenerator, and returns
		 * the first accepted size in bytes: 256 bits gives 32, 192 gives 24, 128 gives 16. A
		 * failure at 128 bits is not caught and reaches the caller.
		 */
		public static int aesKeyLength() throws NoSuchAlgorithmException {

			SecureRandom srand = new SecureRandom();
			KeyGenerator kgen = KeyGenerator.getInstance("AES");

			// use the largest key size the provider supports
			try {
				kgen.init(256, srand);
				return 32;
			} catch (Exception e) {
			}

			try {
				kgen.init(192, srand);
				return 24;
			} catch (Exception e) {
			}

			kgen.init(128, srand);
			return 16;
		}

		/**
		 * Inverse of encrypt; reencryptFile uses it to check that the rewritten file decrypts back
		 * to the same bytes.
		 */
		public static byte[] decrypt(String password, byte[] encrypted, byte[] salt) throws Exception {

			byte[] key = deriveKey(password.toCharArray(), salt);

			SecretKeySpec secretKey = new SecretKeySpec(key, "AES");

			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			return cipher.doFinal(encrypted);
		}

		/**
		 * Reads the whole file, decrypts it with the legacy key, encrypts it with the salted key,
		 * overwrites the file and reads it back to check the round trip. Returns the file length
		 * after writing, or 0 if anything fails before that length is taken; reencryptInsecureKeys
		 * treats a positive value as success.
		 */
		public static long reencryptFile(String password, File file, byte[] salt) {
			BufferedInputStream bis = null;
			FileOutputStream fos = null;
			// The whole file is read into one array sized from its length cast to int.
			int fl = (int) file.length();
			long reencryptedSize = 0;
			byte[] fileBytes = new byte[fl];
			try {
				bis = new BufferedInputStream(new FileInputStream(file));
				// A single read call may return fewer bytes than requested; a short read is only
				// logged, and the rest of the array stays zero.
				int l = bis.read(fileBytes);
				if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
					CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "read " + l + " from file of " + fl);
				}
				if (fl != l) {
					CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "did not read file fully");
				}
				try {
					bis.close();
				} catch (Exception e) {
					if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
						CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "caught exception closing bis after reading of file");
					}
				}
				bis = null;

				// decrypt bytes
				if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
					CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "For File: " + file.getName());
				}

				// If the legacy decryption throws, nothing has been written yet and the file is
				// left as it was.
				byte[] decBytes = decryptInsecure(password, fileBytes);

				byte[] encBytes = encrypt(password, decBytes, salt);
				// Opening FileOutputStream on the existing file truncates it, so from here the
				// file is being replaced in place.
				fos = new FileOutputStream(file);
				fos.write(encBytes);
				fos.flush();
				try {
					fos.close();
					fos = null;
				} catch (Exception e) {
					if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
						CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "caught exception closing fos after writing of file");
					}
				}
				// Taken right after writing, so this is the value returned even if the
				// verification below throws.
				reencryptedSize = file.length();
				// read the file back to verify the new encryption
				File nf = new File(file.getAbsolutePath());
				bis = new BufferedInputStream(new FileInputStream(nf));

				int nfl = (int) nf.length();
				byte[] rBytes = new byte[nfl];
				if (nfl != bis.read(rBytes)) {
					CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "did not read file fully 2");
				}

				try {
					bis.close();
				} catch (Exception e) {
					if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
						CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "caught exception closing bis after reading of file");
					}
				}
				bis = null;
				// check we encrypt back to the byte array
				byte[] decRBytes = decrypt(password, rBytes, salt);

				// Compares the hex forms of the decrypted original and the decrypted rewrite; a
				// mismatch is only logged, and the new size is still returned.
				String currentHex = SecureRegistry.toHex(decBytes);
				String verifyHex = SecureRegistry.toHex(decRBytes);
				if (!currentHex.equals(verifyHex)) {
					CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "re-encrypt results in different data");
				}

				if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
					CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "reencrypted file is: " + reencryptedSize);
				}

			} catch (Exception e) {
				// Exceptions are logged, and reencryptedSize keeps whatever value it had: 0 if the
				// write had not completed.
				CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, e.getClass().getSimpleName() + "]" + "performing rencrypt: " + e.getMessage());
			} finally {
				if (bis != null) {
					try {
						bis.close();
					} catch (Exception e) {
						if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
							CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "caught exception closing bis in reencrypt");
						}
					}
				}
				if (fos != null) {
					try {
						fos.close();
					} catch (Exception e) {
						if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
							CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "caught exception closing fos in reencrypt");
						}
					}
				}
			}

			return reencryptedSize;
		}

		/**
		 * Two upper-case hex characters per byte, high nibble first. The byte -81 is 175 after
		 * masking, giving 'A' from 175 >>> 4 = 10 and 'F' from 175 & 0x0F = 15, so "AF".
		 */
		public static String toHex(byte[] bytes) {
			char[] hexChars = new char[bytes.length * 2];
			for (int j = 0; j < bytes.length; j++) {
				int v = bytes[j] & 0xFF;
				hexChars[j * 2] = HEX_DIGITS[v >>> 4];
				hexChars[j * 2 + 1] = HEX_DIGITS[v & 0x0F];
			}
			return new String(hexChars);
		}

		/**
		 * Returns the stored seed, or generates, stores and returns a new one when no row exists;
		 * returns null if the query throws.
		 */
		public static String loadSeed(SQLiteDatabase db) {
			String name = "simpleWidgetLineLength";
			String seed = null;
			Cursor cursor = null;
			try {
				cursor = db.query("registry", new String[]
						{ "name", "value" }, "name=?", new String[]
						{ name }, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					seed = cursor.getString(cursor.getColumnIndex("value"));
				} else {
					CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "Could not retrieve seed Generating new");
					// The new seed is the decimal text of the UUID's most significant 64 bits,
					// which can be negative, e.g. "-42".
					seed = UUID.randomUUID().getMostSignificantBits() + "";
					ContentValues values = new ContentValues();
					values.put("name", name);
					values.put("value", seed);
					db.insert("registry", null, values);
				}
			} catch (Throwable e) {
				CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "" + e.getMessage());
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
			return seed;
		}

		/**
		 * SHA-1 based generator that derives the legacy key from the stored seed.
		 */
		public static class Sha1Prng {

			/**
			 * Per-offset tables indexed by state[81] & 3, the number of bytes already in the last
			 * partly filled block word; engineGenerateSeed uses them to place the 64-bit counter
			 * and the END_FLAGS value right after those bytes.
			 */
			public static final int[] END_FLAGS = { Integer.MIN_VALUE, 8388608, 32768, 128 };
			public static final int[] HIGH_SHIFTS = { 0, 40, 48, 56 };
			public static final int[] MID_SHIFTS = { 0, 8, 16, 24 };
			public static final int[] LEFT_SHIFTS = { 0, 24, 16, 8 };
			public static final int[] MASKS = { -1, 16777215, 65535, 255 };

			// words 0..79 are the block, 81 holds the byte count of the block, 82..86 the hash
			public transient int[] state;

			// The number of seed bytes which have been read.
			public transient long byteCount;

			// Saved state for unread bytes.
			public transient int[] savedState;

			// The buffered output of the hashing process.
			public transient byte[] output;

			// The current offset in the output buffer.
			public transient int outputPos;

			// Number of digests computed so far.
			public transient long counter;

			// -1 for no seed, 1 after seeding, 2 after generating bytes
			public transient int mode;

			public Sha1Prng() {
				int[] words = new int[87];
				state = words;
				// Initialize the state with the SHA-1 start values.
				words[82] = 0x67452301;
				words[83] = 0xefcdab89;
				words[84] = 0x98badcfe;
				words[85] = 0x10325476;
				words[86] = 0xc3d2e1f0;
				byteCount = 0L;
				// Layout as used below: words 0..4 hold a saved copy of the hash words, 5..6 and
				// 19..20 hold words of a second block, and 21..36 hold a copy of block words
				// 0..15.
				savedState = new int[37];
				output = new byte[20];
				// 20 means no buffered output, so the first generate call computes a digest.
				outputPos = 20;
				counter = 0L;
				mode = -1;
			}

			/**
			 * Collects {@code numBytes} of random data.
			 */
			byte[] engineGenerateSeed(int numBytes) {

				byte[] result = new byte[numBytes];

				synchronized (this) {

					int last;
					// last is the first block word after the buffered seed bytes, rounded up. The
					// + binds tighter than >>, so 10 buffered bytes give (10 + 7) >> 2 = 4.
					if (state[81] == 0) {
						last = 0;
					} else {
						last = state[81] + 7 >> 2;
					}

					// Generating before any seed has been supplied is rejected.
					if (mode == -1) {
						throw new IllegalStateException("No seed supplied!");
					}
					// Only the first generate after seeding pads the block: it saves the hash
					// words, zeroes block words from last + 3 to 17, and writes the total bit
					// length into words 14 and 15, or into the saved second block when 48 or more
					// bytes are buffered.
					if (mode == 1) {
						System.arraycopy(state, 82, savedState, 0, 5);
						// Reset the remainder of the buffer
						for (int i = last + 3; i < 18; i++) {
							state[i] = 0;
						}
						// The bit length is byteCount * 8 + 64; for a 4-byte seed this is 4 * 8 +
						// 64 = 96.
						long bigByteCount = (byteCount << 3) + 64L;
						if (state[81] < 48) {
							state[14] = (int) (bigByteCount >>> 32);
							state[15] = (int) (bigByteCount & 0xFFFFFFFF);
						} else {
							savedState[19] = (int) (bigByteCount >>> 32);
							savedState[20] = (int) (bigByteCount & 0xFFFFFFFF);
						}
						outputPos = 20; // force a new computation
					}

					// From here on, a further engineSetSeedInternal call restores the saved hash
					// words before mixing in more seed.
					mode = 2;

					if (numBytes != 0) {
						int index = 0;
						// Bytes left from the previous digest are handed out first; 20 - outputPos
						// is how many remain.
						int totalLen = 20 - outputPos;
						if (totalLen >= numBytes) {
							totalLen = numBytes;
						}

						if (totalLen > 0) {
							System.arraycopy(output, outputPos, result, 0, totalLen);
							outputPos += totalLen;
							index = totalLen;
						}

						if (index < numBytes) {
							// When the seed ended on a word boundary the counter fills whole
							// words; otherwise it is split around the bytes already in word last,
							// using the per-offset tables.
							int byteOffset = state[81] & 3;

							do {
								if (byteOffset == 0) {
									state[last] = (int) (counter >>> 32);
									state[last + 1] = (int) (counter & 0xFFFFFFFF);
									state[last + 2] = END_FLAGS[0];
								} else {
									state[last] |= (int) (MASKS[byteOffset] & (counter >>> HIGH_SHIFTS[byteOffset]));
									state[last + 1] = (int) (counter >>> MID_SHIFTS[byteOffset] & 0xFFFFFFFF);
									state[last + 2] = (int) (counter << LEFT_SHIFTS[byteOffset] | END_FLAGS[byteOffset]);
								}

								// With more than 48 bytes buffered the data spans two blocks: the
								// second block's first words are saved before the transform, then
								// run through a second transform, and the block words are put back
								// afterwards.
								if (state[81] > 48) {
									savedState[5] = state[16];
									savedState[6] = state[17];
								}

								transform(state);

								if (state[81] > 48) {
									System.arraycopy(state, 0, savedState, 21, 16);
									System.arraycopy(savedState, 5, state, 0, 16);
									transform(state);
									System.arraycopy(savedState, 21, state, 0, 16);
								}

								// The counter rises once per digest, so consecutive 20-byte chunks
								// come from different inputs.
								counter += 1;

								int idx = 0;
								// The five hash words are written big-endian into output, 20 bytes
								// per digest.
								for (int i = 0; i < 5; i++) {
									int intValue = state[82 + i];
									output[idx] = (byte) (intValue >>> 24);
									output[idx + 1] = (byte) (intValue >>> 16);
									output[idx + 2] = (byte) (intValue >>> 8);
									output[idx + 3] = (byte) intValue;
									idx += 4;
								}
								outputPos = 0;
								// Asking a newly seeded generator for 32 bytes takes 20 from the
								// first digest and 12 from the second, leaving outputPos at 12, so
								// the next call starts with the 8 bytes still buffered.
								int segmentSize = numBytes - index;
								if (20 < segmentSize) {
									segmentSize = 20;
								}
								if (segmentSize > 0) {
									System.arraycopy(output, 0, result, index, segmentSize);
									index += segmentSize;
									outputPos += segmentSize;
								}
							} while (index < numBytes);
						}
					}
				}

				return result;
			}

			/**
			 * Feed in the seed bytes. Subsequent entries are mixed in.
			 */
			void engineSetSeedInternal(byte[] seed) {
				// A null seed throws NullPointerException; an empty array only switches mode to 1.
				Objects.requireNonNull(seed, "seed == null");

				// After generating, the hash words are restored from the copy saved by the first
				// generate call, so new seed bytes continue the seed hash rather than the output
				// state.
				if (mode == 2) {
					System.arraycopy(savedState, 0, state, 82, 5);
				}

				mode = 1;

				if (seed.length != 0) {
					int i = 0;
					int toIndex = seed.length - 1;
					// state[81] counts the bytes buffered in the current 64-byte block; index is
					// the word they have reached and rest the bytes already used in that word.
					int blockBytes = state[81];
					int index = blockBytes >> 2;
					int rest = blockBytes & 3;
					// The + binds tighter than &, so the new buffered count is (old count + seed
					// length) & 0x3f: 0 plus 4 bytes gives 4, and 60 plus 8 gives 4.
					state[81] = blockBytes + toIndex + 1 & 0x3f;
					// Tops up a partly filled word one byte at a time, highest byte first. (3 -
					// rest) << 3 gives shifts of 16, 8 and 0 for rest 1, 2 and 3, and completing
					// the 16th word triggers a transform.
					if (rest != 0) {
						for (; i <= toIndex && rest < 4; rest++, i++) {
							state[index] |= (seed[i] & 0xff) << (3 - rest << 3);
						}
						if (rest == 4 && ++index == 16) {
							transform(state);
							index = 0;
						}
					}

					if (i <= toIndex) {
						// Whole words are packed four bytes at a time, big-endian; after 16 words
						// the block is transformed and filling starts again at word 0. A 4-byte
						// seed "1234" fills word 0 alone and leaves nothing over.
						int totalLen = toIndex - i + 1 >> 2;
						for (int j = 0; j < totalLen; j++) {
							state[index] = (seed[i] & 0xff) << 24 | (seed[i + 1] & 0xff) << 16
									| (seed[i + 2] & 0xff) << 8 | seed[i + 3] & 0xff;
							i += 4;
							index++;
							if (index >= 16) {
								transform(state);
								index = 0;
							}
						}
						// One to three trailing bytes go into the next word's high bytes,
						// left-aligned, with the unused low bytes zero.
						int remaining = toIndex - i + 1;
						if (remaining != 0) {
							int tmp = (seed[i] & 0xff) << 24;
							if (remaining != 1) {
								tmp |= (seed[i + 1] & 0xff) << 16;
								if (remaining != 2) {
									tmp |= (seed[i + 2] & 0xff) << 8;
								}
							}
							state[index] = tmp;
						}
					}

					// byteCount keeps the total across calls; the first generate uses it for the
					// bit length.
					byteCount += seed.length;
				}
			}

			/*
			 * Performs the sha1 transform on the block held in the first words and adds the result to the hash words.
			 */
			public static void transform(int[] words) {

				// a to e start from the current hash words 82..86.
				int a = words[82];
				int b = words[83];
				int c = words[84];
				int d = words[85];
				int e = words[86];

				// Expands block words 0..15 into words 16..79: each new word is the XOR of four
				// earlier words, rotated left by one bit.
				for (int i = 16; i < 80; i++) {
					int temp = words[i - 3] ^ words[i - 8] ^ words[i - 14] ^ words[i - 16];
					words[i] = temp >>> 31 | temp << 1;
				}

				// Four runs of 20 rounds each, differing only in the added constant and in how b,
				// c and d are mixed: (b & c) | (~b & d) here, b ^ c ^ d in the second and fourth
				// runs, and the majority of b, c and d in the third. Each round rotates a left by
				// 5 and b left by 30 as it shifts the five registers.
				for (int i = 0; i < 20; i++) {
					int temp = e + words[i] + 1518500249 + ((a << 5 | a >>> 27) + (b & c | ~b & d));
					e = d;
					d = c;
					c = b >>> 2 | b << 30;
					b = a;
					a = temp;
				}

				for (int i = 20; i < 40; i++) {
					int temp = e + words[i] + 1859775393 + ((a << 5 | a >>> 27) + (b ^ c ^ d));
					e = d;
					d = c;
					c = b >>> 2 | b << 30;
					b = a;
					a = temp;
				}

				for (int i = 40; i < 60; i++) {
					int temp = e + words[i] - 1894007588 + ((a << 5 | a >>> 27) + (b & c | b & d | c & d));
					e = d;
					d = c;
					c = b >>> 2 | b << 30;
					b = a;
					a = temp;
				}

				for (int i = 60; i < 80; i++) {
					int temp = e + words[i] - 899497514 + ((a << 5 | a >>> 27) + (b ^ c ^ d));
					e = d;
					d = c;
					c = b >>> 2 | b << 30;
					b = a;
					a = temp;
				}

				// The round results are added to the hash words, so each transform builds on the
				// words left by the previous one.
				words[82] += a;
				words[83] += b;
				words[84] += c;
				words[85] += d;
				words[86] += e;
			}
		}

	}

}
