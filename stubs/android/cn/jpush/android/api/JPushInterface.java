/*
 * Stand-in for the push service's Android client, which no registry serves. It gives this
 * install a registration id, made once and kept in the app's preferences; it receives no pushes.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

    public static String getRegistrationID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("JPushInterface", Context.MODE_PRIVATE);
        String id = preferences.getString("RegistrationID", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("RegistrationID", id).apply();
        }
        return id;
    }
}
