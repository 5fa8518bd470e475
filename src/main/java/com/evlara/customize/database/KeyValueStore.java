/*
 * Persists typed key/value entries in a single SQLite table whose database file name is derived
 * from a settings id through Digest. saveAll writes a batch of StoreEntry objects in one
 * transaction, storing each value encrypted with Crypto, and falls back to an update by id when an
 * insert fails. findValue reads one value back by type and key and decrypts it. Both paths lock on
 * the same string literal, open the database and close it again, so no handle stays open between
 * calls. getInstance must run first, since it creates the shared helper.
 */
package com.evlara.customize.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evlara.customize.core.util.text.StringUtils;
import com.evlara.customize.core.util.codec.TextCodec.ByteStringCodec;
import com.evlara.customize.core.storage.cipher.Crypto;
import com.evlara.customize.crypto.Digest;
import com.evlara.customize.storage.identity.SettingsCache;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;

/**
 * 键值对映射存储
 */
public class KeyValueStore {
	private static KeyValueStore instance;

	/**
	 * Static and set only by the constructor, which runs once, so the helper always uses the first
	 * application context.
	 */
	private static DatabaseHelper dbHelper;

	private KeyValueStore(Context context) {
		if (null == context)
			throw new NullPointerException("Context must not be null");

		dbHelper = new DatabaseHelper(context);
	}

	/**
	 * Synchronized so that concurrent first calls create a single instance; a null context fails
	 * at getApplicationContext before the constructor's own check.
	 */
	public static synchronized KeyValueStore getInstance(Context cxt) {
		if (null == instance)
			instance = new KeyValueStore(cxt.getApplicationContext());

		return instance;
	}

	/**
	 * Returns false for a null or empty list, a database that is not open, or any thrown error. It
	 * returns true once the transaction is marked successful, and that includes entries skipped
	 * because they are null or have no value.
	 */
	public boolean saveAll(List list) {
		boolean flag;
		if (list != null && list.size() > 0) {
			// String literals are interned, so this monitor is shared with findValue and with any
			// other synchronized("lock") in the process.
			synchronized ("lock") {
				SQLiteDatabase database = null;
				boolean inTransaction = false;
				try {
					// 开启数据库连接
					database = dbHelper.getWritableDatabase();
					if (isOpen(database)) {
						database.beginTransaction();
						inTransaction = true;
						StoreEntry entity;
						// The raw list is read as StoreEntry; any other element type throws
						// ClassCastException, which is caught, returns false and rolls the batch
						// back.
						for (Iterator<StoreEntry> iterator = ((List<StoreEntry>) list).iterator(); iterator.hasNext();) {
							entity = iterator.next();
							if (entity != null && entity.getValue() != null) {
								ContentValues cv = new ContentValues();
								cv.put("a", encodeValue(entity.getValue()));
                                cv.put("c", entity.getType());
                                cv.put("b", entity.getKey());
                                cv.put("d", entity.getId());

								long rst = -1;
								try {
									// insertOrThrow throws on a primary-key clash on d; the
									// swallowed error leaves rst at -1, so the existing row with
									// the same id is updated instead.
									rst = database.insertOrThrow("b5I3klfg", null, cv);
								}catch (Throwable throwable) {}

								// 插入失败时按已有记录更新
								if (-1 == rst) {
									database.update("b5I3klfg", cv, "d=?",
											new String[] { entity.getId() });
								}
							}
						}

						// Without this mark, endTransaction would roll back every row written in
						// the loop.
						database.setTransactionSuccessful();
						flag = true;
					} else {
						flag = false;
					}
				} catch (Throwable e) {
					flag = false;
				} finally {
					// Checked so endTransaction runs only after beginTransaction has succeeded.
					if (inTransaction) {
						database.endTransaction();
					}
					// 关闭数据库
					if (database != null) {
						closeDatabase(database);
					}
				}
			}
		} else {
			flag = false;
		}
		return flag;
	}

	static class DatabaseHelper extends SQLiteOpenHelper {
		public DatabaseHelper(Context ctx) {
			super(ctx, buildName(ctx), null, 2);
		}

		/**
		 * The file name is a digest of the settings id plus a fixed suffix, so a different id
		 * opens a different database file.
		 */
		private static final String buildName(Context ctx) {
			return Digest.digest(SettingsCache.getId(ctx) + "b4He8gfg");
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			StringBuilder sb = new StringBuilder();
			sb.append("create table if not exists ").append("b5I3klfg");
			sb.append(" (");
			// d is the primary key, which makes the insert clash that saveAll turns into an
			// update.
			sb.append("d").append(" varchar primary key, ");
			sb.append("a").append(" varchar, ");
            sb.append("b").append(" integer, ");
			sb.append("c").append(" integer ");

			sb.append(" );");
			db.execSQL(sb.toString());
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
			// Any version change drops the table and every stored entry with it, then recreates an
			// empty table.
			db.execSQL("drop table if exists b5I3klfg");
			onCreate(db);
		}

	}

	/**
	 * The value is transcoded and then encrypted with the fixed key "android"; on
	 * UnsupportedEncodingException it is stored through StringUtils.sanitize instead, without
	 * encryption.
	 */
	private String encodeValue(String value) {
		String result;
		try {
			result = Crypto.encrypt(ByteStringCodec.transcode(value), "android");
		} catch (UnsupportedEncodingException e) {
			result = StringUtils.sanitize(value);
		}

		return result;
	}

	/**
	 * Mirrors encodeValue: the stored text is transcoded, then decrypted with the same fixed key.
	 */
	private String decodeValue(String value) {
		String result;
		try {
			result = Crypto.decrypt(ByteStringCodec.transcode(value), "android");
		} catch (UnsupportedEncodingException e) {
			result = StringUtils.sanitize(value);
		}

		return result;
	}

	private boolean isOpen(SQLiteDatabase db) {
		boolean isOpen = db != null && db.isOpen();

		return isOpen;
	}

	/**
	 * Close errors are swallowed, so the finally blocks that call this cannot throw.
	 */
	private void closeDatabase(SQLiteDatabase db) {
		try {
			if (isOpen(db)) {
				db.close();
			}
		} catch (Throwable e) {
		}
	}

	/**
	 * Returns null when no row matches, when the database is not open, or on an Exception; only
	 * the first matching row is read.
	 */
	public String findValue(String type, String key) {
		String value = null;
		synchronized ("lock") {
			SQLiteDatabase db = null;
			Cursor cursor = null;

			try {
				// 开启数据库连接
				db = dbHelper.getReadableDatabase();
				if (isOpen(db)) {
					// Column c holds the entry type and b holds its key, as saveAll writes them;
					// both values are bound as parameters.
					String sql = String.format("select %s from %s where %s=? and %s = ?", "a", "b5I3klfg",
							"c", "b");
					cursor = db.rawQuery(sql, new String[] { type, key });
					if (cursor != null) {
						if (cursor.getCount() == 0) {
							return value;
						}
						if (cursor.moveToNext()) {
							String storedValue = cursor.getString(cursor.getColumnIndex("a"));
							value = decodeValue(storedValue);
						}
					} else {
						return value;
					}
				}
			} catch (Exception e) {
			} finally {
				// Runs on the early returns inside the try as well, so the cursor and database are
				// closed on every path.
				closeCursor(cursor);
				closeDatabase(db);
			}
		}

		return value;
	}

	private void closeCursor(Cursor cursor) {
		try {
			if (cursor != null)
				cursor.close();
		} catch (Throwable e) {

		}
	}

}
