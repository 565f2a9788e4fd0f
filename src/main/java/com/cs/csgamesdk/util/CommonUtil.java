/*
 * Static helpers grouped by the section markers: toasts and screen metrics, format checks that
 * toast a message on failure, the JSON account files, and package install and launch. Each account
 * change reads the whole file into a list through getAllAccount, edits the list in memory and
 * rewrites the file through writeAccounts. saveAccount puts the newest login at index 0 and keeps
 * each user name once.
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.cs.csgamesdk.entity.Account;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 通用工具：提示、屏幕、格式校验、账号文件、安装与打开应用
 */
public class CommonUtil {

	public static void showMessage(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.625 gives
		// 26.25 + 0.5, so 26.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int getWidthMetrics(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getHeightMetrics(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int getScreenWidth(Context context) {
		return getWidthMetrics(context);
	}

	public static int getScreenHeight(Context context) {
		return getHeightMetrics(context);
	}

	/**
	 * 屏幕方向，Configuration.ORIENTATION_PORTRAIT或ORIENTATION_LANDSCAPE
	 */
	public static int getScreenDirection(Context context) {
		return context.getResources().getConfiguration().orientation;
	}

	/******************************************** 格式校验 ********************************************/

	/** 用户名4-20位字母 数字 下划线 */
	public static boolean isUserNameCorrect(String userName) {
		// matches requires the whole string to fit, so "abc" and a 21-character name both fail,
		// and null is rejected before matching.
		return userName != null && userName.matches("[A-Za-z0-9_]{4,20}");
	}

	/** 密码6-20位字母 数字 下划线 */
	public static boolean isPasswordCorrect(String password) {
		return password != null && password.matches("[A-Za-z0-9_]{6,20}");
	}

	/** 1开头的11位手机号码 */
	public static boolean isPhoneNumber(String phoneNumber) {
		// Any 11 digits starting with 1 pass; no other prefix is checked.
		return phoneNumber != null && phoneNumber.matches("1\\d{10}");
	}

