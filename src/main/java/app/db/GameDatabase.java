/*
 * Keeps one SQLite connection to a file in FileUtils.workDir behind a lazily created singleton:
 * open can copy the named asset over that file, then reconnects to it, and query runs raw SQL on
 * whatever connection is open.
 */
package app.db;

import app.util.FileUtils;
import app.util.Logger;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public final class GameDatabase
{
  private static GameDatabase instance;
  
  private SQLiteDatabase database;
  private String dbName;
  
  private GameDatabase()
  {
    
  }
  
  public static final GameDatabase getInstance()
  {
    if(GameDatabase.instance == null)
      GameDatabase.instance = new GameDatabase();
    return GameDatabase.instance;
  }
  
  public final Cursor query(String sql, String[] args)
  {
    // Null when no connection was ever opened or rawQuery throws; the exception is only logged, so
    // a null result covers both cases.
    Cursor cursor = null;
    if(this.database != null)
    {
      try
      {
        cursor = this.database.rawQuery(sql, args);
      }
      catch (Exception e)
      {
        String msg = "execQuery error:" + e.getMessage();
        Logger.logError();
      }
    }
    
    return cursor;
  }
  
  public final void open(String fileName, boolean copyFromAssets)
  {
    if(fileName != null)
    {
      if(copyFromAssets) 
      {
        // The current database is closed before the asset is copied, into the same workDir path
        // that is opened below.
        this.close();
        FileUtils.copyAssetToFile(fileName, new File(FileUtils.workDir.getPath(), fileName));
      }
      this.dbName = fileName;
      
      // close leaves the field set but closed, so the isOpen test below still reopens the file,
      // even when a connection was already open.
      this.close();
      if(this.database == null || !this.database.isOpen())
      {
        this.database = SQLiteDatabase.openOrCreateDatabase(FileUtils.workDir.getPath() + "/" + this.dbName, null);
      }
    }
  }
  
  public final void close()
  {
    if(this.database != null && this.database.isOpen())
    {
      this.database.close();
    }
  }
}
