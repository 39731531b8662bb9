/*
 * Runs the main screen: a four-page pager (map, list, likes, chats) with unread badges on the
 * likes and chats tabs, a floating action button that anchors a snackbar queue, and a tooltip tour
 * shown once. onCreate builds the views and pages, registers the broadcast receivers and starts
 * MainUpdateTask on a new thread. onResume calls requestLocation, which does nothing until
 * initLocationManager has set locationManager. The first location it reads starts one
 * addSelfOnline upload, guarded by two volatile flags. The handle methods take intents carrying
 * chat, like or comment extras and update the matching fragment, badge or snackbar queue, while a
 * Timer started by startPeriodicTimer runs MainRefreshTimerTask every 90 seconds.
 */
package me.chatmap.app.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;
import java.util.Timer;

import me.chatmap.app.R;
import me.chatmap.app.analytics.Analytics;
import me.chatmap.app.user.ApiClient;
import me.chatmap.app.model.Chat;
import me.chatmap.app.model.Comment;
import me.chatmap.app.model.Like;
import me.chatmap.app.model.Sex;
import me.chatmap.app.app.MainApplication;
import me.chatmap.app.app.PreferenceStore;
import me.chatmap.app.gcm.MyGcmService;
import me.chatmap.app.notify.NotificationHelper;
import me.chatmap.app.notify.PlayServices;
import me.chatmap.app.storage.CleanupService;
import me.chatmap.app.ui.fab.ExtendedFloatingActionButton;
import me.chatmap.app.ui.callback.ChatsFragment;
import me.chatmap.app.ui.callback.LikesFragment;
import me.chatmap.app.ui.callback.MapFragment;
import me.chatmap.app.ui.callback.OffersFragment;
import me.chatmap.app.ui.callback.ToggleListener;
import me.chatmap.app.ui.snackbar.SnackbarManager;
import me.chatmap.app.ui.snackbar.SnackbarType;
import me.chatmap.app.ui.viewPager.TitledFragmentAdapter;

import tourguide.tourguide.ChainTourGuide;
import tourguide.tourguide.Overlay;
import tourguide.tourguide.Sequence;
import tourguide.tourguide.ToolTip;

public class MainActivity extends AppCompatActivity
{
	/**
	 * Full class name, used as the tag for every log line written here.
	 */
	static final String logTag = MainActivity.class.getName() ;

	/**
	 * Both sit inside the toolbar; loadAllOffers and updateMainLoadingView swap which one is
	 * visible.
	 */
	RelativeLayout toolbarLogo   ;
	RelativeLayout toolbarLoading;

	/**
	 * Badge views on the likes tab; the badge is visible exactly when likesCount has been shown as
	 * above zero.
	 */
	RelativeLayout likesBadge    ;
	TextView       likesBadgeText;
	/**
	 * In-memory copy of the stored unseen-likes count, read in onCreate and raised together with
	 * the stored value, so the badge comes back with the same number on the next launch.
	 */
	int likesCount = 0;

	RelativeLayout messagesBadge    ;
	TextView       messagesBadgeText;
	/**
	 * Same pairing as likesCount, for the chats tab badge.
	 */
	int messagesCount = 0;

	ExtendedFloatingActionButton fab;
	/**
	 * Queue of snackbars attached to the fab; each entry is a Bundle whose "type" extra holds a
	 * SnackbarType.
	 */
	SnackbarManager snackbars;

	TabLayout tabLayout;
	MapFragment mapFragment;
	LikesFragment likesFragment;
	ChatsFragment chatsFragment;
	/**
	 * Second pager page; onActivityResult refreshes its lists after a filter change.
	 */
	private OffersFragment     listFragment   ;

	/**
	 * Kept in a field so the chained tour outlives onCreateOptionsMenu while its steps play.
	 */
	ChainTourGuide tourSequence;

	private Toolbar toolbar;

	private Menu menu;


