/*
 * Wraps the shared database from DatabaseManager in static helpers for insert, update, query, raw
 * SQL, delete and transactions. Each helper first calls BizHelper.checkInitialized with a text
 * key, often joined with the table name. It returns a neutral value (0, false, null, or a finished
 * Task holding one) when that check fails or the database call throws. executeAsync runs
 * executeInTransaction on Database.backgroundExecutor and hands the outcome on via
 * Database.callbackExecutor. The string tables are built once, when the class loads, by decode.
 */
package cn.zensaro.biz.conversation;

import android.content.ContentValues;
import android.database.Cursor;

import cn.zensaro.base.log.Logger;
import cn.zensaro.base.task.Function;
import cn.zensaro.base.task.Task;
import cn.zensaro.biz.AppContext;
import cn.zensaro.biz.helper.BizHelper;
import cn.zensaro.biz.storage.DatabaseManager;
import cn.zensaro.core.db.Database;
import cn.jpush.im.android.api.exceptions.JMessageException;

import java.util.concurrent.Callable;

public final class DbUtil {
	/**
	 * Message fragments picked by index in the helpers below, so reordering the array changes
	 * which text each method passes to checkInitialized or Logger.
	 */
	private static final String[] strings = decode(new String[] {
			"", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", ""
	}, 58, 70, 4, 123, 86);

	// Strings used by the background task in executeAsync.
	private static final String[] taskStrings = decode(new String[] {
			"", ""
	}, 98, 45, 127, 36, 104);

