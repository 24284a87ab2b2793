/*
 * Runs the app's main screen. At start it fetches the channel list and sorts the main channels
 * with ids "1", "2" and "3" into recommend, channel and interaction groups. It then requests the
 * first channel list and builds a seven-cell bottom bar; each cell swaps the middle area to
 * another view. Results arrive on two paths: the local NetTask calls backResultInterface with a
 * Vector and a work-style string, and the framework NetTask calls netTaskResultInterface with a
 * login entity. Login flag, number, password and netError live in static Constants fields that
 * other screens share. changeAppState keeps the highlighted cell in step with AppState, and
 * setView tells the outgoing view it is leaving before replacing it.
 */
package com.zalrorix.biztwitter_package252;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrorix.biztwitter_package252.constant.Constants;
import com.zalrorix.biztwitter_package252.entity.channel.ChannelList;
import com.zalrorix.biztwitter_package252.entity.channel.MainChannel;
import com.zalrorix.biztwitter_package252.entity.channel.SubChannel;
import com.zalrorix.biztwitter_package252.entity.channel.coupon.CouponItem;
import com.zalrorix.biztwitter_package252.entity.shopping.ShoppingItem;
import com.zalrorix.biztwitter_package252.login.LoginManager;
import com.zalrorix.biztwitter_package252.login.LoginParser;
import com.zalrorix.biztwitter_package252.login.LoginResult;
import com.zalrorix.biztwitter_package252.map.Map;
import com.zalrorix.biztwitter_package252.net.NetTask;
import com.zalrorix.biztwitter_package252.net.NetWorkResultInterface;
import com.zalrorix.biztwitter_package252.parse.BaseParser;
import com.zalrorix.biztwitter_package252.parse.channel.ChannelParser;
import com.zalrorix.biztwitter_package252.parse.channel.atlas.AtlasListParser;
import com.zalrorix.biztwitter_package252.parse.channel.bargain.BargainListParser;
import com.zalrorix.biztwitter_package252.parse.channel.coupon.CouponListParse;
import com.zalrorix.biztwitter_package252.parse.channel.coupon.DownLoadCouponParser;
import com.zalrorix.biztwitter_package252.parse.channel.groupbuy.GroupBuyListParser;
import com.zalrorix.biztwitter_package252.parse.channel.seckill.SeckillListParser;
import com.zalrorix.biztwitter_package252.parse.channel.trends.TrendsListParser;
import com.zalrorix.biztwitter_package252.parse.interaction.CommentListParse;
import com.zalrorix.biztwitter_package252.parse.interaction.faq.FAQListParse;
import com.zalrorix.biztwitter_package252.parse.recommend.NewRecommendListParser;
import com.zalrorix.biztwitter_package252.parse.search.SearchListParser;
import com.zalrorix.biztwitter_package252.parse.update.AutoUpdateParse;
import com.zalrorix.biztwitter_package252.person.DataBaseManager;
import com.zalrorix.biztwitter_package252.person.DatabaseCoupon;
import com.zalrorix.biztwitter_package252.person.DatabaseShopping;
import com.zalrorix.biztwitter_package252.person.PersonManager;
import com.zalrorix.biztwitter_package252.picmanager.FileManager;
import com.zalrorix.biztwitter_package252.setup.SystemSetting;
import com.zalrorix.biztwitter_package252.util.Tool;
import com.zalrorix.biztwitter_package252.view.AboutCommpanyView;
import com.zalrorix.biztwitter_package252.view.BaseView;
import com.zalrorix.biztwitter_package252.view.ChannelView;
import com.zalrorix.biztwitter_package252.view.InteractionView;
import com.zalrorix.biztwitter_package252.view.NewRecommendView;
import com.zalrorix.biztwitter_package252.view.RecommendView;
import com.zalrorix.biztwitter_package252.view.SearchView;
import com.zalrorix.biztwitter_package252.view.ShoppingView;
import com.zalrorix.biztwitter_package252.view.ViewInformation;

import java.util.HashMap;
import java.util.Vector;

import org.dns.framework.constant.Constant;
import org.dns.framework.entity.BaseEntity;
import org.dns.framework.message.DatabaseManager;
import org.dns.framework.message.GetMessageInfo;
import org.dns.framework.message.InstantMessage;
import org.dns.framework.message.contact.MessageInfo;
import org.dns.framework.net.NetTaskResultInterface;
import org.dns.framework.parser.AbstractBaseParser;

/**
 *企业主页叠加包项目主入口类
 */
