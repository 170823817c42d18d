/*
 * Static methods called from Unity pass the feedback SDK its app key and secret, the player
 * nickname, and the request to open its feedback screen. Each goes through Unity's current
 * activity. A separate instance method asks the media scanner to index one file.
 */
package com.dravinex.tool.library;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.unity3d.player.UnityPlayer;

import java.io.File;

public class FeedBack {
	//初始化反馈，输入的是你自己应用的APPKEY和APPSECRET
	public static void InitFeedBack(String APPKEY,String APPSECRET) {
		//AppKey和AppSecret请参考官方介绍
		Activity activity = UnityPlayer.currentActivity;
		FeedbackAPI.init(activity.getApplication(), APPKEY, APPSECRET);
	}
	//应该在初始化之后就设玩家名称ID,如若游戏中途设玩家名称，可能会导致问题单在玩家名称修改之前提交。
	public static void SetNick(String roleId)
	{
		FeedbackAPI.setUserNick(roleId);
	}
	//显示反馈页面
	public static void ShowFeedBack()
	{
		FeedbackAPI.openFeedbackActivity();
	}
	
	 /* 通知media扫描更新图库
     * @param filePath 需要扫描的文件
     */    
	 public void scanFile(String filePath){      
		 Activity activity = UnityPlayer.currentActivity;
	        Log.i("Unity", "------------filePath"+filePath);

	 Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
	        // The scan broadcast takes the path as a file URI in its data.
	        scanIntent.setData(Uri.fromFile(new File(filePath)));
	         activity.sendBroadcast(scanIntent);      
	 }
}
