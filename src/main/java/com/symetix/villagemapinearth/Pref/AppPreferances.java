/*
 * Wraps one private SharedPreferences file holding four string flags. Each getter returns an empty
 * string when its key is absent, and each setter writes through one shared editor.
 */
package com.symetix.villagemapinearth.Pref;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferances {

    public static final String USER_PREFS = "USER PREFS";
    public SharedPreferences appSharedPref;
    public SharedPreferences.Editor prefEditor;



    /**
     * These key names are per-instance fields, but every instance reads and writes the same shared
     * file.
     */
    public String isFirstTimeLoading="isFirstTimeLoading";
    public String MainFlag="MainFlag";
    public String DistFlag="DistFlag";
    public String SubDistFlag="SubDistFlag";
    public AppPreferances(Context context) {

        this.appSharedPref = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        // The editor is made once and reused by every setter, and each setter commits right after
        // its put.
        this.prefEditor = appSharedPref.edit();
    }

    public String getIsFirstTimeLoading() {
        // An empty string here means the key has never been stored.
        return appSharedPref.getString(isFirstTimeLoading, "");
    }

    public void setIsFirstTimeLoading(String text) {
        // commit writes synchronously on the calling thread, and its boolean result is dropped.
        prefEditor.putString(isFirstTimeLoading, text).commit();
    }

    public String getMainFlag() {
        return appSharedPref.getString(MainFlag, "");
    }

    public void setMainFlag(String text) {
        prefEditor.putString(MainFlag, text).commit();
    }

    public String getDistFlag() {
        return appSharedPref.getString(DistFlag, "");
    }

    public void setDistFlag(String text) {
        prefEditor.putString(DistFlag, text).commit();
    }

    public String getSubDistFlag() {
        return appSharedPref.getString(SubDistFlag, "");
    }

    public void setSubDistFlag(String text) {
        prefEditor.putString(SubDistFlag, text).commit();
    }
}