	/**
	 * Stays null until initLocationManager runs, and every location method checks for null first.
	 */
	LocationManager locationManager;
	/**
	 * Provider whose last known location is read; set to PASSIVE_PROVIDER when no enabled provider
	 * is found.
	 */
	private String bestProvider;
	/**
	 * Null whenever no refresh timer is running; cancelPeriodicTimer resets it to null.
	 */
	private Timer timer;


	/**
	 * Preference key that records whether the tour was shown; a different suffix would make it
	 * count as not shown and play again.
	 */
	private final static String tourPrefKey = MainActivity.class.getSimpleName() + "_v1";


	/**
	 * Created once per activity, so onPause can remove the same listener object that
	 * requestLocation registered.
	 */
	private LocationListener locationListener      = new MainLocationListener(this);
	private ToggleListener   mapCallback           = new MainFabListener(this);


	private BroadcastReceiver selfChatReceiver = new SelfChatReceiver(this);
	private BroadcastReceiver gcmReceiver      = new MainActivityGcmReceiver(this);


	/**
	 * Volatile so a value written on another thread is seen here. selfOnlineSent is set as soon as
	 * an upload starts; locationFixed is set by markSelfLocationSent. requestLocation uploads only
	 * while both are false.
	 */
	volatile boolean selfOnlineSent = false;
	volatile boolean locationFixed  = false;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Runs before super.onCreate so the updated locale is in place before any resources or
		// views are loaded.
		MainApplication.getInstance().updateLocale();
		super.onCreate(savedInstanceState);

		Analytics.getInstance().trackScreen(MainActivity.class.getSimpleName());

		Intent intent = getIntent();

		setContentView(R.layout.activity_main);


		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// Title is hidden and blanked because the toolbar shows its own logo and loading views
		// instead.
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setTitle("");

		toolbarLogo = (RelativeLayout) toolbar.findViewById(R.id.toolbarLogo);
		toolbarLoading = (RelativeLayout) toolbar.findViewById(R.id.toolbarLoading);


		mapFragment = new MapFragment();
		mapFragment.setCallback(mapCallback);

		listFragment = new OffersFragment();
		likesFragment = new LikesFragment();
		chatsFragment = new ChatsFragment();


		TitledFragmentAdapter adapter = new TitledFragmentAdapter(getSupportFragmentManager(), false);

		adapter.addFragment(mapFragment, "MAP");
		adapter.addFragment(listFragment, "LIST");
		adapter.addFragment(likesFragment, "LIKES");
		adapter.addFragment(chatsFragment, "CHATS");


		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(adapter);
		// A limit of 4 with only four pages keeps every page created at once (the farthest page is
		// three away), so the fragments held in these fields keep their views while the user
		// switches tabs.
		viewPager.setOffscreenPageLimit(4);


		tabLayout = (TabLayout) findViewById(R.id.tab);
		tabLayout.setupWithViewPager(viewPager);
		tabLayout.addOnTabSelectedListener(new MainTabSelectedListener(this, viewPager, viewPager));


		// Each tab gets a custom view; tab indices 0 to 3 match the order in which the fragments
		// were added to the adapter above, and the badge and tour code rely on that order.
		View mapTabView = this.getLayoutInflater().inflate(R.layout.tab_map, null);
		tabLayout.getTabAt(0).setCustomView(mapTabView);


		View listTabView = this.getLayoutInflater().inflate(R.layout.tab_list, null);
		tabLayout.getTabAt(1).setCustomView(listTabView);


		likesCount = PreferenceStore.getUnseenLikesCount(getApplicationContext());

		View likesTabView = this.getLayoutInflater().inflate(R.layout.tab_like, null);
		likesBadge = (RelativeLayout) likesTabView.findViewById(R.id.text);
		likesBadgeText = (TextView) likesTabView.findViewById(R.id.textView);


		// A zero or negative stored count hides the badge and resets its text, so the badge never
		// shows "0".
		if (likesCount > 0)
		{
			likesBadge.setVisibility(View.VISIBLE);
			likesBadgeText.setText(String.valueOf(likesCount));
		}
		else
		{
			likesBadge.setVisibility(View.GONE);
			likesBadgeText.setText("0");
		}

