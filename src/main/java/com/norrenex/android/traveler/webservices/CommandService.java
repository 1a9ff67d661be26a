package com.norrenex.android.traveler.webservices;

import android.app.IntentService;
import android.content.Intent;

import com.norrenex.android.traveler.utils.Keys;
import com.norrenex.android.traveler.webservices.commands.BaseCommand;

/**
 * Runs the command handed to it in the intent (Keys.COMMAND) off the main thread; the command
 * reports to the receiver in the same intent (Keys.RECEIVER).
 */
public class CommandService extends IntentService {

    public CommandService() {
        super("CommandService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        BaseCommand command = intent.getParcelableExtra(Keys.COMMAND);
        if (command != null) {
            command.execute(this, intent.getParcelableExtra(Keys.RECEIVER));
        }
    }
}
