/*
 * Downloads an APK from the URL in the start intent into a directory on external storage, then
 * opens the system installer for it. The file name is the URL-encoded download URL, so the same
 * URL always maps to the same file. If that file already exists and its package name matches this
 * app, it is installed at once without downloading. Otherwise a notification is posted and a
 * worker thread calls FileDownloader. Its completion listener re-checks the file and posts success
 * or failure to a handler, which shows a toast, installs on success and cancels the notification.
 */
package com.dortalio.yuelan.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.dortalio.yuelan.R;
import com.dortalio.yuelan.activity.MainActivity;

import java.io.File;
import java.net.URLEncoder;

/**
 * 后台文件下载服务
 */
public class UpdateService extends Service {

	/**
	 * One id is used for posting and for every cancel, so each cancel removes the update
	 * notification.
	 */
	public static final int NOTIFICATION_ID = 111;
	public static final String WINNER_DIR = "/winner";

	private static final int MSG_SUCCESS = 0;
	private static final int MSG_FAILED = -1;

	private NotificationManager notificationManager = null;
	private Notification notification = null;
	private PendingIntent pendingIntent = null;

	private String downloadUrl;

	private File winnerDir = null;
	private File apkFile = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent carries no URL, so the service stops at once.
		if (intent == null) {
			stopSelf();
			return super.onStartCommand(intent, flags, startId);
		}

		downloadUrl = intent.getStringExtra("mDownloadUrl");

		// Nothing is downloaded unless external storage is mounted.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return super.onStartCommand(intent, flags, startId);
		}

		winnerDir = new File(Environment.getExternalStorageDirectory().getPath() + WINNER_DIR);
		if (winnerDir.exists()) {
			File file = new File(
					winnerDir.getPath() + "/"
							+ URLEncoder.encode(downloadUrl));
			//若存在，先判断是否为已经下载且校验成功的文件
			if (file.exists() && file.isFile() && isValidApk(file.getPath())) {
				//若是，直接进行安装操作
				installApk(file);
				stopSelf();
				return super.onStartCommand(intent, flags, startId);
			}
		}

		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Intent mainIntent = new Intent();
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		mainIntent.setClass(this, MainActivity.class);

		// The request code is a resource id; FLAG_UPDATE_CURRENT replaces the extras of any
		// matching earlier PendingIntent.
		pendingIntent = PendingIntent.getActivity(this, R.string.app_name,
				mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		notification = new NotificationCompat.Builder(this).setSmallIcon(R.mipmap.ic_launcher)
				.setContentTitle("阅懒更新").setContentText("正在更新...")
				.setContentIntent(pendingIntent).build();

		// Cancelling first clears any earlier update notification before the new one is posted.
		notificationManager.cancel(NOTIFICATION_ID);
		notificationManager.notify(NOTIFICATION_ID, notification);
		// 下载文件
		new DownloadThread().start();
		return super.onStartCommand(intent, flags, startId);
	}

	public void installApk(File apk) {
		Uri uri = Uri.fromFile(apk);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// 由于没有在Activity环境下启动Activity,设置下面的标签
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// This MIME type makes the system package installer handle the file.
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * A file counts as valid only if the package manager can parse it and its package name equals
	 * this app's; any exception yields false.
	 */
	public boolean isValidApk(String apkFilePath) {
		boolean isValid = false;
		try {
			PackageInfo pi = getPackageManager().getPackageArchiveInfo(
					apkFilePath, PackageManager.GET_ACTIVITIES);
			if (pi != null && getPackageName().equals(pi.packageName)) {
				isValid = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isValid;
	}

	private FileDownloader.DownloadListener downloadListener = new FileDownloader.DownloadListener() {
		@Override
		public void onProgress(int progress) {
		}

		// The file is checked again after download so that a partial or foreign archive is
		// reported as a failure rather than installed.
		@Override
		public void onComplete() {
			// 下载完毕后判断该文件是否存在并有效
			if (apkFile.exists() && apkFile.isFile()
					&& isValidApk(apkFile.getPath())) {
				Message message = handler.obtainMessage();
				message.what = MSG_SUCCESS;
				handler.sendMessage(message);
			} else {
				handler.sendEmptyMessage(MSG_FAILED);
			}
			notificationManager.cancel(NOTIFICATION_ID);
		}
	};

	/**
	 * Created with the service, so it runs on the thread that constructs the service; toasts and
	 * installs from the download thread go through it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SUCCESS:
				Toast.makeText(getApplicationContext(), "下载成功", Toast.LENGTH_LONG)
						.show();

				// 下载完成后执行以下操作
				installApk(apkFile);
				notificationManager.cancel(NOTIFICATION_ID);

				break;
			case MSG_FAILED:
				Toast.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_LONG)
						.show();

				notificationManager.cancel(NOTIFICATION_ID);

				break;

			}
		}
	};

	/**
	 * Sets apkFile, which the listener and handler read later, before starting the download; if
	 * the directory cannot be found or created, no download happens.
	 */
	class DownloadThread extends Thread {
		@Override
		public void run() {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				if(winnerDir==null) {
					winnerDir = new File(Environment.getExternalStorageDirectory().getPath() + WINNER_DIR);
				}
				if (winnerDir.exists() || winnerDir.mkdirs()) {
					apkFile = new File(
							winnerDir.getPath() + "/"
									+ URLEncoder.encode(downloadUrl));
					if (apkFile.exists() && apkFile.isFile()
							&& isValidApk(apkFile.getPath())) {
						installApk(apkFile);
					} else {
						try {
							FileDownloader.download(downloadUrl, apkFile, false,
									downloadListener);
						} catch (Exception e) {
							Message message = handler.obtainMessage();
							message.what = MSG_FAILED;
							handler.sendMessage(message);
							e.printStackTrace();
						}
					}
				}
			}
			// The service stops itself once this thread's work finishes.
			stopSelf();
		}

	}
}
