/*
 * Receives Firebase Cloud Messaging callbacks for new tokens and for deleted, sent, received and
 * failed messages, and only logs each one without handling any payload.
 */
package com.rennonix.paintist.main.service;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.base.TagLogger;
import app.log.LogHelper;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static final TagLogger logger = TagLogger.getLogger("MyFirebaseMessagingService");

    @Override
    public void onNewToken(@NonNull String s) {
        // The new token is logged and not stored anywhere here.
        LogHelper.logInfo("onNewToken ==>", s, logger);
    }

    @Override
    public void onDeletedMessages() {
        logger.info("onDeletedMessages ==>");
    }

    @Override
    public void onMessageSent(@NonNull String s) {
        LogHelper.logInfo("onMessageSent ==>", s, logger);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        logger.info("onMessageReceived ==>");
    }

    @Override
    public void onSendError(@NonNull String s, @NonNull Exception e) {
        // Only the message id is logged; the exception itself is not recorded.
        LogHelper.logInfo("onSendError ==>", s, logger);
    }
}
