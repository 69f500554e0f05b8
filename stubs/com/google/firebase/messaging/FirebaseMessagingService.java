// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging, not served): the
// intents Firebase hands the service reach it as Firebase would: "com.google.firebase.messaging.NEW_TOKEN"
// (extra "token") calls onNewToken; a message calls onMessageReceived with its data (the intent's string
// extras, less Firebase's own "google."/"gcm." keys) and its notification title ("gcm.notification.title").
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_NEW_TOKEN.equals(intent.getAction())) {
            onNewToken(intent.getStringExtra("token"));
        } else if (intent != null) {
            Map<String, String> data = new HashMap<>();
            Bundle extras = intent.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    Object value = extras.get(key);
                    if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")) data.put(key, (String) value);
                }
            }
            String title = intent.getStringExtra("gcm.notification.title");
            onMessageReceived(new RemoteMessage(data, title == null ? null : new RemoteMessage.Notification(title)));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
