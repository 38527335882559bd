/*
 * Connects the game's crash reporting to Bugly. The constructor reads the app version, the package
 * name, the bugly_appid meta-data entry and the app_name string (used as the channel), then
 * initialises CrashReport. After that, every game event sends the cached role fields again as the
 * Bugly user ID and three user-data entries. A role_login event first replaces those fields from
 * its JSON payload. The activity passed in is kept as the context for those later putUserData
 * calls.
 */
package com.alsalin.buglysdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;

import com.alsalin.sdkbase.AbstractCrashReportFuncImpl;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实现上传crash到bugly服务，封装为通用的类，方便大家集成。
 */
public class BuglyHelper extends AbstractCrashReportFuncImpl {
	
	private Activity activity; //Bugly使用activity进行配置
	/**
	 * Kept between events and sent again on every later event; null until the first role_login
	 * event has been parsed.
	 */
	private String roleId, roleLevel, roleName; //角色信息
	/**
	 * 0 until the first role_login event; stored in Bugly as its decimal text, e.g. 12 becomes
	 * "12".
	 */
	private int serverId; //服务器ID
	
	//====================抽象类的相关函数==================================
	@Override
	public int sdkType() {
		return 15;
	}

	@Override
	public String sdkName() {
		return "bugly";
	}

	//======================游戏数据事件处理==============================

	/**
	 * 必选，游戏数据上报的接口
	 * @param event 抛出游戏相关事件
	 * @param data JSON格式字符串
	 */
	@Override
	public void dispatchGameEvent(final String event, final String data) {
		try {
			// A malformed data string throws JSONException, as does a missing or non-matching key
			// in a role_login event, and that skips all four report calls below. Role fields
			// assigned before the failing key keep their new values.
			JSONObject json = new JSONObject(data);
			if (event.equals("role_login")) { //角色登录
				//每次角色登录角色信息发生改变，重新获取并进行上报
				roleId = json.getString("roleId");
				roleLevel = json.getString("roleLevel");
				serverId = json.getInt("serverId");
				roleName = json.getString("roleName");
			}
			//每次事件都会重新调用setUserId完成游戏数据的上报
			CrashReport.setUserId(roleId);
			CrashReport.putUserData(activity, "roleLevel", roleLevel); 
			CrashReport.putUserData(activity, "serverId", String.valueOf(serverId));
			CrashReport.putUserData(activity, "roleName", roleName); 
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//========================唯一的构造函数===============================
	/**
	 * @param activity 主Activity
	 * @param intent 未使用
	 */
	public BuglyHelper(Activity activity, Intent intent) throws NameNotFoundException {
		this.activity = activity;
		//实现的时候，进行SDK初始化相关操作
		PackageInfo pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
		String appVersion = pi.versionName;
		//从Activity的meta-data中读取bugly_appid，提交给Bugly
		String appId = "";
		try {
			ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(
				activity.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			appId = bundle.getString("bugly_appid");
		} catch (NameNotFoundException e) {
			// A failed meta-data lookup is only logged, and initialisation continues with appId at
			// its initial value.
			e.printStackTrace();
		}
		String appChannel = activity.getString(R.string.app_name);
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(activity);
		strategy.setAppChannel(appChannel);  //设置渠道
		strategy.setAppVersion(appVersion);      //App的版本
		strategy.setAppPackageName(activity.getPackageName());  //App的包名
		CrashReport.initCrashReport(activity.getApplicationContext(), appId, false, strategy);
	}
}