		tabLayout.getTabAt(2).setCustomView(likesTabView);


		messagesCount = PreferenceStore.getUnseenMessagesCount(getApplicationContext());

		View chatTabView = this.getLayoutInflater().inflate(R.layout.tab_message, null);
		messagesBadge = (RelativeLayout) chatTabView.findViewById(R.id.text);
		messagesBadgeText = (TextView) chatTabView.findViewById(R.id.textView);


		if (messagesCount > 0)
		{
			messagesBadge.setVisibility(View.VISIBLE);
			messagesBadgeText.setText(String.valueOf(messagesCount));
		}
		else
		{
			messagesBadge.setVisibility(View.GONE);
			messagesBadgeText.setText("0");
		}

		tabLayout.getTabAt(3).setCustomView(chatTabView);


		fab = (ExtendedFloatingActionButton) findViewById(R.id.fab);
		fab.setOnClickListener(new MainActionClickListener(this));

		snackbars = new SnackbarManager(fab);
		snackbars.setListener(new MainDialogListener(this));


		// GCM registration is requested only when Play Services is present; otherwise a long toast
		// explains the error and no push messages are set up.
		if (PlayServices.isAvailable(this))
		{
			Intent registration = new Intent(MainActivity.this, MyGcmService.class);
			registration.putExtra("key", "register");
			startService(registration);
		}
		else
		{
			Toast.makeText(this, getString(R.string.error_google_play_serviced_not_installed), Toast.LENGTH_LONG).show();
		}


		// System-wide receivers for changes made by this user; each is unregistered in onDestroy
		// with a single call.
		this.registerReceiver(selfChatReceiver, new IntentFilter("broadcast_self_chat"));
		this.registerReceiver(selfChatReceiver, new IntentFilter("broadcast_self_chat_message"));

		this.registerReceiver(selfChatReceiver, new IntentFilter("broadcast_self_chat_mute"));
		this.registerReceiver(selfChatReceiver, new IntentFilter("broadcast_self_chat_update"));

		this.registerReceiver(selfChatReceiver, new IntentFilter("broadcast_self_like_add"));
		this.registerReceiver(selfChatReceiver, new IntentFilter("broadcast_self_like_remove"));


		// Push events come in through LocalBroadcastManager, so only broadcasts sent within this
		// app reach gcmReceiver.
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(gcmReceiver, new IntentFilter("broadcast_gcm_registration_complete"));

		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(gcmReceiver, new IntentFilter("broadcast_gcm_chat"));
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(gcmReceiver, new IntentFilter("broadcast_gcm_chat_message"));
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(gcmReceiver, new IntentFilter("broadcast_gcm_chat_close"));

		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(gcmReceiver, new IntentFilter("broadcast_gcm_offer_comment"));
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(gcmReceiver, new IntentFilter("broadcast_gcm_offer_comment_reply"));

		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(gcmReceiver, new IntentFilter("broadcast_gcm_like_add"));
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(gcmReceiver, new IntentFilter("broadcast_gcm_like_remove"));


		// Its return value is not used here.
		PreferenceStore.isFirstLaunch(this);
		PreferenceStore.incrementLaunchesCount(this);

		// Read after the increment, so the first launch reads 1 and the prompt below starts on the
		// fifth launch.
		int count = PreferenceStore.getLaunchesCount(this);


		// After a few launches, occasionally ask to rate or share the app
		if (count > 4)
		{
			Random random = new Random();
			// Picks 0 to 5 evenly, so each launch has a 1 in 6 chance of the rate prompt (choice
			// 1) and a 1 in 6 chance of the share prompt (choice 2), and each is skipped once the
			// user has accepted it.
			int choice = random.nextInt(3 * 2) + 0;

			if (choice == 1 && !PreferenceStore.isRateAppDialogAccepted(this))
			{
				Bundle args = new Bundle();
				args.putSerializable("type", SnackbarType.RATE);
				snackbars.enqueue(args);
			}
			else if (choice == 2 && !PreferenceStore.isShareAppDialogAccepted(this))
			{
				Bundle args = new Bundle();
				args.putSerializable("type", SnackbarType.SHARE);
				snackbars.enqueue(args);
			}
		}


