/*
 * Holds the hooks the game calls for third-party SDK work: lifecycle, sign-in, payment, ads,
 * tracking and social. Most of them are empty here, and the methods that do work pass their
 * arguments on to the IGG helper classes. All instances share one static activity, m_CastleClash.
 * It backs both the preference writes and the store launch, and this class never assigns it, so it
 * must be set before putString or browserToGoogleMarket runs.
 */
package com;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.igg.castleclash.CastleClashActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class SDKManagerBase {

	/**
	 * Empty until onIGGSDKFunctionInit stores the id passed to it; nothing else here writes it.
	 */
	public String mIGGID = "";

	// java调用sdk的实例
	protected SDKUtils mSDKUtils = null;
	/**
	 * 父类存储的activity实例
	 */
	protected static CastleClashActivity m_CastleClash;
	private String GameId = "";
	protected String mThirdShopUrl = "https://game.example/shop/index_v12.php";
	protected GlobeSetting.LangType mLangType = null;

	/**
	 * Asks InvokeHelper on every call; the private GameId field is not read.
	 */
	protected String getGameID() {
		return InvokeHelper.GetGameId();
	}

	/**
	 * The empty lifecycle and feature hooks in this class do nothing unless a subclass overrides
	 * them.
	 */
	public void onSDKStart() {}

	public void onSDKStop() {}

	public void onDestroy() {}

	public void onThirdSDKDestory() {}

	public void onSDKResume() {}

	public void onSDKPause() {}

	public void onSDKNewIntent(Intent intent) {}

	public void VKSDKLogin(){}

	/**
	 * The server number goes to IGGPermit as decimal text, so 12 becomes "12"; the next two
	 * methods convert it the same way.
	 */
	public static void onIGGPassportCheckBind(int server, String account, boolean isBindNotify){
		IGGPermit.onIGGPassportCheckBind(String.valueOf(server), account, isBindNotify);
	}

	public void bindIGGPassport(int server, String account){
		IGGPermit.bindIGGAccount(String.valueOf(server), account);
	}

	public void loginByIGGPassport(int server){
		IGGPermit.loginIGGAccount(String.valueOf(server));
	}

	public void onIGGPassportCreateId(){
		IGGPermit.onIGGPassportCreateId();
	}

	/**
	 * Makes the same IGGPermit call as onIGGPassportCreateId, so the two names behave the same.
	 */
	public void onCreatIdByIGGPassport(){
		IGGPermit.onIGGPassportCreateId();
	}

	public void VKSDKInviteFriend() {}

	public void VKSDKFriendInvited(int friendNum) {}

	public void SupersonicOffer() {}

	public void RegisterGCM(String gameID) {}

	protected void putString(String key, String value){
		// Writes into the preferences of the shared activity.
		PreferencesUtils.putString(m_CastleClash, key, value);
	}

	public void iggBuyItem(String productId, String orderId) {

		// The order id is saved before the purchase starts. SubscribeItem writes the same "iggId"
		// key, so only the latest order id from either method is kept.
		putString("iggId", orderId);

		IGGSDKPaymentUtil.buyItem(productId, orderId);
	}

	public void buyItemThird(String productId){}

	public void SubscribeItem(String productId, String orderId){
		putString("iggId", orderId);
		IGGSDKPaymentUtil.SubscribeItem(productId, orderId);
	}

	public void UnRegisterGCM() {}

	public String getGPCurrencyPrice(int payCurrencyType){
		return IGGSDKPaymentUtil.getGPCurrencyPrice(payCurrencyType);
	}

	public void trackAdsEvent(GlobeSetting.AdsEventType eventType, int eventID, String... values) {}

	public void trackingFBEvent(int key, float value, String type) {}
	
	public void trackingFBCPEEvent(String group, String args) {}
	
	public void registerSDKUid(int serverCount) throws Exception {}

	public boolean IsVkLogin(){return false;}

	public void tapjoyLink(String url, int type) {}
	public void checkPushOnlineState(String name, int type){}

	public void openLiveWebcast(String url, int type, String cmd){}
	public void pushMessage(String title, int time) { }

	public void onGameSNSInit(String fbAppID, String VKAppID) {  }

	public void onGameSNSClick() { }

	public void AllocateSDKValue(int type) { }
	
	public boolean IsMultidexLanguage() { return false; }

	public void SubmitAdxChannelInfo(int channel) {
		try{
			// The channel is stored as text (3 becomes "3") under its own key, so mIGGID and the
			// order id under "iggId" stay. Any exception is only printed.
			putString("adxChannel", String.valueOf(channel));
		} catch (Exception e){
			System.out.println("=========== SubmitAdxChannelInfo ex: " + e.toString());
		}
	}

	public boolean IsAmazon() { return false; }
	
	public boolean IsRegisterGCM() { return false; }

	/**
	 * The id is stored on this instance before the helper is told, so mIGGID already holds it
	 * while the helper runs.
	 */
	public void onIGGSDKFunctionInit(String iggid, String packageName, boolean isFirst) {
		this.mIGGID = iggid;
		IGGSDKHelper.onIGGSDKFunctionInit(iggid, packageName, isFirst);
	}

	// 将消息数据交给 IGGTSHTicket 处理
	public void setAdmobUserLevelProperty(Application app, Map<String, String> dic){
		IGGTSHTicket.FCMMessageReceived(app, dic);
	}

	public void checkAdmobToken(String token, String condition){}

	public void onRewardedVideoAdShow(String scence, int tag){}

	public void saveAdmobToken(String token) {}

	/**
	 * Starts a worker thread that waits 1 ms and then posts the store launch to the UI thread. The
	 * method returns at once, and any failure there is only printed. The Play Store app is tried
	 * first, with the web listing as the fallback.
	 */
	public void browserToGoogleMarket(final String path){

		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_CastleClash.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							boolean storeAppOpened = false;
							String uri = path;
							try {
								if(!path.contains("market://details")){
									uri = "market://details?id=" + m_CastleClash.getPackageName();
								}
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
								// Lists every activity that can view the URI and takes the first
								// one from "com.android.vending". Setting that component sends the
								// intent straight to the store app instead of letting the system
								// choose.
								List<ResolveInfo> infoList = m_CastleClash.getPackageManager().queryIntentActivities(intent, 0);
								Iterator<ResolveInfo> it = infoList.iterator();
								while (it.hasNext()) {
									ResolveInfo info = it.next();
									if (info.activityInfo.applicationInfo.packageName
											.equals("com.android.vending")) {
										ActivityInfo activityInfo = info.activityInfo;
										ComponentName component = new ComponentName(
												activityInfo.applicationInfo.packageName,
												activityInfo.name);
										// These flags open the store in its own new task with no
										// history entry; the fallback below adds the same set.
										intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
										intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
										intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										intent.setComponent(component);
										m_CastleClash.startActivity(intent);
										storeAppOpened = true;
										break;
									}
								}
							} catch (Exception e) {}

							// storeAppOpened stays false when no such activity exists or the lookup
							// threw, so the web listing is opened instead.
							if(!storeAppOpened) {
								if(path.contains("market://details")) {
									uri = "https://play.google.com/store/" + path.substring(path.indexOf("market://details")).replace("market://details", "apps/details");
								} else {
									// A path without the marker falls back to this app's own web
									// listing.
									uri = "https://play.google.com/store/apps/details?id=" + m_CastleClash.getPackageName();
								}
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
								intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
								intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								m_CastleClash.startActivity(intent);
							}
						}catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

			}
		};

		thread.start();

	}
}
