/*
 * Loads game reference tables from the GameDatabase singleton into typed objects. It reads each
 * row as strings and binds them by column name with BeanBinder. queryRows copies a cursor into a
 * QueryResult of column names and string rows, and the skill and pet-model loaders walk that
 * result. loadDungeons reads tbl_dungeon straight into a SparseArray keyed by dungeon id, then
 * attaches each tbl_dungeon_level row to its dungeon, so dungeons have to be loaded before their
 * levels.
 */
package com.garladex.database;

import android.database.Cursor;
import android.util.SparseArray;

import app.db.GameDatabase;

import empire.binding.BeanBinder;
import empire.common.data.Dungeon;
import empire.common.data.DungeonLevel;
import empire.common.data.PetModel;
import empire.common.data.Skill;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class DataRepository
{
  private static DataRepository instance;

  private DataRepository()
  {
  }

  /**
   * Creates the instance on the first call and returns that same instance on later calls.
   */
  public static DataRepository getInstance()
  {
    if (instance == null)
      instance = new DataRepository();
    return instance;
  }

  /**
   * Returns null when the query gives no cursor, no column names or zero columns. Otherwise every
   * value is read with getString, so callers see all columns as strings; for example, a numeric id
   * of 5 arrives as "5".
   */
  private QueryResult queryRows(String sql, String[] args)
  {
    QueryResult result = null;
    Cursor cursor = GameDatabase.getInstance().query(sql, args);
    if (cursor != null)
    {
      String[] columnNames = cursor.getColumnNames();
      if (columnNames != null)
      {
        int i = columnNames.length;
        if (i > 0)
        {
          ArrayList rows = new ArrayList();
          while (cursor.moveToNext())
          {
            String[] row = new String[i];
            for (int j = 0; j < i; j++)
              row[j] = cursor.getString(j);
            rows.add(row);
          }
          cursor.close();
          result = new QueryResult(columnNames, rows);
        }
      }
    }
    return result;
  }

  public static SparseArray loadDungeons()
  {
    SparseArray dungeons = null;
    Cursor cursor = GameDatabase.getInstance().query("select * from tbl_dungeon", null);
    if (cursor == null)
    {
      System.out.println(" cursor is null");
      return null;
    }
    String[] columnNames = cursor.getColumnNames();
    if (columnNames == null)
    {
      System.out.println(" cols is null");
      return null;
    }
    int i = columnNames.length;
    if (i <= 0)
    {
      System.out.println(" length =" + i);
      return null;
    }
    dungeons = new SparseArray();
    // A single values array is refilled for each row instead of being allocated per row.
    String[] values = new String[i];
    while (cursor.moveToNext())
    {
      for (int j = 0; j < i; j++)
        values[j] = cursor.getString(j);
      Dungeon dungeon = (Dungeon)BeanBinder.bind(Dungeon.class, columnNames, values);
      if (dungeon != null)
      {
        System.out.println("dungeon=" + dungeon.toString());
      }
      // Dungeons are keyed by their id field, so a later row with the same id replaces the earlier
      // one in the SparseArray.
      dungeons.put(dungeon.id, dungeon);
    }
    cursor.close();
    // Each level of tbl_dungeon_level joins its dungeon, whose maxLevel it raises.
    QueryResult levels = getInstance().queryRows("select * from tbl_dungeon_level", null);
    // Levels come from the generic QueryResult rows, and each row's dungeonId picks its dungeon
    // from the array just built.
    for (Object row : levels.rows)
    {
      DungeonLevel level = (DungeonLevel)BeanBinder.bind(DungeonLevel.class, levels.columnNames, (String[])row);
      ((Dungeon)dungeons.get(level.dungeonId)).add(level);
    }
    return dungeons;
  }

  /**
   * Runs the caller's SQL with its bind arguments and binds every row to a Skill, in query order.
   * Returns null, not an empty list, when queryRows returns null.
   */
  public final List loadSkills(String sql, String[] args)
  {
    List skills = null;
    QueryResult result = queryRows(sql, args);
    if (result != null)
    {
      String[] columnNames = result.columnNames;
      if (columnNames != null)
      {
        List rows = result.rows;
        if (rows != null)
        {
          skills = new ArrayList();
          Iterator iterator = rows.iterator();
          while (iterator.hasNext())
            skills.add((Skill)BeanBinder.bind(Skill.class, columnNames, (String[])iterator.next()));
        }
      }
    }
    return skills;
  }

  /**
   * Unlike loadSkills, this returns a map even when the query yields nothing, in which case the
   * map is empty. Pet models are keyed by id, so a duplicate id keeps the last row.
   */
  public final Map loadPetModels()
  {
    HashMap petModels = new HashMap();
    QueryResult result = queryRows("select * from tbl_pet_model", null);
    if (result != null)
    {
      String[] columnNames = result.columnNames;
      if (columnNames != null)
      {
        List rows = result.rows;
        if (rows != null)
        {
          Iterator iterator = rows.iterator();
          while (iterator.hasNext())
          {
            PetModel petModel = (PetModel)BeanBinder.bind(PetModel.class, columnNames, (String[])iterator.next());
            petModels.put(petModel.id, petModel);
          }
        }
      }
    }
    return petModels;
  }
}
