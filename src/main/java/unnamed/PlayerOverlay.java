/*
 * Builds the on-screen control layer of a video player and routes its taps, keys and volume
 * changes. The constructor takes one of two paths. When the environment supplies a video layout,
 * it reuses that layout and adds only listeners and a bitrate panel. Otherwise it builds a top
 * bar, a button row, a volume bar, a bitrate panel, a channel popup and a menu view itself. Both
 * paths hang everything under the inherited root, attach root to the anchor layout, call
 * updateVisibility and start InitTask. Handler objects hold this overlay and reach back into its
 * package-level fields and static helpers, so those fields are shared state, and
 * setControlsVisible is the single switch for hiding or restoring the controls.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import galmevel.Media.PlayView;
import galmevel.ad.FloatingView;
import galmevel.ad.TitleView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The overlay is tied to one channel for its lifetime. The same instance is also the volume bar's
 * change listener, so every move of that bar goes straight to the music stream.
 */
public final class PlayerOverlay extends OverlayBase implements SeekBar.OnSeekBarChangeListener {
	/**
	 * isActive and setActive read and write the inherited running field, not this one.
	 */
	public boolean	active						= true;
	int deviceType;
	Context context;
	/**
	 * Starts true and is what isReady returns.
	 */
	boolean ready						= true;

	/**
	 * Holds the visible controls and is the only child the constructor gives root, so hiding it
	 * hides the controls while root stays attached to the anchor layout.
	 */
	public ViewGroup rootView;
	
	
	TextView favoriteTitleView;
	/**
	 * Its root layout is added to the anchor layout in the self-built path only. It is null in the
	 * reuse path and after releaseViews, which is why every caller checks it first.
	 */
	OAuthView popupMenu;
	RelativeLayout anchorLayout;

	InfoPanel infoPanel;
	private View shareButton,stopButton;
	View favoriteButton;
	private View allChannelButton;
	private SeekBar volumeBar;
	
	/**
	 * Created on the first call to showListPanel and reused after that.
	 */
	ChannelListPanel		channelPanel;
	LoginPanel loginPanel;
	private ImageView		highButton;
	private ImageView midButton;
	private ImageView lowButton;
	

	/**
	 * The current channel. selectBitrate replaces its streams, and the two update helpers copy
	 * programInfo, channelNumber and title into it from fresh lists by matching id.
	 */
	VideoItem2 channel;
	ShareListener shareListener;
	/**
	 * Despite the name, it holds StreamUrls entries, one per available bitrate; selectBitrate and
	 * updateQualityButtons cast every item. While it is null, neither method offers or switches
	 * any bitrate.
	 */
	ArrayList	channels	= null;
	/**
	 * Field initializers run before the constructor body, so these handlers are built while every
	 * view field below is still null.
	 */
	private View.OnTouchListener popupTouchListener = new OverlayTouchHandler(this);
	PopupWindow		channelPopup;
	ProgressBar		loadingBar;
	ListView			channelListView;
	FloatingView floatingAdView;
	Button			favoriteToggleButton;
	TextView nameView;
	TextView channelNumberView;
	/**
	 * Wall-clock milliseconds of the last onShow or the last controls restore through
	 * setControlsVisible(true).
	 */
	public long		lastTouchTime	= 0;
	/**
	 * A column of three bitrate buttons inside a frame. In the reuse path it goes into the video
	 * layout, otherwise into rootView; releaseViews removes it from the video layout.
	 */
	RelativeLayout qualityPanel;


	private View.OnClickListener stopClickListener = new StopClickHandler(this);
	FavoriteAdapter favoriteAdapter;
	/**
	 * The adapter shown by showChannelPopup. dismissPopup sets it to null, so the popup will not
	 * open again until a new adapter is assigned.
	 */
	BaseAdapter channelAdapter;
	/**
	 * Receives empty messages from this class: 11 when the list panel opens for a channel with a
	 * play url, and 12 after a bitrate switch.
	 */
	Handler				eventHandler;
	LinearLayout pauseContainer;
	private View.OnClickListener pauseClickListener = new PauseClickHandler(this);
	View pauseButton;
	LinearLayout playContainer;
	private View.OnClickListener playClickListener = new PlayClickHandler(this);
	View playButton;
	/**
	 * Keeps startLoading to one LoadTask at a time until resetLoading clears it.
	 */
	private boolean loading = false;

	WeakReference	viewRef;
	private CompleteCallback menuItemListener = new MenuItemHandler(this);
	private FailCallback menuCloseListener = new MenuCloseHandler(this);

	private CloseCallback menuSelectListener = new MenuSelectHandler(this);
	private CancelCheck menuActionListener = new MenuActionHandler(this);

	private View.OnClickListener favoriteClickListener = new FavoriteClickHandler(this);
	private View.OnClickListener allChannelClickListener = new AllChannelClickHandler(this);
	ViewGroup topBar;
	private TextView titleView;
	
	private TitleView titleBar;
	ArrayList pendingChannels;
	PlayView playView;
	PlaylistCallback channelListCallback = new ChannelListUpdater(this);
	private View.OnClickListener	highQualityClickListener		= new HighQualityClickHandler(this);
	private View.OnClickListener	midQualityClickListener			= new MidQualityClickHandler(this);
	private View.OnClickListener	lowQualityClickListener			= new LowQualityClickHandler(this);
	
	/**
	 * Content of channelPopup. It stays GONE until showChannelPopup makes it visible.
	 */
	public RelativeLayout		popupContent;

	private AdapterView.OnItemClickListener channelItemClickListener = new ChannelItemClickHandler(this);
	private View.OnClickListener backClickListener = new BackClickHandler(this);
	private View.OnClickListener zoomClickListener = new ZoomClickHandler(this);
	View zoomButton;
	
	private View.OnClickListener shareClickListener = new ShareClickHandler(this);

	private PanelListener panelListener = new PanelListenerImpl(this);
	private LoginGate loginGate = new OverlayLoginGate(this);

	/**
	 * May be null. Every use in this class checks it before logging, while the matching
	 * EventTracker.instance calls are made unconditionally.
	 */
	AnalyticsTracker tracker;
	DismissListener dismissListener = new DismissListenerImpl(this);
	
	View signButton;

	// Shows the channel list popup when an adapter has been set
	static void showChannelPopup(PlayerOverlay overlay) {
		// Without an adapter nothing happens, which is the state right after dismissPopup.
		if (overlay.channelAdapter != null) {
			// Setting an adapter on a ListView rebuilds its rows and scroll position, so it is set
			// only when a different adapter has been assigned.
			if (overlay.channelListView.getAdapter() != overlay.channelAdapter) {
				overlay.channelListView.setAdapter(overlay.channelAdapter);
			}
			// The controls are hidden before the popup shows, so the two never overlap;
			// dismissPopup brings them back.
			overlay.setControlsVisible(false);
			overlay.popupContent.setVisibility(View.VISIBLE);
			// Gravity 0 with offsets 0,0 places the popup at the top-left corner of the window
			// that holds anchorLayout.
			overlay.channelPopup.showAtLocation(overlay.anchorLayout, 0, 0, 0);
		}
	}

	// Switches the current channel to the stream with the given bitrate, if one exists
	static void selectBitrate(PlayerOverlay overlay, int bitrate) {
		// Nothing happens when there is no channel, when the requested bitrate is already the
		// current one, or when the stream list is absent.
		if (overlay.channel != null && overlay.channel.streams.bitrate != bitrate && overlay.channels != null) {
			boolean found = false;
			// There is no break, so when two entries share the bitrate the later one wins.
			// Example: current 0, request 2, list bitrates 0, 1, 2 leaves channel.streams on the
			// entry with bitrate 2.
			for (Object item : overlay.channels) {
				StreamUrls stream = (StreamUrls) item;
				if (stream.bitrate == bitrate) {
					overlay.channel.streams = stream;
					found = true;
				}
			}
			if (found) {
				// Repaints the three picker buttons so the new current bitrate shows its pressed
				// picture.
				overlay.updateQualityButtons();
				if (overlay.channelPanel != null) {
					// The panel stays active only if the channel still has a non-empty play url
					// after the swap.
					boolean hasPlayUrl = overlay.channel.playUrl != null && overlay.channel.playUrl.length() != 0;
					overlay.channelPanel.setActive(hasPlayUrl);
				}
				overlay.refreshTitle();
				overlay.updateVisibility();
				// The controls are hidden after the refresh, and then message 12 goes to the
				// shared handler.
				overlay.rootView.setVisibility(View.GONE);
				overlay.eventHandler.sendEmptyMessage(12);
			}
		}
	}

