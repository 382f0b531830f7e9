package com.welrolio.pero.services;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.welrolio.pero.executables.CommandController;
import com.welrolio.pero.utils.Constants;
import com.welrolio.peroPlus.VoiceCommandReceiver;

/**
 * Launches the installed app whose label is the name spoken after "open" (any case).
 */
public class OpenAppExecutor extends CommandExecutor implements Constants {

	@Override
	public void onCommandCall(String request) {
		PackageManager pm = VoiceCommandReceiver.vcommand.getPackageManager();
		for (ApplicationInfo appInfo : pm.getInstalledApplications(0)) {
			String label = pm.getApplicationLabel(appInfo).toString();
			if (label.trim().equalsIgnoreCase(request.trim())) {
				Intent launchIntent = pm.getLaunchIntentForPackage(appInfo.packageName);
				if (launchIntent != null) {
					VoiceCommandReceiver.vcommand.startActivity(launchIntent);
					CommandController.getController().getMsg().setMsgString("Opening " + label);
					CommandController.getController().getMsg().setAction(CONTINUE);
					return;
				}
			}
		}
		CommandController.getController().getMsg().setMsgString("Sorry! " + request.trim() + " app is not installed on this phone");
		CommandController.getController().getMsg().setAction(CONTINUE);
	}
}
