package com.daldenex.callfaker.obj;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One fake call: who calls, from which number, and whether it is the app's preset.
 */
public class Call {
    private String name;
    private String number;
    private boolean preset;

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPreset(boolean preset) {
        this.preset = preset;
    }

    public String serialize() {
        try {
            return new JSONObject().put("name", name).put("number", number).put("preset", preset).toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
