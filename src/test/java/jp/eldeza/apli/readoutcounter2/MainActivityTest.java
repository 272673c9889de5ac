/*
 * Drives MainActivity under Robolectric through its settings keypad, count screens, volume bar,
 * menu and lifecycle, checking labels, saved preferences, toasts and the sound clips it plays.
 * Each test calls launch to save the four settings and build a fresh activity, then works the
 * screen by visible text through find and tap. setUp records every MediaPlayer created, so
 * playing() can pick the started one and spoken() can step the looper clip by clip to collect the
 * clips of one tick. leave pauses the last activity unless a test has already destroyed it.
 */
package jp.eldeza.apli.readoutcounter2;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Serves both as the duration every player reports and as the looper step in spoken, so one
	 * step finishes one clip.
	 */
	private static final int CLIP = 300;	// each clip's length in ms
	/**
	 * Filled by the create listener; launch clears it so playing() only searches the current
	 * activity's players.
	 */
	private final List<MediaPlayer> players = new ArrayList<>();
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void setUp() {
		// Every data source reports a 300 ms length, so a started clip completes once the looper
		// clock has moved that far.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(CLIP, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	@After
	public void leave() {
		// A test that ran stop().destroy() leaves a destroyed activity, which can't be paused
		// again.
		if (!activity.isDestroyed()) {
			controller.pause();
		}
	}

	private SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("pockettimer", Context.MODE_PRIVATE);
	}

	/** Saves the four settings, then launches MainActivity as Android does. */
	private void launch(String max, String min, String interval, String repeat) {
		// commit writes synchronously, so the activity built just after reads these values.
		prefs().edit().putString("MAX", max).putString("MIN", min)
				.putString("INTERVAL", interval).putString("REPEAT", repeat).commit();
		// When a test launches twice, the earlier activity is paused first, so its leave handling
		// runs before the next one starts.
		if (controller != null) {
			controller.pause();
		}
		players.clear();
		// setup takes the activity through create, start and resume, as the system would.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	private View screen() {
		// The layout root is the only view the screen helpers search from.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** The first view of the type on the screen whose text starts with text (any view when null). */
	private <T extends View> T find(Class<T> type, String text) {
		// Breadth-first: pop takes from the head and add appends to the tail, so a shallower view
		// wins over a deeper one whose text has the same prefix.
		ArrayDeque<View> views = new ArrayDeque<>(List.of(screen()));
		while (!views.isEmpty()) {
			View view = views.pop();
			// A non-null text casts to TextView, so searches by text only work for text views;
			// other types are looked up with null.
			if (type.isInstance(view) && (text == null || ((TextView) view).getText().toString().startsWith(text))) {
				return type.cast(view);
			}
			for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
				views.add(((ViewGroup) view).getChildAt(i));
			}
		}
		return null;
	}

	private void tap(String... texts) {
		for (String text : texts) {
			// A missing view gives null here and the call throws, failing the test.
			find(TextView.class, text).performClick();
		}
	}

	private String label(String text) {
		return find(TextView.class, text).getText().toString();
	}

	private String counted() {
		// On the count screen the layout root's first child shows the current number.
		return ((TextView) ((ViewGroup) screen()).getChildAt(0)).getText().toString();
	}

	private MediaPlayer playing() {
		// Takes the first started player in creation order, or null when none is playing.
		return players.stream().filter(p -> shadowOf(p).getState() == ShadowMediaPlayer.State.STARTED)
				.findFirst().orElse(null);
	}

	/** Waits for the next tick and plays its chain of clips through, giving the clips in order. */
	private List<Integer> spoken() throws InterruptedException {
		// Polls for up to five seconds of real time, sleeping 10 ms and then running what the main
		// looper has queued, until some clip has started.
		long deadline = System.currentTimeMillis() + 5000;
		while (playing() == null) {
			assertTrue("no tick", System.currentTimeMillis() < deadline);
			Thread.sleep(10);
			shadowOf(getMainLooper()).idle();
		}
		List<Integer> clips = new ArrayList<>();
		// Each step finishes the current clip; if the activity then starts the next clip of the
		// chain, playing() finds it, and the loop ends once none is started, e.g. 57 gives v050
		// then v007.
		for (MediaPlayer player = playing(); player != null; player = playing()) {
			clips.add(shadowOf(player).getSourceResId());
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(CLIP));
		}
		return clips;
	}

	private void assertNoTick() throws InterruptedException {
		// 1.3 s exceeds the 1.0 s interval of every test that calls this, so a running count would
		// have started a clip by now.
		Thread.sleep(1300);
		shadowOf(getMainLooper()).idle();
		assertEquals(null, playing());
	}

	@Test
	public void launchShowsSavedSettingsKeypadVolumeBarAndAdSlot() {
		// Settings are stored as zero-padded strings: three digits for max and min, NN.N for the
		// interval, two digits for repeat.
		launch("123", "045", "01.5", "03");
		assertEquals("最大値：123", label("最大値"));
		assertEquals("最小値：045", label("最小値"));
		assertEquals("間　隔：01.5秒", label("間　隔"));
		assertEquals("繰返し：03回", label("繰返し"));
		for (String key : new String[] {" ０ ", " １ ", " ２ ", " ３ ", " ４ ", " ５ ", " ６ ", " ７ ", " ８ ", " ９ ",
				"オール\nクリア", "クリア", "→", "カウント\nアップ", "カウント\nダウン"}) {
			assertNotNull(key, find(Button.class, key));
		}
		assertNotNull(find(SeekBar.class, null));
		assertNotNull(find(AdView.class, null));
	}

	@Test
	public void tappingALabelSelectsItForTheKeys() {
		launch("001", "000", "00.0", "00");
		tap("最小値");
		// The selected label turns red and the other three stay green.
		assertEquals(Color.RED, ((ColorDrawable) find(TextView.class, "最小値").getBackground()).getColor());
		for (String other : new String[] {"最大値", "間　隔", "繰返し"}) {
			assertEquals(Color.GREEN, ((ColorDrawable) find(TextView.class, other).getBackground()).getColor());
		}
		tap(" ７ ");
		assertEquals("最小値：007", label("最小値"));
		assertEquals("最大値：001", label("最大値"));
	}

	@Test
	public void digitsShiftInFromTheRightAndAreSaved() {
		launch("000", "000", "00.0", "00");
		// Digits enter from the right, 000 to 001 to 012 to 125, and a further 0 drops the
		// leftmost digit to give 250; the interval keeps its point, so digits 1, 2, 5 show as
		// 12.5.
		tap(" １ ", " ２ ", " ５ ");
		assertEquals("最大値：125", label("最大値"));
		tap(" ０ ");
		assertEquals("最大値：250", label("最大値"));
		tap("間　隔", " １ ", " ２ ", " ５ ");
		assertEquals("間　隔：12.5秒", label("間　隔"));
		tap(" ０ ");
		assertEquals("間　隔：25.0秒", label("間　隔"));
		tap("繰返し", " ７ ", " ３ ");
		assertEquals("繰返し：73回", label("繰返し"));
		assertEquals("250", prefs().getString("MAX", null));
		assertEquals("000", prefs().getString("MIN", null));
		assertEquals("25.0", prefs().getString("INTERVAL", null));
		assertEquals("73", prefs().getString("REPEAT", null));
	}

	@Test
	public void arrowShiftsTheSelectedSettingRight() {
		launch("125", "000", "12.5", "73");
		// Max is selected at launch, so the first arrow shifts it: 125 becomes 012 as the last
		// digit falls off.
		tap("→", "間　隔", "→", "繰返し", "→");
		assertEquals("最大値：012", label("最大値"));
		assertEquals("間　隔：01.2秒", label("間　隔"));
		assertEquals("繰返し：07回", label("繰返し"));
		assertEquals("012", prefs().getString("MAX", null));
		assertEquals("01.2", prefs().getString("INTERVAL", null));
		assertEquals("07", prefs().getString("REPEAT", null));
	}

	@Test
	public void clearResetsTheSelectedSettingAndAllClearAllFour() {
		launch("125", "045", "12.5", "73");
		tap("間　隔", "クリア");
		assertEquals("間　隔：00.0秒", label("間　隔"));
		assertEquals("最大値：125", label("最大値"));
		assertEquals("00.0", prefs().getString("INTERVAL", null));
		tap("オール\nクリア");
		assertEquals("最大値：000", label("最大値"));
		assertEquals("最小値：000", label("最小値"));
		assertEquals("繰返し：00回", label("繰返し"));
		assertEquals("000", prefs().getString("MIN", null));
		assertEquals("00", prefs().getString("REPEAT", null));
	}

	@Test
	public void countUpShowsAndReadsEachNumberThenReturnsToTopWithAFreshAd() throws Exception {
		launch("002", "000", "01.0", "01");
		AdView ad = find(AdView.class, null);
		tap("カウント\nアップ");
		// On the count screen min and max share one label.
		assertEquals("最小値：000 ～ 最大値：002", label("最小値"));
		assertEquals(List.of(R.raw.v000), spoken());
		assertEquals("000", counted());
		assertEquals("間隔：01.0秒　繰返し数：01／01", label("間隔"));
		assertEquals(List.of(R.raw.v001), spoken());
		assertEquals(List.of(R.raw.v002), spoken());
		assertEquals("最大値：002", label("最大値"));
		// Back on the top screen a different AdView is in place.
		assertNotSame(ad, find(AdView.class, null));
	}

	@Test
	public void countDownReadsTensThenUnitsFromMaxToMin() throws Exception {
		launch("057", "056", "01.0", "01");
		tap("カウント\nダウン");
		assertEquals(List.of(R.raw.v050, R.raw.v007), spoken());
		assertEquals("057", counted());
		assertEquals(List.of(R.raw.v050, R.raw.v006), spoken());
		assertEquals("最大値：057", label("最大値"));
	}

	/** Counts down from n and gives the clips that read n. */
	private List<Integer> firstSpoken(int n) throws InterruptedException {
		// Min is n - 1 so the range is valid and n is the first number read.
		launch(String.format("%03d", n), String.format("%03d", n - 1), "01.0", "01");
		tap("カウント\nダウン");
		return spoken();
	}

	@Test
	public void hundredsAreFollowedByTensOrUnitsAndZeroUnitsOnlyWithoutTens() throws Exception {
		// 40 and 300 are single clips; 105 skips the zero tens, 110 skips the zero units, and 999
		// needs three clips.
		assertEquals(List.of(R.raw.v040), firstSpoken(40));
		assertEquals(List.of(R.raw.v300), firstSpoken(300));
		assertEquals(List.of(R.raw.v100, R.raw.v005), firstSpoken(105));
		assertEquals(List.of(R.raw.v100, R.raw.v010), firstSpoken(110));
		assertEquals(List.of(R.raw.v900, R.raw.v090, R.raw.v009), firstSpoken(999));
	}

	@Test
	public void eachMistakeInTheSettingsShowsAToastAndNoCount() {
		launch("000", "000", "00.0", "00");
		tap("カウント\nアップ");
		// Max equal to min is refused with a toast and the top screen stays.
		assertEquals("最大値、最小値に誤りがあります", ShadowToast.getTextOfLatestToast());
		// Max becomes 001, and 9 shifts into the interval to give 00.9, below the 1.0 s minimum.
		tap("最大値", " １ ", "間　隔", " ９ ", "カウント\nダウン");
		assertEquals("間隔は1.0秒以上にしてください", ShadowToast.getTextOfLatestToast());
		assertNotNull(find(TextView.class, "最大値"));
	}

	@Test
	public void repeatZeroShowsInfinityAndGoesOn() throws Exception {
		// Repeat 00 means no limit: after 001 the count wraps back to 000 and the label shows ∞.
		launch("001", "000", "01.0", "00");
		tap("カウント\nアップ");
		assertEquals(List.of(R.raw.v000), spoken());
		assertEquals(List.of(R.raw.v001), spoken());
		assertEquals(List.of(R.raw.v000), spoken());
		assertEquals("間隔：01.0秒　繰返し数：∞", label("間隔"));
		assertEquals("000", counted());
	}

	@Test
	public void pauseDropsTicksUntilRestart() throws Exception {
		launch("005", "000", "01.0", "00");
		tap("カウント\nアップ");
		spoken();
		tap("ポーズ");
		assertNotNull(find(TextView.class, "リスタート"));
		assertNoTick();
		assertEquals("000", counted());
		tap("リスタート");
		assertEquals(List.of(R.raw.v001), spoken());
		assertEquals("001", counted());
	}

	@Test
	public void stopEndsTheCountAndShowsTheTopScreen() throws Exception {
		launch("005", "000", "01.0", "00");
		tap("カウント\nアップ");
		spoken();
		tap("ストップ");
		assertNotNull(find(TextView.class, "最大値"));
		assertNoTick();
	}

	@Test
	public void volumeBarsSetTheMusicVolumeStayLinkedAndAreRestored() {
		launch("005", "000", "01.0", "00");
		AudioManager audio = activity.getSystemService(AudioManager.class);
		tap("カウント\nアップ");
		SeekBar bar = find(SeekBar.class, null);
		// The listener only reacts on onStopTrackingTouch, so it is called by hand after the
		// progress is set.
		bar.setProgress(80);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		// Progress 80 maps to music volume 12, also saved as 12f under "vol"; the top bar and a
		// new launch both show 80 again.
		assertEquals(12, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(12f, prefs().getFloat("vol", -1), 0);
		tap("ストップ");
		assertEquals(80, find(SeekBar.class, null).getProgress());
		launch("005", "000", "01.0", "00");
		assertEquals(80, find(SeekBar.class, null).getProgress());
		tap("カウント\nアップ");
		assertEquals(80, find(SeekBar.class, null).getProgress());
	}

	@Test
	public void privacyPolicyMenuItemLoadsThePolicyPage() {
		launch("000", "000", "00.0", "00");
		// Item id 1 opens the privacy policy in the activity's WebView.
		assertTrue(shadowOf(activity).clickMenuItem(1));
		WebView webView = activity.findViewById(R.id.webview);
		assertEquals("https://policy.example/privacy_policy.html", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void leavingStopsTheCountRestoresTheVolumeFromBeforeAndReleasesTheClips() throws Exception {
		AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
		// The volume before launch is 12; the saved 7.5 is applied on launch as 7, and pause puts
		// 12 back.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 12, 0);
		prefs().edit().putFloat("vol", 7.5f).commit();
		launch("005", "000", "01.0", "00");
		assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		assertEquals(keepOn, activity.getWindow().getAttributes().flags & keepOn);
		tap("カウント\nアップ");
		spoken();
		controller.pause();
		assertEquals(12, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(0, activity.getWindow().getAttributes().flags & keepOn);
		assertTrue(activity.isFinishing());
		assertNoTick();
		controller.stop().destroy();
		// Destroying the activity released each player it created, leaving it in the END state.
		players.forEach(player -> assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState()));
	}

	@Test
	public void randGivesEveryValueFromZeroBelowN() {
		launch("000", "000", "00.0", "00");
		boolean[] seen = new boolean[3];
		for (int i = 0; i < 200; i++) {
			// Each result indexes seen, so a value outside 0 to 2 throws; 200 draws make a missed
			// value of three unlikely.
			seen[activity.rand(3)] = true;
		}
		assertTrue(seen[0] && seen[1] && seen[2]);
	}
}