	/**
	 * Copies programInfo from the entry whose id equals the current channel's id. A null list is
	 * ignored, but channel itself must be non-null.
	 */
	static void updateProgramInfo(PlayerOverlay overlay, ArrayList list) {
		if (list != null) {
			for (Object item : list) {
				VideoItem2 other = (VideoItem2) item;
				// There is no break, so a later entry with the same id overwrites an earlier one.
				if (other.id == overlay.channel.id) {
					overlay.channel.programInfo = other.programInfo;
				}
			}
		}
	}

	/**
	 * Same matching as updateProgramInfo, but it copies number and title and refreshes the label.
	 */
	static void updateChannelNumber(PlayerOverlay overlay, ArrayList list) {
		if (list != null) {
			for (Object item : list) {
				VideoItem2 other = (VideoItem2) item;
				if (other.id == overlay.channel.id) {
					overlay.channel.channelNumber = other.channelNumber;
					overlay.channel.title = other.title;
					if (overlay.channelNumberView != null) {
						// The label is the number, a space, then the title; for example 5 and News
						// give "5 News". The view exists only in the self-built layout, hence the
						// null check.
						overlay.channelNumberView.setText(overlay.channel.channelNumber + " " + overlay.channel.title);
					}
				}
			}
		}
	}

	/**
	 * Requires loginPanel to be non-null, since both branches touch its panelView.
	 */
	static void setLoginPanelVisible(PlayerOverlay overlay, boolean show) {
		if (show) {
			// The controls go away before the panel shows, so the two do not overlap.
			overlay.setControlsVisible(false);
			overlay.loginPanel.panelView.setVisibility(View.VISIBLE);
			if (overlay.tracker != null) {
				overlay.tracker.openViewLog("playing_login", "channel", null);
			}
			// The event start is sent to EventTracker whether or not a tracker exists.
			EventTracker.instance.trackEvent("playing_login", "channel");
		} else {
			// Closing ends all three named view logs and events, Share and Sign included, even
			// when only one of them was started.
			overlay.loginPanel.panelView.setVisibility(View.GONE);
			overlay.setControlsVisible(true);
			if (overlay.tracker != null) {
				overlay.tracker.stopViewLog("Share");
				overlay.tracker.stopViewLog("playing_login");
				overlay.tracker.stopViewLog("Sign");
			}
			EventTracker.instance.endEvent("Share");
			EventTracker.instance.endEvent("playing_login");
			EventTracker.instance.endEvent("Sign");
		}
	}

	/**
	 * Runs once favorites are available. A null list from the manager becomes an empty list, so
	 * the adapter always receives a list.
	 */
	static void onFavoritesLoaded(PlayerOverlay overlay) {
		ArrayList list = FavoriteManager.getInstance().getFavorites();
		ArrayList favorites = list == null ? new ArrayList() : list;
		// The spinner goes and the list appears before the adapter is refilled and notified.
		overlay.loadingBar.setVisibility(View.GONE);
		overlay.channelListView.setVisibility(View.VISIBLE);
		overlay.favoriteAdapter.setItems(favorites);
		overlay.favoriteAdapter.notifyDataSetChanged();
		// Ends the Add_Fav event and view log.
		EventTracker.instance.endEvent("Add_Fav");
		if (overlay.tracker != null) {
			overlay.tracker.stopViewLog("Add_Fav");
		}
	}

