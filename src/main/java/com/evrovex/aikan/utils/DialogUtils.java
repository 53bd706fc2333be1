/*
 * Builds alert dialog builders whose theme depends on the running platform version. From Honeycomb
 * on, it uses a Holo dialog theme, light or dark as the flag asks, and the plain dialog theme
 * below that.
 */
package com.evrovex.aikan.utils;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.view.ContextThemeWrapper;

public class DialogUtils {

	public static AlertDialog.Builder createDialogBuilder(Context context, boolean holo_light_theme) {	
		
		// The theme reaches the dialog through a ContextThemeWrapper, so the caller's own context
		// is left unthemed.
		return new AlertDialog.Builder(new ContextThemeWrapper(context, getDialogThemeId(holo_light_theme)));
	}

	@TargetApi(11)
	public static int getDialogThemeId(boolean holo_light_theme) {
		int theme;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			if (holo_light_theme) {
				theme = android.R.style.Theme_Holo_Light_Dialog;
			} else {
				theme = android.R.style.Theme_Holo_Dialog;
			}
		} else {
			theme = android.R.style.Theme_Dialog;
		}
		return theme;
	}
}
