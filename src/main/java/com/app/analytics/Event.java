package com.app.analytics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Event {
    private String eventId;
    private long occurTime;
    private Map eventData;

    public Event(String eventId) {
        this.eventId = eventId;
        this.occurTime = System.currentTimeMillis();
        this.eventData = new HashMap();
    }

    protected final Event put(String key, Object value){
        this.eventData.put(key, value);
        return this;
    }

    protected abstract void populate();

    public final String toJson(){
        populate();
        String jsonStr = null;
        try{
            JSONObject json = new JSONObject();
            json.put("eventID", this.eventId);
            json.put("eventOccurTime", this.occurTime);
            json.put("eventData", buildEventData());
            jsonStr = json.toString();
        } catch (JSONException e) {
        }
        return jsonStr;
    }

    protected JSONObject buildEventData(){
        return new JSONObject(this.eventData);
    }

}