	/**
	 * interval goes to OverlayBase, layout is the parent that root, the menu view and the list
	 * panel attach to, handler receives the numbered messages, and ch must be non-null in the
	 * self-built path, where its fields are read throughout.
	 */
	public PlayerOverlay(Context ctx, int interval, RelativeLayout layout, final Handler handler,
		final VideoItem2 ch) {
		super(interval);
		context = ctx;
		anchorLayout = layout;
		channel = ch;
		eventHandler = handler;
		
	
		viewRef = null;
		tracker = PlayerEnvironment.getAnalyticsTracker();
		deviceType = AppKeyProvider.getDeviceType();
		// root is inherited from OverlayBase. Marking it non-clickable means it does not consume
		// taps that miss every control.
		root = new RelativeLayout(context);
		root.setClickable(false);
		// rootView fills root and holds every control, so setControlsVisible can hide all of them
		// with one call.
		rootView = new RelativeLayout(context);
		RelativeLayout.LayoutParams fillParams = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		
		root.addView(rootView, fillParams);		
	
	
		RelativeLayout.LayoutParams pageLayoutParamns = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.FILL_PARENT,
			RelativeLayout.LayoutParams.FILL_PARENT);		
		rootView.setLayoutParams(pageLayoutParamns);
		
	
		// Reuse path: the environment supplies a ready video layout, and only listeners and a
		// bitrate panel are added to it.
		if (PlayerEnvironment.getVideoLayout() != null ) {
			final ViewGroup videoLayout = PlayerEnvironment.getVideoLayout();
			videoLayout.setClickable(false);
			// The ids looked up here come from getVideoWidth and getVideoHeight. Either view may
			// be absent from the layout, so both lookups are null-checked.
			View backView = videoLayout.findViewById(PlayerEnvironment.getVideoWidth());			
			if (backView != null) {			
				backView.setOnClickListener(backClickListener);
			}
			
			zoomButton = videoLayout.findViewById(PlayerEnvironment.getVideoHeight());
			if (zoomButton != null) 
			{
				zoomButton.setOnClickListener(zoomClickListener);
			} 
			RelativeLayout.LayoutParams vlParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);		
			// The environment's params win when present; otherwise the layout fills rootView.
			if (PlayerEnvironment.getVideoLayoutParams() != null)
				rootView.addView(PlayerEnvironment.getVideoLayout(), PlayerEnvironment.getVideoLayoutParams());
			else
				rootView.addView(PlayerEnvironment.getVideoLayout(), vlParams);
				// The else above covers only one statement, so this block runs after either
				// addView branch whenever full screen is set.
				if (PlayerEnvironment.isFullScreen()) {
					// Requires getSdkConfig() to be non-null. A language of exactly "en" picks the
					// _en variant of every picture in the panel.
					boolean engR = PlayerEnvironment.getSdkConfig().language.equals("en");				
					qualityPanel = new RelativeLayout(context);
					ImageView frame = new ImageView(context);
					// Ids 106 to 109 let the buttons stack through BELOW rules: mid sits below
					// 107, and low sits below 108.
					frame.setId(106);
					if (engR)
						frame.setBackgroundDrawable(AppStrings.getDrawable("galmevel_definition_en_bg.png"));
					else
						frame.setBackgroundDrawable(AppStrings.getDrawable("galmevel_definition_bg.png"));
					RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(DensityUtil.dipToPx(
						context, 50F), DensityUtil.dipToPx(context, 167F));				
					frameParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);				
					frameParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);				
					qualityPanel.addView(frame, frameParams);
					highButton = new ImageView(context);
					highButton.setId(107);
					highButton.setOnClickListener(highQualityClickListener);					
					if (engR)
						highButton.setBackgroundDrawable(AppStrings.getDrawable("galmevel_d_high_en.png"));
					else
						highButton.setBackgroundDrawable(AppStrings.getDrawable("galmevel_d_high.png"));				
					RelativeLayout.LayoutParams highParams = new RelativeLayout.LayoutParams(
						DensityUtil.dipToPx(context, 50F), DensityUtil.dipToPx(context, 50F));				
					highParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
					highParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					highParams.setMargins(0, DensityUtil.dipToPx(context, 15F), 0, 0);				
					qualityPanel.addView(highButton, highParams);
					midButton = new ImageView(context);
					midButton.setId(108);
					midButton.setOnClickListener(midQualityClickListener);					
					if (engR)
						midButton.setBackgroundDrawable(AppStrings.getDrawable("galmevel_d_mid_en.png"));
					else
						midButton.setBackgroundDrawable(AppStrings.getDrawable("galmevel_d_mid.png"));				
					RelativeLayout.LayoutParams midParams = new RelativeLayout.LayoutParams(
						DensityUtil.dipToPx(context, 50F), DensityUtil.dipToPx(context, 50F));				
					midParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
					midParams.addRule(RelativeLayout.BELOW, 107);
					qualityPanel.addView(midButton, midParams);
					lowButton = new ImageView(context);
					lowButton.setId(109);
					lowButton.setOnClickListener(lowQualityClickListener);				
					// Low starts with its pressed picture; whenever updateQualityButtons runs, it
					// replaces the pictures of all three buttons.
					if (engR)
						lowButton.setBackgroundDrawable(AppStrings.getDrawable("galmevel_d_low_press_en.png"));
					else
						lowButton.setBackgroundDrawable(AppStrings.getDrawable("galmevel_d_low_press.png"));					
					RelativeLayout.LayoutParams lowParams = new RelativeLayout.LayoutParams(
						DensityUtil.dipToPx(context, 50F), DensityUtil.dipToPx(context, 50F));				
					lowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
					lowParams.addRule(RelativeLayout.BELOW, 108);
					qualityPanel.addView(lowButton, lowParams);
					// The panel starts hidden in this path, and nothing in the constructor shows
					// it here.
					qualityPanel.setVisibility(View.GONE);
					RelativeLayout.LayoutParams qualityPanelParams = new RelativeLayout.LayoutParams(
						DensityUtil.dipToPx(context, 50F), RelativeLayout.LayoutParams.WRAP_CONTENT);				
					qualityPanelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
					qualityPanelParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
					// It is attached to the video layout, not to rootView, which is why
					// releaseViews removes it from the video layout before detaching that layout.
					videoLayout.addView(qualityPanel, qualityPanelParams);
				}
			// vlParams is reused for root; both fill their parent.
			this.anchorLayout.addView(root, vlParams);
		} else {
			// Self-built path: every control below is created here.
			topBar = new RelativeLayout(context);
			topBar.setId(103);
			// Id 103 lets the name block further down sit BELOW the top bar.
			topBar.setOnTouchListener(new TopBarTouchHandler(this));
			DisplayMetrics dm = new DisplayMetrics();
			((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getMetrics(dm);
			// Raw pixel size of the default display, used for the size thresholds and margins
			// below.
			final int screenWidth = dm.widthPixels;
			final int screenHeight = dm.heightPixels;

			Button backButton = new Button(context);
			backButton.setText(AppStrings.getString(0));
			backButton.setTextColor(Color.WHITE);
			backButton.setTextSize(12);
			backButton.setSingleLine(true);

			backButton.setBackgroundDrawable(AppStrings.getDrawable("galmevel_play_ctl_exit.png"));
			backButton.setId(100);
			backButton.setOnClickListener(backClickListener);
			RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams( //
				DensityUtil.dipToPx(context, 53F), DensityUtil.dipToPx(context,
					35F));
			// Larger screens get a wider back button; the threshold is 640*600 = 384000 px. A
			// 1280x720 screen (921600) gets 68dip, while 800x480 (exactly 384000) keeps 53dip
			// because the test is strictly greater.
			if ((screenWidth * screenHeight) > 640 * 600) {
				backLayoutParams = new RelativeLayout.LayoutParams( //
					DensityUtil.dipToPx(context, 68F), DensityUtil.dipToPx(context,
						35F));
			}
			backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			backLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			backLayoutParams.leftMargin = DensityUtil.dipToPx(context, 10F);
			backLayoutParams.topMargin = DensityUtil.dipToPx(context, 3F);
			backLayoutParams.rightMargin = DensityUtil.dipToPx(context, 10F);
			backLayoutParams.bottomMargin = DensityUtil.dipToPx(context, 3F);
			topBar.addView(backButton, backLayoutParams);

			// Id 101 is the right-hand anchor for the title and the progress row, and id 100 is
			// the left-hand one.
			zoomButton = new ImageView(context);
			zoomButton.setId(101);
			StateListDrawable zoomBackground = new StateListDrawable();
			Drawable zoomIn = AppStrings.getDrawable("galmevel_play_ctl_zoom_in.png");
			// Selected and pressed share the zoom-in picture. The wildcard entry is added last
			// because a StateListDrawable uses the first entry that matches.
			zoomBackground.addState(new int[]{ android.R.attr.state_selected }, zoomIn);
			zoomBackground.addState(new int[]{ android.R.attr.state_pressed }, zoomIn);
			zoomBackground.addState(StateSet.WILD_CARD, AppStrings
				.getDrawable("galmevel_play_ctl_zoom_out.png"));
			zoomButton.setBackgroundDrawable(zoomBackground);
			RelativeLayout.LayoutParams zoomLayoutParams = new RelativeLayout.LayoutParams( //
				DensityUtil.dipToPx(context, 50F), DensityUtil.dipToPx(context,
					33F));
			zoomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			zoomLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			zoomLayoutParams.leftMargin = DensityUtil.dipToPx(context, 10F);
			zoomLayoutParams.topMargin = DensityUtil.dipToPx(context, 3F);
			zoomLayoutParams.rightMargin = DensityUtil.dipToPx(context, 10F);
			zoomLayoutParams.bottomMargin = DensityUtil.dipToPx(context, 3F);

			topBar.addView(zoomButton, zoomLayoutParams);
			zoomButton.setOnClickListener(zoomClickListener);

	
			titleView = new TextView(context);

			titleView.setGravity(Gravity.CENTER);
			titleView.setTextColor(Color.WHITE);
			// A marquee scrolls only while the view is focused or selected, hence the focus flags
			// and the single line; it repeats three times.
			titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			titleView.setFocusable(true);
			titleView.setFocusableInTouchMode(true);
			titleView.setMarqueeRepeatLimit(3);
			titleView.setHorizontallyScrolling(true);
			titleView.setSingleLine(true);
			titleView.setText(channel.title);
			// Hidden here; the mode switch further down shows it for live channels and hides it
			// for playlists.
			titleView.setVisibility(View.GONE);
			RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams( //
				RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dipToPx(
					context, 43F));

			// The title fills the space between back (100) and zoom (101).
			titleLayoutParams.addRule(RelativeLayout.LEFT_OF, 101);
			titleLayoutParams.addRule(RelativeLayout.RIGHT_OF, 100);

			// titleBar and titleView share one params object, so they occupy the same slot on top
			// of each other.
			titleBar = new TitleView(context);
			titleBar.setChannel(channel);
			
			topBar.addView(titleBar, titleLayoutParams);
			topBar.addView(titleView, titleLayoutParams);

			LinearLayout playerLayout = new LinearLayout(context);
			playerLayout.setGravity(Gravity.CENTER);
			// positionView, seekBar and durationView are inherited fields. They are laid out as
			// one row: position, then the bar taking the spare width through weight 1, then
			// duration.
			positionView = new TextView(context);
			positionView.setGravity(Gravity.CENTER);
			positionView.setTextColor(Color.WHITE);

			LinearLayout.LayoutParams positionLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			positionLayoutParams.setMargins(DensityUtil.dipToPx(context, 5F), 0,
				DensityUtil.dipToPx(context, 5F), 0);
			positionLayoutParams.gravity = Gravity.CENTER_VERTICAL;



			seekBar = new SeekBar(context);
			seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));

			seekBar.setThumbOffset(7);

			LinearLayout.LayoutParams seekBarLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			seekBarLayoutParams.gravity = Gravity.CENTER_VERTICAL;
			seekBarLayoutParams.weight = 1;

			durationView = new TextView(context);
			durationView.setTextColor(Color.WHITE);
			durationView.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams durationLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			durationLayoutParams.setMargins(DensityUtil.dipToPx(context, 5F), 0,
				DensityUtil.dipToPx(context, 5F), 0);
			durationLayoutParams.gravity = Gravity.CENTER_VERTICAL;

			playerLayout.addView(positionView, positionLayoutParams);

			playerLayout.addView(seekBar, seekBarLayoutParams);

			playerLayout.addView(durationView, durationLayoutParams);


			RelativeLayout.LayoutParams portraitPlayerParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			portraitPlayerParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			// The progress row uses the same anchors as the title, and the mode switch shows one
			// or the other.
			portraitPlayerParams.addRule(RelativeLayout.LEFT_OF, 101);
			portraitPlayerParams.addRule(RelativeLayout.RIGHT_OF, 100);

			topBar.addView(playerLayout, portraitPlayerParams);			

			RelativeLayout.LayoutParams topPanelLayoutParams = new RelativeLayout.LayoutParams( //
				RelativeLayout.LayoutParams.FILL_PARENT, DensityUtil.dipToPx(
					context, 46F));
			
			topBar.setBackgroundDrawable(AppStrings.getDrawable("galmevel_play_ctl_top_bg.png"));
			topPanelLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			rootView.addView(topBar, topPanelLayoutParams);

			//init title and channel number
			LinearLayout nameLayout;

			// The name block sits under the top bar, with a large bold name over a smaller channel
			// number. The parent-url check below shows it instead of the top bar.
			nameLayout = new LinearLayout(context);
			nameLayout.setOrientation(LinearLayout.VERTICAL);

			nameView = new TextView(context);
			nameView.setTextColor(Color.WHITE);
			nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);

			nameView.getPaint().setFakeBoldText(true);

			RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			nameParams.leftMargin = DensityUtil.dipToPx(context, 10F);
			nameParams.topMargin = DensityUtil.dipToPx(context, 5F);

			
			nameLayout.addView(nameView, nameParams);

			channelNumberView = new TextView(context);
			channelNumberView.setTextColor(Color.WHITE);
			channelNumberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

			
			channelNumberView.getPaint().setFakeBoldText(true);
			
			RelativeLayout.LayoutParams channelNumberParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			channelNumberParams.leftMargin = DensityUtil.dipToPx(context, 10F);
			channelNumberParams.topMargin = DensityUtil.dipToPx(context, 2F);
			nameLayout.addView(channelNumberView,channelNumberParams);

			RelativeLayout.LayoutParams nameLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			nameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			nameLayoutParams.addRule(RelativeLayout.BELOW, 103);
			rootView.addView(nameLayout, nameLayoutParams);

			RelativeLayout intermediateLayout = new RelativeLayout(context);
			intermediateLayout.setBackgroundDrawable(AppStrings.getDrawable("galmevel_play_ctl_bg_s.png"));

			LinearLayout buttonLayout = new LinearLayout(context);
			buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
			buttonLayout.setId(104);

			// Each button slot is a fifth of the screen width minus 100dip. If 100dip converts to
			// 200 px on a 720 px screen, each slot is (720-200)/5 = 104 px.
			final int intermediateSpacing = (screenWidth - DensityUtil.dipToPx(context, 100F));
			final int intermediateWidth = intermediateSpacing / 5;

			// One params object is shared by every button container, so the leftMargin = 0 set
			// after the first addView applies to all of them.
			LinearLayout.LayoutParams intermediateItemLayoutParams = new LinearLayout.LayoutParams(
					intermediateWidth, LinearLayout.LayoutParams.WRAP_CONTENT);


			LinearLayout signContainer;

			signContainer = new LinearLayout(context);
			signContainer.setId(110);

			signContainer.setOrientation(LinearLayout.VERTICAL);

			signButton = new ImageView(context);

			// Also shared by every icon: 40x35dip with 45dip margins on the left and right.
			LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(
					DensityUtil.dipToPxInt(context, 40), DensityUtil.dipToPxInt(context,
						35));

			iconLayoutParams.gravity = Gravity.CENTER;
			iconLayoutParams.setMargins(DensityUtil.dipToPx(context, 45F), 0, DensityUtil.dipToPx(context,
				45F), 0);

			signContainer.addView(signButton, iconLayoutParams);

			TextView signText = new TextView(context);
			signText.setText(AppStrings.getString(1));
			signText.setTextSize(13);
			signText.setTextColor(Color.WHITE);
			signText.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

			LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			signContainer.addView(signText, textLayoutParams);

			buttonLayout.addView(signContainer, intermediateItemLayoutParams);

			
			StateListDrawable signBG = new StateListDrawable();

			Drawable signIn = AppStrings.getDrawable("galmevel_play_ctl_sign_pressed.png");
			signBG.addState(new int[]{ android.R.attr.state_selected }, signIn);
			signBG.addState(new int[]{ android.R.attr.state_pressed }, signIn);

			Drawable signOut = AppStrings.getDrawable("galmevel_play_ctl_sign.png");
			signBG.addState(StateSet.WILD_CARD, signOut);

			signButton.setBackgroundDrawable(signBG);

			// The sign icon uses the same share handler as the share container and its icon.
			signButton.setOnClickListener(shareClickListener);
			intermediateItemLayoutParams.leftMargin = 0;


			LinearLayout shareContainer;

			shareContainer = new LinearLayout(context);
			shareContainer.setId(111);
			// Both the container and its icon take the share handler, so a tap on the label counts
			// as well.
			shareContainer.setOnClickListener(shareClickListener);
			shareContainer.setOrientation(LinearLayout.VERTICAL);
			shareButton = new ImageView(context);
			shareContainer.addView(shareButton, iconLayoutParams);

			TextView shareText = new TextView(context);
			shareText.setText(AppStrings.getString(2));
			shareText.setTextSize(13);
			shareText.setTextColor(Color.WHITE);
			shareText.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

			shareContainer.addView(shareText, textLayoutParams);

			buttonLayout.addView(shareContainer, intermediateItemLayoutParams);

			StateListDrawable shareBG = new StateListDrawable();

			Drawable shareIn = AppStrings.getDrawable("galmevel_play_ctl_share_pressed.png");
			shareBG.addState(new int[]{ android.R.attr.state_selected }, shareIn);
			shareBG.addState(new int[]{ android.R.attr.state_pressed }, shareIn);

			Drawable shareOut = AppStrings.getDrawable("galmevel_play_ctl_share_normal.png");
			shareBG.addState(StateSet.WILD_CARD, shareOut);

			shareButton.setBackgroundDrawable(shareBG);

			shareButton.setOnClickListener(shareClickListener);

			LinearLayout stopContainer;

			stopContainer = new LinearLayout(context);

			stopContainer.setOrientation(LinearLayout.VERTICAL);

			stopButton = new ImageView(context);


			stopContainer.addView(stopButton, iconLayoutParams);

			TextView stopText = new TextView(context);
			stopText.setText(AppStrings.getString(3));
			stopText.setTextSize(13);
			stopText.setTextColor(Color.WHITE);
			stopText.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

			stopContainer.addView(stopText, textLayoutParams);

			buttonLayout.addView(stopContainer, intermediateItemLayoutParams);

			StateListDrawable stopBG = new StateListDrawable();

			Drawable stopIn = AppStrings.getDrawable("galmevel_play_ctl_stop_pressed.png");
			stopBG.addState(new int[]{ android.R.attr.state_selected }, stopIn);
			stopBG.addState(new int[]{ android.R.attr.state_pressed }, stopIn);

			Drawable stopOut = AppStrings.getDrawable("galmevel_play_ctl_stop_normal.png");
			stopBG.addState(StateSet.WILD_CARD, stopOut);

			stopButton.setBackgroundDrawable(stopBG);

			// Stop has a handler only on the icon, not on its container.
			stopButton.setOnClickListener(stopClickListener);

			pauseContainer = new LinearLayout(context);
			pauseContainer.setOrientation(LinearLayout.VERTICAL);
			pauseButton = new ImageView(context);
			pauseContainer.addView(pauseButton, iconLayoutParams);

			StateListDrawable pauseBG = new StateListDrawable();
			Drawable pauseIn = AppStrings.getDrawable("galmevel_player_vod_pause_select.png");
			pauseBG.addState(new int[]{ android.R.attr.state_selected }, pauseIn);
			pauseBG.addState(new int[]{ android.R.attr.state_pressed }, pauseIn);
			pauseBG.addState(StateSet.WILD_CARD, AppStrings.getDrawable("galmevel_player_vod_pause.png"));
			pauseButton.setBackgroundDrawable(pauseBG);

			TextView pauseText = new TextView(context);
			pauseText.setText(AppStrings.getString(4));
			pauseText.setTextSize(13);
			pauseText.setTextColor(Color.WHITE);
			pauseText.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			pauseContainer.addView(pauseText, textLayoutParams);
			buttonLayout.addView(pauseContainer, intermediateItemLayoutParams);

			// Pause and play start hidden. The playlist branch below shows pause, and nothing in
			// the constructor shows play.
			pauseContainer.setVisibility(View.GONE);
			pauseButton.setOnClickListener(pauseClickListener);

			playContainer = new LinearLayout(context);
			playContainer.setOrientation(LinearLayout.VERTICAL);
			playButton = new ImageView(context);
			playContainer.addView(playButton, iconLayoutParams);

			StateListDrawable playBG = new StateListDrawable();
			Drawable playIn = AppStrings.getDrawable("galmevel_player_vod_play_select.png");
			playBG.addState(new int[]{ android.R.attr.state_selected }, playIn);
			playBG.addState(new int[]{ android.R.attr.state_pressed }, playIn);
			playBG.addState(StateSet.WILD_CARD, AppStrings.getDrawable("galmevel_player_vod_play.png"));
			playButton.setBackgroundDrawable(playBG);

			TextView playText = new TextView(context);
			playText.setText(AppStrings.getString(5));
			playText.setTextSize(13);
			playText.setTextColor(Color.WHITE);
			playText.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			playContainer.addView(playText, textLayoutParams);
			buttonLayout.addView(playContainer, intermediateItemLayoutParams);

			playContainer.setVisibility(View.GONE);
			playButton.setOnClickListener(playClickListener);

			LinearLayout favoriteContainer;

			favoriteContainer = new LinearLayout(context);

			favoriteContainer.setOrientation(LinearLayout.VERTICAL);

			favoriteButton = new ImageView(context);


			favoriteContainer.addView(favoriteButton, iconLayoutParams);

			TextView favoriteText = new TextView(context);
			favoriteText.setText(AppStrings.getString(6));
			favoriteText.setTextSize(13);
			favoriteText.setTextColor(Color.WHITE);
			favoriteText.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

			favoriteContainer.addView(favoriteText, textLayoutParams);

			buttonLayout.addView(favoriteContainer, intermediateItemLayoutParams);

			StateListDrawable favoriteBG = new StateListDrawable();

			Drawable favoriteIn = AppStrings.getDrawable("galmevel_play_ctl_fav_pressed.png");
			favoriteBG.addState(new int[]{ android.R.attr.state_selected }, favoriteIn);
			favoriteBG.addState(new int[]{ android.R.attr.state_pressed }, favoriteIn);

			Drawable favoriteOut = AppStrings.getDrawable("galmevel_play_ctl_fav_normal.png");
			favoriteBG.addState(StateSet.WILD_CARD, favoriteOut);
			

			favoriteButton.setBackgroundDrawable(favoriteBG);
			favoriteButton.setOnClickListener(favoriteClickListener);
			// The selected state mirrors whether the channel is already a favorite, which picks
			// the pressed picture.
			if (FavoriteManager.getInstance().isFavorite(channel))
				favoriteButton.setSelected(true);
			else
				favoriteButton.setSelected(false);

			LinearLayout allChannelContainer;

			allChannelContainer = new LinearLayout(context);

			allChannelContainer.setOrientation(LinearLayout.VERTICAL);

			allChannelButton = new ImageView(context);
			allChannelContainer.addView(allChannelButton, iconLayoutParams);

			TextView allChannelText = new TextView(context);
			allChannelText.setText(AppStrings.getString(7));
			allChannelText.setTextSize(13);
			allChannelText.setTextColor(Color.WHITE);
			allChannelText.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

			allChannelContainer.addView(allChannelText, textLayoutParams);

			buttonLayout.addView(allChannelContainer, intermediateItemLayoutParams);

			StateListDrawable allChannelBG = new StateListDrawable();

			Drawable allChannelIn = AppStrings.getDrawable("galmevel_play_ctl_allchannel_pressed.png");
			allChannelBG.addState(new int[]{ android.R.attr.state_selected }, allChannelIn);
			allChannelBG.addState(new int[]{ android.R.attr.state_pressed }, allChannelIn);

			Drawable allChannelOut = AppStrings.getDrawable("galmevel_play_ctl_allchannel.png");
			allChannelBG.addState(StateSet.WILD_CARD, allChannelOut);

			allChannelButton.setBackgroundDrawable(allChannelBG);

			allChannelButton.setOnClickListener(allChannelClickListener);

			RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			buttonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

			intermediateLayout.addView(buttonLayout, buttonLayoutParams);

			RelativeLayout volumeLayout;

			LinearLayout bottomVolumeLayout;

			bottomVolumeLayout = new LinearLayout(context);
			bottomVolumeLayout.setGravity(Gravity.CENTER_VERTICAL);
			bottomVolumeLayout.setOrientation(LinearLayout.HORIZONTAL);
			bottomVolumeLayout.setId(105);

			Bitmap volumeBitmap = null;
			// A custom icon is used only when the config exists and gives a resource id other than
			// -1. decodeResource returns null on failure, so the packaged fallback covers both
			// cases.
			if (PlayerEnvironment.getSdkConfig() != null && PlayerEnvironment.getSdkConfig().volumeIconResId != -1) {
				volumeBitmap = BitmapFactory.decodeResource(context.getResources(), PlayerEnvironment.getSdkConfig().volumeIconResId);
			}

			if (volumeBitmap == null) {
				volumeBitmap = AppStrings.getBitmap("galmevel_image_horn.png");
			}

			volumeLayout = new RelativeLayout(context);
			// The icon slot is sized to the bitmap's pixel dimensions, so volumeBitmap must be
			// non-null by this point.
			RelativeLayout.LayoutParams volumeIconLayoutParams = new RelativeLayout.LayoutParams( //
					volumeBitmap.getWidth(), volumeBitmap.getHeight());

			bottomVolumeLayout.addView(volumeLayout, volumeIconLayoutParams);

			ImageView volumeIcon = new ImageView(context);
			volumeIcon.setImageBitmap(volumeBitmap);

			RelativeLayout.LayoutParams volumeIconParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			volumeIconParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			volumeIconParams.rightMargin = DensityUtil.dipToPx(context, 5F);

			volumeLayout.addView(volumeIcon, volumeIconParams);

			volumeBar = new SeekBar(context);
			volumeBar.setOnSeekBarChangeListener(this);
			volumeBar.setFocusable(true);

			final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			// The bar's max equals the music stream's maximum index, so progress maps one to one
			// onto volume; for example, a max of 15 gives steps 0 to 15.
			volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
			LinearLayout.LayoutParams volumeParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			bottomVolumeLayout.addView(volumeBar, volumeParams);

			RelativeLayout.LayoutParams bottomVolumeLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			bottomVolumeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			bottomVolumeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			// Each side margin is an eighth of the screen width, e.g. 90 px on 720. The top margin
			// is 62dip, and the bottom margin is a hundredth of the height, e.g. 12 px on 1280.
			bottomVolumeLayoutParams.setMargins(screenWidth / 8,
				DensityUtil.dipToPx(context, 62F), screenWidth / 8, screenHeight / 100);

			// Refers to bottomLayout (112), which is added later. RelativeLayout resolves sibling
			// ids at layout time, so the order of the addView calls does not matter.
			bottomVolumeLayoutParams.addRule(RelativeLayout.RIGHT_OF, 112);

			intermediateLayout.addView(bottomVolumeLayout, bottomVolumeLayoutParams);

			RelativeLayout bottomLayout = new RelativeLayout(context);
			bottomLayout.setId(112);
			ImageView logoView = new ImageView(context);
			logoView.setBackgroundDrawable(AppStrings.getDrawable("galmevel_logo_galmevel.png"));

			RelativeLayout.LayoutParams logoLayoutParams = new RelativeLayout.LayoutParams(
					DensityUtil.dipToPx(context, 100F), DensityUtil.dipToPx(context,
						30F));

			logoLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			bottomLayout.addView(logoView, logoLayoutParams);

			RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			bottomLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 105);
			// screenWidth/30 is passed as dip; for example, a 720 px width gives 24.
			bottomLayoutParams.leftMargin = DensityUtil.dipToPx(context, screenWidth / 30.0F);
			// The logo area sits below the button row (104) and is bottom-aligned with the volume
			// row (105).
			bottomLayoutParams.addRule(RelativeLayout.BELOW, 104);
			intermediateLayout.addView(bottomLayout, bottomLayoutParams);

			// ad channels do not show the logo
			if (channel.getKind() == 4) {
				logoView.setVisibility(View.GONE);
			}

			intermediateLayout.setOnTouchListener(new ControlsTouchHandler(this));

			RelativeLayout floatingAdLayout = new RelativeLayout(context);
			floatingAdView = new FloatingView(context);
			floatingAdView.setChannel(channel);
			RelativeLayout.LayoutParams floatAdLayoutParams = new RelativeLayout.LayoutParams(
					DensityUtil.dipToPx(context, 50F), DensityUtil.dipToPx(context,
						150F));
			floatingAdLayout.addView(floatingAdView, floatAdLayoutParams);
			RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			adParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			adParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			rootView.addView(floatingAdLayout, adParams);

			
			// A second copy of the bitrate panel for this path. It always uses the non-_en
			// pictures and is attached to rootView, and the mode switch below sets its visibility.
			qualityPanel = new RelativeLayout(context);
			ImageView frame = new ImageView(context);
			frame.setId(106);
			frame.setBackgroundDrawable(AppStrings.getDrawable("galmevel_definition_bg.png"));
			RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(DensityUtil.dipToPx(
					context, 50F), DensityUtil.dipToPx(context, 167F));				
			frameParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);				
			frameParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);				
			qualityPanel.addView(frame, frameParams);
			highButton = new ImageView(context);
			highButton.setId(107);
			highButton.setOnClickListener(highQualityClickListener);					
			highButton.setBackgroundDrawable(AppStrings.getDrawable("galmevel_d_high.png"));				
			RelativeLayout.LayoutParams highParams = new RelativeLayout.LayoutParams(
				DensityUtil.dipToPx(context, 50F), DensityUtil.dipToPx(context, 50F));				
			highParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			highParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			highParams.setMargins(0, DensityUtil.dipToPx(context, 15F), 0, 0);				
			qualityPanel.addView(highButton, highParams);
			midButton = new ImageView(context);
			midButton.setId(108);
			midButton.setOnClickListener(midQualityClickListener);					
			midButton.setBackgroundDrawable(AppStrings.getDrawable("galmevel_d_mid.png"));				
			RelativeLayout.LayoutParams midParams = new RelativeLayout.LayoutParams(
				DensityUtil.dipToPx(context, 50F), DensityUtil.dipToPx(context, 50F));				
			midParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			midParams.addRule(RelativeLayout.BELOW, 107);
			qualityPanel.addView(midButton, midParams);
			lowButton = new ImageView(context);
			lowButton.setId(109);
			lowButton.setOnClickListener(lowQualityClickListener);				
			lowButton.setBackgroundDrawable(AppStrings.getDrawable("galmevel_d_low_press.png"));					
			RelativeLayout.LayoutParams lowParams = new RelativeLayout.LayoutParams(
				DensityUtil.dipToPx(context, 50F), DensityUtil.dipToPx(context, 50F));				
			lowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			lowParams.addRule(RelativeLayout.BELOW, 108);
			qualityPanel.addView(lowButton, lowParams);
			RelativeLayout.LayoutParams qualityPanelParams = new RelativeLayout.LayoutParams(
				DensityUtil.dipToPx(context, 50F), RelativeLayout.LayoutParams.WRAP_CONTENT);				
			qualityPanelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			qualityPanelParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			rootView.addView(qualityPanel, qualityPanelParams);


			// screenHeight/5 is passed as dip, so a 1280 px height gives 256. Screens under
			// 320*480 = 153600 px, such as 240x320 = 76800, use a third instead.
			int intermediateLayoutHeight = DensityUtil.dipToPx(context, screenHeight / 5.0F);
			if ((screenWidth * screenHeight) < (320 * 480)) {
				intermediateLayoutHeight = DensityUtil.dipToPx(context, screenHeight / 3.0F);
			}
			
			
			RelativeLayout.LayoutParams intermediateLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, intermediateLayoutHeight);
			intermediateLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

			rootView.addView(intermediateLayout, intermediateLayoutParams);

			// With neither a parent url nor a positive parent offset, the top bar shows. Otherwise
			// the name view shows parentUrl, and the top bar and bitrate panel are hidden.
			if (channel.parentUrl == null && channel.parentOffset <= 0) {
				nameView.setVisibility(View.GONE);
				topBar.setVisibility(View.VISIBLE);
			} else {
				nameView.setText(channel.parentUrl);
				
				qualityPanel.setVisibility(View.GONE);
				nameView.setVisibility(View.VISIBLE);
				topBar.setVisibility(View.GONE);
			}
			RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
					 RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			this.anchorLayout.addView(root, rootParams);


			// categoryId 0 takes the playlist branch and any other value takes the live branch, as
			// the inline comments name them.
			if (channel.categoryId == 0) {
				// Ad-kind playlist items also lose the all-channel, sign and share buttons.
				if (channel.getKind() == 4) {
					allChannelContainer.setVisibility(View.GONE);
					signContainer.setVisibility(View.GONE);
					shareContainer.setVisibility(View.GONE);	
				}

				// Playlist favorites follow showFavoriteForPlaylist, and with no config the
				// container is hidden.
				if (PlayerEnvironment.getSdkConfig() != null && PlayerEnvironment.getSdkConfig().showFavoriteForPlaylist) 
						favoriteContainer.setVisibility(View.VISIBLE);
					else
						favoriteContainer.setVisibility(View.GONE);

				// Playlist mode swaps stop for pause, and here the pause container takes the tap
				// as well as the icon.
				pauseContainer.setVisibility(View.VISIBLE);
				pauseContainer.setOnClickListener(pauseClickListener);
				stopContainer.setVisibility(View.GONE);
				qualityPanel.setVisibility(View.GONE);
				//playlist mode
				updateProgress();
				// The progress row replaces the title in playlist mode.
				playerLayout.setVisibility(View.VISIBLE);
				titleView.setVisibility(View.GONE);
			} else {
				//live streaming mode
				if (channel.getKind() == 4) {
					// Ad-kind live channels hide stop, all-channel and both name lines, while
					// favorites follow showFavoriteForAdChannel.
					stopContainer.setVisibility(View.GONE);
					if (PlayerEnvironment.getSdkConfig() != null && PlayerEnvironment.getSdkConfig().showFavoriteForAdChannel) 
						favoriteContainer.setVisibility(View.VISIBLE);
					else
						favoriteContainer.setVisibility(View.GONE);
					allChannelContainer.setVisibility(View.GONE);
					nameView.setVisibility(View.GONE);
					channelNumberView.setVisibility(View.GONE);			
					
					

				} else {
					stopContainer.setVisibility(View.VISIBLE);
					favoriteContainer.setVisibility(View.VISIBLE);
					allChannelContainer.setVisibility(View.VISIBLE);

				}

			// Runs for every live channel and overrides the hiding done in the parent-url branch
			// above.
			qualityPanel.setVisibility(View.VISIBLE);

				// In live mode, sign and share depend on AccountManager alone, whatever the
				// channel kind.
				if (AccountManager.getInstance().isEnabled()) {
					signContainer.setVisibility(View.VISIBLE);
					shareContainer.setVisibility(View.VISIBLE);

				} else {
					signContainer.setVisibility(View.GONE);
					shareContainer.setVisibility(View.GONE);

				}


				// Live mode shows the title instead of the progress row.
				playerLayout.setVisibility(View.GONE);
				titleView.setVisibility(View.VISIBLE);
			}


			// The popup content has a favorites bar on top (id 1) and, below it, a list with a
			// loading spinner.
			popupContent = new RelativeLayout(context);
			popupContent.setVisibility(View.GONE);
			popupContent.setOnTouchListener(popupTouchListener);
			// Focusable in touch mode so it can take the key events handled by PopupKeyHandler.
			popupContent.setFocusableInTouchMode(true);

			LinearLayout favoriteLayout = new LinearLayout(context);
			favoriteLayout.setId(1);
			favoriteLayout.setBackgroundDrawable(AppStrings.getDrawable("galmevel_play_ctl_fav_list_bg.png"));
			favoriteLayout.setOnTouchListener(new FavoriteBarTouchHandler(this));
			favoriteTitleView = new TextView(context);
			favoriteTitleView.setGravity(Gravity.CENTER);
			favoriteTitleView.setTextColor(Color.WHITE);
			// applyDimension in DIP multiplies by density, so 50dip is 100 px at density 2.
			favoriteTitleView.setMinWidth((int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics()));
			LinearLayout.LayoutParams favoriteTitleLayoutParams = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.WRAP_CONTENT);
			// These margins and the padding on the toggle are raw pixels, not dip.
			favoriteTitleLayoutParams.leftMargin = 5;
			favoriteTitleLayoutParams.rightMargin = 5;
			// Width 0 with weight 1 lets the title take all the width left of the toggle.
			favoriteTitleLayoutParams.weight = 1;
			favoriteTitleLayoutParams.gravity = Gravity.CENTER;
			favoriteLayout.addView(favoriteTitleView, favoriteTitleLayoutParams);

			favoriteToggleButton = new Button(context);
			favoriteToggleButton.setPadding(5, 0, 5, 0);
			StateListDrawable favoriteToggleBackground = new StateListDrawable();
			Drawable favoriteToggleIn = AppStrings.getDrawable("galmevel_fav_channel_selected.png");
			favoriteToggleBackground.addState(new int[]{ android.R.attr.state_selected }, favoriteToggleIn);
			favoriteToggleBackground.addState(new int[]{ android.R.attr.state_pressed }, favoriteToggleIn);
			Drawable favoriteOut2 = AppStrings.getDrawable("galmevel_fav_channel.png");
			favoriteToggleBackground.addState(StateSet.WILD_CARD, favoriteOut2);
			favoriteToggleButton.setBackgroundDrawable(favoriteToggleBackground);
			int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, context
				.getResources().getDisplayMetrics());
			LinearLayout.LayoutParams favoriteToggleLayoutParams = new LinearLayout.LayoutParams(
					iconSize, iconSize);
			favoriteToggleLayoutParams.rightMargin = 5;
			favoriteToggleLayoutParams.gravity = Gravity.CENTER;
			favoriteLayout.addView(favoriteToggleButton, favoriteToggleLayoutParams);

			RelativeLayout.LayoutParams PanelFavBarParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context
						.getResources().getDisplayMetrics()));
			popupContent.addView(favoriteLayout, PanelFavBarParams);

			LinearLayout layoutPlayList = new LinearLayout(context);
			layoutPlayList.setOrientation(LinearLayout.VERTICAL);

			loadingBar = new ProgressBar(context);

			LinearLayout.LayoutParams loadingBarLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			loadingBarLayoutParams.gravity = Gravity.CENTER;
			layoutPlayList.addView(loadingBar, loadingBarLayoutParams);

			channelListView = new ListView(context);

			// A transparent cache hint keeps the list from filling with a solid color while it
			// scrolls over the background.
			channelListView.setCacheColorHint(0);


			LinearLayout.LayoutParams listViewParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			layoutPlayList.addView(channelListView, listViewParams);

			RelativeLayout.LayoutParams listPanelParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Id 1 is the favorites bar, so the list sits below it.
			listPanelParams.addRule(RelativeLayout.BELOW, 1);

			popupContent.addView(layoutPlayList, listPanelParams);

			favoriteTitleView.setGravity(Gravity.CENTER);
			favoriteTitleView.setTextAppearance(context,
				android.R.style.TextAppearance_Large);


			// The toggle's state starts from the favorite manager, the same way as favoriteButton.
			if (FavoriteManager.getInstance().isFavorite(channel))
				favoriteToggleButton.setSelected(true);
			else
				favoriteToggleButton.setSelected(false);
			favoriteToggleButton.setOnClickListener(new FavoriteToggleHandler(this));

			// 250dip wide with its height taken from the content. The last argument makes the
			// popup focusable, so it receives key events.
			channelPopup = new PopupWindow(popupContent, (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 250, context.getResources().getDisplayMetrics()),
				RelativeLayout.LayoutParams.WRAP_CONTENT, true);

			channelPopup.setOnDismissListener(new PopupDismissHandler(this));

			popupContent.setOnKeyListener(new PopupKeyHandler(this));

			channelListView.setOnItemClickListener(channelItemClickListener);
			channelListView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

			// The menu view gets the shared request queue and four callbacks. Its root is centered
			// over the anchor layout, outside root, so hiding the controls leaves it as it is.
			popupMenu = new OAuthView(context);
			popupMenu.requestQueue = PlayerEnvironment.getRequestQueue();
			popupMenu.setCompleteCallback(menuItemListener);
			popupMenu.setFailCallback(menuCloseListener);
			popupMenu.setCloseCallback(menuSelectListener);
			popupMenu.setCancelCheck(menuActionListener);
			RelativeLayout.LayoutParams menuLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
			menuLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			this.anchorLayout.addView(popupMenu.rootLayout, menuLayoutParams);

			// Sets the title text from the channel now that titleView exists.
			refreshTitle();
		}

		// Both paths end here, and InitTask starts only after every view is in place.
		updateVisibility();
		new InitTask(this).execute();
	}

	/**
	 * Back goes to the first open layer in this order: info panel, menu, login panel, list panel.
	 * The first two decide their own result; the last two close, restore the controls and return
	 * true.
	 */
	public final boolean handleKeyEvent(int keyCode, KeyEvent event) {
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (infoPanel != null && infoPanel.isShowing()) {
				return infoPanel.onKeyEvent(event);
			}

			if (popupMenu != null && popupMenu.visible) {
				return popupMenu.onKeyEvent(event);
			}

			if (loginPanel != null && loginPanel.isShowing()) {
				loginPanel.hide();
				setControlsVisible(true);
				return handled;
			}

			if (channelPanel != null && channelPanel.isShowing()) {
				channelPanel.hide();
				setControlsVisible(true);
				return handled;
			}
		}
		// Other keys, and back with nothing open, go to the banner view; the result is false when
		// there is none.
		KeyHandler bannerView;
		handled = (bannerView = PlayerEnvironment.getBannerView()) != null && bannerView.handleKey();
		return handled;
	}

	/**
	 * Undoes what the constructor attached to shared views. clearFlag additionally clears every
	 * view the environment stores.
	 */
	public final void releaseViews(boolean clearFlag) {
		if (popupMenu != null) {
			// The web view is destroyed before the reference is dropped, so a later call sees null
			// and skips this step.
			popupMenu.destroyWebView();
			popupMenu = null;	
		}
		if (PlayerEnvironment.getVideoLayout() != null) {
			if (qualityPanel != null)
			PlayerEnvironment.getVideoLayout().removeView(qualityPanel);
			// A view can have only one parent, so the shared video layout is detached from
			// rootView to let another parent add it.
			rootView.removeView(PlayerEnvironment.getVideoLayout());
			
			if (clearFlag) {
				PlayerEnvironment.clearViews();
			}
		}

		// Each stored view is cleared only if it is present.
		if (clearFlag) {
			if (PlayerEnvironment.getBannerView() != null) 
			PlayerEnvironment.clearBanner();
			
			if (PlayerEnvironment.getPopupView() != null) 
				PlayerEnvironment.clearPopup();
			
			if (PlayerEnvironment.getSideView() != null) 
				PlayerEnvironment.clearSideView();
			
			if (PlayerEnvironment.getOverlayView() != null) 
				PlayerEnvironment.clearOverlayView();			
			

		}
		
		
	}

	@Override
	public final void updateVisibility() {
		// The base update is skipped only when a popup view is registered and running is true.
		boolean flag = true;
		if (PlayerEnvironment.getPopupView() != null && this.running) {
			flag = false;
		}

		if (flag) {
			super.updateVisibility();
		}
	}

	/**
	 * Reports the inherited running flag.
	 */
	public final boolean isActive() {
		return running;
	}

	public final void setActive(boolean active) {
		running = active;
	}

	/**
	 * Closes every panel, the menu, the info panel and the popup, then restores the controls; the
	 * info panel is also reset.
	 */
	public final void hideAll() {
		if (channelPanel != null) {
			channelPanel.hide();
		}

		if (loginPanel != null) {
			loginPanel.panelView.setVisibility(View.GONE);
		}

		if (popupMenu != null) {
			popupMenu.setVisible(false);
		}

		if (rootView != null) {
			setControlsVisible(true);
		}

		if (infoPanel != null) {
			infoPanel.hide();
			infoPanel.reset();
		}
		// dismissPopup also restores the controls and clears the adapter, so no popup reopens
		// until a new adapter is set.
		dismissPopup();
	}

	public final void dismissPopup() {
		if (channelPopup != null)
			channelPopup.dismiss();
		// Cleared even when no popup was ever created.
		channelAdapter = null;
		
		setControlsVisible(true);
		rootView.invalidate();
		rootView.bringToFront();
	}

	public final void showThumbnail(final Bitmap imageBitmap, final RawData thumbData) {
		// Posting to anchorLayout runs the task on the UI thread, so this may be called from
		// another thread.
		anchorLayout.post(new ShowThumbnailTask(this, imageBitmap, thumbData));
	}

	@Override
	public final void onShow() {
		if (rootView != null) {
			rootView.setVisibility(View.VISIBLE);
		}
		lastTouchTime = System.currentTimeMillis();

		// Syncs the bar with the real music volume. setProgress with a changed value fires
		// onProgressChanged, which writes the same value back.
		if (volumeBar != null) {
			int curVolume = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE))
				.getStreamVolume(AudioManager.STREAM_MUSIC);
			volumeBar.setProgress(curVolume);
		}

		// The base onShow runs after rootView and the volume are set.
		super.onShow();
		if (floatingAdView != null) {
			floatingAdView.refresh();
		}

		if (titleBar != null) 
			titleBar.refresh();
		
	}

	/**
	 * Clamps to 0..max; with a max of 15, 20 becomes 15 and -3 becomes 0. The bar's listener then
	 * applies the value to the music stream.
	 */
	public final void setVolume(int volume) {
		if (volume < 0)
			volume = 0;
		int max = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE))
			.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		if (volume > max)
			volume = max;
		if (volumeBar != null)
			volumeBar.setProgress(volume);
	}

	/**
	 * Only rootView is toggled, while the menu, panels and root stay as they are. Showing also
	 * stamps lastTouchTime and reruns updateVisibility.
	 */
	final void setControlsVisible(boolean visible) {
		if (visible) {
			rootView.setVisibility(View.VISIBLE);
			lastTouchTime = System.currentTimeMillis();
			updateVisibility();
		} else {
			rootView.setVisibility(View.GONE);
		}
	}

	public final void resetLoading() {
		loading = false;
	}

	public final boolean isLoading() {
		return loading;
	}

	public final void startLoading() {
		// A second call while loading does nothing.
		if (!loading) {
			loading = true;
			new LoadTask(this).execute();
		}
	}

	/**
	 * True only when the login panel exists and its view is visible.
	 */
	public final boolean isSharePanelShown() {
		return loginPanel != null && loginPanel.panelView.getVisibility() == View.VISIBLE;
	}

	public final boolean isMenuShown() {
		return popupMenu != null ? popupMenu.visible : false;
	}

	/**
	 * titleView is null in the reuse path.
	 */
	final void refreshTitle() {
		if (titleView != null)
			titleView.setText(channel.title);
	}

	/**
	 * Only volumeBar registers this object; the playback seekBar has ProgressSeekListener.
	 * Progress is applied directly as the STREAM_MUSIC volume index, whether or not the change
	 * came from the user. FLAG_REMOVE_SOUND_AND_VIBRATE keeps the change silent.
	 */
	@Override
	public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {



		((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(
			AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
	}

	/**
	 * Required by the listener interface; there is nothing to do when tracking starts or stops.
	 */
	@Override
	public final void onStartTrackingTouch(SeekBar seekbar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekbar) {
	}

	public final void refreshListPanel() {
		if (channelPanel != null) {
			channelPanel.refresh();
		}
	}

	// shows the list panel when out is true, hides it otherwise
	public final void showListPanel(final boolean out) {
		// The first call creates the panel and attaches it full-size (-1 is MATCH_PARENT), even
		// when out is false; later calls reuse it.
		if (channelPanel == null) {
			
			boolean active = channel.playUrl != null && channel.playUrl.length() != 0;
			
			channelPanel = new ChannelListPanel(context, active, channel);
			channelPanel.setRequestQueue(PlayerEnvironment.getRequestQueue());
			channelPanel.setPanelListener(panelListener);
			channelPanel.setLoginGate(loginGate);
			// shareListener is read only here, so a setShareListener call after the panel exists
			// does not reach it.
			channelPanel.setShareListener(shareListener);
			anchorLayout.addView(channelPanel.getView(), -1, -1);
		}
		
		// Opening a channel that has a play url clears the panel's selection and posts message 11
		// before PanelLoadTask starts.
		if (out) {
			if (channel.playUrl != null && channel.playUrl.length() != 0) {
				
				channelPanel.setSelection(null, null);
				eventHandler.sendEmptyMessage(11);
			}
			
			setControlsVisible(false);
			new PanelLoadTask(this).execute();
			channelPanel.show();
		} else {
			channelPanel.hide();
			setControlsVisible(true);
		}
	}

	public final boolean isReady() {
		return ready;
	}

	/**
	 * Resets all three buttons to disabled, then enables one for each bitrate 0, 1 or 2 found in
	 * channels, and marks the current one pressed. With fewer than two streams, all three stay
	 * disabled. Example: bitrates 0 and 2 with current 2 leave mid disabled, low enabled and high
	 * pressed.
	 */
	final void updateQualityButtons() {

		if (qualityPanel != null) {
			// Requires getSdkConfig() to be non-null.
			boolean engR = PlayerEnvironment.getSdkConfig().language.equals("en");

			lowButton.setEnabled(false);
			if (engR)
				lowButton.setBackgroundDrawable(AppStrings.getDrawable("galmevel_d_low_null_en.png"));
			else
				lowButton.setBackgroundDrawable(AppStrings.getDrawable("galmevel_d_low_null.png"));

			midButton.setEnabled(false);
			if (engR)
				midButton.setBackgroundDrawable(AppStrings.getDrawable("galmevel_d_mid_null_en.png"));
			else
				midButton.setBackgroundDrawable(AppStrings.getDrawable("galmevel_d_mid_null.png"));

			highButton.setEnabled(false);
			if (engR)
				highButton.setBackgroundDrawable(AppStrings.getDrawable("galmevel_d_high_null_en.png"));
			else
				highButton.setBackgroundDrawable(AppStrings.getDrawable("galmevel_d_high_null.png"));
			// A single stream offers no choice, so no button is enabled.
			if (channels != null && channels.size() > 1) {
				Iterator iter = channels.iterator();
				while (iter.hasNext()) {
					StreamUrls url = (StreamUrls) iter.next();
					switch (url.bitrate) {
						case 0 :
							lowButton.setEnabled(true);
							
							lowButton.setSelected(false);
							
							if (engR)
								lowButton.setBackgroundDrawable(AppStrings.getDrawable("galmevel_d_low_en.png"));
							else
								lowButton.setBackgroundDrawable(AppStrings.getDrawable("galmevel_d_low.png"));
							break;
						case 1 :
							midButton.setEnabled(true);
							
							midButton.setSelected(false);
							
							if (engR)
								midButton.setBackgroundDrawable(AppStrings.getDrawable("galmevel_d_mid_en.png"));
							else
								midButton.setBackgroundDrawable(AppStrings.getDrawable("galmevel_d_mid.png"));
							break;
						case 2 :
							highButton.setEnabled(true);
							
							highButton.setSelected(false);
							
							if (engR)
								highButton.setBackgroundDrawable(AppStrings.getDrawable("galmevel_d_high_en.png"));
							else
								highButton.setBackgroundDrawable(AppStrings.getDrawable("galmevel_d_high.png"));
							break;
						// Bitrate values other than 0, 1 and 2 are ignored.
						default :
							break;
					}
				}
				
				// If the current bitrate is not in the list, its button still gets the pressed
				// picture but stays disabled.
				switch (channel.streams.bitrate) {
					case 0 :
						lowButton.setSelected(true);
						if (engR)
							lowButton.setBackgroundDrawable(AppStrings.getDrawable("galmevel_d_low_press_en.png"));
						else
							lowButton.setBackgroundDrawable(AppStrings.getDrawable("galmevel_d_low_press.png"));
						break;
					case 1 :
						midButton.setSelected(true);
						if (engR)
							midButton.setBackgroundDrawable(AppStrings.getDrawable("galmevel_d_mid_press_en.png"));
						else
							midButton.setBackgroundDrawable(AppStrings.getDrawable("galmevel_d_mid_press.png"));
						break;
					case 2 :
						highButton.setSelected(true);
						if (engR)
							highButton.setBackgroundDrawable(AppStrings.getDrawable("galmevel_d_high_press_en.png"));
						else
							highButton.setBackgroundDrawable(AppStrings.getDrawable("galmevel_d_high_press.png"));
						break;
				}
			}
		}
	}

	/**
	 * The listener goes to each ad view that exists; both are null in the reuse path.
	 */
	public final void setAdListener(AdListener l_) {
		if (floatingAdView != null) 
			floatingAdView.setOnAdListener(l_);

		if (titleBar != null)
			titleBar.setOnAdListener(l_);
	}
	
	public final void setShareListener(ShareListener listener) {
		shareListener = listener;
	}


}
