/*
 * Builds a two-screen counter app entirely in code: a top screen where a digit pad edits a
 * maximum, minimum, interval and repeat count, and a counting screen that shows a three-digit
 * count and speaks it aloud. Each keypad press rewrites the fixed-width strings in countText and
 * saves all four to SharedPreferences, so the values survive restarts. The count up and count down
 * buttons call counting, which validates the strings, seeds count and starts a java.util.Timer
 * whose task posts each tick to a main-thread Handler. Each tick displays the count, steps it and
 * picks hundreds, tens and ones clips from mp, then starts the highest one. Completion listeners
 * on the hundreds and tens players chain the remaining digits through the shared vnum fields.
 * Stream volume comes from a saved value in onResume and goes back to its prior level in onPause,
 * which also finishes the activity.
 */
package jp.eldeza.apli.readoutcounter2;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Hashtable;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity {
	// 画面サイズ
	private static final int FP = LayoutParams.FILL_PARENT;
	private static final int WC = LayoutParams.WRAP_CONTENT;
	// ウィンドウ
	private Window window = null;
	// 画面生成フラグ
	boolean onCreateFlg = false;
	// 画面の種類
	private final int SCREEN_TOP = 0;			// トップ画面
	/**
	 * Screen codes passed to displayTimerScreen and kept in screenNum until its posted runnable
	 * reads them.
	 */
	private final int SCREEN_COUNTING = 1;		// カウント画面
	// 選択項目
	private final int MAX = 0;					// 最大値
	/**
	 * MAX through REPEAT are the indexes into countText and the values of selectText, so their
	 * order must match the order of countText's initializer.
	 */
	private final int MIN = 1;					// 最小値
	private final int INTERVAL = 2;				// 間隔
	private final int REPEAT = 3;				// 繰り返し
	// カウントアップ・カウントダウン
	private final int UP = 0;
	/**
	 * Direction values kept in status; the tick adds or subtracts one from count depending on
	 * which is set.
	 */
	private final int DOWN = 1;
	// 広告
	private final String unitID = "ca-app-pub-0000000000000000/0000000000";
	/**
	 * Replaced by a new AdView whenever displayTimerScreen shows the top screen, so code holding
	 * the old reference would point at a view no longer in the layout.
	 */
	private AdView adView1 = null;				// トップ画面用
	private AdView adView2 = null;				// カウント画面用
	// トップ
	private TableLayout topLayout = null;				// レイアウト
	private TextView tvMax = null;						// 「最大値」
	private TextView tvMin = null;						// 「最小値」
	private TextView tvInterval = null;					// 「間隔」
	private TextView tvRepeat = null;					// 「繰り返し」
	private TextView tvBr = null;						// 改行用
	/**
	 * Fixed-width digit strings: three digits for MAX and MIN, "dd.d" for INTERVAL and two digits
	 * for REPEAT; the key handlers use hard-coded substring offsets that depend on these exact
	 * lengths.
	 */
	private String[] countText = {"000","000","00.0","00"};	// 「最大値」,「最小値」,「間隔」,「繰り返し」の値
	/**
	 * Chooses which value the digit, clear and shift keys edit; set by tapping one of the four
	 * labels, which also turns that label red.
	 */
	private int selectText = MAX;						// 選択しているバー 0:最大値,1:最小値,2:間隔,3:繰り返し
	/**
	 * Counter used only while the digit buttons are built; each digit listener copies its value at
	 * creation, which gives the keys 1 to 9 in row order.
	 */
	private int num = 0;								// 数字
	// カウント
	private TableLayout countLayout = null;				// レイアウト
	private TextView tvCount = null;					// カウントした値表示用
	private TextView tvRepeat2 = null;					// 「繰り返し」表示用
	private Button pbutton = null;						// ポーズボタン
	private TextView tvRange = null;					// 指定範囲表示
	// 広告画面を消すタイミング用
	private int screenNum = SCREEN_TOP;
	// features
	private int count = 0;					// カウント用
	/**
	 * One-based number of the current pass through the range; reset to 1 on stop, on pause of the
	 * activity and when the last pass ends.
	 */
	private int repeat = 0;					// 繰り返しの回数
	/**
	 * Read on every tick to decide whether count steps up or down and which end it restarts from.
	 */
	private int status = UP;				// カウント方向
	private SharedPreferences preferences = null;	// 設定記録用
	private Editor editor = null;					// 設定記録用
	private AudioManager audioManager = null;		// 音量関係
	/**
	 * Stream volume in AudioManager units, kept as a float so fractional results of
	 * volMax/100*progress survive until they are cast; -1 means nothing has been saved yet.
	 */
	private float vol = 0;							// 設定音量
	private float volMax = 0;						// 最大音量
	private SeekBar seekBar1 = null;				// 出音インジケータ
	private SeekBar seekBar2 = null;				// 出音インジケータ
	/**
	 * Stream volume captured in onResume before the saved level is applied, so onPause can put it
	 * back.
	 */
	private int originalVolume = 0;					// 初期化前の音量
	private Timer timer = null;										// タイマー
	private TimerTask timerTask = null;								// タイマータスク
	/**
	 * Created on the main thread in onCreate; the timer task posts through it so all view changes
	 * and MediaPlayer starts run on the UI thread rather than the timer thread.
	 */
	private Handler hndl = null;									// ハンドラ
	/**
	 * Read from the timer thread at the start of each tick; while true the tick does nothing, so
	 * the count freezes while the timer keeps firing.
	 */
	private boolean pauseFlg = false;								// ポーズフラグ
	/**
	 * Clip players keyed by three-character names: "100" to "900" for hundreds, "010" to "090" for
	 * tens and "000" to "009" for ones; the tick and the completion listeners look clips up by
	 * these keys.
	 */
	private Hashtable<String, MediaPlayer> mp = null;				// サウンド
	/**
	 * Set on each tick and read later by the completion listeners of the hundreds and tens players
	 * to choose the next clip to play.
	 */
	private String vnum_001 = null;		// 読み上げ制御用（一の位）
	private String vnum_010 = null;		// 読み上げ制御用（十の位）

	/**
	 * Used only by rand.
	 */
	Random rnd = new Random();	// 乱数用

	/**
	 * 画面生成時（エントリーポイント）
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateFlg = true;
		// フルスクリーンモード設定
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		// Clears the flag that forces a visible status bar and requests full screen for this
		// window.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// HOLOテーマ
		setTheme(android.R.style.Theme_Holo);

		// ハンドラの生成
		hndl = new Handler();

		// *** スタートメニュー ***
		// レイアウト
		topLayout = new TableLayout(this);
		topLayout.setBackgroundColor(Color.WHITE);
		topLayout.setGravity(Gravity.CENTER);

		// 広告（トップ画面）準備
		adView1 = new AdView(this);
		adView1.setAdSize(AdSize.BANNER);
		adView1.setAdUnitId(unitID);
		// The completion callback is empty, and the ad request below is built and loaded right
		// away without waiting for initialization.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});
		AdRequest adRequest = new AdRequest.Builder().build();
		adView1.loadAd(adRequest);

		// 格段設定レコードアクセス変数生成
		preferences = getApplicationContext().getSharedPreferences("pockettimer",
				MODE_PRIVATE);

		// エディタ取得
		editor = preferences.edit();

		// 各設定値取得
		countText[MAX] = preferences.getString("MAX", "000");
		// Together with the MAX read above, these restore the last edited values; the defaults use
		// the same widths as the cleared values, so the substring offsets in the key handlers stay
		// valid on first launch.
		countText[MIN] = preferences.getString("MIN", "000");
		countText[INTERVAL] = preferences.getString("INTERVAL", "00.0");
		countText[REPEAT] = preferences.getString("REPEAT", "00");

		// ＜最大値＞
		tvMax = new TextView(this);
		// MAX starts out selected, so its label is red and the other three are green.
		tvMax.setText("最大値：" + countText[MAX]);
		tvMax.setGravity(Gravity.CENTER);
		tvMax.setSingleLine();
		tvMax.setBackgroundColor(Color.RED);
		tvMax.setTextColor(Color.BLACK);
		tvMax.setTextSize(20);

		// イベントリスナ
		tvMax.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 色の変更
				TextView tWk = (TextView) v;
				// Every label handler follows the same pattern: highlight the tapped label, turn
				// the other three green and point selectText at that value so the next key press
				// edits it.
				tWk.setText("最大値：" + countText[MAX]);
				tWk.setBackgroundColor(Color.RED);
				tvMin.setBackgroundColor(Color.GREEN);
				tvInterval.setBackgroundColor(Color.GREEN);
				tvRepeat.setBackgroundColor(Color.GREEN);
				selectText = MAX;
			}
		});
		topLayout.addView(tvMax);

		// ＜最小値＞
		tvMin = new TextView(this);
		tvMin.setText("最小値：" + countText[MIN]);
		tvMin.setGravity(Gravity.CENTER);
		tvMin.setSingleLine();
		tvMin.setBackgroundColor(Color.GREEN);
		tvMin.setTextColor(Color.BLACK);
		tvMin.setTextSize(20);
		// イベントリスナ
		tvMin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 色の変更
				TextView tWk = (TextView) v;
				tWk.setText("最小値：" + countText[MIN]);
				tWk.setBackgroundColor(Color.RED);
				tvMax.setBackgroundColor(Color.GREEN);
				tvInterval.setBackgroundColor(Color.GREEN);
				tvRepeat.setBackgroundColor(Color.GREEN);
				selectText = MIN;
			}
		});
		topLayout.addView(tvMin);

		// 改行用
		tvBr = new TextView(this);
		// Empty single-line view used as a vertical spacer between groups of controls.
		tvBr.setText("");
		tvBr.setSingleLine();
		topLayout.addView(tvBr);

		// ＜間隔＞
		tvInterval = new TextView(this);
		tvInterval.setText("間　隔：" + countText[INTERVAL] + "秒");
		tvInterval.setGravity(Gravity.CENTER);
		tvInterval.setSingleLine();
		tvInterval.setBackgroundColor(Color.GREEN);
		tvInterval.setTextColor(Color.BLACK);
		tvInterval.setTextSize(20);
		// イベントリスナ
		tvInterval.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 色の変更
				TextView tWk = (TextView) v;
				tWk.setText("間　隔：" + countText[INTERVAL] + "秒");
				tWk.setBackgroundColor(Color.RED);
				tvMax.setBackgroundColor(Color.GREEN);
				tvMin.setBackgroundColor(Color.GREEN);
				tvRepeat.setBackgroundColor(Color.GREEN);
				selectText = INTERVAL;
			}
		});
		topLayout.addView(tvInterval);

		// ＜繰り返し＞
		tvRepeat = new TextView(this);
		tvRepeat.setText("繰返し：" + countText[REPEAT] + "回");
		tvRepeat.setGravity(Gravity.CENTER);
		tvRepeat.setSingleLine();
		tvRepeat.setBackgroundColor(Color.GREEN);
		tvRepeat.setTextColor(Color.BLACK);
		tvRepeat.setTextSize(20);
		// イベントリスナ
		tvRepeat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 色の変更
				TextView tWk = (TextView) v;
				tWk.setText("繰返し：" + countText[REPEAT] + "回");
				tWk.setBackgroundColor(Color.RED);
				tvMax.setBackgroundColor(Color.GREEN);
				tvMin.setBackgroundColor(Color.GREEN);
				tvInterval.setBackgroundColor(Color.GREEN);
				selectText = REPEAT;
			}
		});
		topLayout.addView(tvRepeat);

		// 改行用TextView生成
		tvBr = new TextView(this);
		tvBr.setText("");
		tvBr.setSingleLine();
		topLayout.addView(tvBr);

		// 数字ボタン（0～9）
		// 数字ボタン設定のテキスト配列
		String[][] btnObj = {
				{" １ "," ２ "," ３ ","オール\nクリア"},
				{" ４ "," ５ "," ６ ","クリア"},
				{" ７ "," ８ "," ９ ","→"},
				{" ０ ","カウント\nアップ","カウント\nダウン"}
		};

		// ボタン生成処理
		for ( int i = 0 ; i < 3 ; i++ ) {
			// 横列
			TableRow row = new TableRow(this);
			// Only the first three rows of btnObj are built in this loop; the fourth row's zero
			// and count buttons are created separately below because they need their own spans.
			TableRow.LayoutParams lp = new TableRow.LayoutParams(FP, WC);
			row.setLayoutParams(lp);
			row.setGravity(Gravity.CENTER);
			topLayout.addView(row);
			for ( int j = 0 ; j < 4 ; j++ ){
				// ボタン作成
				Button button = new Button(this);
				// テキスト設定
				button.setText(btnObj[i][j]);
				// Column 3 holds the function keys (all clear, clear, shift right); columns 0 to 2
				// are digits.
				if ( j == 3 ) {
					// 機能ボタン
					switch ( i ) {
						case 0:		// オールクリア
							// クリックリスナ：オールクリア
							button.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									// Resets all four values to their zero formats, refreshes
									// every label and saves the result.
									countText[MAX] = "000";
									countText[MIN] = "000";
									countText[INTERVAL] = "00.0";
									countText[REPEAT] = "00";
									tvMax.setText("最大値：" + countText[MAX]);
									tvMin.setText("最小値：" + countText[MIN]);
									tvInterval.setText("間　隔：" + countText[INTERVAL] + "秒");
									tvRepeat.setText("繰返し：" + countText[REPEAT] + "回");
									// *** 設定値保存 ***
									editor.putString("MAX", countText[MAX]);
									editor.putString("MIN", countText[MIN]);
									editor.putString("INTERVAL", countText[INTERVAL]);
									editor.putString("REPEAT", countText[REPEAT]);
									// commit writes synchronously on the UI thread before the
									// click returns.
									editor.commit();
								}
							});
							break;
						case 1:		// クリア
							// クリックリスナ：クリア
							button.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									// Resets only the selected value to its zero format; the other
									// three stay as they are.
									switch ( selectText ) {
										case MAX:
										case MIN:
											countText[selectText] = "000";
											break;
										case INTERVAL:
											countText[selectText] = "00.0";
											break;
										case REPEAT:
											countText[selectText] = "00";
											break;
									}
									tvMax.setText("最大値：" + countText[MAX]);
									tvMin.setText("最小値：" + countText[MIN]);
									tvInterval.setText("間　隔：" + countText[INTERVAL] + "秒");
									tvRepeat.setText("繰返し：" + countText[REPEAT] + "回");
									// *** 設定値保存 ***
									editor.putString("MAX", countText[MAX]);
									editor.putString("MIN", countText[MIN]);
									editor.putString("INTERVAL", countText[INTERVAL]);
									editor.putString("REPEAT", countText[REPEAT]);
									editor.commit();
								}
							});
							break;
						case 2:		// →
							// クリックリスナ：→（一桁右へずらす）
							button.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									// Shifts the selected value one digit right: the last digit is
									// dropped and a zero enters on the left, so MAX "123" becomes
									// "012", INTERVAL "12.5" becomes "01.2" and REPEAT "45"
									// becomes "04".
									switch ( selectText ) {
										case MAX:
										case MIN:
											countText[selectText] = "0"
													+countText[selectText].substring(0,2);
											break;
										case INTERVAL:
											countText[selectText] = "0"
													+countText[selectText].substring(0,1)
													+ "."
													+countText[selectText].substring(1,2);
											break;
										case REPEAT:
											countText[selectText] = "0"
													+countText[selectText].substring(0,1);
											break;
									}
									tvMax.setText("最大値：" + countText[MAX]);
									tvMin.setText("最小値：" + countText[MIN]);
									tvInterval.setText("間　隔：" + countText[INTERVAL] + "秒");
									tvRepeat.setText("繰返し：" + countText[REPEAT] + "回");
									// *** 設定値保存 ***
									editor.putString("MAX", countText[MAX]);
									editor.putString("MIN", countText[MIN]);
									editor.putString("INTERVAL", countText[INTERVAL]);
									editor.putString("REPEAT", countText[REPEAT]);
									editor.commit();
								}
							});
							break;
						default:
							break;
					}
				} else {
					// Incremented before the listener is built, so the rows get 1, 2, 3 then 4, 5,
					// 6 then 7, 8, 9; column 3 skips this, so function keys do not shift the
					// numbering.
					num++;
					// イベントリスナ
					button.setOnClickListener(new View.OnClickListener() {
						// クリックされたときの処理を追加
						private String strNum = num+"";
						public void onClick(View v) {
							// 数字追加処理
							switch ( selectText ) {
								case MAX:
								case MIN:
									// Shifts left and appends the pressed digit, keeping three
									// characters: "012" followed by 5 becomes "125"; the oldest
									// digit falls off the left.
									countText[selectText] = countText[selectText].substring(1)+strNum;
									break;
								// For "dd.d" the two digits after the first are moved left around
								// the point and the new digit becomes the tenths: "01.2" followed
								// by 5 becomes "12.5".
								case INTERVAL:
									countText[selectText] = countText[selectText].substring(1,2)
											+ countText[selectText].substring(3,4)+"."+strNum;
									break;
								case REPEAT:
									// REPEAT keeps two digits: "04" followed by 7 becomes "47".
									countText[selectText] = countText[selectText].substring(1)+strNum;
									break;
							}
							tvMax.setText("最大値：" + countText[MAX]);
							tvMin.setText("最小値：" + countText[MIN]);
							tvInterval.setText("間　隔：" + countText[INTERVAL] + "秒");
							tvRepeat.setText("繰返し：" + countText[REPEAT] + "回");
							// *** 設定値保存 ***
							editor.putString("MAX", countText[MAX]);
							editor.putString("MIN", countText[MIN]);
							editor.putString("INTERVAL", countText[INTERVAL]);
							editor.putString("REPEAT", countText[REPEAT]);
							editor.commit();
						}
					});
				}
				row.addView(button);
			}
		}

		// 0,ｶｳﾝﾄｱｯﾌﾟ,ｶｳﾝﾄﾀﾞｳﾝ
		// 横列
		TableRow row = new TableRow(this);

		// パラメータ設定：０ボタン
		TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(FP,WC);

		// ０ボタン生成
		Button btn = new Button(this);
		// ボタンの文字設定
		btn.setText(btnObj[3][0]);
		// イベントリスナ
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// クリックされたときの処理を追加
				// 数字追加処理
				switch ( selectText ) {
					case MAX:
					case MIN:
						// Works like the digit keys above with "0" as the digit, so for example
						// INTERVAL "01.2" becomes "12.0".
						countText[selectText] = countText[selectText].substring(1)+"0";
						break;
					case INTERVAL:
						countText[selectText] = countText[selectText].substring(1,2)
								+ countText[selectText].substring(3,4)+".0";
						break;
					case REPEAT:
						countText[selectText] = countText[selectText].substring(1)+"0";
						break;
				}
				tvMax.setText("最大値：" + countText[MAX]);
				tvMin.setText("最小値：" + countText[MIN]);
				tvInterval.setText("間　隔：" + countText[INTERVAL] + "秒");
				tvRepeat.setText("繰返し：" + countText[REPEAT] + "回");
				// *** 設定値保存 ***
				editor.putString("MAX", countText[MAX]);
				editor.putString("MIN", countText[MIN]);
				editor.putString("INTERVAL", countText[INTERVAL]);
				editor.putString("REPEAT", countText[REPEAT]);
				editor.commit();
			}

		});
		// The zero button takes the first column of the bottom row.
		row.addView(btn,layoutParams);
		row.setGravity(Gravity.CENTER);

		// パラメータ設定：ｶｳﾝﾄｱｯﾌﾟボタン
		layoutParams = new TableRow.LayoutParams(FP,WC);
		// Count up spans two columns, so the bottom row lines up with the four columns above:
		// zero, count up (two columns), count down.
		layoutParams.span = 2;
		// ｶｳﾝﾄｱｯﾌﾟボタン生成
		Button btnUp = new Button(this);
		// ボタンの文字設定
		btnUp.setText(btnObj[3][1]);
		// イベントリスナ
		btnUp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// クリックされたときの処理を追加
				if ( counting(UP) ) {
					setContentView(countLayout);
				}
			}
		});
		row.addView(btnUp,layoutParams);

		// パラメータ設定：ｶｳﾝﾄﾀﾞｳﾝボタン
		layoutParams = new TableRow.LayoutParams(FP,WC);
		layoutParams.span = 1;
		// ｶｳﾝﾄﾀﾞｳﾝボタン生成
		Button btnDown = new Button(this);
		// ボタンの文字設定
		btnDown.setText(btnObj[3][2]);
		// イベントリスナ
		btnDown.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// クリックされたときの処理を追加
				if ( counting(DOWN) ) {
					setContentView(countLayout);
				}
			}
		});
		row.addView(btnDown,layoutParams);

		// 横列設定
		topLayout.addView(row);

		// *** 音量調整 ***
		audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
		// Maximum index of the music stream, used to turn the 0 to 100 seek bar position into a
		// stream volume.
		volMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		// 設定値取得
		vol = preferences.getFloat("vol", -1);
		// SeekBarウィンドウ生成
		seekBar1 = new SeekBar(this);
		// 最大値設定
		seekBar1.setMax(100);
		// 保存されている値で変更
		if ( vol == -1 ) {
			// First run: half of the maximum, for example volMax 15 gives 7.5, which is saved and
			// later cast to stream level 7.
			vol = volMax/100 * 50;
			seekBar1.setProgress(50);
			// 設定値保存
			editor.putFloat("vol", vol);
			editor.commit();
		} else {
			// Converts the saved volume back to a position, for example 7.5 * 100 / 15 = 50.
			seekBar1.setProgress((int)(vol * 100 / volMax));
		}

		// イベントリスナを生成するOnSeekBarChangeListenerオブジェクトを生成
		seekBar1.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// ボリュームを取得、更新
				int sb = seekBar.getProgress();
				// Applied only when the finger is lifted; for example position 30 with volMax 15
				// gives 4.5, set as stream level 4 and saved as 4.5.
				vol = volMax/100 * sb;
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int)vol, 0);
				// 連動させる為にカウント画面も更新しておく
				seekBar2.setProgress(sb);
				// 設定値保存
				editor.putFloat("vol", vol);
				editor.commit();
			}
		});
		topLayout.addView(seekBar1);

		tvBr = new TextView(this);
		tvBr.setText("");
		tvBr.setSingleLine();
		topLayout.addView(tvBr);

		// 広告追加
		topLayout.addView(adView1);

		// *** カウント画面生成 ***
		// レイアウト
		countLayout = new TableLayout(this);
		countLayout.setBackgroundColor(Color.WHITE);
		countLayout.setGravity(Gravity.CENTER);

		// 広告（カウント画面）準備
		adView2 = new AdView(this);
		adView2.setAdSize(AdSize.BANNER);
		adView2.setAdUnitId(unitID);
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});
		AdRequest adRequest2 = new AdRequest.Builder().build();
		adView2.loadAd(adRequest2);

		// カウントwk
		tvCount = new TextView(this);
		tvCount.setGravity(Gravity.CENTER);
		tvCount.setSingleLine();
		tvCount.setBackgroundColor(Color.WHITE);
		// count is still 0 here, so this shows "000"; counting sets the real starting value before
		// the screen is shown.
		String wkStr = count + "";
		// Pads to three digits: 7 becomes "007", 42 becomes "042"; values of three digits are left
		// unchanged.
		if ( wkStr.length() == 1 ) {
			wkStr = "00"+wkStr;
		} else if ( wkStr.length() == 2 ) {
			wkStr = "0"+wkStr;
		} 
		tvCount.setText(wkStr);
		tvCount.setTextColor(Color.RED);
		tvCount.setTextSize(60);
		countLayout.addView(tvCount);
		
		// 改行用TextView生成
		tvBr = new TextView(this);
		tvBr.setText("");
		tvBr.setSingleLine();
		countLayout.addView(tvBr);

		// 最小・最大表示用
		tvRange = new TextView(this);
		tvRange.setGravity(Gravity.CENTER);
		tvRange.setSingleLine();
		tvRange.setBackgroundColor(Color.WHITE);
		tvRange.setText("最小値：" + countText[MIN] + " ～ 最大値：" + countText[MAX]);
		tvRange.setTextColor(Color.BLACK);
		tvRange.setTextSize(20);
		countLayout.addView(tvRange);

		// 改行用TextView生成
		tvBr = new TextView(this);
		tvBr.setText("");
		tvBr.setSingleLine();
		countLayout.addView(tvBr);

		// 繰り返しwk
		tvRepeat2 = new TextView(this);
		tvRepeat2.setGravity(Gravity.CENTER);
		tvRepeat2.setSingleLine();
		tvRepeat2.setBackgroundColor(Color.WHITE);
		// Passes are numbered from 1; the label below shows the current pass against the REPEAT
		// total.
		repeat = 1;
		// A REPEAT of zero means the count repeats without limit, shown as an infinity sign.
		if ( Integer.parseInt(countText[REPEAT]) == 0 ) {
			tvRepeat2.setText("間隔：" + countText[INTERVAL] + "秒　繰返し数：∞");
		} else {
			String wkStr2 = repeat + "";
			if ( wkStr2.length() == 1 ) {
				wkStr2 = "00"+wkStr2;
			} else if ( wkStr2.length() == 2 ) {
				wkStr2 = "0"+wkStr2;
			} 
			// Here the pass number is padded to three digits, while each tick pads it to two, so
			// the label's width can change once counting starts.
			tvRepeat2.setText("間隔：" + countText[INTERVAL] + "秒　繰返し数：" + wkStr2 + "／" + countText[REPEAT]);
		}
		tvRepeat2.setTextColor(Color.BLACK);
		tvRepeat2.setTextSize(20);
		countLayout.addView(tvRepeat2);
		
		// 改行用TextView生成
		tvBr = new TextView(this);
		tvBr.setText("");
		tvBr.setSingleLine();
		countLayout.addView(tvBr);

		// SeekBarウィンドウ生成
		seekBar2 = new SeekBar(this);
		// 最大値設定
		seekBar2.setMax(100);
		// 保存されている値で変更
		if ( vol == -1 ) {
			vol = volMax/100 * 50;
			seekBar2.setProgress(50);
			// 設定値保存
			editor.putFloat("vol", vol);
			editor.commit();
		} else {
			// vol was already set while building the top screen, so this bar starts at the same
			// position as seekBar1.
			seekBar2.setProgress((int)(vol * 100 / volMax));
		}
		// イベントリスナを生成するOnSeekBarChangeListenerオブジェクトを生成
		seekBar2.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// ボリュームを取得、更新
				int sb = seekBar.getProgress();
				// Mirrors the top screen's handler: sets the stream volume on release, moves
				// seekBar1 to match and saves the value.
				vol = volMax/100 * sb;
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int)vol, 0);
				// 連動させる為にスタート画面も更新しておく
				seekBar1.setProgress(sb);
				// 設定値保存
				editor.putFloat("vol", vol);
				editor.commit();
			}
		});
		countLayout.addView(seekBar2);

		// 改行用TextView生成
		tvBr = new TextView(this);
		tvBr.setText("");
		tvBr.setSingleLine();
		countLayout.addView(tvBr);

		// カウント画面ステータス
		pauseFlg = false;

		// ポーズ
		pbutton = new Button(this);
		pbutton.setText("ポーズ");
		// イベントリスナ
		pbutton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Button tWk = (Button)v;
				// Only toggles the flag and the label; the timer keeps running and its ticks
				// return early while the flag is set.
				pauseFlg = !pauseFlg;
				if ( pauseFlg ) {
					tWk.setText("リスタート");
				} else {
					tWk.setText("ポーズ");
				}
				// 再描画
				tWk.invalidate();
			}
		});
		countLayout.addView(pbutton);

		// 改行用TextView生成
		tvBr = new TextView(this);
		tvBr.setText("");
		tvBr.setSingleLine();
		countLayout.addView(tvBr);

		// ストップ
		Button sbutton = new Button(this);
		sbutton.setText("ストップ");
		// イベントリスナ
		sbutton.setOnClickListener(new View.OnClickListener() {
			// Stops counting from the counting screen: cancels the timer, resets the pass number
			// and pause state, restores the pause label and shows the top screen.
			public void onClick(View v) {
				// 設定値をUIに反映
				tvMax.setText("最大値：" + countText[MAX]);
				tvMin.setText("最小値：" + countText[MIN]);
				tvInterval.setText("間　隔：" + countText[INTERVAL] + "秒");
				tvRepeat.setText("繰返し：" + countText[REPEAT] + "回");
				// タイマーキャンセル
				timer.cancel();
				// Clearing the references lets counting and onPause see that no timer is active.
				timer = null;
				timerTask = null;
				// カウント画面ステータス
				repeat = 1;
				pauseFlg = false;
				// ポーズの表示変更
				pbutton.setText("ポーズ");
				pbutton.invalidate();
				// タイトル画面へ切り替え
				setContentView(topLayout);
			}
		});
		countLayout.addView(sbutton);

		// 改行用TextView生成
		tvBr = new TextView(this);
		tvBr.setText("");
		tvBr.setSingleLine();
		countLayout.addView(tvBr);

		// 広告追加
		countLayout.addView(adView2);

		// *** スタート画面へ ***
		setContentView(topLayout);
		
		// Created after the layouts are built, so the players are loaded after the top screen is
		// already set as content.
		mp = new Hashtable<String, MediaPlayer>();
		if ( mp == null ) {
			Toast.makeText(this, "アプリの起動に失敗しました", Toast.LENGTH_SHORT).show();
			finish();
		}
		if ( mp == null ) {
			return;
		}
		// 100～900
		// 100
		mp.put("100", MediaPlayer.create(getApplicationContext(), R.raw.v100));
		// Hundreds clip finished: play the tens clip if one was chosen, otherwise the ones clip
		// unless it is "000"; for 305 this plays "300" then "005", and for 300 only "300".
		mp.get("100").setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				if ( vnum_010 != null ) {
					mp.get(vnum_010).start();
				} else if ( vnum_001 != null && !vnum_001.equals("000") ) {
					mp.get(vnum_001).start();
				}
			}
		});
		// 200
		mp.put("200", MediaPlayer.create(getApplicationContext(), R.raw.v200));
		mp.get("200").setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				if ( vnum_010 != null ) {
					mp.get(vnum_010).start();
				} else if ( vnum_001 != null && !vnum_001.equals("000") ) {
					mp.get(vnum_001).start();
				}
			}
		});
		// 300
		mp.put("300", MediaPlayer.create(getApplicationContext(), R.raw.v300));
		mp.get("300").setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				if ( vnum_010 != null ) {
					mp.get(vnum_010).start();
				} else if ( vnum_001 != null && !vnum_001.equals("000") ) {
					mp.get(vnum_001).start();
				}
			}
		});
		// 400
		mp.put("400", MediaPlayer.create(getApplicationContext(), R.raw.v400));
		mp.get("400").setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				if ( vnum_010 != null ) {
					mp.get(vnum_010).start();
				} else if ( vnum_001 != null && !vnum_001.equals("000") ) {
					mp.get(vnum_001).start();
				}
			}
		});
		// 500
		mp.put("500", MediaPlayer.create(getApplicationContext(), R.raw.v500));
		mp.get("500").setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				if ( vnum_010 != null ) {
					mp.get(vnum_010).start();
				} else if ( vnum_001 != null && !vnum_001.equals("000") ) {
					mp.get(vnum_001).start();
				}
			}
		});
		// 600
		mp.put("600", MediaPlayer.create(getApplicationContext(), R.raw.v600));
		mp.get("600").setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				if ( vnum_010 != null ) {
					mp.get(vnum_010).start();
				} else if ( vnum_001 != null && !vnum_001.equals("000") ) {
					mp.get(vnum_001).start();
				}
			}
		});
		// 700
		mp.put("700", MediaPlayer.create(getApplicationContext(), R.raw.v700));
		mp.get("700").setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				if ( vnum_010 != null ) {
					mp.get(vnum_010).start();
				} else if ( vnum_001 != null && !vnum_001.equals("000") ) {
					mp.get(vnum_001).start();
				}
			}
		});
		// 800
		mp.put("800", MediaPlayer.create(getApplicationContext(), R.raw.v800));
		mp.get("800").setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				if ( vnum_010 != null ) {
					mp.get(vnum_010).start();
				} else if ( vnum_001 != null && !vnum_001.equals("000") ) {
					mp.get(vnum_001).start();
				}
			}
		});
		// 900
		mp.put("900", MediaPlayer.create(getApplicationContext(), R.raw.v900));
		mp.get("900").setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				if ( vnum_010 != null ) {
					mp.get(vnum_010).start();
				} else if ( vnum_001 != null && !vnum_001.equals("000") ) {
					mp.get(vnum_001).start();
				}
			}
		});
		// 10～90
		// 010
		mp.put("010", MediaPlayer.create(getApplicationContext(), R.raw.v010));
		// Tens clip finished: play the ones clip if one was chosen; for 45 this plays "040" then
		// "005", and for 50 only "050".
		mp.get("010").setOnCompletionListener( new OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				if ( vnum_001 != null ) {
					mp.get(vnum_001).start();
				}
			}
		});
		// 020
		mp.put("020", MediaPlayer.create(getApplicationContext(), R.raw.v020));
		mp.get("020").setOnCompletionListener( new OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				if ( vnum_001 != null ) {
					mp.get(vnum_001).start();
				}
			}
		});
		// 030
		mp.put("030", MediaPlayer.create(getApplicationContext(), R.raw.v030));
		mp.get("030").setOnCompletionListener( new OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				if ( vnum_001 != null ) {
					mp.get(vnum_001).start();
				}
			}
		});
		// 040
		mp.put("040", MediaPlayer.create(getApplicationContext(), R.raw.v040));
		mp.get("040").setOnCompletionListener( new OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				if ( vnum_001 != null ) {
					mp.get(vnum_001).start();
				}
			}
		});
		// 050
		mp.put("050", MediaPlayer.create(getApplicationContext(), R.raw.v050));
		mp.get("050").setOnCompletionListener( new OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				if ( vnum_001 != null ) {
					mp.get(vnum_001).start();
				}
			}
		});
		// 060
		mp.put("060", MediaPlayer.create(getApplicationContext(), R.raw.v060));
		mp.get("060").setOnCompletionListener( new OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				if ( vnum_001 != null ) {
					mp.get(vnum_001).start();
				}
			}
		});
		// 070
		mp.put("070", MediaPlayer.create(getApplicationContext(), R.raw.v070));
		mp.get("070").setOnCompletionListener( new OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				if ( vnum_001 != null ) {
					mp.get(vnum_001).start();
				}
			}
		});
		// 080
		mp.put("080", MediaPlayer.create(getApplicationContext(), R.raw.v080));
		mp.get("080").setOnCompletionListener( new OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				if ( vnum_001 != null ) {
					mp.get(vnum_001).start();
				}
			}
		});
		// 090
		mp.put("090", MediaPlayer.create(getApplicationContext(), R.raw.v090));
		mp.get("090").setOnCompletionListener( new OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				if ( vnum_001 != null ) {
					mp.get(vnum_001).start();
				}
			}
		});
		// 00～09
		// 000
		mp.put("000", MediaPlayer.create(getApplicationContext(), R.raw.v000));
		// 001
		mp.put("001", MediaPlayer.create(getApplicationContext(), R.raw.v001));
		// 002
		mp.put("002", MediaPlayer.create(getApplicationContext(), R.raw.v002));
		// 003
		mp.put("003", MediaPlayer.create(getApplicationContext(), R.raw.v003));
		// 004
		mp.put("004", MediaPlayer.create(getApplicationContext(), R.raw.v004));
		// 005
		mp.put("005", MediaPlayer.create(getApplicationContext(), R.raw.v005));
		// 006
		mp.put("006", MediaPlayer.create(getApplicationContext(), R.raw.v006));
		// 007
		mp.put("007", MediaPlayer.create(getApplicationContext(), R.raw.v007));
		// 008
		mp.put("008", MediaPlayer.create(getApplicationContext(), R.raw.v008));
		// 009
		mp.put("009", MediaPlayer.create(getApplicationContext(), R.raw.v009));
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle state) {
		super.onRestoreInstanceState(state);
	}
	
	/**
	 * 画面を再起動後（ライフサイクルイベント）
	 * 
	 * 上位のActivityから戻ってきた際や、スリープから復帰した際もonResumeが呼ばれる
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// *** 音量調整 ***
		audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
		// Captured before the saved level is applied below, so onPause can return the stream to
		// what it was before the app changed it.
		originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Re-read here because onResume runs on every return to the foreground, not just after
		// onCreate.
		volMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// 設定値取得
		vol = preferences.getFloat("vol", -1);
		// 音量設定
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int)vol, 0);

		// 画面ONの管理をいれてみる
		window = getWindow();
		// Keeps the display on while the app is in the foreground, since counting is heard and
		// watched without touching the screen.
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * 画面を停止した際（ライフサイクルイベント）
	 * 
	 * カウントを止め、音量と画面設定を戻してから終了する
	 */
	@Override
	protected void onPause() {
		// Leaving the foreground ends the session: the timer is cancelled, the volume and
		// screen-on flag are restored and the activity finishes, so the next launch goes through
		// onCreate again.
		super.onPause();
		if (timer != null) {
			timer.cancel();
		}
		timer = null;
		timerTask = null;
		repeat = 1;
		// 初期化前の音量に戻す
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
		// 画面OFFに戻す
		window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Finishing here leads to onDestroy, which releases every MediaPlayer.
		finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Releases every player in mp; after this none of the clips can be started again.
		super.onDestroy();
		// サウンド解放
		for (MediaPlayer player : mp.values()) {
			// Each clip player holds native media resources until it is released.
			player.release();
		}
	}
	
	/**
	 * 画面を再起後（再起動後に必ず呼ばれるライフサイクルイベント）
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	/**
	 * オプションメニュー生成（ボタン１つだけ生成）
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item id 1 is the value that onOptionsItemSelected checks for.
		menu.add(0, 1, 0, "プライバシーポリシー");
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Returning true lets the menu be shown every time it is opened.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1 :
			// Replaces the whole content view with the layout that holds the web view and loads
			// the privacy policy page into it.
			setContentView(R.layout.main);
			WebView webView = findViewById(R.id.webview);
			webView.loadUrl("https://policy.example/privacy_policy.html");
			break;
		default :
			break;
		}
		return true;
	}
	
	/**
	 * カウント開始
	 * 
	 * @param getStatus 0:カウントアップ,1:カウントダウン
	 */
	private boolean counting(int getStatus) {
		// カウントダウン・カウントアップ設定
		status = getStatus;
		// カウント終了
		if ( timer != null ) {
			// Cancels any earlier timer so starting a count again does not leave a second task
			// ticking.
			timer.cancel();
		}
		// Requires MAX to be greater than MIN; for example MAX "010" with MIN "010" is rejected
		// and the top screen stays.
		if ( Integer.parseInt(countText[MAX]) <= Integer.parseInt(countText[MIN]) ) {
			Toast.makeText(this, "最大値、最小値に誤りがあります", Toast.LENGTH_SHORT).show();
			return false;
		}
		if ( Integer.parseInt(countText[MAX]) == 0 ) {
			Toast.makeText(this, "最大値は1以上にしてください", Toast.LENGTH_SHORT).show();
			return false;
		}
		if ( Integer.parseInt(countText[MIN]) == 999 ) {
			Toast.makeText(this, "最小値は998以下にしてください", Toast.LENGTH_SHORT).show();
			return false;
		}
		// Rejects intervals below one second, such as "00.5"; the accepted value also sets the
		// timer period in milliseconds below.
		if ( Float.parseFloat(countText[INTERVAL]) < 1 ) {
			Toast.makeText(this, "間隔は1.0秒以上にしてください", Toast.LENGTH_SHORT).show();
			return false;
		}
		// ステータスチェック
		switch ( status ) {
		case UP:
			// Counting up starts at MIN and counting down starts at MAX, so each pass covers the
			// whole range from one end.
			count = Integer.parseInt(countText[MIN]);
			break;
		case DOWN:
			count = Integer.parseInt(countText[MAX]);
			break;
		default:
			break;
		}
		// カウント表示用の3桁文字列
		String wkStr1 = count + "";
		// Same three-digit padding as the counting screen's first label.
		if ( wkStr1.length() == 1 ) {
			wkStr1 = "00"+wkStr1;
		} else if ( wkStr1.length() == 2 ) {
			wkStr1 = "0"+wkStr1;
		}
		// 指定範囲表示
		tvRange.setText("最小値：" + countText[MIN] + " ～ 最大値：" + countText[MAX]);
		tvRange.invalidate();
		// テキスト設定
		tvCount.setText(wkStr1);
		// 再描画
		tvCount.invalidate();

		// カウント開始
		timer = new Timer();
		// Runs on the timer thread; it only checks the pause flag and hands the real work to the
		// main thread.
		timerTask = new TimerTask() {
			@Override
			public void run() {
				// While paused the tick is skipped entirely, so count does not advance and nothing
				// is spoken.
				if ( pauseFlg ) return;
				sendMessage1();
			}

			/**
			 * 音声出力
			 */
			private void sendMessage1() {
				// The whole tick runs on the main thread through the Handler, so views, mp and the
				// vnum fields are only touched there.
				hndl.post(new Runnable() {
					public void run() {
						// カウント
						String wkStr = count +"";
						if ( wkStr.length() == 1 ) {
							wkStr = "00"+wkStr;
						} else if ( wkStr.length() == 2 ) {
							wkStr = "0"+wkStr;
						}
						tvCount.setText(wkStr);
						// 再描画
						tvCount.invalidate();

						// 読み上げる値（更新前のカウント）に戻すための補正値
						int wk = 0;
						// The count is shown before it steps, and wk undoes the step when choosing
						// clips, so the spoken number matches the one shown: counting up from 7
						// shows "007", count becomes 8 and (8 - 1) = 7 is spoken.
						switch ( status ) {
						case UP:
							count++;
							wk = -1;
							break;
						case DOWN:
							count--;
							wk = 1;
							break;
						default:
							break;
						}
						// 繰り返し回数表示
						String wkStr2 = repeat + "";
						// The pass number is padded to two digits here, for example 3 becomes
						// "03".
						if ( wkStr2.length() == 1 ) {
							wkStr2 = "0"+wkStr2;
						}
						// With REPEAT zero the label keeps showing the infinity sign instead of a
						// pass number.
						if ( Integer.parseInt(countText[REPEAT]) == 0 ) {
							tvRepeat2.setText("間隔：" + countText[INTERVAL] + "秒　繰返し数：∞");
							// 再描画
							tvRepeat2.invalidate();
						} else {
							// テキスト設定
							tvRepeat2.setText("間隔：" + countText[INTERVAL] + "秒　繰返し数：" + wkStr2 + "／" + countText[REPEAT]);
							// 再描画
							tvRepeat2.invalidate();
						}
							// These fields are read later by the completion listeners of the chained
							// players, so they must be reset on every tick before the new digits
							// are chosen or a stale digit would be spoken.
							vnum_010 = null;
							vnum_001 = null;
							String vnum_100 = null;
							// Hundreds digit of the shown value: 347 gives 3, so "100" to "900" is
							// chosen; below 100 vnum_100 stays null.
							switch ( (count+wk)/100 ) {
							case 1:
								vnum_100 = "100";
								break;
							case 2:
								vnum_100 = "200";
								break;
							case 3:
								vnum_100 = "300";
								break;
							case 4:
								vnum_100 = "400";
								break;
							case 5:
								vnum_100 = "500";
								break;
							case 6:
								vnum_100 = "600";
								break;
							case 7:
								vnum_100 = "700";
								break;
							case 8:
								vnum_100 = "800";
								break;
							case 9:
								vnum_100 = "900";
								break;
							default:
								break;
							}
							// Tens digit: 347 gives 4, so "040"; a zero tens digit leaves vnum_010
							// null and the tens clip is skipped.
							switch ( (count+wk)/10%10 ) {
							case 1:
								vnum_010 = "010";
								break;
							case 2:
								vnum_010 = "020";
								break;
							case 3:
								vnum_010 = "030";
								break;
							case 4:
								vnum_010 = "040";
								break;
							case 5:
								vnum_010 = "050";
								break;
							case 6:
								vnum_010 = "060";
								break;
							case 7:
								vnum_010 = "070";
								break;
							case 8:
								vnum_010 = "080";
								break;
							case 9:
								vnum_010 = "090";
								break;
							default:
								break;
							}
							// Ones digit: 347 gives "007". A zero ones digit gets "000" only when
							// the tens digit was also zero, so 0 and 300 yield "000" while 350
							// yields none and ends after "050".
							switch ( (count+wk)%10 ) {
							case 0:
								// For a value of 0 this is the only clip chosen, so the fallback
								// below starts "000" directly.
								if ( vnum_010 == null )
									vnum_001 = "000";
								break;
							case 1:
								vnum_001 = "001";
								break;
							case 2:
								vnum_001 = "002";
								break;
							case 3:
								vnum_001 = "003";
								break;
							case 4:
								vnum_001 = "004";
								break;
							case 5:
								vnum_001 = "005";
								break;
							case 6:
								vnum_001 = "006";
								break;
							case 7:
								vnum_001 = "007";
								break;
							case 8:
								vnum_001 = "008";
								break;
							case 9:
								vnum_001 = "009";
								break;
							default:
								break;
							}
							// 上の桁から再生（続きの桁は再生完了時に鳴らす）
							if ( vnum_100 != null ) {
								// 100～900
								mp.get(vnum_100).start();
							} else if ( vnum_010 != null ) {
								// 010～090
								mp.get(vnum_010).start();
							} else {
								// vnum_001 = 000～009
								mp.get(vnum_001).start();
							}

						// 範囲を超えたら繰り返し
						if (Integer.parseInt(countText[MAX]) < count || Integer.parseInt(countText[MIN]) > count) {
							// Unlimited repeat: the pass number never advances and the count just
							// wraps to its starting end.
							if (Integer.parseInt(countText[REPEAT]) == 0  ) {
								tvRepeat2.setText("間隔：" + countText[INTERVAL] + "秒　繰返し数：∞");
								// 再描画
								tvRepeat2.invalidate();
							} else {
								repeat++;
								// Stops after the last pass: with REPEAT 2 the first wrap makes
								// repeat 2 and counting goes on, the second makes repeat 3, which
								// equals 2 + 1, so the timer is cancelled and the top screen
								// returns.
								if (repeat == Integer.parseInt(countText[REPEAT]) + 1) {
									timer.cancel();
									timer = null;
									timerTask = null;
									// The last value's clip has already been started above, so it
									// can still play while the screen changes.
									displayTimerScreen(SCREEN_TOP);
									repeat = 1;
									return;
								}
							}

							// ステータスチェック
							switch (status) {
								case UP:
									// Restarts the next pass from the same end that counting
									// started from.
									count = Integer.parseInt(countText[MIN]);
									break;
								case DOWN:
									count = Integer.parseInt(countText[MAX]);
									break;
								default:
									break;
							}
						}
					}

					/**
					 * タイマー画面表示
					 * 
					 * @param screen 画面NO
					 */
					private void displayTimerScreen(final int screen) {
						// Stored in the field before posting; the runnable reads screenNum when it
						// runs on the main thread after the current tick ends.
						screenNum = screen;


						hndl.post(new Runnable() {
							public void run() {
								
								switch(screenNum) {
									// スタート画面：広告ビュー表示
								case SCREEN_TOP:
									// Removes the old banner, builds a fresh one with the
									// application context, loads a new ad, appends it to the end
									// of the top layout and shows the top screen.
									topLayout.removeView(adView1);
									adView1 = new AdView(getApplicationContext());
									adView1.setAdSize(AdSize.BANNER);
									adView1.setAdUnitId(unitID);
									MobileAds.initialize(getApplicationContext(), new OnInitializationCompleteListener() {
										@Override
										public void onInitializationComplete(InitializationStatus initializationStatus) {
										}
									});
									AdRequest adRequest3 = new AdRequest.Builder().build();
									adView1.loadAd(adRequest3);
									topLayout.addView(adView1);
									setContentView(topLayout);
									break;

									// カウント画面：広告ビュー表示
								case SCREEN_COUNTING:
									// Same banner rebuild for the counting screen, ending with the
									// counting layout shown.
									countLayout.removeView(adView2);
									adView2 = new AdView(getApplicationContext());
									adView2.setAdSize(AdSize.BANNER);
									adView2.setAdUnitId(unitID);
									MobileAds.initialize(getApplicationContext(), new OnInitializationCompleteListener() {
										@Override
										public void onInitializationComplete(InitializationStatus initializationStatus) {
										}
									});
									AdRequest adRequest4 = new AdRequest.Builder().build();
									adView2.loadAd(adRequest4);
									countLayout.addView(adView2);
									setContentView(countLayout);
									break;
							}
							
					
						
									}
								});
					}


				});
			}
		};
		// Starts with no delay, so the first tick shows the starting value right away; the period
		// is the interval in milliseconds, for example "01.5" gives 1500. With fixed-rate
		// scheduling, ticks that fall behind are run in quick succession to catch up.
		timer.scheduleAtFixedRate(timerTask, 0, (int)(Float.parseFloat(countText[INTERVAL])*1000));
		return true;
	}

	// 乱数生成
	public int rand(int usr) {
		// Returns a value from 0 up to but not including usr; Random.nextInt throws
		// IllegalArgumentException when usr is zero or negative.
		return rnd.nextInt(usr);
	}
	
}
