/*
 * Reads pending analytics events from the database into one list: up to 100 rows from normal_event
 * first, then up to 10 from exception_event. run replaces the list each time, and getEvents
 * returns it as is, so it is null until run has been called.
 */
package com.app.analytics;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

final class EventLoadTask extends DbWriteTask 
{
	private List events;
	
	private void loadEvents(String table, int limit)
	  {
	    Cursor cursor = null;
	    try {
	      // Rows come in ascending _id order, at most limit of them; column 0 is read as id,
	      // column 1 as eventData.
	      cursor = database.query(table, null, null, null, null, null, "_id", String.valueOf(limit));
	      if (cursor.moveToFirst()) {
	        while ((!cursor.isAfterLast()) ){
	          EventRecord record = new EventRecord();
	          record.id = cursor.getInt(0);
	          record.eventData = cursor.getString(1);
	          // Marks each row by its source table so callers can tell the two kinds apart in the
	          // one list.
	          record.isException = "exception_event".equals(table);
	          events.add(record);
	          cursor.moveToNext();
	        }
	      }
	    }
	    finally {
	      if (cursor != null) {
	    	  cursor.close();
	      }
	    }
	  }
	
	public final List getEvents() {
		return events;
	}
	
	@Override
	public final void run() {
		events = new ArrayList();
		loadEvents("normal_event", 100);
		loadEvents("exception_event", 10);
	}
}