	/** 隐去手机号码中间四位，如138****5678 */
	public static String getNotCompletePhoneNumber(String phoneNumber) {
		// Needs at least 7 characters or substring throws; it keeps the first 3 characters and
		// everything from index 7, so an 11-digit number shows 3 and 4 digits around the stars.
		return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7);
	}

	/**
	 * 校验用户名和密码，不符合时提示并返回false
	 */
	public static boolean checkFormat(Context context, String userName,
			String password) {
		// The checks stop at the first problem, so at most one toast is shown.
		if (!isUserNameCorrect(userName)) {
			showMessage(context, "用户名4-20位字母 数字 下划线");
			return false;
		}
		return checkPasswordFormat(context, password);
	}

	/**
	 * 校验密码和重复的密码，不符合时提示并返回false
	 */
	public static boolean checkPasswordSameFormat(Context context,
			String password, String repeatPassword) {
		if (!checkPasswordFormat(context, password)) {
			return false;
		}
		// The repeat is compared only after the first password passes its format check, and a null
		// repeat just fails equals.
		if (!password.equals(repeatPassword)) {
			showMessage(context, "两次输入的密码不一致");
			return false;
		}
		return true;
	}

	public static boolean checkModifyPassowrdFormat(Context context,
			String userName, String password, String repeatPassword) {
		// && short-circuits, so the repeat is checked only when the name and password are valid;
		// the password's second check then always passes, so its toast can only come from the
		// first.
		return checkFormat(context, userName, password)
				&& checkPasswordSameFormat(context, password, repeatPassword);
	}

	private static boolean checkPasswordFormat(Context context, String password) {
		if (!isPasswordCorrect(password)) {
			showMessage(context, "密码6-20位字母 数字 下划线");
			return false;
		}
		return true;
	}

	/******************************************** 账号文件 ********************************************/
	// 账号保存在外部存储的Constant.SAVE_DIR中，同一发行商的游戏共用；每个文件按登录先后保存，最新的在前

	public static void saveLoginAccount(Context context, String userName,
			String password, String fileName) {
		saveLoginAccount(context, new Account(userName, password), fileName);
	}

	public static void saveQQLoginAccount(Context context, String userName,
			String password, String fileName) {
		Account account = new Account(userName, password);
		account.setType("qq_login");
		saveLoginAccount(context, account, fileName);
	}

	private static void saveLoginAccount(Context context, Account account,
			String fileName) {
		// Each save stamps the current time and the calling app's label and icon, so the shared
		// file records which game last used the account.
		account.setLoginTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.CHINA).format(new Date()));
		ApplicationInfo info = context.getApplicationInfo();
		PackageManager pm = context.getPackageManager();
		account.setGameName(String.valueOf(pm.getApplicationLabel(info)));
		account.setIconPath(saveIcon(pm.getApplicationIcon(info),
				context.getPackageName()));
		saveAccount(account, fileName);
	}

	/**
	 * 把游戏图标存成文件，返回路径，失败时为null
	 */
	private static String saveIcon(Drawable icon, String packageName) {
		// A drawable with no intrinsic size reports -1, so each side is clamped to at least 1
		// pixel before drawing.
		Bitmap bitmap = Bitmap.createBitmap(
				Math.max(1, icon.getIntrinsicWidth()),
				Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
		icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		icon.draw(new Canvas(bitmap));
		// The icon file is named after the package, so each game overwrites only its own icon.
		File file = getSaveFile(packageName + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void saveAccount(Account account, String fileName) {
		List<Account> accounts = getAllAccount(fileName);
		// Removing every entry with the same user name before inserting at 0 moves an existing
		// account to the front instead of adding a duplicate.
		removeAccount(accounts, account.getUserName());
		accounts.add(0, account);
		writeAccounts(accounts, fileName);
	}

	/**
	 * 文件中的全部账号，没有时为空列表
	 */
	public static List<Account> getAllAccount(String fileName) {
		File file = getSaveFile(fileName);
		if (file.exists()) {
			try {
				String json = new String(Files.readAllBytes(file.toPath()),
						StandardCharsets.UTF_8);
				// A file that is missing, unreadable or unparsable, or that holds JSON null, gives
				// a new empty list rather than null.
				List<Account> accounts = JSON.parseArray(json, Account.class);
				if (accounts != null) {
					return accounts;
				}
			} catch (IOException | RuntimeException e) {
				e.printStackTrace();
			}
		}
		return new ArrayList<Account>();
	}

	/**
	 * 最后登录的账号，没有时为null
	 */
	public static Account getLastLoginAccount(String fileName) {
		List<Account> accounts = getAllAccount(fileName);
		// Index 0 is the most recent save because saveAccount inserts there.
		return accounts.isEmpty() ? null : accounts.get(0);
	}

	public static void updateLoginAccount(String userName, String password,
			String fileName) {
		List<Account> accounts = getAllAccount(fileName);
		for (Account account : accounts) {
			// Every matching entry gets the new password; the order and login times stay
			// unchanged.
			if (account.getUserName().equals(userName)) {
				account.setPassword(password);
			}
		}
		writeAccounts(accounts, fileName);
	}

	public static void deleteLoginAccount(String userName, String fileName) {
		List<Account> accounts = getAllAccount(fileName);
		removeAccount(accounts, userName);
		writeAccounts(accounts, fileName);
	}

	private static void removeAccount(List<Account> accounts, String userName) {
		Iterator<Account> it = accounts.iterator();
		while (it.hasNext()) {
			if (it.next().getUserName().equals(userName)) {
				it.remove();
			}
		}
	}

	private static void writeAccounts(List<Account> accounts, String fileName) {
		try {
			// Files.write replaces the whole file; an IOException is printed and not rethrown.
			Files.write(getSaveFile(fileName).toPath(), JSON.toJSONString(accounts)
					.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 外部存储Constant.SAVE_DIR中的文件，目录不存在时创建
	 */
	public static File getSaveFile(String fileName) {
		File dir = new File(Environment.getExternalStorageDirectory(),
				Constant.SAVE_DIR);
		// mkdirs returns false when the directory already exists; the result is ignored and the
		// File is returned either way.
		dir.mkdirs();
		return new File(dir, fileName);
	}

	/******************************************** 应用安装 ********************************************/

	/**
	 * apk文件的包名，不是apk时为null
	 */
	public static String getApkPackageName(Context context, String apkPath) {
		if (apkPath == null) {
			return null;
		}
		// getPackageArchiveInfo reads the archive without installing it and returns null when the
		// file is not a readable apk.
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(
				apkPath, 0);
		return info == null ? null : info.packageName;
	}

	public static boolean isInstallApk(Context context, String packageName) {
		if (packageName == null) {
			return false;
		}
		try {
			// A lookup with flags 0 only tests whether the package exists; NameNotFoundException
			// means it is not installed.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void installApk(Context context, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)),
				"application/vnd.android.package-archive");
		// NEW_TASK is required when the context used to start the activity is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void launchIntentFromPackageName(Context context,
			String packageName) {
		// getLaunchIntentForPackage returns null when the package is absent or has no launcher
		// activity, and then nothing is started.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(
				packageName);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
