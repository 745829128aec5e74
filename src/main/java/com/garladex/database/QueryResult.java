/*
 * Holds one query's column names and its rows, each row a String array aligned with those names.
 */
package com.garladex.database;

import java.util.List;

final class QueryResult
{
  public String[] columnNames = null;
  public List rows = null;

  public QueryResult(String[] columnNames, List rows)
  {
    this.columnNames = columnNames;
    this.rows = rows;
  }
}
