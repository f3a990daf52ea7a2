package com.dranotix.presencesdk.login;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in member. The SDK's sign-in, a sign-in service that is not part of this code, keeps
 * the member id in PREFERENCES_NAME under KEY_MEMBER_ID.
 */
public final class UserInfoManager {
    public static final String PREFERENCES_NAME = "presence_sdk_preferences";
    public static final String KEY_MEMBER_ID = "member_id";

    private static UserInfoManager sInstance;
    private final Context context;
    private final SharedPreferences preferences;

    private UserInfoManager(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The one instance for the application.
     */
    public static synchronized UserInfoManager getInstance(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (sInstance == null || sInstance.context != applicationContext) {
            sInstance = new UserInfoManager(applicationContext);
        }
        return sInstance;
    }

    /**
     * The signed-in member's id, or null when nobody is signed in.
     */
    public String getMemberId() {
        return preferences.getString(KEY_MEMBER_ID, null);
    }

    /**
     * The member's Archtics account id, which is the member id itself; empty for no member.
     */
    public static String getArchticsAccountId(String memberId) {
        return memberId == null ? "" : memberId;
    }
}