		Sex filter = PreferenceStore.getFilterUserSex(this);

		// Default filter shows the opposite sex of the logged-in user
		if (filter == Sex.UNKNOWN)
		{
			Sex userSex = ApiClient.getInstance().getSessionManager().getProfile().sex;

			// A profile sex other than MALE or FEMALE leaves the filter UNKNOWN, so this check
			// runs again on the next launch.
			if (userSex == Sex.MALE)
			{
				PreferenceStore.setFilterUserSex(Sex.FEMALE, getApplicationContext());
			}
			else if (userSex == Sex.FEMALE)
			{
				PreferenceStore.setFilterUserSex(Sex.MALE, getApplicationContext());
			}
		}


		// Type codes from the launching intent, matching the push handlers below: 1 to 3 open the
		// chats tab, 21 and 22 the likes tab, and 11 and 12 queue a comment snackbar for the
		// comment's offer; any other value, including the -1 default, does nothing.
		switch (intent.getIntExtra("type", -1))
		{
			case 1:
			case 2:
			case 3:
				// Delayed by 300 ms through selectTabDelayed.
				selectTabDelayed(3);

				long chatId = intent.getLongExtra("chat_id", -1);

				if (chatId > 0)
				{
				}

				break ;
			case 21:
			case 22:
				selectTabDelayed(2);
				break;
			case 11:
			{
				Comment comment = (Comment) intent.getSerializableExtra("comment");

				Bundle args = new Bundle();
				args.putSerializable("type", SnackbarType.OFFER_COMMENT);
				args.putLong("offer_id", comment.offerId);

				snackbars.enqueue(args);
			}
			break;
			case 12:
			{
				Comment comment = (Comment) intent.getSerializableExtra("comment");

				Bundle args = new Bundle();
				args.putSerializable("type", SnackbarType.OFFER_COMMENT_REPLY);
				args.putLong("offer_id", comment.offerId);

				snackbars.enqueue(args);
			}
			break;
		}


		Log.d(logTag, "apiGetVersion");


		// Runs on its own thread so the work in MainUpdateTask does not block onCreate.
		new Thread(new MainUpdateTask(this)).start();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Kept in a field, so the inflated menu stays reachable after this method returns.
		this.menu = menu;

		getMenuInflater().inflate(R.menu.menu_main, this.menu);


