/*
 * Keeps every pet in one SQLite table and hands callers one helper per process through
 * getInstance. Each write opens the writable database and turns a Pet into column values with
 * toValues. Reads go through query, which walks a cursor and rebuilds each row with fromCursor.
 * toValues, fromCursor and the CREATE statement must name the same columns: a column missing from
 * toValues is never saved, and one missing from the table makes getColumnIndexOrThrow fail on
 * load.
 */
package com.solvonex.widgets.digipet.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solvonex.widgets.digipet.Pet;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stores the pets in one table. Dates are kept as milliseconds, booleans as 0/1.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "pets.db";
	/**
	 * Raising this makes SQLiteOpenHelper run onUpgrade on existing installs.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_PETS = "pets";

	/**
	 * _id is the row key that AddPet writes back into the Pet, and that update, delete and
	 * enable/disable by pet match on. widget_id has no unique constraint, so one widget can own
	 * several rows.
	 */
	private static final String KEY_ID = "_id";
	private static final String KEY_WIDGET_ID = "widget_id";
	private static final String KEY_PET_ID = "pet_id";
	private static final String KEY_BG_ID = "bg_id";
	private static final String KEY_NAME = "name";
	private static final String KEY_POWER = "power";
	private static final String KEY_ENERGY = "energy";
	private static final String KEY_SMARTS = "smarts";
	private static final String KEY_STATUS = "status";
	private static final String KEY_MOOD = "mood";
	private static final String KEY_HAPPY = "happy";
	private static final String KEY_AGE = "age";
	private static final String KEY_EVO_PTS = "evo_pts";
	private static final String KEY_FEED_A = "feed_a";
	private static final String KEY_FEED_B = "feed_b";
	private static final String KEY_FEED_C = "feed_c";
	private static final String KEY_CREATE_TIME = "create_time";
	private static final String KEY_DISTRUTES = "distrutes";
	private static final String KEY_CALLS = "calls";
	private static final String KEY_WINS = "wins";
	private static final String KEY_BATTLES = "battles";
	private static final String KEY_ACTIVE = "active";
	private static final String KEY_NOTIFICATION_TYPE = "notification_type";
	private static final String KEY_SLEEPING = "sleeping";
	private static final String KEY_LAMP_ON = "lamp_on";
	private static final String KEY_NEED_INFO_UPDATE = "need_info_update";
	private static final String KEY_POOPS = "poops";
	private static final String KEY_NEXT_POO_TIME = "next_poo_time";
	private static final String KEY_LAST_CALL_TIME = "last_call_time";

	// A loaded pet with no stored poo time poops this long after its creation (or now).
	private static final long DEFAULT_POO_DELAY = 3 * 60 * 60 * 1000L;

	/**
	 * Shared by every caller and replaced only when getInstance is given a different application
	 * context.
	 */
	private static DatabaseHelper sInstance;
	/**
	 * Always an application context, because getInstance passes only that. getInstance compares it
	 * to decide whether to replace the helper.
	 */
	private final Context mContext;

	private DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mContext = context;
	}

	/**
	 * One helper per application context: a new application context gets a new helper.
	 */
	public static synchronized DatabaseHelper getInstance(Context context) {
		// Comparing application contexts rather than the caller's own context lets activities,
		// services and the provider share one helper.
		Context appContext = context.getApplicationContext();
		if (sInstance == null || sInstance.mContext != appContext) {
			// The old helper is closed before it is replaced, so its open database connection is
			// released.
			if (sInstance != null) {
				sInstance.close();
			}
			sInstance = new DatabaseHelper(appContext);
		}
		return sInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT keeps row ids rising and never reuses ids of deleted rows, so ordering by
		// descending _id always finds the latest inserted pet.
		db.execSQL("CREATE TABLE " + TABLE_PETS + " ("
				+ KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ KEY_WIDGET_ID + " INTEGER, "
				+ KEY_PET_ID + " INTEGER, "
				+ KEY_BG_ID + " INTEGER, "
				+ KEY_NAME + " TEXT, "
				+ KEY_POWER + " INTEGER, "
				+ KEY_ENERGY + " INTEGER, "
				+ KEY_SMARTS + " INTEGER, "
				+ KEY_STATUS + " INTEGER, "
				+ KEY_MOOD + " INTEGER, "
				+ KEY_HAPPY + " INTEGER, "
				+ KEY_AGE + " INTEGER, "
				+ KEY_EVO_PTS + " INTEGER, "
				+ KEY_FEED_A + " INTEGER, "
				+ KEY_FEED_B + " INTEGER, "
				+ KEY_FEED_C + " INTEGER, "
				+ KEY_CREATE_TIME + " INTEGER, "
				+ KEY_DISTRUTES + " INTEGER, "
				+ KEY_CALLS + " INTEGER, "
				+ KEY_WINS + " INTEGER, "
				+ KEY_BATTLES + " INTEGER, "
				+ KEY_ACTIVE + " INTEGER, "
				+ KEY_NOTIFICATION_TYPE + " INTEGER, "
				+ KEY_SLEEPING + " INTEGER, "
				+ KEY_LAMP_ON + " INTEGER, "
				+ KEY_NEED_INFO_UPDATE + " INTEGER, "
				+ KEY_POOPS + " INTEGER, "
				+ KEY_NEXT_POO_TIME + " INTEGER, "
				+ KEY_LAST_CALL_TIME + " INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// There is no migration: whatever the old and new versions are, every pet row is discarded
		// and the table is rebuilt empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PETS);
		onCreate(db);
	}

	/**
	 * Inserts the pet and sets its _id to the new row id.
	 */
	public void AddPet(Pet pet) {
		SQLiteDatabase db = getWritableDatabase();
		// SQLiteDatabase.insert returns -1 when the row could not be inserted, and that value then
		// becomes the pet's id.
		long id = db.insert(TABLE_PETS, null, toValues(pet));
		pet.set_id((int) id);
	}

	/**
	 * The newest pet bound to the widget, active or not; null when there is none.
	 */
	public Pet GetPet(int widgetId) {
		// Descending _id puts the most recently inserted row for the widget first, so older rows
		// left for the same widget are passed over.
		List<Pet> pets = query(KEY_WIDGET_ID + "=?", new String[] {String.valueOf(widgetId)},
				KEY_ID + " DESC");
		return pets.isEmpty() ? null : pets.get(0);
	}

	/**
	 * Saves every field by the pet's row id.
	 */
	public void updatePet(Pet pet) {
		SQLiteDatabase db = getWritableDatabase();
		// The affected-row count is ignored, so a pet whose id matches no row is not saved and no
		// error is raised.
		db.update(TABLE_PETS, toValues(pet), KEY_ID + "=?", new String[] {String.valueOf(pet.get_id())});
	}

	public void EnablePet(Pet pet) {
		setActive(KEY_ID, pet.get_id(), true);
	}

	public void DisablePet(Pet pet) {
		setActive(KEY_ID, pet.get_id(), false);
	}

	public void DisablePet(int widgetId) {
		// Clears the flag on every row bound to the widget, not only on the newest one that GetPet
		// returns.
		setActive(KEY_WIDGET_ID, widgetId, false);
	}

	public void DeletePet(Pet pet) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(TABLE_PETS, KEY_ID + "=?", new String[] {String.valueOf(pet.get_id())});
	}

	public List<Pet> getAllPets() {
		// A null selection returns every row, oldest first.
		return query(null, null, KEY_ID);
	}

	public List<Pet> getActivePets() {
		// The argument is the text "1". Because the column has INTEGER affinity, SQLite converts
		// the text to a number before comparing, so it matches rows stored as 1.
		return query(KEY_ACTIVE + "=?", new String[] {"1"}, KEY_ID);
	}

	public List<Pet> getInactivePets() {
		return query(KEY_ACTIVE + "=?", new String[] {"0"}, KEY_ID);
	}

	public List<Integer> getAllActivePetsWidgetIds() {
		List<Integer> ids = new ArrayList<Integer>();
		SQLiteDatabase db = getReadableDatabase();
		// Only widget_id is fetched, so column index 0 below is that column. A widget with several
		// active rows appears once per row.
		Cursor c = db.query(TABLE_PETS, new String[] {KEY_WIDGET_ID}, KEY_ACTIVE + "=?",
				new String[] {"1"}, null, null, KEY_ID);
		try {
			while (c.moveToNext()) {
				ids.add(c.getInt(0));
			}
		} finally {
			// Closing in finally frees the cursor even when reading a row throws.
			c.close();
		}
		return ids;
	}

	/**
	 * Updates only the active column of every row whose key column equals value. Callers pass
	 * KEY_ID or KEY_WIDGET_ID as key.
	 */
	private void setActive(String key, int value, boolean active) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_ACTIVE, active ? 1 : 0);
		db.update(TABLE_PETS, values, key + "=?", new String[] {String.valueOf(value)});
	}

	/**
	 * selection and args may both be null to mean no filter. When nothing matches, the result is
	 * an empty list, never null.
	 */
	private List<Pet> query(String selection, String[] args, String orderBy) {
		List<Pet> pets = new ArrayList<Pet>();
		SQLiteDatabase db = getReadableDatabase();
		// A null projection loads all columns. fromCursor needs them, because it looks up each
		// column by name.
		Cursor c = db.query(TABLE_PETS, null, selection, args, null, null, orderBy);
		try {
			while (c.moveToNext()) {
				pets.add(fromCursor(c));
			}
		} finally {
			c.close();
		}
		return pets;
	}

	/**
	 * _id is left out, so insert assigns a fresh one and update never changes the key.
	 */
	private ContentValues toValues(Pet pet) {
		ContentValues v = new ContentValues();
		v.put(KEY_WIDGET_ID, pet.getWidgetId());
		v.put(KEY_PET_ID, pet.getPetId());
		v.put(KEY_BG_ID, pet.getBgId());
		v.put(KEY_NAME, pet.getName());
		v.put(KEY_POWER, pet.getPower());
		v.put(KEY_ENERGY, pet.getEnergy());
		v.put(KEY_SMARTS, pet.getSmarts());
		v.put(KEY_STATUS, pet.getStatus());
		v.put(KEY_MOOD, pet.getMood());
		v.put(KEY_HAPPY, pet.getHappy());
		v.put(KEY_AGE, pet.getAge());
		v.put(KEY_EVO_PTS, pet.getEvoPts());
		v.put(KEY_FEED_A, pet.getFeedA());
		v.put(KEY_FEED_B, pet.getFeedB());
		v.put(KEY_FEED_C, pet.getFeedC());
		putDate(v, KEY_CREATE_TIME, pet.getCreateTime());
		v.put(KEY_DISTRUTES, pet.getDistrutes());
		v.put(KEY_CALLS, pet.getCalls());
		v.put(KEY_WINS, pet.getWins());
		v.put(KEY_BATTLES, pet.getBattles());
		v.put(KEY_ACTIVE, pet.isActive() ? 1 : 0);
		v.put(KEY_NOTIFICATION_TYPE, pet.getNotificationType());
		v.put(KEY_SLEEPING, pet.isSleeping() ? 1 : 0);
		v.put(KEY_LAMP_ON, pet.isLampOn() ? 1 : 0);
		v.put(KEY_NEED_INFO_UPDATE, pet.isNeedWidgetInfoUpdate() ? 1 : 0);
		v.put(KEY_POOPS, pet.getPoops());
		putDate(v, KEY_NEXT_POO_TIME, pet.getNextPooTime());
		putDate(v, KEY_LAST_CALL_TIME, pet.getLastCallTime());
		return v;
	}

	/**
	 * A null date is stored as SQL NULL rather than 0, which lets getDate tell a missing time
	 * apart from the epoch.
	 */
	private static void putDate(ContentValues v, String key, Date date) {
		if (date == null) {
			v.putNull(key);
		} else {
			v.put(key, date.getTime());
		}
	}

	private static Date getDate(Cursor c, String key) {
		// getColumnIndexOrThrow throws IllegalArgumentException when the column is absent from the
		// result set.
		int i = c.getColumnIndexOrThrow(key);
		return c.isNull(i) ? null : new Date(c.getLong(i));
	}

	private static int getInt(Cursor c, String key) {
		return c.getInt(c.getColumnIndexOrThrow(key));
	}

	/**
	 * A missing poo time becomes DEFAULT_POO_DELAY after creation (or now); a missing last call
	 * time becomes the epoch, so the first alert is not held back.
	 */
	private Pet fromCursor(Cursor c) {
		// The constructor takes only the widget id, pet id and name. Every other field is then set
		// from the row, replacing any value the constructor gave.
		Pet pet = new Pet(getInt(c, KEY_WIDGET_ID), getInt(c, KEY_PET_ID),
				c.getString(c.getColumnIndexOrThrow(KEY_NAME)));
		pet.set_id(getInt(c, KEY_ID));
		pet.setBgId(getInt(c, KEY_BG_ID));
		pet.setPower(getInt(c, KEY_POWER));
		pet.setEnergy(getInt(c, KEY_ENERGY));
		pet.setSmarts(getInt(c, KEY_SMARTS));
		pet.setStatus(getInt(c, KEY_STATUS));
		pet.setMood(getInt(c, KEY_MOOD));
		pet.setHappy(getInt(c, KEY_HAPPY));
		pet.setAge(getInt(c, KEY_AGE));
		pet.setEvoPts(getInt(c, KEY_EVO_PTS));
		pet.setFeedA(getInt(c, KEY_FEED_A));
		pet.setFeedB(getInt(c, KEY_FEED_B));
		pet.setFeedC(getInt(c, KEY_FEED_C));
		pet.setCreateTime(getDate(c, KEY_CREATE_TIME));
		pet.setDistrutes(getInt(c, KEY_DISTRUTES));
		pet.setCalls(getInt(c, KEY_CALLS));
		pet.setWins(getInt(c, KEY_WINS));
		pet.setBattles(getInt(c, KEY_BATTLES));
		// Any nonzero stored value reads as true, not only 1.
		pet.setActive(getInt(c, KEY_ACTIVE) != 0);
		pet.setNotificationType(getInt(c, KEY_NOTIFICATION_TYPE));
		pet.setSleeping(getInt(c, KEY_SLEEPING) != 0);
		pet.setLampOn(getInt(c, KEY_LAMP_ON) != 0);
		pet.setNeedWidgetInfoUpdate(getInt(c, KEY_NEED_INFO_UPDATE) != 0);
		pet.setPoops(getInt(c, KEY_POOPS));
		// Defaults filled in below are not written back to the table; they last only if the caller
		// later saves the pet with updatePet.
		Date nextPoo = getDate(c, KEY_NEXT_POO_TIME);
		if (nextPoo == null) {
			// Example: a pet created at 1,000,000 ms with no stored poo time gets 1,000,000 +
			// 10,800,000 = 11,800,000 ms. A pet with no create time counts from the current clock
			// instead.
			Date base = pet.getCreateTime() != null ? pet.getCreateTime() : new Date();
			nextPoo = new Date(base.getTime() + DEFAULT_POO_DELAY);
		}
		pet.setNextPooTime(nextPoo);
		Date lastCall = getDate(c, KEY_LAST_CALL_TIME);
		pet.setLastCallTime(lastCall != null ? lastCall : new Date(0));
		return pet;
	}
}
