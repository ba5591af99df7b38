/*
 * Singleton that reads and writes one private SharedPreferences file of the App. Each call fetches
 * the preferences again, so it needs App.onCreate to have run.
 */
package com.belririo.meidelidongle.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.belririo.meidelidongle.App;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

/**
 * The signed-in user, the bound beds and the selected bed, kept as JSON in the app's preferences
 * by sign-in and bed binding, and the snore tip flag.
 */
public class UserDataCache {
    public static final String PREFS = "user_data";
    public static final String USER = "user";
    public static final String BIND_BEDS = "bind_beds";
    public static final String SELECT_INFO = "select_info";
    public static final String SNORE_TIP = "snore_tip";
    private static final UserDataCache INSTANCE = new UserDataCache();
    private final Gson gson = new Gson();

    public static class User {
        public int id;
    }

    public static class BedInfo {
        public String ip;
        public int port;
    }

    public static UserDataCache getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public User getUser() {
        // Gson returns null for a missing key, so with no stored user this gives a new User with
        // id 0.
        User user = gson.fromJson(prefs().getString(USER, null), User.class);
        return user == null ? new User() : user;
    }

    public BedInfo getSelectInfo() {
        // Null when no bed is selected; MainActivity connects only when it is not.
        return gson.fromJson(prefs().getString(SELECT_INFO, null), BedInfo.class);
    }

    public int getBindBedsSize() {
        // Counts entries whatever their shape: a one-element array gives 1, a missing key 0.
        JsonArray beds = gson.fromJson(prefs().getString(BIND_BEDS, null), JsonArray.class);
        return beds == null ? 0 : beds.size();
    }

    public void setSnoreTip(boolean snoreTip) {
        // apply writes to disk in the background; the in-memory value changes at once.
        prefs().edit().putBoolean(SNORE_TIP, snoreTip).apply();
    }
}
