package it.evrinex.db;

import android.database.sqlite.SQLiteOpenHelper;

import java.io.Closeable;

/**
 * The application's database, opened through its SQLiteOpenHelper; the application closes it
 * when it terminates.
 */
public class ApplicationDatasource implements Closeable {

	private final SQLiteOpenHelper helper;

	public ApplicationDatasource(SQLiteOpenHelper helper) {
		this.helper = helper;
	}

	@Override
	public void close() {
		helper.close();
	}
}