		// The tour is built only while its preference flag is unset. Each step is a ChainTourGuide
		// pointing at one tab's custom view or the fab, all five are chained in tab order, and
		// clicking the overlay moves to the next step.
		if (!PreferenceStore.isTourguideShown(tourPrefKey, this))
		{
			ChainTourGuide mapSequence = ChainTourGuide.init(this);
			ToolTip mapConfig = new ToolTip();

			mapConfig.mTitle = getString(R.string.tour_map_title);
			mapConfig.mDescription = getString(R.string.tour_map_description);
			mapConfig.mGravity = Gravity.TOP;
			mapConfig.mShadow = false;
			mapConfig.mTextColor = getResources().getColor(R.color.color_white_85);
			mapConfig.mBackgroundColor = getResources().getColor(R.color.colorAccent);
			ChainTourGuide mapStep = mapSequence.setToolTip(mapConfig).playLater(tabLayout.getTabAt(0).getCustomView());


			ChainTourGuide listSequence = ChainTourGuide.init(this);
			ToolTip listConfig = new ToolTip();

			listConfig.mTitle = getString(R.string.tour_list_title);
			listConfig.mDescription = getString(R.string.tour_list_description);
			listConfig.mGravity = Gravity.TOP;
			listConfig.mShadow = false;
			listConfig.mTextColor = getResources().getColor(R.color.color_white_85);
			listConfig.mBackgroundColor = getResources().getColor(R.color.colorAccent);
			ChainTourGuide listStep = listSequence.setToolTip(listConfig).playLater(tabLayout.getTabAt(1).getCustomView());


			ChainTourGuide likesSequence = ChainTourGuide.init(this);
			ToolTip likesConfig = new ToolTip();

			likesConfig.mTitle = getString(R.string.tour_likes_title);
			likesConfig.mDescription = getString(R.string.tour_likes_description);
			likesConfig.mGravity = Gravity.TOP;
			likesConfig.mShadow = false;
			likesConfig.mTextColor = getResources().getColor(R.color.color_white_85);
			likesConfig.mBackgroundColor = getResources().getColor(R.color.colorAccent);
			ChainTourGuide likesStep = likesSequence.setToolTip(likesConfig).playLater(tabLayout.getTabAt(2).getCustomView());


			ChainTourGuide chatSequence = ChainTourGuide.init(this);
			ToolTip chatConfig = new ToolTip();

			chatConfig.mTitle = getString(R.string.tour_chats_title);
			chatConfig.mDescription = getString(R.string.tour_chats_description);
			chatConfig.mGravity = Gravity.TOP;
			chatConfig.mShadow = false;
			chatConfig.mTextColor = getResources().getColor(R.color.color_white_85);
			chatConfig.mBackgroundColor = getResources().getColor(R.color.colorAccent);
			ChainTourGuide chatStep = chatSequence.setToolTip(chatConfig).playLater(tabLayout.getTabAt(3).getCustomView());


			ChainTourGuide actionSequence = ChainTourGuide.init(this);
			ToolTip actionConfig = new ToolTip();

			actionConfig.mTitle = getString(R.string.tour_fab_title);
			actionConfig.mDescription = getString(R.string.tour_fab_description);
			// The fab step uses TOP | LEFT, while the tab steps use only TOP.
			actionConfig.mGravity = Gravity.TOP | Gravity.LEFT;
			actionConfig.mShadow = false;
			actionConfig.mTextColor = getResources().getColor(R.color.color_white_85);
			actionConfig.mBackgroundColor = getResources().getColor(R.color.colorAccent);
			ChainTourGuide actionStep = actionSequence.setToolTip(actionConfig).playLater(fab);


			Sequence.SequenceBuilder mainSequence = new Sequence.SequenceBuilder().add(mapStep, listStep, likesStep, chatStep, actionStep);

			Overlay overlay = new Overlay();
			overlay.mOnClickListener = new MainClickListener(this);


			// A null pointer hides the pointer graphic on every step, and OverlayListener makes
			// overlay clicks go to MainClickListener.
			Sequence mainOptions = mainSequence.setDefaultOverlay(overlay).setDefaultPointer(null).setContinueMethod(Sequence.ContinueMethod.OverlayListener).build();

			tourSequence = ChainTourGuide.init(this);
			tourSequence.setSequence(mainOptions);
			tourSequence.next();

			// Set right after the tour starts, so it counts as shown even if the user leaves
			// before the last step.
			PreferenceStore.setTourguideShown(tourPrefKey, this);
		}


		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.action_settings:
			{
				// Request codes 106 and 107 are matched in onActivityResult.
				startActivityForResult(new Intent(this, SettingsActivity.class), 106);

				return (true);
			}