	// Each character is XOR-ed with a mask that repeats every five characters.
	private static String[] decode(String[] encoded, int mask0, int mask1, int mask2, int mask3, int mask4) {
		// One output slot per input string, so indices in the result match indices in the encoded
		// array.
		String[] table = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] a = encoded[index].toCharArray();
			for (int i = 0; i < a.length; i++) {
				int mask;
				// The position modulo five picks the mask; for example the seventh character (i =
				// 6) uses mask1, since 6 % 5 = 1.
				switch (i % 5) {
				case 0:
					mask = mask0;
					break;
				case 1:
					mask = mask1;
					break;
				case 2:
					mask = mask2;
					break;
				case 3:
					mask = mask3;
					break;
				default:
					mask = mask4;
				}
				// XOR with the same mask is its own inverse, so running decode twice with the same
				// masks returns the input text.
				a[i] = (char) (mask ^ a[i]);
			}
			table[index] = new String(a).intern();
		}
		return table;
	}

	/**
	 * Work run against the open database inside one transaction; a JMessageException thrown here
	 * is caught by executeInTransaction, which then skips setTransactionSuccessful.
	 */
	public interface TransactionCallback<T> {
		T execInTransaction(Database db) throws JMessageException;
	}

	/**
	 * Returns the value from Database.insert, or 0 when the check fails or an exception is thrown;
	 * conflictAlgorithm is passed through unchanged.
	 */
	protected static long insert(String table, ContentValues values, int conflictAlgorithm) {

		if (!BizHelper.checkInitialized(strings[3] + table)) {
			return 0;
		}
		try {
			Database db = DatabaseManager.getInstance(AppContext.context).getDatabase();
			return db.insert(table, values, conflictAlgorithm);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	protected static Task<Long> insertAsync(final String table, final ContentValues values) {

		if (!BizHelper.checkInitialized(strings[15] + table))
			return Task.forResult(0L);

		try {
			Database db = DatabaseManager.getInstance(AppContext.context).getDatabase();
			// An already completed Task is passed as the task the insert follows, so the insert is
			// not held back by earlier work.
			return db.insertAsync(Task.forResult(null), table, values);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return Task.forResult(0L);
	}

	/**
	 * False covers a failed update, an uninitialized state and any exception alike, so a caller
	 * cannot tell them apart.
	 */
	public static boolean update(String table, ContentValues values, String where, String[] whereArgs) {
		if (!BizHelper.checkInitialized(strings[14] + table))
			return false;
		try {
			Database db = DatabaseManager.getInstance(AppContext.context).getDatabase();
			return db.update(table, values, where, whereArgs);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	protected static Task<Boolean> updateAsync(final String table, final ContentValues values, final String where, final String[] whereArgs) {

		if (!BizHelper.checkInitialized(strings[2] + table))
			return Task.forResult(false);

		try {
			Database db = DatabaseManager.getInstance(AppContext.context).getDatabase();
			return db.updateAsync(Task.forResult(null), table, values, where, whereArgs);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return Task.forResult(false);
	}

	/**
	 * This overload goes through rawQuery, and its check key does not include the table name; a
	 * returned Cursor must be closed by the caller.
	 */
	protected static Cursor query(String table, String[] columns) {

		if (!BizHelper.checkInitialized(strings[1]))
			return null;
		try {
			Database db = DatabaseManager.getInstance(AppContext.context).getDatabase();
			return db.rawQuery(table, columns);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	protected static Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having) {

		if (!BizHelper.checkInitialized(strings[13] + table))
			return null;
		try {
			Database db = DatabaseManager.getInstance(AppContext.context).getDatabase();
			return db.query(table, columns, selection, selectionArgs, groupBy, having);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Mirrors the two-argument query, but failure gives a Task resolving to null rather than a
	 * null return.
	 */
	protected static Task<Cursor> queryAsync(final String table, final String[] columns) {

		if (!BizHelper.checkInitialized(strings[1]))
			return Task.forResult(null);

		try {
			Database db = DatabaseManager.getInstance(AppContext.context).getDatabase();
			return db.rawQueryAsync(Task.forResult(null), table, columns);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return Task.forResult(null);
	}

	/**
	 * Errors are only printed, so the caller gets no sign that the SQL failed.
	 */
	protected static void execSql(String sql) {

		if (!BizHelper.checkInitialized(strings[4]))
			return;
		try {
			Database db = DatabaseManager.getInstance(AppContext.context).getDatabase();
			db.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected static boolean delete(String table, String where, String[] whereArgs) {

		if (!BizHelper.checkInitialized(strings[0] + table))
			return false;

		try {
			Database db = DatabaseManager.getInstance(AppContext.context).getDatabase();
			return db.delete(table, where, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static <T> Task<T> executeAsync(final TransactionCallback<T> callback) {
		Callable<T> task = new Callable<T>() {

			@Override
			public final T call() {
				Logger.verbose(taskStrings[1], taskStrings[0] + Thread.currentThread().getName());
				return executeInTransaction(callback);
			}
		};
		// The continuation returns the finished task itself, so the callable's result or fault
		// passes through unchanged while later steps run on callbackExecutor.
		return Task.call(task, Database.backgroundExecutor).continueWithTask(new Function() {

			@Override
			public Object then(Task e) throws Exception {
				return e;
			}
		}, Database.callbackExecutor);
	}

	// Runs the callback inside a transaction; yields null when not initialized or when the callback fails.
	public static <T> T executeInTransaction(TransactionCallback<T> callback) {

		T result = null;
		if (!BizHelper.checkInitialized(strings[10]))
			return result;
		Database db = null;
		try {
			db = DatabaseManager.getInstance(AppContext.context).getDatabase();
			Logger.debug(strings[7], strings[12] + Thread.currentThread().getName() + strings[9] + db.getDebugInfo());
			db.beginTransaction();

			Logger.debug(strings[7], strings[6] + Thread.currentThread().getName() + strings[9] + db.getDebugInfo());

			// setTransactionSuccessful is reached only if the callback returns normally, so a
			// thrown exception leaves the transaction unmarked when endTransaction runs.
			result = callback.execInTransaction(db);

			Logger.debug(strings[7], strings[8] + Thread.currentThread().getName() + strings[9] + db.getDebugInfo());
			db.setTransactionSuccessful();

		} catch (Exception e) {
			Logger.debug(strings[7], strings[5] + e.getMessage());
		} finally {
			// db stays null if getDatabase throws; then no transaction was begun and
			// endTransaction is skipped.
			if (db != null) {
				Logger.debug(strings[7], strings[11] + Thread.currentThread().getName() + strings[9] + db.getDebugInfo());
				db.endTransaction();
			}
		}
		return result;
	}
}
