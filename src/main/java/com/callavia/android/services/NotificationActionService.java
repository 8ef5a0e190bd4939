/*
 * Relays each notification button or dismiss broadcast as an app-wide CARD_ASSET_AUDIO broadcast,
 * carrying the incoming intent's action string under the ACTION extra.
 */
package com.callavia.android.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.callavia.android.utilities.Constants;

/**
 * Broadcast receiver to handle player state actions
 */
public class NotificationActionService extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent) {

        context.sendBroadcast(new Intent(Constants.CARD_ASSET_AUDIO).putExtra(Constants.ACTION, intent.getAction()));
    }

}