			case R.id.action_filter:
			{
				startActivityForResult(new Intent(this, FilterActivity.class), 107);

				return (true);
			}
		}

		// Returning false for other items lets the system handle them.
		return (false);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			case 105:
			{
				// Result 100 carries the id of a chat that was opened, so the chats page can mark
				// it read; a missing extra gives chat id 0.
				if (resultCode == 100)
				{
					long chatId = data.getLongExtra("chat_id", 0);

					chatsFragment.markChatRead(chatId);
				}
			}
			break;
			case 106:
			{
				// Result 101 from settings logs the user out: the session auth is cleared,
				// CleanupService is started and the login screen replaces this one.
				if (resultCode == 101)
				{
					ApiClient.getInstance().getSessionManager().clearAuth();
					startService(new Intent(this, CleanupService.class));
					startActivity(new Intent(this, LoginActivity.class));

					finish();
				}
			}
			break;
			case 107:
			{
				if (resultCode == 1)
				{
					// A missing "sex" extra reads as 0 and goes through Sex.fromValue like any
					// other value; anything other than FEMALE or MALE is tracked as "undefined".
					Sex sex = Sex.fromValue(data.getIntExtra("sex", 0));

					if (sex == Sex.FEMALE)
					{
						Analytics.getInstance().trackEvent("filtration", "female");
					}
					else if (sex == Sex.MALE)
					{
						Analytics.getInstance().trackEvent("filtration", "male");
					}
					else
					{
						Analytics.getInstance().trackEvent("filtration", "undefined");
					}

					// Cancelling first keeps only one Timer running, and the new one runs its
					// first refresh 1 second later with the new filter.
					cancelPeriodicTimer();
					startPeriodicTimer();

					listFragment.refreshLists();
				}
			}
			break;
			default:
			{
				super.onActivityResult(requestCode, resultCode, data);
			}
			break;
		}
	}


	@Override
	protected void onPause()
	{
		// removeUpdates is called only with the location permissions granted, the same check
		// requestLocation makes before adding the listener.
		if (locationManager != null && hasLocationPermissions())
		{
			locationManager.removeUpdates(locationListener);
		}

		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Location updates are added again on each resume, matching their removal in onPause.
		requestLocation();

		// Clears any notifications still shown once the user is back on this screen.
		NotificationHelper.cancelAllNotifications();
	}


	@Override
	protected void onDestroy()
	{
		// Receivers and the timer are released here, matching their registration in onCreate and
		// the timer started elsewhere.
		LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(gcmReceiver);

		this.unregisterReceiver(selfChatReceiver);

		cancelPeriodicTimer();

		super.onDestroy();
	}


	private void selectTabDelayed(int tab)
	{
		// The Handler is made on the thread that calls this, the main thread in onCreate, so the
		// tab switch runs there after 300 ms.
		new android.os.Handler().postDelayed(new SelectTabRunnable(this, tab), 300 /* delay */);
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
	{
		Log.i(logTag, "onRequestPermissionResult");

		switch (requestCode)
		{
			case 34:
			{
				// Only the first result is checked, the fine location permission in
				// requestManifestPermissions' order. On a grant the activity is finished and
				// started again with its own intent, so onCreate runs with the permission in
				// place.
				if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
				{
					Intent intent = this.getIntent();
					finish();
					startActivity(intent);
				}
				else
				{
					Toast.makeText(this, getString(R.string.error_manifest_permissions_not_granted), Toast.LENGTH_LONG).show();
				}
			}
			break;
		}
	}


	/**
	 * Needs all four permissions, the two storage permissions included, to return true.
	 */
	final boolean hasLocationPermissions()
	{
		// Any denied permission (-1) makes the combined result non-zero
		int permissionResult = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) | ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) | ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) | ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

		// PERMISSION_GRANTED is 0, so the OR of the four checks is 0 only when each of them is 0.
		return permissionResult == PackageManager.PERMISSION_GRANTED;
	}


	final void requestLocation()
	{
		if (locationManager != null && hasLocationPermissions())
		{
			// Both GPS and network updates use a 400 ms minimum interval and a 1 m minimum
			// distance.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 400, 1, locationListener);
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 400, 1, locationListener);


			Criteria criteria = new Criteria();
			// With true, only enabled providers are returned; null means none is enabled and the
			// code falls back to the passive provider.
			bestProvider = locationManager.getBestProvider(criteria, true);
			if (bestProvider == null)
			{
				bestProvider = LocationManager.PASSIVE_PROVIDER;
			}

			Log.d(logTag, "getBestProvider: " + bestProvider);

			// The passive provider means no enabled provider was found, so a NO_GPS snackbar is
			// queued; this runs on every resume, so it may queue again each time.
			if (bestProvider.equals(LocationManager.PASSIVE_PROVIDER))
			{
				Bundle args = new Bundle();
				args.putSerializable("type", SnackbarType.NO_GPS);

				snackbars.enqueue(args);
			}


			// The last known location is used right away, so the map and the app-wide location get
			// a value before any live update arrives.
			Location lastLocation = locationManager.getLastKnownLocation(bestProvider);

			if (lastLocation != null)
			{
				Log.d(logTag, "onLocationChanged: " + lastLocation.toString());
				MainApplication.getInstance().setLocation(lastLocation);

				mapFragment.updateSelfLocation(lastLocation);


				// Example: on the first resume with a cached location both flags are false, so the
				// upload starts and sets selfOnlineSent, and a later resume skips it.
				if (!locationFixed && !selfOnlineSent)
				{
					addSelfOnline(lastLocation);
				}
			}
		}
	}


	final void startPeriodicTimer()
	{
		timer = new Timer();
		// First run after 1 second, then every 90 seconds, on the Timer's own background thread,
		// until cancelPeriodicTimer is called.
		timer.schedule(
				new MainRefreshTimerTask(this),
				1000 /* delay */,
				90000L /* period */
		);
	}

	private void cancelPeriodicTimer()
	{
		if (timer != null)
		{
			timer.cancel();
			this.timer = null;
		}
	}


	void addSelfOnline(Location location)
	{
		Log.d(logTag, "apiAddSelfOnline");

		// Set before the thread starts so that a second call to requestLocation during the upload
		// does not start another one.
		selfOnlineSent = true;

		new Thread(new LocationUploadTask(this, location)).start();
	}


	void initLocationManager()
	{
		// Once this field is set, requestLocation and onPause stop skipping their location work.
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		requestLocation();
	}


	void requestManifestPermissions()
	{
		// Request code 34 is the one onRequestPermissionsResult handles.
		ActivityCompat.requestPermissions(this,
				new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
						Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 34);
	}


	void loadAllOffers()
	{
		Log.d(logTag, "apiGetOffersAll");

		// These views can only change on the main thread, so this must be called from there;
		// updateMainLoadingView puts the logo back.
		toolbarLogo.setVisibility(View.GONE);
		toolbarLoading.setVisibility(View.VISIBLE);

		new Thread(new MainLoadTask(this)).start();
	}


	// The location upload is over: the logo comes back in place of the loading view
	void updateMainLoadingView()
	{
		toolbarLogo.setVisibility(View.VISIBLE);
		toolbarLoading.setVisibility(View.GONE);
	}


	void markSelfLocationSent()
	{
		// Together with selfOnlineSent this stops requestLocation from starting more uploads.
		locationFixed = true;
	}


	// The likes tab is opened: both likes lists reload from their first page
	void loadLikes()
	{
		likesFragment.loadLikes();
	}


	// The chats tab is opened: the chats reload from the server
	void loadProfile()
	{
		chatsFragment.fetchChats();
	}


	/**
	 * Static and only writes a log line; it uses no activity state.
	 */
	static void handleGcmRegistrationComplete()
	{
		Log.d(logTag, "handleGcmRegistrationComplete");
	}


	void handleSelfChatAdd(Intent intent)
	{
		Chat chat = (Chat) intent.getSerializableExtra("chat");

		chatsFragment.prependChat(chat);
	}

	void handleSelfChatMessage(Intent intent)
	{
		Chat chat = (Chat) intent.getSerializableExtra("chat");

		// The second argument is true here and false only for the mute broadcast.
		chatsFragment.updateChat(chat, true);
	}

	void handleSelfChatMute(Intent intent)
	{
		Chat chat = (Chat) intent.getSerializableExtra("chat");

		chatsFragment.updateChat(chat, false);
	}

	void handleSelfChatUpdate(Intent intent)
	{
		Chat chat = (Chat) intent.getSerializableExtra("chat");

		chatsFragment.updateChat(chat, true);
	}


	void handleSelfLikeAdd(Intent intent)
	{
		Like like = (Like) intent.getSerializableExtra("like");

		likesFragment.addLikeFromSelf(like);
	}

	void handleSelfLikeRemove(Intent intent)
	{
		long likeId = intent.getLongExtra("like_id", -1);

		likesFragment.removeLikeFromSelf(likeId);
	}


	void handleGcmChatAdd(Intent intent)
	{
		// Only type 1 is acted on; an intent with any other type is ignored. The same pattern
		// holds in each push handler below with its own code.
		switch (intent.getIntExtra("type", -1))
		{
			case 1:
			{
				Chat chat = (Chat) intent.getSerializableExtra("chat");

				chatsFragment.prependChat(chat);

				// Show the unread badge unless the chats tab is open
				if (tabLayout.getSelectedTabPosition() != 3)
				{
					// The stored count and messagesCount rise together. Example: with 2 unseen, a
					// new chat while the map tab is open writes 3 to the store, makes
					// messagesCount 3 and shows "3".
					PreferenceStore.incrementUnseenMessagesCount(getApplicationContext());
					messagesCount++;
					messagesBadge.setVisibility(View.VISIBLE);
					messagesBadgeText.setText(String.valueOf(messagesCount));
				}
			}
			break;
		}
	}

	void handleGcmChatText(Intent intent)
	{
		switch (intent.getIntExtra("type", -1))
		{
			case 2:
			{
				Chat chat = (Chat) intent.getSerializableExtra("chat");

				chatsFragment.updateChat(chat, true);

				if (tabLayout.getSelectedTabPosition() != 3)
				{
					PreferenceStore.incrementUnseenMessagesCount(getApplicationContext());
					messagesCount++;
					messagesBadge.setVisibility(View.VISIBLE);
					messagesBadgeText.setText(String.valueOf(messagesCount));
				}
			}
			break;
		}
	}

	void handleGcmChatClose(Intent intent)
	{
		switch (intent.getIntExtra("type", -1))
		{
			case 3:
			{
				Chat chat = (Chat) intent.getSerializableExtra("chat");

				chatsFragment.updateChat(chat, true);

				if (tabLayout.getSelectedTabPosition() != 3)
				{
					PreferenceStore.incrementUnseenMessagesCount(getApplicationContext());
					messagesCount++;
					messagesBadge.setVisibility(View.VISIBLE);
					messagesBadgeText.setText(String.valueOf(messagesCount));
				}
			}
			break;
		}
	}


	void handleGcmComment(Intent intent)
	{
		switch (intent.getIntExtra("type", -1))
		{
			case 11:
			{
				Comment comment = (Comment) intent.getSerializableExtra("comment");

				Bundle args = new Bundle();
				args.putSerializable("type", SnackbarType.OFFER_COMMENT);
				args.putLong("offer_id", comment.offerId);

				snackbars.enqueue(args);
			}
			break;
		}
	}

	void handleGcmCommentReply(Intent intent)
	{
		switch (intent.getIntExtra("type", -1))
		{
			case 12:
			{
				Comment comment = (Comment) intent.getSerializableExtra("comment");

				Bundle args = new Bundle();
				args.putSerializable("type", SnackbarType.OFFER_COMMENT_REPLY);
				args.putLong("offer_id", comment.offerId);

				snackbars.enqueue(args);
			}
			break;
		}
	}


	void handleGcmLikeAdd(Intent intent)
	{
		switch (intent.getIntExtra("type", -1))
		{
			case 21:
			{
				Like like = (Like) intent.getSerializableExtra("like");

				likesFragment.addLikeToSelf(like);

				// Show the unseen badge unless the likes tab is open
				if (tabLayout.getSelectedTabPosition() != 2)
				{
					// Same pattern as the chats badge, using the likes tab's index 2.
					PreferenceStore.incrementUnseenLikesCount(getApplicationContext());
					likesCount++;
					likesBadge.setVisibility(View.VISIBLE);
					likesBadgeText.setText(String.valueOf(likesCount));
				}
			}
			break;
		}
	}

	void handleGcmLikeRemove(Intent intent)
	{
		switch (intent.getIntExtra("type", -1))
		{
			case 22:
			{
				// A missing "like_id" extra gives -1, which is passed on as is.
				long likeId = intent.getLongExtra("like_id", -1);

				likesFragment.removeLikeToSelf(likeId);
			}
			break;
		}
	}
}
