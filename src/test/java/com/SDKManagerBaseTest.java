/*
 * Exercises SDKManagerBase's forwarding through the manager that the launcher activity's onCreate
 * installs. Each test calls one manager method and compares one of three results: what the
 * receiving class logged under its tag, what landed in the default SharedPreferences, or which
 * Intent the activity started. The store-link tests register a resolver for a market link and read
 * started activities from Robolectric's shadow of the activity.
 */
package com;

import static com.MainLooperWait.logs;
import static com.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.igg.castleclash.CastleClash;
import com.igg.castleclash.CastleClashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SDKManagerBaseTest {

	private CastleClash activity;
	private SDKManagerBase manager;

	@Before
	public void launch() {
		// A fresh launch per test; the manager is read after setup because onCreate is what
		// assigns m_SDKManager.
		activity = Robolectric.buildActivity(CastleClash.class).setup().get();
		manager = CastleClashActivity.m_SDKManager;
	}

	/**
	 * Returns null when nothing has been stored under "iggId".
	 */
	private String storedIggId() {
		return PreferenceManager.getDefaultSharedPreferences(activity).getString("iggId", null);
	}

	/**
	 * Runs the main looper until a started activity is pending, since the start may be posted to
	 * it, then pops that Intent. Each call consumes one Intent, so a test can call it several
	 * times in order.
	 */
	private Intent openedFor(String path) throws InterruptedException {
		manager.browserToGoogleMarket(path);
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void passportCallsCarryTheServerAsDecimalText() {
		// The int server arguments must appear in the log as decimal text, for example 12 as
		// "server=12".
		SDKManagerBase.onIGGPassportCheckBind(12, "player@example.com", true);
		manager.bindIGGPassport(7, "player@example.com");
		manager.loginByIGGPassport(105);
		manager.onIGGPassportCreateId();

		assertEquals(Arrays.asList(
				"onIGGPassportCheckBind server=12 account=player@example.com isBindNotify=true",
				"bindIGGAccount server=7 account=player@example.com",
				"loginIGGAccount server=105",
				"onIGGPassportCreateId"), logs("IGGPermit"));
	}

	@Test
	public void purchaseAndSubscriptionStoreTheOrderBeforeBilling() {
		// After each purchase call "iggId" holds that call's order id; the subscription overwrites
		// "order-1" with "order-2".
		manager.iggBuyItem("gems_100", "order-1");
		assertEquals("order-1", storedIggId());
		manager.SubscribeItem("monthly_card", "order-2");
		assertEquals("order-2", storedIggId());

		assertEquals(Arrays.asList(
				"buyItem productId=gems_100 orderId=order-1: unpaid",
				"SubscribeItem productId=monthly_card orderId=order-2: unpaid"), logs("IGGSDKPaymentUtil"));
	}

	@Test
	public void currencyPriceComesFromBilling() {
		// The price is seeded in the billing class, so this checks only that the manager returns
		// what billing reports for type 2.
		IGGSDKPaymentUtil.setGPCurrencyPriceForTest(2, "US$0.99");

		assertEquals("US$0.99", manager.getGPCurrencyPrice(2));
	}

	@Test
	public void adxChannelIsStoredBesideTheIdAndTheOrder() {
		manager.mIGGID = "1234567";
		manager.iggBuyItem("gems_100", "order-1");
		// Must store 3 as the text "3" under "adxChannel" and leave mIGGID and the stored order id
		// as they were.
		manager.SubmitAdxChannelInfo(3);

		assertEquals("1234567", manager.mIGGID);
		assertEquals("order-1", storedIggId());
		assertEquals("3", PreferenceManager.getDefaultSharedPreferences(activity).getString("adxChannel", null));
	}

	@Test
	public void sdkInitSetsTheIdAndReachesTheHelper() {
		// The id must be kept on the manager and also reach the helper, whose log line includes
		// all three arguments.
		manager.onIGGSDKFunctionInit("1234567", "com.igg.castleclash", true);

		assertEquals("1234567", manager.mIGGID);
		assertEquals(Collections.singletonList("onIGGSDKFunctionInit iggid=1234567 packageName=com.igg.castleclash isFirst=true"),
				logs("IGGSDKHelper"));
	}

	@Test
	public void pushMessageReachesTheTicketSdk() {
		// The data map must reach the ticket class unchanged, where it prints as {level=12}.
		manager.setAdmobUserLevelProperty(activity.getApplication(), Collections.singletonMap("level", "12"));

		assertEquals(Collections.singletonList("FCMMessageReceived {level=12}"), logs("IGGTSHTicket"));
	}

	@Test
	public void storeLinkOpensTheStoreAppWhenInstalled() throws InterruptedException {
		String path = "market://details?id=com.igg.castleclash";
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.name = "com.android.vending.AssetBrowserActivity";
		store.activityInfo.applicationInfo = new ApplicationInfo();
		store.activityInfo.applicationInfo.packageName = "com.android.vending";
		// Registers the store app for exactly this VIEW intent, so the manager finds an installed
		// store and targets that store's component directly.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(path)), store);

		Intent intent = openedFor(path);

		assertEquals(new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity"), intent.getComponent());
		assertEquals(Uri.parse(path), intent.getData());
		// The flags are compared as a whole, so any extra or missing flag fails the check.
		assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
	}

	@Test
	public void storeLinkOpensTheWebListingWithoutTheStoreApp() throws InterruptedException {
		// No resolver is registered here, so both paths open the web listing. A market link keeps
		// its query, for example id=com.example.other&referrer=game, while a non-market path falls
		// back to the game's own listing.
		List<Intent> opened = Arrays.asList(
				openedFor("market://details?id=com.example.other&referrer=game"),
				openedFor("https://example.com/elsewhere"));

		assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.other&referrer=game"), opened.get(0).getData());
		assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.igg.castleclash"), opened.get(1).getData());
	}
}
