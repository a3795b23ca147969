package com.solvonex.widgets.digipet.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solvonex.widgets.digipet.Pet;

import java.util.List;

// SKELETON: to be written (issue 3)
public class DatabaseHelper extends SQLiteOpenHelper {
	private DatabaseHelper(Context context) { super(context, "pets.db", null, 1); }
	public static DatabaseHelper getInstance(Context context) { throw new UnsupportedOperationException(); }
	@Override public void onCreate(SQLiteDatabase db) { }
	@Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }
	public void AddPet(Pet pet) { throw new UnsupportedOperationException(); }
	public Pet GetPet(int widgetId) { throw new UnsupportedOperationException(); }
	public void updatePet(Pet pet) { throw new UnsupportedOperationException(); }
	public void EnablePet(Pet pet) { throw new UnsupportedOperationException(); }
	public void DisablePet(Pet pet) { throw new UnsupportedOperationException(); }
	public void DisablePet(int widgetId) { throw new UnsupportedOperationException(); }
	public void DeletePet(Pet pet) { throw new UnsupportedOperationException(); }
	public List<Pet> getAllPets() { throw new UnsupportedOperationException(); }
	public List<Pet> getActivePets() { throw new UnsupportedOperationException(); }
	public List<Pet> getInactivePets() { throw new UnsupportedOperationException(); }
	public List<Integer> getAllActivePetsWidgetIds() { throw new UnsupportedOperationException(); }
}
