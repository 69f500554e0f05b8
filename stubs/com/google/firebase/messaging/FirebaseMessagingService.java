// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging, not served): a
// message delivered to the service (extras "data" as a Bundle, "title") reaches onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Map<String, String> data = new HashMap<>();
            Bundle extras = intent.getBundleExtra("data");
            if (extras != null) {
                for (String key : extras.keySet()) data.put(key, extras.getString(key));
            }
            String title = intent.getStringExtra("title");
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
