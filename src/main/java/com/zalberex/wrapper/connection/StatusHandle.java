/*
 * Default reactions to each failure category, mostly warning dialogs that show the JSON Message of
 * result[1] followed by the code in parentheses; successful() stays abstract. The unauthorized
 * listener is static, so all handlers share it, and building any handler with the listener
 * constructor replaces it.
 */
package com.zalberex.wrapper.connection;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.R;
import com.zalberex.wrapper.autoinstall.ApkUpdateUtil;
import com.zalberex.wrapper.tools.res.Res;
import com.zalberex.wrapper.util.AlertWindow;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class StatusHandle implements StatusCode {
	private static DialogInterface.OnClickListener unauthorized;

	public StatusHandle() {
	}
	public StatusHandle(DialogInterface.OnClickListener unauthorized) {
		StatusHandle.unauthorized = unauthorized;
	}

	@Override
	public void serverError(String[] result) throws JSONException {
		// For result {"500", "{\"Message\":\"Busy\"}"} the dialog reads "Busy(500)"; a body
		// without Message throws JSONException to the caller.
		AlertWindow.Warning(new JSONObject(result[1]).getString("Message") + "(" + result[0] + ")", null);
	}

	@Override
	public void networkError(String[] result, final AsyncTasks resend, boolean isMask) throws JSONException {
		// As called from AsyncTasks, resend is non-null exactly when isMask is true, and the retry
		// button reruns the same request.
		if (isMask) {
			AlertWindow.WarningForBtn(Res.getString(R.string.refresh), Res.getString(R.string.list_retry), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					resend.execute();
				}
			});
		} else {
			AlertWindow.Warning(new JSONObject(result[1]).getString("Message") + "(" + result[0] + ")", null);
		}
	}

	@Override
	public void clientError(String[] result) throws JSONException {
		AlertWindow.Warning(new JSONObject(result[1]).getString("Message") + "(" + result[0] + ")", null);
	}

	@Override
	public void versionError(String[] result) throws JSONException {
		String infoString = new JSONObject(result[1]).getString("Message") + "(" + result[0] + ")";
		// The body must also carry DownloadURL; the update starts only after the warning is
		// dismissed.
		final String apkUrl = new JSONObject(result[1]).getString("DownloadURL");
		AlertWindow.Warning(infoString, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Runtime permission checks only exist from Android 6.0 on
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					// With write access denied, a notice is shown and the activity finishes
					// instead of downloading.
					if (AppApplication.getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
						AlertWindow.Warning(AppApplication.getContext().getString(R.string.permissionWriteExternal), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								AppApplication.getActivity().finish();
							}
						});
					} else {
						ApkUpdateUtil.start(AppApplication.getActivity(), apkUrl);
					}
				} else {
					ApkUpdateUtil.start(AppApplication.getActivity(), apkUrl);
				}
			}
		});
	}

	@Override
	public void unauthorizedError(String[] result) throws JSONException {
		String infoString;
		// A body that is not JSON or lacks Message falls back to a fixed string, so the dialog
		// still appears; its button uses the shared listener, which is null if no handler set one.
		try {
			infoString = new JSONObject(result[1]).getString("Message") + "(" + result[0] + ")";
		} catch (JSONException ex) {
			infoString = Res.getString(R.string.authorized);
		}
		AlertWindow.Warning(infoString, unauthorized);
	}

	@Override
	public void otherError(String[] result) throws JSONException {
		AlertWindow.Warning(new JSONObject(result[1]).getString("Message") + "(" + result[0] + ")", null);
	}

}
