package com.garladex.database;

import android.database.Cursor;
import android.util.SparseArray;

import app.db.GameDatabase;

import empire.binding.BeanBinder;
import empire.common.data.Dungeon;
import empire.common.data.DungeonLevel;
import empire.common.data.PetModel;
import empire.common.data.Skill;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Loads game tables from GameDatabase and hands each row's column names and string values to
 * RowBinder.
 */
public final class DataRepository
{
  private static DataRepository instance;

  private DataRepository()
  {
  }

  public static DataRepository getInstance()
  {
    if (instance == null)
      instance = new DataRepository();
    return instance;
  }

  /**
   * Copies every row into string arrays and closes the cursor. Returns null when the cursor is
   * null or reports no columns. An empty table gives an empty row list.
   */
  private QueryResult queryRows(String paramString, String[] paramArrayOfString)
  {
    QueryResult localQueryResult = null;
    Cursor localCursor = GameDatabase.getInstance().query(paramString, paramArrayOfString);
    if (localCursor != null)
    {
      String[] arrayOfString = localCursor.getColumnNames();
      if (arrayOfString != null)
      {
        int i = arrayOfString.length;
        if (i > 0)
        {
          ArrayList localArrayList = new ArrayList();
          while (localCursor.moveToNext())
          {
            // Each row gets a new array because the list keeps every one.
            String[] arrayOfString2 = new String[i];
            for (int j = 0; j < i; j++)
              arrayOfString2[j] = localCursor.getString(j);
            localArrayList.add(arrayOfString2);
          }
          localCursor.close();
          localQueryResult = new QueryResult(arrayOfString, localArrayList);
        }
      }
    }
    return localQueryResult;
  }

  /**
   * Keyed by dungeon id; a later row with the same id replaces the earlier one. Returns null when
   * the cursor or its columns are missing.
   */
  public static SparseArray loadDungeons()
  {
    SparseArray localSparseArray = null;
    Cursor localCursor = GameDatabase.getInstance().query("select * from tbl_dungeon", null);
    if (localCursor == null)
    {
      System.out.println(" cursor is null");
      return null;
    }
    String[] arrayOfString1 = localCursor.getColumnNames();
    if (arrayOfString1 == null)
    {
      System.out.println(" cols is null");
      return null;
    }
    int i = arrayOfString1.length;
    if (i <= 0)
    {
      System.out.println(" length =" + i);
      return null;
    }
    localSparseArray = new SparseArray();
    // One array is refilled for every row, unlike queryRows, which allocates one per row.
    String[] arrayOfString2 = new String[i];
    while (localCursor.moveToNext())
    {
      for (int j = 0; j < i; j++)
        arrayOfString2[j] = localCursor.getString(j);
      Dungeon localDungeon = (Dungeon)BeanBinder.bind(Dungeon.class, arrayOfString1, arrayOfString2);
      if (localDungeon != null)
      {
        PrintStream localPrintStream = System.out;
        String str = "dungeon=" + localDungeon.toString();
        localPrintStream.println(str);
      }
      localSparseArray.put(localDungeon.id, localDungeon);
    }
    localCursor.close();
    // Each level of tbl_dungeon_level joins its dungeon, whose maxLevel it raises.
    QueryResult levels = getInstance().queryRows("select * from tbl_dungeon_level", null);
    for (Object row : levels.rows)
    {
      DungeonLevel level = (DungeonLevel)BeanBinder.bind(DungeonLevel.class, levels.columnNames, (String[])row);
      ((Dungeon)localSparseArray.get(level.dungeonId)).add(level);
    }
    return localSparseArray;
  }

  /**
   * Runs the given query with its selection arguments and binds each row as a Skill. Returns null
   * when the query gives no result, and an empty list when there are no rows.
   */
  public final List loadSkills(String paramString, String[] paramArrayOfString)
  {
    List localList = null;
    QueryResult localQueryResult = queryRows(paramString, paramArrayOfString);
    if (localQueryResult != null)
    {
      String[] arrayOfString = localQueryResult.columnNames;
      if (arrayOfString != null)
      {
        List localList2 = localQueryResult.rows;
        if (localList2 != null)
        {
          localList = new ArrayList();
          Iterator localIterator = localList2.iterator();
          while (localIterator.hasNext())
            localList.add((Skill)BeanBinder.bind(Skill.class, arrayOfString, (String[])localIterator.next()));
        }
      }
    }
    return localList;
  }

  /**
   * Keyed by pet model id, so duplicate ids keep the last row. Never returns null; the map is
   * empty when the query gives no result.
   */
  public final Map loadPetModels()
  {
    HashMap localHashMap = new HashMap();
    QueryResult localQueryResult = queryRows("select * from tbl_pet_model", null);
    if (localQueryResult != null)
    {
      String[] arrayOfString = localQueryResult.columnNames;
      if (arrayOfString != null)
      {
        List localList = localQueryResult.rows;
        if (localList != null)
        {
          Iterator localIterator = localList.iterator();
          while (localIterator.hasNext())
          {
            PetModel localPetModel = (PetModel)BeanBinder.bind(PetModel.class, arrayOfString, (String[])localIterator.next());
            localHashMap.put(localPetModel.id, localPetModel);
          }
        }
      }
    }
    return localHashMap;
  }
}
