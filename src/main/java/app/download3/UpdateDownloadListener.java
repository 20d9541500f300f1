/*
 * Handles download callbacks: progress is only turned into a percentage and logged, while
 * completion may hand a downloaded update of this app to PackageUtils.handleInstallResult. On
 * completion it first cancels notification 100; code 6 renames the file to add .apk, code 7 uses
 * the existing .apk, and both pass it on only when its package name equals this app's and its
 * signatures match the installed ones. Other codes, such as 5, stop after logging.
 */
package app.download3;

import android.app.NotificationManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import com.valdetra.market.StoreApplication;
import com.valdetra.market.service.CheckUpdateService;

import app.common.DeviceUtils;
import app.common.PackageUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class UpdateDownloadListener implements DownloadListener
{
	
	public UpdateDownloadListener(CheckUpdateService checkUpdateService) {
	}

	/**
	 * Compares the archive's and the installed app's signatures as sets, so order and duplicates
	 * do not matter; missing info, empty arrays or any exception yield false.
	 */
	private static boolean hasInstalledSignature(String apkPath) {
		try {
			PackageManager pm = StoreApplication.instance.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(StoreApplication.instance.getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || installed == null || archive.signatures == null || installed.signatures == null
					|| archive.signatures.length == 0 || installed.signatures.length == 0)
				return false;
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public void onDownloadProgress(String fileName, int totalSize,
			int downloadedSize, int taskCode) {
		Log.e("zl", StoreApplication.packageName + "," + "onDownloadProgress downloadedSize = " + downloadedSize);
	
		long unitSize = DeviceUtils.getUnitDivisor(totalSize);
		
		// Both sizes are divided by the unit divisor before the percentage, in integer arithmetic;
		// with a divisor of 1024, 1,024,000 of 2,048,000 bytes gives 1000 * 100 / 2000 = 50.
		int progressNum = (int)(downloadedSize/unitSize * 100L/(totalSize/unitSize));
	
		
		Log.e("zl", StoreApplication.packageName + "," + "onDownloadProgress progressNum = " + progressNum + 
				"totalSize = " + totalSize+",downloadedSize = "+downloadedSize);
		
		
	}

	public void onDownloadFinished(int resultCode, String fileName, String filePath, int taskCode,String tag) {
		try{
			NotificationManager mNotifyMgr = 
					(NotificationManager) StoreApplication.instance.getSystemService(StoreApplication.instance.NOTIFICATION_SERVICE);
					
			// Cancelled in its own try so a failure here does not skip the install steps below.
			mNotifyMgr.cancel(100);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		Log.i("zl", StoreApplication.packageName + "," + "onDownloadFinished filePath = " + filePath);
		
		try {
			Log.i("zl", StoreApplication.packageName + "," + "onDownloadFinished state = " + resultCode);
			if(resultCode == 6) {
				

				// Code 6 means a fresh transfer to the suffix-less path; renaming adds .apk so
				// parsing and handover use the same file as the code 7 branch.
				DeviceUtils.renameFile(filePath, (filePath+ ".apk"));

				String pkgName = PackageUtils.findApkPackageName(StoreApplication.instance,filePath+ ".apk");

				Log.i("zl", StoreApplication.packageName + "," + "onDownloadFinished  pkgName = " + pkgName+
						", getPackageName = "+StoreApplication.instance.getPackageName());
				
				if(pkgName == null)
					return;
				
				if(!pkgName.equals(StoreApplication.instance.getPackageName()))
					return;
				
				if(!hasInstalledSignature(filePath+ ".apk"))
					return;
				
				PackageUtils.handleInstallResult(StoreApplication.instance,new File(filePath+ ".apk"), 
						StoreApplication.instance.getPackageName());
				
			}else if (resultCode == 7) {
				String pkgName = PackageUtils.findApkPackageName(StoreApplication.instance,filePath+ ".apk");

				Log.i("zl", StoreApplication.packageName + "," + "onDownloadFinished  pkgName = " + pkgName+
						", getPackageName = "+StoreApplication.instance.getPackageName());
				
				if(pkgName == null)
					return;
				
				if(!pkgName.equals(StoreApplication.instance.getPackageName()))
					return;
				
				if(!hasInstalledSignature(filePath+ ".apk"))
					return;
				
				PackageUtils.handleInstallResult(StoreApplication.instance,new File(filePath+ ".apk"), 
						StoreApplication.instance.getPackageName());
			}
												
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
}