public class BizTwitter_package252 extends Activity implements
		NetWorkResultInterface, NetTaskResultInterface, GetMessageInfo {

	/**
	 * onActivityResult compares this value with resultCode, not requestCode, so a child activity
	 * reports a login by finishing with result code 100.
	 */
	public static final int Code_Login = 100;
	public static final int Code_Message = 200;

	/**
	 * Menu item ids that onOptionsItemSelected switches on. The first three go in menu group 0;
	 * setup and exit go in group 1.
	 */
	private static final int MENU_UPDATE = 1;
	private static final int MENU_SOFTWARE_ABOUT = 2;
	private static final int MENU_COMPANY_ABOUT = 3;
	private static final int MENU_SETUP = 4;
	private static final int MENU_EXIT = 5;

	private static final String TAG = "BizTwitter_package252";

	private NetTask netTask;
	// 是否是第一次的网络升级
	private boolean isFirstUpdate = true;
	// 是否是点击菜单的网络升级
	private boolean isMenuUpdate;
	/**
	 * This class only reads errorCode. It appends it to the title of DIALOG_NETDATEERROR_MESSAGE
	 * when that dialog is first built.
	 */
	public static String errorCode = "";

	// 音乐播放
	private MediaPlayer mplayer;

	// 消息
	private InstantMessage mIM;
	/**
	 * Buffer of incoming instant messages. getMessageInfo_GetMessage appends to it while holding
	 * its lock, and its size drives the counter on the personal-centre label. The capacity of 3 is
	 * only the starting size.
	 */
	public static Vector<String> messages = new Vector<String>(3);

	/**
	 * Assigned in onCreate from the input-method system service.
	 */
	public static InputMethodManager IMM = null;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// The icon calls below pick items by position 0 to 4. All five items share order 0, so
		// positions follow the order of these add calls, and reordering them would put the wrong
		// icons on the items.
		menu.add(0, MENU_UPDATE, 0,
				getResources().getString(R.string.autoupdate));
		menu.add(0, MENU_SOFTWARE_ABOUT, 0,
				getResources().getString(R.string.about_software));
		menu.add(0, MENU_COMPANY_ABOUT, 0,
				getResources().getString(R.string.about_company));
		menu.add(1, MENU_SETUP, 0, getResources().getString(R.string.setup));
		menu.add(1, MENU_EXIT, 0, getResources().getString(R.string.exit));

		menu.getItem(0).setIcon(R.drawable.menuupdate);
		menu.getItem(1).setIcon(R.drawable.menusoftwareabout);
		menu.getItem(2).setIcon(R.drawable.menucompanyabout);
		menu.getItem(3).setIcon(R.drawable.menusetup);
		menu.getItem(4).setIcon(R.drawable.menuexit);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_UPDATE:// 版本更新
			// Checks for updates only while the shared netError flag is clear. isMenuUpdate is set
			// first so the "autoupdate" result and netWorkError know the user asked. They then
			// show a "no update" dialog or an error toast that the silent start-up check never
			// shows.
			if (!Constants.netError) {
				isMenuUpdate = true;
				upDate();
			} else {
				Toast.makeText(this,
						getResources().getString(R.string.netdateerror),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case MENU_SOFTWARE_ABOUT:// 关于软件
			about_software();
			break;
		case MENU_COMPANY_ABOUT:// 关于企业
			about_company();
			break;
		case MENU_SETUP:// 软件设置
			setup();
			break;
		case MENU_EXIT:// 退出
			exitApp();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void sysout(Object message) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Expects the extras to hold a "msg" string array of at least three entries: [0] number,
		// [1] a "yes" flag, [2] password. Any other flag value, or any other result code, leaves
		// the login state as it was.
		if (resultCode == Code_Login) {
			String[] msg = data.getExtras().getStringArray("msg");
			if ("yes".equals(msg[1])) {
				Constants.isLogin = true;
				Constants.mobileNum = msg[0];
				Constants.password = msg[2];
				LoginSuccess();
				return;
			}
		}
	}

	/**
	 * True from onCreate until the channel list has been parsed. While it is true, confirming the
	 * network-error dialog goes on to the exit prompt.
	 */
	private boolean isLoading;
	private TextView loading;
	private TextView tv_login;
	// 个人中心
	public TextView tv_pcenter;
	private View mainLayout, titleLayout, bottomLayout;

	/**
	 * Holds the saved user number, password and auto-login flag. init reads them;
	 * netTaskResultInterface writes them after a successful framework login.
	 */
	private LoginManager loginManager = new LoginManager(this,
			Context.MODE_PRIVATE);

	public View getMainLayout() {
		return mainLayout;
	}

	public View getTitleLayout() {
		return titleLayout;
	}

	public View getBottomLayout() {
		return bottomLayout;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The info address, company id and message database are put into the shared Constants
		// before the first channel request starts two lines below.
		Constants.infoAddress = getString(R.string.infoaddress);
		Constants.companyID = getString(R.string.companyid);
		Constants.messageDBManager = new DatabaseManager(this);
		setContentView(R.layout.main);
		isLoading = true;
		// First request of the session. It runs without a spinner, and its "getchannel" result in
		// backResultInterface drives the rest of start-up.
		netWork("getchannel", this, new ChannelParser(), false);
		TextView logoText = (TextView) findViewById(R.id.logoTitle);
		Drawable d = getResources().getDrawable(R.drawable.logo);
		Bitmap logo = Tool.DrawableToBitmap(d);
		// A logo bitmap 5 px or smaller in either dimension counts as absent, and the company name
		// is shown as text instead. A 1×1 image shows the name; a 120×40 image becomes the
		// background.
		if (logo.getWidth() > 5 && logo.getHeight() > 5)
			logoText.setBackgroundDrawable(d);
		else
			logoText.setText(getResources().getString(R.string.companyName));
		mainLayout = findViewById(R.id.mainlayout);
		titleLayout = findViewById(R.id.loginlabel);
		bottomLayout = findViewById(R.id.main_section_view);
		loading = (TextView) findViewById(R.id.starting);
		tv_login = (TextView) findViewById(R.id.login);
		tv_pcenter = (TextView) findViewById(R.id.personCenter);
		tv_login.setOnTouchListener(clickLogin);
		// The bottom-bar cells do not exist yet. Loading (5) and -1 have no case in either switch,
		// so no cell is touched. AppState still becomes 5, so Back shows the exit prompt while
		// loading. Passing a state that has a case here would reach the still-null msv fields.
		changeAppState(AppState_Loading, -1);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Screen size goes both to the framework's shared Constant and to the public fields that
		// size the bottom bar and are passed to every list parser.
		Constant.ScreenWidth = screenWidth = dm.widthPixels;
		Constant.ScreenHeight = screenHeight = dm.heightPixels;
		IMM = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		Constants.mainActivity = this;
		// Created only for the work its constructor does; the reference is not kept.
		new DataBaseManager(this, null, null, 0);
	}

	/**
	 * Returns true for every event, so it consumes them all and no click listener fires. The
	 * background shows the pressed look on press and the normal look on release, and the login
	 * dialog opens only on release.
	 */
	private View.OnTouchListener clickLogin = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN)
				tv_login.setBackgroundResource(R.drawable.a02);
			else if (event.getAction() == MotionEvent.ACTION_UP) {
				tv_login.setBackgroundResource(R.drawable.a03);
				showInputPassWordDialog(BizTwitter_package252.this);
			}
			return true;
		}
	};

	/**
	 * Kept apart from netTask, so a framework request, such as login, and a list request never
	 * cancel each other.
	 */
	private org.dns.framework.net.NetTask netTaskFW = null;

	// 框架网络连接
	public void netWork(String url, NetTaskResultInterface ntri,
			AbstractBaseParser baseparser, boolean isShowLoading,
			boolean isshowerror) {

		// Only one framework request runs at a time: an earlier one still running is cancelled and
		// dropped before the new task starts. The spinner's onStop cancels only the local netTask,
		// not this one.
		if (isShowLoading)
			showProgressDialog();

		if (netTaskFW != null) {
			if (!netTaskFW.isCancelled())
				netTaskFW.cancel(true);
			netTaskFW = null;
		}
		netTaskFW = new org.dns.framework.net.NetTask(ntri, baseparser, this,
				isshowerror);

		netTaskFW.execute(new String[] { url });
	}

	/**
	 * 网络连接
	 * 
	 * @param netWorkStyle
	 *            网络连接标识
	 * @param nwri
	 *            连接结果接口
	 * @param baseParser
	 *            解析器
	 * @param isShowLoading
	 *            是否显示进度条
	 */
	public void netWork(String netWorkStyle, NetWorkResultInterface nwri,
			BaseParser baseParser, boolean isShowLoading) {

		// Same single-request rule for the local task. Starting any list request cancels the one
		// in flight, so only the newest result reaches backResultInterface.
		if (isShowLoading)
			showProgressDialog();

		if (netTask != null) {
			if (!netTask.isCancelled())
				netTask.cancel(true);
			netTask = null;
		}
		// A new task is built each time because an AsyncTask instance can be executed only once.
		netTask = new NetTask();
		netTask.setBackResultInterface(nwri, baseParser, this);

		netTask.execute(netWorkStyle);
	}

	private FileManager fileManager = null;

	/**
	 * 显示进度条
	 */
	private class mProgressDialog extends ProgressDialog {

		/**
		 * Progress dialog bound to the local network task. Because it is cancelable, pressing Back
		 * stops it, and onStop then cancels any unfinished netTask, abandoning the pending list.
		 */
		public mProgressDialog(Context context) {
			super(context);
		}

		/**
		 * Runs whenever the dialog stops, whether dismissed in code or cancelled by the user.
		 */
		protected void onStop() {
			super.onStop();

			if (netTask != null) {
				if (netTask.getStatus() != AsyncTask.Status.FINISHED)
					netTask.cancel(true);
			}
		};
	}

	/**
	 * 关闭进度条
	 */
	public void closeProgressDialog() {

		// The reference is always cleared, so the next showProgressDialog builds a fresh dialog.
		if (myProgressDialog != null) {
			if (myProgressDialog.isShowing())
				myProgressDialog.dismiss();
		}
		myProgressDialog = null;
	}

	/**
	 * Hides the loading label and builds the bottom bar, which loadView does once. It creates the
	 * media player once, shows a channel list when one of the six list styles is passed, and then
	 * applies a saved auto-login. Callers pass null or "" to build only the bar.
	 */
	private void init(Vector vector, String workStyle) {
		initView();

		// 根据ID创建MediaPlayer, 只建一次, 在 onDestroy 中释放
		if (mplayer == null)
			mplayer = MediaPlayer.create(this, R.raw.sping);

		if (!Constants.netError) {
			if ("getcouponlist".equals(workStyle)
					|| "getgroupbuylist".equals(workStyle)
					|| "getatlaslist".equals(workStyle)
					|| "getbargainlist".equals(workStyle)
					|| "gettrendslist".equals(workStyle)
					|| "getseckilllist".equals(workStyle)) {
				changeAppState(AppState_Channel, AppState);
				loadChannelView(vector, workStyle);
			}

			// Runs on every online call to init, not only the first. Each channel-list result
			// therefore repeats the IM login and reloads the web pages when auto-login is saved.
			if (loginManager.loadIsAutoLogin()) {
				// loadUserInfo returns the saved number at [0] and the password at [1].
				Constants.mobileNum = loginManager.loadUserInfo()[0];
				Constants.password = loginManager.loadUserInfo()[1];
				Constants.isLogin = true;
				LoginSuccess();
				loginIm();
				ReloadWebSite();
			}
		} else
			Toast.makeText(this,
					getResources().getString(R.string.netdateerror),
					Toast.LENGTH_LONG).show();
	}

	/**
	 * The IM client is created lazily once and reused. The login id is the number followed
	 * directly by the infoid and appid strings, with an empty second argument.
	 */
	private void loginIm() {
		if (mIM == null)
			mIM = new InstantMessage(this);

		String infoId = getResources().getString(R.string.infoid);
		String appId = getResources().getString(R.string.appid);
		mIM.LoginIn(Constants.mobileNum + infoId + appId, "");

	}

	// 网络检测返回结果
	@SuppressWarnings({ "unchecked", "unused" })
	public void backResultInterface(Vector vector, String netWorkStyle) {
		// Single dispatcher for local network results. The spinner is closed first, then the work
		// style chooses the branch. A null vector or an unknown style always ends in netWorkError.
		closeProgressDialog();
		if (vector != null) {
			// The file cache is cleared once per activity instance, on the first non-null result.
			if (fileManager == null) {
				fileManager = new FileManager();
				fileManager.deleteAllCacheFile();
			}
			if ("getchannel".equals(netWorkStyle)) {
				// An empty channel result counts as a network error. Otherwise each main channel
				// with id "1", "2" or "3" collects the sub-channels whose channelId equals that
				// id. For example, sub-channels with channelId 2, 2 and 3 give the channel group
				// two entries and the interaction group one. Main channels with other ids are
				// skipped.
				if (vector.size() != 0) {
					mChannelList = (ChannelList) vector.get(0);
					for (int i = 0; i < mChannelList.getMainChannels().size(); i++) {
						MainChannel mainChannel = mChannelList
								.getMainChannels().get(i);
						if ("1".equals(mainChannel.getId())) {
							mc_recommend = mainChannel;
							Vector<SubChannel> vSubChannels = new Vector<SubChannel>(
									3);
							for (int j = 0; j < mChannelList.getSubChannels()
									.size(); j++) {
								SubChannel mSubChannel = mChannelList
										.getSubChannels().get(j);
								if (mc_recommend.getId().equals(
										mSubChannel.getChannelId()))
									vSubChannels.add(mSubChannel);
							}
							// A group with no matching sub-channels keeps whatever sub-channel
							// vector it already had. loadChannelFirstSection and loadView read
							// that vector.
							if (vSubChannels.size() != 0) {
								mc_recommend.setSubChannelVector(vSubChannels);
							}
						} else if ("2".equals(mainChannel.getId())) {
							mc_channel = mainChannel;
							Vector<SubChannel> vSubChannels = new Vector<SubChannel>(
									3);
							for (int j = 0; j < mChannelList.getSubChannels()
									.size(); j++) {
								SubChannel mSubChannel = mChannelList
										.getSubChannels().get(j);
								if (mc_channel.getId().equals(
										mSubChannel.getChannelId()))
									vSubChannels.add(mSubChannel);
							}
							if (vSubChannels.size() != 0) {
								mc_channel.setSubChannelVector(vSubChannels);
							}
						} else if ("3".equals(mainChannel.getId())) {
							mc_interaction = mainChannel;
							Vector<SubChannel> vSubChannels = new Vector<SubChannel>(
									3);
							for (int j = 0; j < mChannelList.getSubChannels()
									.size(); j++) {
								SubChannel mSubChannel = mChannelList
										.getSubChannels().get(j);
								if (mc_interaction.getId().equals(
										mSubChannel.getChannelId()))
									vSubChannels.add(mSubChannel);
							}
							if (vSubChannels.size() != 0) {
								mc_interaction.setSubChannelVector(vSubChannels);
							}
						}
					}
					// Starts the first channel list, then clears isLoading so later error dialogs
					// no longer lead to the exit prompt.
					loadChannelFirstSection();
					isLoading = false;
				} else
					netWorkError(netWorkStyle);
			} else if ("getcouponlist".equals(netWorkStyle)
					|| "getgroupbuylist".equals(netWorkStyle)
					|| "getatlaslist".equals(netWorkStyle)
					|| "getbargainlist".equals(netWorkStyle)
					|| "gettrendslist".equals(netWorkStyle)
					|| "getseckilllist".equals(netWorkStyle)) {
				// Channel-list results are kept and passed to init, which builds the bar and shows
				// the list. The silent update check runs after the first such result only.
				vector_channels = vector;
				init(vector_channels, netWorkStyle);
				if (isFirstUpdate) {
					upDate();
					isFirstUpdate = false;
				}
			} else if ("getcommentlist".equals(netWorkStyle)
					|| "getfaqlist".equals(netWorkStyle)) {
				// The view is loaded before the state changes, so the Interaction cell is
				// highlighted once the content is in place.
				loadInteractionView(vector, netWorkStyle);
				changeAppState(AppState_Interaction, AppState);
			} else if ("getrecommendlist".equals(netWorkStyle)) {
				loadNewRecommendView(vector, netWorkStyle);
			} else if ("login".equals(netWorkStyle)) {
				// For "login", vector[0] is a String array whose [0] must equal "yes". Otherwise
				// the login-failure dialog appears.
				String[] result = (String[]) vector.get(0);
				if ("yes".equals(result[0])) {
					LoginSuccess();
					Constants.mobileNum = loginManager.loadUserInfo()[0];
					Constants.password = loginManager.loadUserInfo()[1];
					Constants.isLogin = true;
				} else
					showDialogMessage(DIALOG_LOGINFAIL_MESSAGE);
			} else if ("getcoupon".equals(netWorkStyle)) {
				// vector[0] is the server's reply text. A case-insensitive "yes" stores the
				// couponItem that sendCouponParameter kept before starting this request. Any other
				// text is shown as the dialog message.
				String result = (String) vector.get(0);
				if ("yes".equalsIgnoreCase(result)) {
					createDatabaseCoupon();
					databaseCoupon.saveCoupon(couponItem);
					Toast.makeText(this,
							getResources().getString(R.string.couponsuccess),
							Toast.LENGTH_SHORT).show();
					ReloadWebSite();
				} else {
					AlertDialog.Builder dlg = new AlertDialog.Builder(this);
					dlg.setMessage(result);
					dlg.setPositiveButton(R.string.ok, null);
					dlg.show();
				}
			} else if ("autoupdate".equals(netWorkStyle)) {
				// A single "no" element means no update, shown only when the menu asked. Three
				// elements starting with "yes" carry the message at [1] and the download URL at
				// [2]. Any other shape is ignored.
				if (vector.size() == 1) {
					if (vector.get(0).toString().equalsIgnoreCase("no"))
						if (isMenuUpdate) {
							isMenuUpdate = false;
							AlertDialog.Builder dlg = new AlertDialog.Builder(
									this);
							dlg.setMessage(getResources().getString(
									R.string.noupdate));
							dlg.setPositiveButton(R.string.ok, null);
							dlg.show();
						}
				} else if ((vector.size() == 3) && vector.get(0).toString().equalsIgnoreCase("yes")) {
				
					// Stored in a field because the download button's listener reads it later. The
					// dialog cannot be cancelled, so the user must pick a button.
					updateUrl = (String) vector.get(2);
					new AlertDialog.Builder(this)
							.setMessage((String) vector.get(1))
							.setCancelable(false)
							.setPositiveButton(R.string.download,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											// Hands the update URL to whatever app handles
											// ACTION_VIEW for it.
											Intent intent = new Intent(
													Intent.ACTION_VIEW, Uri
															.parse(updateUrl));
											startActivity(intent);
										}
									})
							.setNegativeButton(R.string.cancel,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
										}
									}).show();
				}
			} else if ("searchlist".equals(netWorkStyle))
				loadSearchView(vector, netWorkStyle);
			else
				netWorkError(netWorkStyle);
		} else {
			netWorkError(netWorkStyle);
		}

	}

	/**
	 * Opens PersonManager and passes the given state string under the "LoadState" extra.
	 */
	public void enterPersonManage(String state) {
		Intent intent = new Intent();
		intent.putExtra("LoadState", state);
		intent.setClass(this, PersonManager.class);
		startActivity(intent);
	}

	/**
	 * Changes the title bar only: hides the login label and shows the personal-centre label with
	 * its touch handler. Callers set the Constants login fields themselves.
	 */
	private void LoginSuccess() {
		tv_login.setVisibility(View.INVISIBLE);
		tv_pcenter.setVisibility(View.VISIBLE);
		tv_pcenter.setOnTouchListener(clickPersonCenter);
	}

	/**
	 * Affects only the local task; the argument is passed as mayInterruptIfRunning.
	 */
	public void cancelNetWork(boolean isCancel) {
		if (netTask != null) {
			if (netTask.getStatus() != AsyncTask.Status.FINISHED)
				netTask.cancel(isCancel);
		}
	}

	/**
	 * The response depends on whether channel data has arrived. With no channel sub-channels, this
	 * is a start-up failure: netError is set globally, the bar is built in its offline look, and
	 * the personal centre is offered if saved coupons exist. With channel data, only a user-asked
	 * update failure shows a toast.
	 */
	private void netWorkError(String netWorkStyle) {
		if (mc_channel == null || mc_channel.getSubChannelVector() == null) {
			Constants.netError = true;
			init(null, null);
			createDatabaseCoupon();
			if (databaseCoupon.getCouponDataBaseCount() > 0) {
				tv_login.setVisibility(View.INVISIBLE);
				tv_pcenter.setVisibility(View.VISIBLE);
				tv_pcenter.setOnTouchListener(clickPersonCenter);
			}
		} else {
			// This branch runs only once channel data exists. Errors for other styles are silent
			// here.
			if (netWorkStyle.equals("autoupdate")) {
				if (isMenuUpdate) {
					Toast.makeText(this,
							getResources().getString(R.string.autoupdate_error),
							Toast.LENGTH_SHORT).show();
					isMenuUpdate = false;
				}
			}
		}
	}

	/**
	 * Mirrors clickLogin: it consumes all events, shows the pressed background on press, and opens
	 * PersonManager in "DefaultMessageState" on release.
	 */
	private View.OnTouchListener clickPersonCenter = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN)
				tv_pcenter.setBackgroundResource(R.drawable.a02);
			else if (event.getAction() == MotionEvent.ACTION_UP) {
				tv_pcenter.setBackgroundResource(R.drawable.a03);
				enterPersonManage("DefaultMessageState");
			}
			return true;
		}
	};

	@SuppressWarnings("unchecked")
	public void loadDefaultChannelSection() {
		if (newRecommendView != null)
			newRecommendView.setURL(null);
		if (recommendView != null)
			recommendView.setURL(null);
		if (interactionView != null)
			interactionView.setURL(null);
		if (channelView != null) {
			channelView.setURL(null);
			channelView.setChannelMainView(null);
			channelView = null;
		}
		loadChannelFirstSection();
	}

	private ChannelList mChannelList = null;
	private Vector vector_channels;
	private MainChannel mc_recommend, mc_channel, mc_interaction;
	private String updateUrl = null;

	public void loadChannelFirstSection() {
		// With no channel sub-channels, init builds only the bar, and the one-time update check
		// runs here because no channel-list result will trigger it.
		if (mc_channel == null || mc_channel.getSubChannelVector().size() == 0) {
			init(null, "");
			if (isFirstUpdate) {
				upDate();
				isFirstUpdate = false;
			}
		} else {
			// The first sub-channel's parentId picks the list and parser: "4" coupon, "3" bargain,
			// "11" group buy, "10" atlas (with a fixed "2"), "9" trends (with the sub-channel id)
			// and "12" seckill. Any other value starts no request, so the screen stays as it is.
			SubChannel subChannel = mc_channel
					.getSubChannelVector().get(0);
			if ("4".equals(subChannel.getParentId())) {
				netWork(
						"getcouponlist",
						this,
						new CouponListParse("", Constants.count, screenWidth,
								screenHeight), true);
			} else if ("3".equals(subChannel.getParentId())) {
				netWork(
						"getbargainlist",
						this,
						new BargainListParser("", Constants.count,
								screenWidth, screenHeight), true);
			} else if ("11".equals(subChannel.getParentId())) {
				netWork(
						"getgroupbuylist",
						this,
						new GroupBuyListParser("", Constants.count,
								screenWidth, screenHeight), true);
			} else if ("10".equals(subChannel.getParentId())) {
				netWork(
						"getatlaslist",
						this,
						new AtlasListParser("", Constants.count, "2",
								screenWidth, screenHeight), true);
			} else if ("9".equals(subChannel.getParentId())) {
				netWork(
						"gettrendslist",
						this,
						new TrendsListParser("", Constants.count, subChannel
								.getId(), screenWidth, screenHeight), true);
			} else if ("12".equals(subChannel.getParentId())) {
				netWork(
						"getseckilllist",
						this,
						new SeckillListParser("", Constants.count,
								screenWidth, screenHeight), true);
			}
		}
	}

	/**
	 * Same scheme for the interaction group: parentId "2" loads the FAQ list and "13" the comment
	 * list. A missing or empty group, or any other id, does nothing.
	 */
	private void loadInteractionFirstSection() {
		if (mc_interaction != null
				&& !(mc_interaction.getSubChannelVector().size() == 0)) {
			SubChannel subChannel = mc_interaction
					.getSubChannelVector().get(0);
			if ("2".equals(subChannel.getParentId())) {
				netWork("getfaqlist", this,
						new FAQListParse("", Constants.count), true);
			} else if ("13".equals(subChannel.getParentId())) { // 评论
				netWork("getcommentlist", this, new CommentListParse("",
						Constants.count), true);
			}
		}
	}

	/**
	 * A count below 1 hides the badge. Otherwise equal left and right padding centres the digits
	 * on the background bitmap. With a 30 px background and 10 px of text, each side gets (30 −
	 * 10) / 2 = 10 px. The background must be a BitmapDrawable, which loadView sets.
	 */
	public void updateShoppingCountView(int count) {
		if (shoppingCountView != null) {
			if (count < 1)
				shoppingCountView.setVisibility(View.INVISIBLE);
			else {
				String content = String.valueOf(count);
				int countBgWidth = ((BitmapDrawable) shoppingCountView
						.getBackground()).getBitmap().getWidth();
				int countFontWidth = (int) shoppingCountView.getPaint()
						.measureText(content, 0, content.length());
				shoppingCountView.setPadding((countBgWidth - countFontWidth)
						/ 2, 0, (countBgWidth - countFontWidth) / 2, 0);
				shoppingCountView.setVisibility(View.VISIBLE);
				shoppingCountView.setText(content);
			}
		}
	}

	/**
	 * The loading label is hidden once and its field cleared, so later calls go straight to
	 * loadView.
	 */
	private void initView() {
		if (loading != null) {
			loading.setVisibility(View.GONE);
			loading = null;
		}
		loadView();
	}

	// 加载推荐View
	public void loadRecommendView(Vector vector, String workStyle) {
		// Each view builder creates its view once and reuses it, then hands its content to
		// setView.
		if (recommendView == null)
			recommendView = new RecommendView(this, workStyle);
		setView(recommendView.LoadRecommendView(vector));
	}

	// 加载推荐View
	public void loadNewRecommendView(Vector vector, String workStyle) {
		if (newRecommendView == null)
			newRecommendView = new NewRecommendView(this);
		setView(newRecommendView.LoadNewRecommendView(vector));
	}

	// 加载频道View
	private void loadChannelView(Vector vector, String workStyle) {
		// channelView keeps the work style and mc_channel it was created with.
		// loadDefaultChannelSection clears it so a later list gets a new one.
		if (channelView == null)
			channelView = new ChannelView(this, workStyle, mc_channel);
		
		setView(channelView.loadChannelView(vector));
	}

	public void loadSearchView(Vector vector, String workStyle) {
		// The current search text and type are passed in before loading, along with the view shown
		// before the search.
		if (searchView == null)
			searchView = new SearchView(this);
		searchView.setSearchText(searchText);
		searchView.setSearchType(searchType);
		setView(searchView.loadSearchView(vector, oldBaseView));
	}

	// 加载互动View
	public void loadInteractionView(Vector vector, String workStyle) {
		if (interactionView == null)
			interactionView = new InteractionView(this, workStyle,
					mc_interaction);
		setView(interactionView.loadInteractionView(vector));
	}

	// 加载商城View
	public void loadShoppingView(Vector<ShoppingItem> vector) {
		if (shoppingView == null)
			shoppingView = new ShoppingView(this);
		setView(shoppingView.loadShoppingView(vector));
	}

	private ShoppingView shoppingView = null;
	private ChannelView channelView = null;
	private InteractionView interactionView = null;
	private RecommendView recommendView = null;
	private NewRecommendView newRecommendView = null;
	private SearchView searchView = null;
	private BaseView oldBaseView;

	/**
	 * The outgoing view is told it is leaving before the middle area is emptied. The area always
	 * holds exactly one view. middleView is assigned in loadView, so this relies on init having
	 * run.
	 */
	public void setView(BaseView newBaseView) {
		if (oldBaseView != null)
			oldBaseView.leaveView();
		middleView.removeAllViews();
		middleView.addView(newBaseView.mainView);
		oldBaseView = newBaseView;
	}

	private LinearLayout middleView;
	private RelativeLayout msv_recommend, msv_channel, msv_interaction,
			msv_map, msv_option;
	private RelativeLayout msv_search, msv_shopping;

	private TextView shoppingCountView;

	public int screenWidth = 0;
	public int screenHeight = 0;

	/**
	 * Builds the seven bottom cells. The null checks make later calls do nothing, so each cell's
	 * enabled look and listener are fixed when it is first built.
	 */
	private void loadView() {
		if (middleView == null)
			middleView = (LinearLayout) findViewById(R.id.middleview);

		// Six cells get a seventh of the width. On a 480 px screen that is 68 px each.
		int buttonWidth = screenWidth / 7;
		int buttonheight = LinearLayout.LayoutParams.WRAP_CONTENT;
		int textSize = 10;

		LinearLayout mainSectionView = (LinearLayout) findViewById(R.id.main_section_view);

		// 推荐
		if (msv_recommend == null) {
			TextView text = new TextView(this);
			text.setTextColor(getResources().getColor(
					R.drawable.mainchannelColor));
			text.setTextSize(textSize);
			text.setText(R.string.recommendText);
			msv_recommend = new RelativeLayout(this);
			LinearLayout.LayoutParams lpLayout = new LinearLayout.LayoutParams(
					buttonWidth, buttonheight);
			msv_recommend.setLayoutParams(lpLayout);
			RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			text.setLayoutParams(rParams);
			msv_recommend.addView(text);
			// Recommend is enabled only when mc_recommend exists and its recommend number is
			// neither "0" nor empty. Otherwise it gets the disabled background and no listener.
			if ((mc_recommend != null) && !mc_recommend.getRecommendNum().equals("0") && !mc_recommend.getRecommendNum().equals("")) {
				msv_recommend.setBackgroundResource(R.drawable.a04);
				msv_recommend.setOnClickListener(clickRecommend);
			} else {
				msv_recommend.setBackgroundResource(R.drawable.a40);
				msv_recommend.setOnClickListener(null);
			}
			mainSectionView.addView(msv_recommend);
		}

		// 频道
		if (msv_channel == null) {
			TextView text = new TextView(this);
			text.setTextColor(getResources().getColor(
					R.drawable.mainchannelColor));
			text.setTextSize(textSize);
			text.setText(R.string.channelText);
			msv_channel = new RelativeLayout(this);
			LinearLayout.LayoutParams lpLayout = new LinearLayout.LayoutParams(
					buttonWidth, buttonheight);
			msv_channel.setLayoutParams(lpLayout);
			RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			text.setLayoutParams(rParams);
			msv_channel.addView(text);
			// Channel is enabled only when the channel group has sub-channels.
			if ((mc_channel != null) && mc_channel.getSubChannelVector().size() != 0) {
				msv_channel.setBackgroundResource(R.drawable.a06);
				msv_channel.setOnClickListener(clickChannel);
			} else {
				msv_channel.setBackgroundResource(R.drawable.a41);
				msv_channel.setOnClickListener(null);
			}
			mainSectionView.addView(msv_channel);
		}

		// 互动
		if (msv_interaction == null) {
			TextView text = new TextView(this);
			text.setTextColor(getResources().getColor(
					R.drawable.mainchannelColor));
			text.setTextSize(textSize);
			text.setText(R.string.interactionText);
			msv_interaction = new RelativeLayout(this);
			LinearLayout.LayoutParams lpLayout = new LinearLayout.LayoutParams(
					buttonWidth, buttonheight);
			msv_interaction.setLayoutParams(lpLayout);
			RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			text.setLayoutParams(rParams);
			msv_interaction.addView(text);
			if ((mc_interaction != null) && mc_interaction.getSubChannelVector().size() != 0) {
				msv_interaction.setBackgroundResource(R.drawable.a08);
				msv_interaction.setOnClickListener(clickInteraction);
			} else {
				msv_interaction.setBackgroundResource(R.drawable.a42);
				msv_interaction.setOnClickListener(null);
			}
			mainSectionView.addView(msv_interaction);
		}

		// 地图
		if (msv_map == null) {
			TextView text = new TextView(this);
			text.setTextColor(getResources().getColor(
					R.drawable.mainchannelColor));
			text.setTextSize(textSize);
			text.setText(R.string.mapText);
			msv_map = new RelativeLayout(this);
			LinearLayout.LayoutParams lpLayout = new LinearLayout.LayoutParams(
					buttonWidth, buttonheight);
			msv_map.setLayoutParams(lpLayout);
			RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			text.setLayoutParams(rParams);
			msv_map.addView(text);
			// Map, search and shopping are disabled while the shared netError flag is set.
			if (Constants.netError) {
				msv_map.setBackgroundResource(R.drawable.a43);
				msv_map.setOnClickListener(null);
			} else {
				msv_map.setBackgroundResource(R.drawable.a10);
				msv_map.setOnClickListener(clickMap);
			}
			mainSectionView.addView(msv_map);
		}

		// 搜索
		if (msv_search == null) {
			TextView text = new TextView(this);
			text.setTextColor(getResources().getColor(
					R.drawable.mainchannelColor));
			text.setTextSize(textSize);
			text.setText(R.string.searchText);
			msv_search = new RelativeLayout(this);
			LinearLayout.LayoutParams lpLayout = new LinearLayout.LayoutParams(
					buttonWidth, buttonheight);
			msv_search.setLayoutParams(lpLayout);
			RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			text.setLayoutParams(rParams);
			msv_search.addView(text);
			if (!Constants.netError) {
				msv_search.setBackgroundResource(R.drawable.a12);
				msv_search.setOnClickListener(clickSearch);
			} else {
				msv_search.setBackgroundResource(R.drawable.a44);
				msv_search.setOnClickListener(null);
			}
			mainSectionView.addView(msv_search);
		}

		// 商城
		if (msv_shopping == null) {
			TextView text = new TextView(this);
			text.setTextColor(getResources().getColor(
					R.drawable.mainchannelColor));
			text.setTextSize(textSize);
			text.setText(R.string.shoppingText);
			msv_shopping = new RelativeLayout(this);
			LinearLayout.LayoutParams lpLayout = new LinearLayout.LayoutParams(
					buttonWidth, buttonheight);
			msv_shopping.setLayoutParams(lpLayout);
			RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			text.setLayoutParams(rParams);
			msv_shopping.addView(text);

			// The cart badge sits at the top-right of the shopping cell. Its first count is read
			// from the shopping database, which is opened here.
			shoppingCountView = new TextView(this);
			shoppingCountView.setBackgroundResource(R.drawable.shoppingcountbg);
			RelativeLayout.LayoutParams cParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			cParams.topMargin = 5;
			cParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			shoppingCountView.getPaint().setFakeBoldText(true);
			shoppingCountView.setLayoutParams(cParams);
			shoppingCountView.setTextColor(Color.WHITE);
			shoppingCountView.setTextSize(textSize - 2);
			createDatabaseShopping();
			updateShoppingCountView(databaseShopping.getShoppingDataBaseCount());
			msv_shopping.addView(shoppingCountView);
			if (!Constants.netError) {
				msv_shopping.setBackgroundResource(R.drawable.a14);
				msv_shopping.setOnClickListener(clickShopping);
			} else {
				msv_shopping.setBackgroundResource(R.drawable.a45);
				msv_shopping.setOnClickListener(null);
			}
			mainSectionView.addView(msv_shopping);
		}

		// 选项
		if (msv_option == null) {
			TextView text = new TextView(this);
			text.setTextColor(getResources().getColor(
					R.drawable.mainchannelColor));
			text.setTextSize(textSize);
			text.setText(R.string.optionText);
			msv_option = new RelativeLayout(this);
			// The option cell takes the remainder. On a 480 px screen: 480 − 68×7 + 68 = 72 px, so
			// the seven cells fill the width exactly.
			LinearLayout.LayoutParams lpLayout = new LinearLayout.LayoutParams(
					screenWidth - (buttonWidth * 7) + buttonWidth, buttonheight);

			msv_option.setLayoutParams(lpLayout);
			RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			text.setLayoutParams(rParams);
			msv_option.addView(text);

			msv_option.setBackgroundResource(R.drawable.a16);
			msv_option.setOnClickListener(optionClick);
			mainSectionView.addView(msv_option);
		}
	}

	// 推荐
	private View.OnClickListener clickRecommend = new View.OnClickListener() {

		// Highlights Recommend, resets the search styling, and requests the recommend list,
		// passing "10" and the screen size to the parser.
		public void onClick(View v) {
			changeAppState(AppState_Recommend, AppState);
			restoreSearchView();
			netWork("getrecommendlist", BizTwitter_package252.this,
					new NewRecommendListParser("", "10", screenWidth, screenHeight), true);
		}

	};

	// 频道
	private View.OnClickListener clickChannel = new View.OnClickListener() {
		public void onClick(View v) {
			changeAppState(AppState_Channel, AppState);
			restoreSearchView();
			loadDefaultChannelSection();
		}
	};

	// 互动
	private View.OnClickListener clickInteraction = new View.OnClickListener() {

		public void onClick(View v) {
			// Clearing interactionView makes the next result build a new view from the current
			// mc_interaction. The old view's URL is dropped with it.
			interactionView = null;
			changeAppState(AppState_Interaction, AppState);
			restoreSearchView();
			loadInteractionFirstSection();
		}
	};

	// 搜索
	private View.OnClickListener clickSearch = new View.OnClickListener() {
		public void onClick(View v) {
			// The cell is highlighted before the dialog opens. Cancelling or closing the dialog
			// returns to the previous cell through AppOldState.
			changeAppState(AppState_Search, AppState);
			restoreSearchView();
			showSearchDialog();
		}
	};

	// 商城
	private View.OnClickListener clickShopping = new View.OnClickListener() {
		public void onClick(View v) {
			// Reads items straight from the local shopping database, arguments 0 and 5, with no
			// network request.
			changeAppState(AppState_Shopping, AppState);
			restoreSearchView();
			createDatabaseShopping();
			Vector<ShoppingItem> vec = databaseShopping
					.getShoppingItemSrollData(0, 5);
			loadShoppingView(vec);
		}
	};

	// 地图
	private View.OnClickListener clickMap = new View.OnClickListener() {
		public void onClick(View v) {
			// Each row of positionList holds [0] latitude and [1] longitude, and they are split
			// into two parallel arrays for the Map activity. A null list does nothing; an empty
			// list shows a toast.
			if (Constants.positionList != null) {
				restoreSearchView();
				if (Constants.positionList.length > 0) {
					changeAppState(AppState_Map, AppState);
					String[] lats = new String[Constants.positionList.length];
					String[] lngs = new String[Constants.positionList.length];
					for (int i = 0; i < Constants.positionList.length; i++) {
						lats[i] = Constants.positionList[i][0];
						lngs[i] = Constants.positionList[i][1];
					}
					Intent intent = new Intent(BizTwitter_package252.this,
							Map.class);
					intent.putExtra("name", getResources().getString(
							R.string.infoaddress));
					intent.putExtra("lngs", lngs);
					intent.putExtra("lats", lats);
					startActivity(intent);
					// Two seconds after Map starts, the highlight returns to the previous cell.
					// The map opens a separate activity, so the main screen does not keep showing
					// Map as current.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							backLastStatus();
						}
					}, 2000L);
				} else {
					Toast.makeText(BizTwitter_package252.this,
							getString(R.string.locationnomark),
							Toast.LENGTH_LONG).show();
				}
			}
		}
	};

	// 选项
	private View.OnClickListener optionClick = new View.OnClickListener() {
		public void onClick(View v) {
			openOptionsMenu();
		}
	};

	/*
	 * 以下为搜索
	 */

	private String searchType = null;
	private String searchText = null;

	/**
	 * Checks are made in order: a search type must be chosen, the trimmed text must not be empty,
	 * and it must not equal the hint text. Each failure shows a toast and resets searchText to
	 * null. On success the dialog closes and the search request starts with 1 and 10.
	 */
	private void showSearchDialog() {
		final Dialog dialog = new Dialog(this, R.style.Dialog);
		dialog.setContentView(R.layout.dialog_search);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
				changeAppState(AppOldState, AppState);
			}
		});
		final EditText edit = (EditText) dialog.findViewById(R.id.searchEdit);
		final RadioButton searchAllRadio = (RadioButton) dialog
				.findViewById(R.id.searchAllRadio);
		final RadioButton searchThemeRadio = (RadioButton) dialog
				.findViewById(R.id.searchThemeRadio);
		final RadioButton searchCommentRadio = (RadioButton) dialog
				.findViewById(R.id.searchCommentRadio);
		dialog.findViewById(R.id.searchButton).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						if (!searchAllRadio.isChecked()
								&& !searchThemeRadio.isChecked()
								&& !searchCommentRadio.isChecked()) {
							String tip = getResources().getString(
									R.string.searchSelectedTip1);
							Toast.makeText(BizTwitter_package252.this, tip,
									Toast.LENGTH_SHORT).show();
						} else {
							// searchText is kept in a field because loadSearchView later passes it
							// to the search view.
							searchText = edit.getText().toString().trim();
							if (searchText == null || searchText.equals("")) {
								String tip = getResources().getString(
										R.string.searchSelectedTip2);
								Toast.makeText(BizTwitter_package252.this, tip,
										Toast.LENGTH_SHORT).show();
								searchText = null;
								return;
							} else if (searchText.equals(getResources()
									.getString(R.string.searchTip))) {
								String tip = getResources().getString(
										R.string.searchSelectedTip3);
								Toast.makeText(BizTwitter_package252.this, tip,
										Toast.LENGTH_SHORT).show();
								searchText = null;
								return;
							}
							// The All radio maps to "all", Theme to "content", and Comment to
							// "comment".
							if (searchAllRadio.isChecked())
								searchType = "all";
							else if (searchThemeRadio.isChecked())
								searchType = "content";
							else
								searchType = "comment";
							dialog.dismiss();
							netWork("searchlist", BizTwitter_package252.this,
									new SearchListParser(searchText, searchType,
											1, 10), true);
						}
					}
				});

		dialog.findViewById(R.id.searchClose).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						changeAppState(AppOldState, AppState);
					}
				});

		dialog.show();
	}

	/**
	 * 以下为创建数据库-商城
	 */
	private DatabaseShopping databaseShopping = null;
	private DatabaseCoupon databaseCoupon = null;

	/**
	 * Both databases are opened lazily once and closed in onDestroy.
	 */
	private void createDatabaseShopping() {
		if (databaseShopping == null)
			databaseShopping = new DatabaseShopping(this);
	}

	private void createDatabaseCoupon() {
		if (databaseCoupon == null)
			databaseCoupon = new DatabaseCoupon(this);
	}

	/**
	 * Returns null until something has called createDatabaseShopping; loadView's shopping cell
	 * does this.
	 */
	public DatabaseShopping getDatabaseShopping() {
		return databaseShopping;
	}

	private void about_software() {
		AlertDialog.Builder dlg = new AlertDialog.Builder(this);
		dlg.setTitle(getString(R.string.about_software));
		// getVersionName returns null when the package lookup fails, and string concatenation then
		// inserts "null".
		dlg.setMessage(getString(R.string.abouttext1) + getVersionName(this)
				+ getString(R.string.abouttext2));
		dlg.setPositiveButton(getString(R.string.enter), null);
		dlg.show();
	}

	private void about_company() {
		Intent intent = new Intent(this, AboutCommpanyView.class);
		intent.putExtra("introPath", "aboutCompany");
		intent.putExtra("introFile", "about");
		startActivity(intent);
	}

	/**
	 * Shown after a cart item is saved. One button goes back to the default channel list; the
	 * other acts as a tap on the shopping cell.
	 */
	private void shoppingSuccessDialog() {
		AlertDialog.Builder d = new AlertDialog.Builder(this);
		d.setIcon(R.drawable.alert_dialog_icon);
		d.setTitle(getResources().getString(R.string.shoppingresult_title));
		d.setMessage(getResources().getString(R.string.shoppingsuccess_content));
		d.setPositiveButton(R.string.regotext,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						runOnUiThread(new Runnable() {
							public void run() {
								loadDefaultChannelSection();
							}
						});
					}
				});
		d.setNegativeButton(R.string.paytext,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						runOnUiThread(new Runnable() {
							public void run() {
								// The listener ignores its view argument, so null works.
								// runOnUiThread runs the code at once here because dialog clicks
								// arrive on the UI thread.
								clickShopping.onClick(null);
							}
						});
					}
				});
		d.create().show();
	}

	/**
	 * 获取版本名称
	 */
	public String getVersionName(Activity activity) {
		// Returns null when the package name cannot be found.
		String s = null;
		try {
			PackageInfo pinfo = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0);
			s = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}

		return s;
	}

	private void setup() {
		Intent intent = new Intent();
		intent.setClass(this, SystemSetting.class);
		startActivity(intent);
	}

	/**
	 * Limits the IM login toast to once per activity instance.
	 */
	private boolean isShowSuccessDialog = true;

	// 版本升级
	private void upDate() {
		// Sends the version name, company id and packType to the update parser with no spinner.
		// The reply arrives in the "autoupdate" branch.
		netWork(
				"autoupdate",
				this,
				new AutoUpdateParse(getVersionName(this), getResources()
						.getString(R.string.companyid),getString(R.string.packType)), false);
	}

	/**
	 * Swaps current and previous. From Channel (2), tapping Map leaves AppOldState 2 and AppState
	 * 6. Calling this then runs changeAppState(2, 6): Map is un-highlighted, Channel is
	 * highlighted, and AppOldState becomes 6.
	 */
	public void backLastStatus() {
		changeAppState(AppOldState, AppState);
	}

	// 恢复SearchView样式
	private void restoreSearchView() {
		if (searchView != null)
			searchView.restoreStyle();
	}

	// 切换状态
	public int AppState = -1;
	/**
	 * Values for AppState, which starts at -1. Loading (5) has no bottom cell. dispatchKeyEvent
	 * switches on AppState to route the Back key.
	 */
	private final int AppState_Recommend = 1;
	private final int AppState_Channel = 2;
	private final int AppState_Interaction = 3;
	private final int AppState_Option = 4;
	private final int AppState_Loading = 5;
	private final int AppState_Map = 6;
	private final int AppState_Search = 7;
	private final int AppState_Shopping = 8;
	/**
	 * 100 matches no case, so the first return to the previous state touches no cell.
	 */
	private int AppOldState = 100;

	public int getAppOldState() {
		return AppOldState;
	}

	/**
	 * Restores the normal background and text colour of the old state's cell, then highlights the
	 * new state's cell. Option highlights its cell but never becomes AppState, so the current tab
	 * and Back routing stay the same while the menu is open.
	 */
	private void changeAppState(int newState, int oldState) {
		AppOldState = oldState;
		switch (oldState) {
		case AppState_Recommend:
			msv_recommend.setBackgroundResource(R.drawable.a04);
			((TextView) msv_recommend.getChildAt(0)).setTextColor(getResources().getColor(R.drawable.mainchannelColor));
			break;
		case AppState_Channel:
			msv_channel.setBackgroundResource(R.drawable.a06);
			((TextView) msv_channel.getChildAt(0)).setTextColor(getResources().getColor(R.drawable.mainchannelColor));
			break;
		case AppState_Interaction:
			msv_interaction.setBackgroundResource(R.drawable.a08);
			((TextView) msv_interaction.getChildAt(0)).setTextColor(getResources().getColor(R.drawable.mainchannelColor));
			break;
		case AppState_Map:
			msv_map.setBackgroundResource(R.drawable.a10);
			((TextView) msv_map.getChildAt(0)).setTextColor(getResources().getColor(R.drawable.mainchannelColor));
			break;
		case AppState_Search:
			msv_search.setBackgroundResource(R.drawable.a12);
			((TextView) msv_search.getChildAt(0)).setTextColor(getResources().getColor(R.drawable.mainchannelColor));
			break;
		case AppState_Shopping:
			msv_shopping.setBackgroundResource(R.drawable.a14);
			((TextView) msv_shopping.getChildAt(0)).setTextColor(getResources().getColor(R.drawable.mainchannelColor));
			break;
		case AppState_Option:
			msv_option.setBackgroundResource(R.drawable.a16);
			((TextView) msv_option.getChildAt(0)).setTextColor(getResources().getColor(R.drawable.mainchannelColor));
			break;
		}
		// This keeps Option out of AppState.
		if (newState != AppState_Option)
			AppState = newState;
		switch (newState) {
		case AppState_Recommend:
			msv_recommend.setBackgroundResource(R.drawable.a05);
			((TextView) msv_recommend.getChildAt(0)).setTextColor(Color.WHITE);
			break;
		case AppState_Channel:
			msv_channel.setBackgroundResource(R.drawable.a07);
			((TextView) msv_channel.getChildAt(0)).setTextColor(Color.WHITE);
			break;
		case AppState_Interaction:
			msv_interaction.setBackgroundResource(R.drawable.a09);
			((TextView) msv_interaction.getChildAt(0)).setTextColor(Color.WHITE);
			break;
		case AppState_Map:
			msv_map.setBackgroundResource(R.drawable.a11);
			((TextView) msv_map.getChildAt(0)).setTextColor(Color.WHITE);
			break;

		case AppState_Search:
			msv_search.setBackgroundResource(R.drawable.a13);
			((TextView) msv_search.getChildAt(0)).setTextColor(Color.WHITE);
			break;
		case AppState_Shopping:
			msv_shopping.setBackgroundResource(R.drawable.a15);
			((TextView) msv_shopping.getChildAt(0)).setTextColor(Color.WHITE);
			break;
		case AppState_Option:
			msv_option.setBackgroundResource(R.drawable.a17);
			((TextView) msv_option.getChildAt(0)).setTextColor(Color.WHITE);
			break;
		}
	}

	/**
	 * 以下为网络加载进度条
	 */

	private mProgressDialog myProgressDialog = null;

	@SuppressWarnings("deprecation")
	private void showProgressDialog() {
		// An existing dialog that is still showing is reused. A new one is built only when none
		// exists or the old one is hidden, so back-to-back requests share one spinner.
		if (myProgressDialog == null) {
			myProgressDialog = new mProgressDialog(this);
			myProgressDialog.setMessage(getResources().getString(
					R.string.loading));
			myProgressDialog.setIndeterminate(true);
			myProgressDialog.setCancelable(true);
			myProgressDialog.show();
		} else if (!myProgressDialog.isShowing()) {
			myProgressDialog = new mProgressDialog(this);
			myProgressDialog.setMessage(getResources().getString(
					R.string.loading));
			myProgressDialog.setIndeterminate(true);
			myProgressDialog.setCancelable(true);
			myProgressDialog.show();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is consumed on key down in every state. Channel, Recommend and Interaction pass it
		// to their view; Loading opens the exit prompt; other states ignore it. Key-up events
		// still go to super.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK: {
				switch (AppState) {
				case AppState_Channel:
					if (channelView != null)
						channelView.backKeyProcess(event);
					break;
				case AppState_Recommend:
					if (newRecommendView != null)
						newRecommendView.backKeyProcess(event);
					break;
				case AppState_Interaction:
					if (interactionView != null)
						interactionView.backKeyProcess(event);
					break;
				case AppState_Loading:
					exitApp();
					break;
				}
				return true;
			}
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Confirming ends the process outright, so onDestroy's closing of the databases and player
	 * does not run. "Back" only closes the prompt.
	 */
	public void exitApp() {
		AlertDialog.Builder exitDialog = new AlertDialog.Builder(
				BizTwitter_package252.this);
		exitDialog.setIcon(R.drawable.alert_dialog_icon);
		exitDialog.setTitle(getResources().getString(R.string.exitapp)
				+ getResources().getString(R.string.app_name) + "?");
		exitDialog.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						android.os.Process.killProcess(android.os.Process
								.myPid());
					}
				});
		exitDialog.setNegativeButton(R.string.back,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		exitDialog.create().show();
	}

	/**
	 * Uses managed dialogs, which Android creates once per id and then reuses. The
	 * DIALOG_NETDATEERROR_MESSAGE title therefore keeps the errorCode from its first display.
	 */
	public void showDialogMessage(int id) {
		showDialog(id);
	}

	/**
	 * Ids passed to showDialogMessage. onCreateDialog returns null for an id without a case.
	 */
	public final int DIALOG_EXITAPP_MESSAGE = 11;
	public final int DIALOG_VOTESELECT_MESSAGE = 10;
	public final int DIALOG_PLEASEINPUTCOMMENT_MESSAGE = 9;
	public final int DIALOG_NETDATEERROR_MESSAGE = 8;
	public final int DIALOG_COMMENTERROR_MESSAGE = 7;
	public final int DIALOG_NOLOGIN_MESSAGE = 1;
	public final int DIALOG_PLEASEINPUTQUESTION_MESSAGE = 13;
	public final int DIALOG_QUESTIONERROR_MESSAGE = 14;
	private final int DIALOG_LOGINFAIL_MESSAGE = 2;

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_LOGINFAIL_MESSAGE:
			dialog = new AlertDialog.Builder(BizTwitter_package252.this)
					.setIcon(R.drawable.alert_dialog_icon)
					.setTitle(R.string.loginfail)
					.setPositiveButton(R.string.enter,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).create();
			break;
		case DIALOG_NOLOGIN_MESSAGE:
			dialog = new AlertDialog.Builder(BizTwitter_package252.this)
					.setIcon(R.drawable.alert_dialog_icon)
					.setTitle(R.string.nologin)
					.setPositiveButton(R.string.login,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									showInputPassWordDialog(BizTwitter_package252.this);
								}
							}).create();
			break;
		case DIALOG_NETDATEERROR_MESSAGE:
			String title = getResources().getString(R.string.showerrorcode)
					+ errorCode;

			dialog = new AlertDialog.Builder(BizTwitter_package252.this)
					.setIcon(R.drawable.alert_dialog_icon)
					.setTitle(title)
					.setPositiveButton(R.string.enter,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// During start-up loading, confirming the error goes on to the
									// exit prompt. Later errors just close.
									if (isLoading)
										exitApp();
								}
							}).create();
			break;
		case DIALOG_COMMENTERROR_MESSAGE:
			dialog = new AlertDialog.Builder(BizTwitter_package252.this)
					.setIcon(R.drawable.alert_dialog_icon)
					.setTitle(R.string.commenterror)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).create();
			break;
		case DIALOG_PLEASEINPUTCOMMENT_MESSAGE:
			dialog = new AlertDialog.Builder(BizTwitter_package252.this)
					.setIcon(R.drawable.alert_dialog_icon)
					.setTitle(R.string.pleaseinputcomment)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).create();
			break;
		case DIALOG_PLEASEINPUTQUESTION_MESSAGE:
			dialog = new AlertDialog.Builder(BizTwitter_package252.this)
					.setIcon(R.drawable.alert_dialog_icon)
					.setTitle(R.string.pleaseinputquestion)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).create();
			break;
		case DIALOG_EXITAPP_MESSAGE:
			String text = getResources().getString(R.string.exitapp)
					+ getResources().getString(R.string.app_name) + "?";
			dialog = new AlertDialog.Builder(BizTwitter_package252.this)
					.setIcon(R.drawable.alert_dialog_icon)
					.setTitle(text)
					.setPositiveButton(R.string.yes,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Unlike exitApp, this exit clears the file cache before
									// ending the process.
									new FileManager().deleteAllCacheFile();
									android.os.Process.killProcess(android.os.Process.myPid());
								}
							})
					.setNegativeButton(R.string.back,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

								}
							}).create();
			break;
		case DIALOG_QUESTIONERROR_MESSAGE:
			dialog = new AlertDialog.Builder(BizTwitter_package252.this)
					.setIcon(R.drawable.alert_dialog_icon)
					.setTitle(R.string.questionerror)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).create();
			break;
		}
		return dialog;
	}

	/*
	 * *****************************以下为注册******************************
	 */

	private EditText mEditText = null;
	private String inputTelNum = "";

	private Dialog inputPassWordDialog = null;
	private Activity dialogActivity = null;

	/**
	 * Builds a new dialog on every call, over whichever activity is passed. That activity is kept
	 * in dialogActivity, so later prompts from the listeners appear there too.
	 */
	public void showInputPassWordDialog(Activity activity) {
		dialogActivity = activity;
		inputPassWordDialog = new Dialog(activity, R.style.Dialog);
		inputPassWordDialog.setContentView(R.layout.inputtelphonenum);
		inputPassWordDialog.findViewById(R.id.loginButton).setOnClickListener(
				clickIndentfyCode);
		inputPassWordDialog.findViewById(R.id.registerButton)
				.setOnClickListener(clickReg);

		mEditText = (EditText) inputPassWordDialog
				.findViewById(R.id.username_edit);
		mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Input is limited to digits, at most 14 characters.
		InputFilter[] fArray = { new InputFilter.LengthFilter(14) };
		mEditText.setFilters(fArray);
		inputPassWordDialog.show();
	}

	private View.OnClickListener clickIndentfyCode = new View.OnClickListener() {
		public void onClick(View v) {

			// Offline, only a toast is shown. Online, a non-empty number closes the dialog and
			// starts the framework login with spinner and error display on. The result arrives in
			// netTaskResultInterface.
			if (!Constants.netError) {
				// Kept in a field because netTaskResultInterface reads it when the login succeeds.
				inputTelNum = mEditText.getText().toString();
				if (!"".equals(inputTelNum)) {
					if (inputPassWordDialog != null)
						inputPassWordDialog.dismiss();
					String url = getResources().getString(R.string.loginurl);
					netWork(url, BizTwitter_package252.this, new LoginParser(
							inputTelNum,
							getResources().getString(R.string.infoid),
							getResources().getString(R.string.appid)), true,
							true);
				} else {
					AlertDialog.Builder dlg = new AlertDialog.Builder(
							dialogActivity);
					dlg.setMessage(getResources().getString(
							R.string.pleaseinputtel));
					dlg.setPositiveButton(R.string.ok, null);
					dlg.show();
				}
			} else
				Toast.makeText(dialogActivity,
						getResources().getString(R.string.netdateerror),
						Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Closes the dialog and opens the SMS composer addressed by the smsto URI, with the verifycode
	 * text as the message body.
	 */
	private View.OnClickListener clickReg = new View.OnClickListener() {
		public void onClick(View v) {
			if (inputPassWordDialog != null)
				inputPassWordDialog.dismiss();
			Uri uri = Uri.parse("smsto:12114");
			Intent it = new Intent(Intent.ACTION_SENDTO, uri);
			it.putExtra("sms_body", getResources().getString(
					R.string.verifycode));
			startActivity(it);
		}
	};

	/**
	 * Dialog version of clickReg, used as the OK action when login answers "no".
	 */
	private DialogInterface.OnClickListener Dialog_clickReg = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			Uri uri = Uri.parse("smsto:12114");
			Intent it = new Intent(Intent.ACTION_SENDTO, uri);
			it.putExtra("sms_body", getResources().getString(
					R.string.verifycode));
			startActivity(it);
		}
	};

	/**
	 * Splits the string on "&" into key=value pairs, and a later duplicate key overwrites an
	 * earlier one. Only the first "=" splits, so "a=b=c" gives a → "b=c", and "type=" gives an
	 * empty value. A piece without "=", such as "name&count=2", marks an error and nothing is
	 * saved. Missing keys leave null fields.
	 */
	public void sendShoppingParameter(String url) {
		String[] array = url.split("&");
		HashMap<String, String> hashMap = new HashMap<String, String>();
		boolean error = false;
		for (int i = 0; i < array.length; i++) {
			String temp = array[i];
			// A trailing "=" means an empty value. With "a==", the key is "a" and the value is
			// "=".
			if (temp.endsWith("=")) {
				int equalIndex = temp.indexOf("=");
				String t = temp.substring(0, equalIndex);
				hashMap.put(t, temp.substring(equalIndex + 1));
			} else {
				// The limit of 2 keeps any further "=" inside the value.
				String[] kv = temp.split("=", 2);
				if (kv.length < 2)
					error = true;
				else
					hashMap.put(kv[0], kv[1]);
			}
		}

		if (!error) {
			ShoppingItem item = new ShoppingItem();
			item.setShoppingItemId(hashMap.get("shoppingitemid"));
			item.setName(hashMap.get("name"));
			item.setCount(hashMap.get("count"));
			item.setPrice(hashMap.get("price"));
			item.setPicUrl(hashMap.get("picurl"));
			item.setType(hashMap.get("type"));
			item.setDeadTime(hashMap.get("deadtime"));
			createDatabaseShopping();
			databaseShopping.saveShopping(item);
			shoppingSuccessDialog();

			// runOnUiThread runs the badge update at once on the UI thread, or posts it from any
			// other thread.
			runOnUiThread(new Runnable() {
				public void run() {
					updateShoppingCountView(databaseShopping
							.getShoppingDataBaseCount());
				}
			});
		} else {
			AlertDialog.Builder dlg = new AlertDialog.Builder(this);
			dlg.setMessage(getResources().getString(R.string.parametererror));
			dlg.setPositiveButton(R.string.ok, null);
			dlg.show();
		}
		hashMap.clear();
	}

	private CouponItem couponItem = null;

	/**
	 * Parses the string the same way as sendShoppingParameter. The parsed item, with the given web
	 * URL, waits in couponItem while "getcoupon" asks the server; it is saved only if the reply is
	 * "yes". A second call before the reply replaces couponItem, and netWork cancels the earlier
	 * request.
	 */
	public void sendCouponParameter(String decode_url, String URL) {
		String[] array = decode_url.split("&");
		HashMap<String, String> hashMap = new HashMap<String, String>();
		boolean error = false;
		for (int i = 0; i < array.length; i++) {
			String temp = array[i];
			if (temp.endsWith("=")) {
				int equalIndex = temp.indexOf("=");
				String t = temp.substring(0, equalIndex);
				hashMap.put(t, temp.substring(equalIndex + 1));
			} else {
				String[] kv = temp.split("=", 2);

				if (kv.length < 2)
					error = true;
				else
					hashMap.put(kv[0], kv[1]);
			}
		}

		if (!error) {
			couponItem = new CouponItem();
			couponItem.setId(hashMap.get("couponid"));
			couponItem.setName(hashMap.get("name"));
			couponItem.setValidity(hashMap.get("validity"));
			couponItem.setPicUrl(hashMap.get("picurl"));
			couponItem.setDownLoadedCount(hashMap.get("downloadedcount"));
			couponItem.setDetail(hashMap.get("detail"));
			couponItem.setShopName(hashMap.get("shopname"));
			// The page URL is stored with the coupon alongside the parsed fields.
			couponItem.setWebUrl(URL);
			netWork("getcoupon", this,
					new DownLoadCouponParser(hashMap.get("couponid")), false);
		} else {

			AlertDialog.Builder dlg = new AlertDialog.Builder(this);
			dlg.setMessage(getResources().getString(R.string.parametererror));
			dlg.setPositiveButton(R.string.ok, null);
			dlg.show();
		}
		hashMap.clear();
	}

	/**
	 * Releases the resources this activity opened lazily: both databases and the notification
	 * sound player.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (databaseCoupon != null)
			databaseCoupon.close();
		if (databaseShopping != null)
			databaseShopping.close();
		if (mplayer != null)
			mplayer.release();

	}

	/**
	 * For each of the four views that has a stored URL, its web page is reloaded in place with no
	 * new back entry. When logged in, the tel and pwd parameters are added to the loaded address.
	 * ReloadWebSite is called after login, auto-login and a coupon download, so open pages show
	 * the new state.
	 */
	@SuppressWarnings("null")
	private void ReloadWebSite() {
		ViewInformation v = null;
		if (channelView != null && channelView.getURL() != null) {
			v = new ViewInformation(this);
			if (Constants.isLogin) {
				channelView.setViewNoAddBack(v.loadWebView(channelView.getURL()
						+ "&tel=" + Constants.mobileNum + "&pwd="
						+ Constants.password), null);
			} else {
				channelView.setViewNoAddBack(v.loadWebView(channelView.getURL()), null);
			}
			// The stored URL is then replaced by one that carries the tel and pwd parameters.
			channelView.setURL(channelView.getURL() + "&tel="
					+ Constants.mobileNum + "&pwd=" + Constants.password);
		}
		else if (channelView != null && channelView.getLinearLayout_PhotoInfo() != null) {
		}
		if (interactionView != null && interactionView.getURL() != null) {
			v = new ViewInformation(this);
			if (Constants.isLogin) {
				interactionView.setViewNoAddBack(v.loadWebView(interactionView
						.getURL()
						+ "&tel=" + Constants.mobileNum + "&pwd="
						+ Constants.password), null);
			} else {
				interactionView.setViewNoAddBack(v.loadWebView(interactionView
						.getURL()), null);
			}
			interactionView.setURL(interactionView.getURL() + "&tel="
					+ Constants.mobileNum + "&pwd=" + Constants.password);
		}

		if (recommendView != null && recommendView.getURL() != null) {
			v = new ViewInformation(this);
			if (Constants.isLogin) {
				recommendView.setViewNoAddBack(v.loadWebView(recommendView
						.getURL()
						+ "&tel=" + Constants.mobileNum + "&pwd="
						+ Constants.password), null);
			} else {
				recommendView.setViewNoAddBack(v.loadWebView(recommendView
						.getURL()), null);
			}
			recommendView.setURL(recommendView.getURL() + "&tel="
					+ Constants.mobileNum + "&pwd=" + Constants.password);
		}

		if (newRecommendView != null && newRecommendView.getURL() != null) {
			v = new ViewInformation(this);
			if (Constants.isLogin) {
				newRecommendView.setViewNoAddBack(v.loadWebView(newRecommendView
						.getURL()
						+ "&tel=" + Constants.mobileNum + "&pwd="
						+ Constants.password), null);
			} else {
				newRecommendView.setViewNoAddBack(v.loadWebView(newRecommendView
						.getURL()), null);
			}
			newRecommendView.setURL(newRecommendView.getURL() + "&tel="
					+ Constants.mobileNum + "&pwd=" + Constants.password);
		}
		v = null;
	}

	/**
	 * Callback for framework requests; only a LoginResult is handled. "true" saves the
	 * credentials, updates the title bar, logs into IM and reloads pages. "false" shows the server
	 * message. "no" shows it with an OK button that opens the SMS composer. The spinner is closed
	 * in every case, including other entities.
	 */
	@Override
	public void netTaskResultInterface(BaseEntity myBaseEntity) {
		if (myBaseEntity != null && myBaseEntity instanceof LoginResult) {
			LoginResult lr = (LoginResult) myBaseEntity;
			if ("true".equals(lr.getResult())) {
				Constants.isLogin = true;
				Constants.mobileNum = lr.getTel();
				// The password constant takes the text typed into the login dialog, which is also
				// what saveUserInfo stores.
				Constants.password = inputTelNum;

				loginManager.saveUserInfo(lr.getTel(), Constants.password,
						true, true);
				LoginSuccess();
				loginIm();

				ReloadWebSite();
			} else if ("false".equals(lr.getResult())) {
				AlertDialog.Builder dlg = new AlertDialog.Builder(this);
				dlg.setMessage(lr.getMsg());
				dlg.setPositiveButton(R.string.ok, null);
				dlg.show();
			} else if ("no".equals(lr.getResult())) {
				AlertDialog.Builder dlg = new AlertDialog.Builder(this);
				dlg.setMessage(lr.getMsg());
				dlg.setPositiveButton(R.string.ok, Dialog_clickReg);
				dlg.show();
			}
			lr = null;
		}

		// Closing the spinner last ensures it goes away even when the entity is null or of another
		// type.
		closeProgressDialog();
	}

	@Override
	public void getMessageInfo_Login(String loginInfo) {
		if ("yes".equals(loginInfo))
			if (isShowSuccessDialog) {
				showToast(Toast.LENGTH_SHORT,
						getResources().getString(R.string.loginsuccess));
				isShowSuccessDialog = false;
			}
	}

	/**
	 * Toast built from the entry_toast layout. The type argument is passed as the toast duration.
	 */
	protected void showToast(int type, String strContent) {
		View viewHolder = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.entry_toast, null);
		TextView textView = (TextView) viewHolder.findViewById(R.id.content);
		textView.setText(strContent);
		Toast toast = new Toast(this);
		toast.setView(viewHolder);
		toast.setDuration(type);
		toast.show();
	}

	/**
	 * Empty strings are skipped. A string holding exactly one "###" is split into content and
	 * datetime. "A###B" stores content A and datetime B, while "A###B###C" or a string with no
	 * separator is stored whole as content with no datetime.
	 */
	private void saveMessageToDB(Vector messages) {
		for (int i = 0; i < messages.size(); i++) {
			String tempContext = (String) messages.get(i);
			if (!"".equals(tempContext)) {
				MessageInfo msg = new MessageInfo();
				// "message###datetime"
				String[] context = tempContext.split("###");
				// Exactly two parts are required; any other count keeps the whole text.
				if (context.length == 2) {
					msg.setDatetime(context[1]);
					msg.setContent(context[0]);
				} else
					msg.setContent(tempContext);
				Constants.messageDBManager.saveMessage(msg);
			}
		}
	}

	@Override
	public void getMessageInfo_GetMessage(Vector messageVector) {
		synchronized (messages) {
			for (int i = 0; i < messageVector.size(); i++) {
				messages.add((String) messageVector.get(i));
			}
		}

		saveMessageToDB(messageVector);
		updateMessageNum(messages.size());
		// Plays the sound once per batch, not once per message.
		mplayer.start();
	}

	@Override
	protected void onResume() {
		// Refreshes the counter whenever the activity comes to the front.
		updateMessageNum(messages.size());
		super.onResume();
	}

	/**
	 * A non-zero size shows the personal-centre text followed by "(" + my_message + size + ")";
	 * zero restores the plain label.
	 */
	private void updateMessageNum(int size) {
		if (size != 0) {
			String str = getResources().getString(R.string.pcenter) + "("
					+ getResources().getString(R.string.my_message) + size
					+ ")";
			tv_pcenter.setText(str);
			tv_pcenter.invalidate();
		} else {
			if (tv_pcenter != null) {
				tv_pcenter.setText(getResources().getString(R.string.pcenter));
				tv_pcenter.invalidate();
			}
		}
	}
}
