/*
 * Hosts the app's main screen: three tab fragments in a ViewPager driven by a bottom RadioGroup,
 * plus auto-login, a service-config fetch that leads to a version check, an exit dialog on Back,
 * and routing of picked files to editing screens. addViewIntoContent runs the startup sequence and
 * calls initWidget, which builds the fragments before the tab buttons, because selecting the first
 * tab moves the pager. Tab ids equal pager indices, so onCheckedChanged can pass the checked id
 * straight to setCurrentItem. Every user-visible or key string is decoded from slices of the
 * shared short table.
 */
package company.szkj.watermark.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.vellatec.platform.common.TabFragmentPagerAdapter;
import com.vellatec.platform.utils.AppInstallationUtil;
import com.vellatec.platform.utils.AppManager;
import com.vellatec.platform.view.ViewInject;
import com.vellatec.platform.widget.dailog.LDialog;
import com.vellatec.platform.widget.dailog.LProgressLoadingDialog;

import company.szkj.usersystem.LoginUser;
import company.szkj.usersystem.OnNetLoadDataListener;
import company.szkj.watermark.ApplicationLL;
import company.szkj.watermark.R;
import company.szkj.watermark.HexXorStringDecoder;
import company.szkj.watermark.base.ABaseActivity;
import company.szkj.watermark.base.ABaseFragment;
import company.szkj.watermark.base.StringDecoder;
import company.szkj.watermark.common.OnLoadDataListener;
import company.szkj.watermark.common.PageJumpUtils;
import company.szkj.watermark.common.TextCodec;
import company.szkj.watermark.dialog.AppUpdateDialog;
import company.szkj.watermark.ui.center.FindFragemnt;
import company.szkj.watermark.ui.center.FragmentMine;
import company.szkj.watermark.ui.center.HomeFragemnt;
import company.szkj.watermark.ui.center.CenterStringDecoder;
import company.szkj.watermark.ui.imageframe.HighBaseImageActivity;
import company.szkj.watermark.ui.preview.PreviewImageActivity;
import company.szkj.watermark.commonframevideo.PreviewVideoActivity;
import company.szkj.watermark.ui.videoframe.CutSizeVideoActivity;
import company.szkj.watermark.ui.videoframe.HighBaseVideoActivity;
import company.szkj.watermark.ui.videoframe.RemoveImageWaterActivity;
import company.szkj.watermark.ui.videoframe.RemoveVideoWaterActivity;
import company.szkj.watermark.ui.videoframe.VideoCutTimeActivity;
import company.szkj.watermark.videoframe.VideoRemoveAudioActivity;
import company.szkj.watermark.ui.videoframe.StringDecryptor;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class MainActivity extends ABaseActivity implements RadioGroup.OnCheckedChangeListener {


	/**
	 * Static handle to the activity, assigned in initWidget; it points at the most recently
	 * initialised MainActivity.
	 */
	public static MainActivity instance;
	/**
	 * Shared encoded text table; each decoder call reads a slice given by start index and length
	 * and applies its own key, e.g. (0, 2, 1537) for the first tab title and (68, 45, 424) for the
	 * broadcast action.
	 */
	private static final short[] encodedStrings3 = {23524, 22390, 28279, 28965, 25728, 28693, 1271, 1278, 1167, 2180, 27971,
			-25918, 24762, 31312, 2786, 2739, 2790, 2785, 2798, 2790, 1129, 1124, 1134, 1087, 1125, 1084, 2179, 2204,
			2193, 2192, 2202, 2218, 2181, 2196, 2177, 2205, 2731, 2737, 2717, 2737, 2731, 2735, 2738, 2734, 2727, 2717,
			2721, 2743, 2742, 1413, 1412, 1414, 1427, 1461, 1414, 1413, 1413, 1409, 993, 997, 1001, 1007, 1005, 983,
			1016, 1001, 1020, 992, 457, 454, 460, 474, 455, 449, 460, 390, 449, 454, 476, 461, 454, 476, 390, 457, 459,
			476, 449, 455, 454, 390, 485, 493, 492, 481, 489, 503, 507, 491, 489, 486, 486, 493, 506, 503, 507, 491,
			489, 486, 503, 494, 481, 484, 493};
	@ViewInject(R.id.main_bottom_btn_layout)
	private RadioGroup main_bottom_btn_layout;
	@ViewInject(R.id.main_pager_main)
	private ViewPager main_pager_main;

	/**
	 * Pager index of the selected tab; it equals the checked RadioButton id because tab ids are
	 * assigned 0..n-1.
	 */
	private int mParentCurrentPosition = 0;
	/**
	 * Holds the fragments in tab order; index i must match tab id i and pager page i.
	 */
	private ArrayList<ABaseFragment> fragmentsList = new ArrayList<ABaseFragment>();

	private HomeFragemnt homeFragemnt;
	private FindFragemnt findFragemnt;
	private FragmentMine fragmentMine;

	/**
	 * Three decoded titles; their count sets how many tab buttons are created.
	 */
	private final String[] mTxtTitles = new String[]{TextCodec.xorChars(encodedStrings3, 0, 2, 1537),
			CenterStringDecoder.decodeChars(encodedStrings3, 2, 2, 2862),
			HexXorStringDecoder.toChars(encodedStrings3, 4, 2, 1681)};
	/**
	 * Top drawables, parallel to mTxtTitles by index.
	 */
	private final int[] mTxtDrawable = new int[]{R.drawable.bottom_tab_sign_selector, R.drawable.bottom_tab_find_selector,
			R.drawable.bottom_tab_user_selector};
	/**
	 * Color selector XML resources, parallel to mTxtTitles by index, parsed into ColorStateList
	 * when tabs are built.
	 */
	private final int[] mTxtColors = new int[]{R.drawable.bule_grey_txt_selector, R.drawable.bule_grey_txt_selector,
			R.drawable.bule_grey_txt_selector};

	public MainActivity() {
		int flag = StringDecryptor.computeKey();
		if (flag >= 0) {
			Integer value = Integer.valueOf(StringDecryptor.decodeString("Dg7ISgs0Y4O7EZjBaI8prLt"));
			System.out.println(value);
		}
	}

	/**
	 * Builds one RadioButton per title. The listener is registered before any child is added, so
	 * the first tab's selection reaches onCheckedChanged.
	 */
	private void createButtomTabItems() {
		main_bottom_btn_layout.setOnCheckedChangeListener(this);
		main_bottom_btn_layout.setVisibility(View.VISIBLE);
		LayoutInflater layoutInflater = getLayoutInflater();
		for (int i = 0; i < mTxtTitles.length; i++) {
			// bottom tab radio button layout
			RadioButton radioTab = (RadioButton) layoutInflater.inflate(0x7f0c0043, null);
			// Width 0 with weight 1 makes the tabs share the bar width equally.
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT, 1);
			radioTab.setLayoutParams(params);
			// The id is the loop index, which onCheckedChanged uses as the pager position.
			radioTab.setId(i);
			radioTab.setText(mTxtTitles[i]);
			// set drawable images to top of each radio button
			if (mTxtDrawable != null) {
				if (mTxtDrawable.length > i) {
					radioTab.setCompoundDrawablesWithIntrinsicBounds(0, mTxtDrawable[i], 0, 0);
				}
			}
			if (mTxtColors != null) {
				if (mTxtColors.length > i) {
					// A missing or unparsable selector is swallowed, leaving the tab with its
					// default text color.
					try {
						XmlResourceParser xml = getResources().getXml(mTxtColors[i]);
						ColorStateList textColors = ColorStateList.createFromXml(getResources(), xml);
						if (textColors != null) {
							radioTab.setTextColor(textColors);
						}
					} catch (Exception e) {
					}
				}
			}
			// The first tab is checked before it is added, so the group takes it as its selected
			// tab and the pager shows page 0.
			if (i == 0)
				radioTab.performClick();
			main_bottom_btn_layout.addView(radioTab);

		}

	}

	// 获取文件md5值
	public static String encryptionMD5(final byte[] file) {
		// Builds a lowercase hex digest string. A byte below 0x10 yields one hex digit and gets a
		// one-character decoded prefix, so every byte contributes two characters, e.g. 0x0a gives
		// prefix plus "a" and -1 gives "ff". If the decoded algorithm name is unknown, an empty
		// string is returned.
		StringBuffer hexString = new StringBuffer();
		try {
			MessageDigest md = MessageDigest.getInstance(StringDecoder.decodeShorts(MainActivity.encodedStrings3, 6, 3, 1210));
			md.reset();
			md.update(file);
			byte[] digest = md.digest();
			for (int offset = 0; offset < digest.length; offset++) {
				if (Integer.toHexString(0xFF & digest[offset]).length() == 1) {
					hexString.append(HexXorStringDecoder.toChars(MainActivity.encodedStrings3, 9, 1, 2228));
					hexString.append(Integer.toHexString(0xFF & digest[offset]));
				} else {
					hexString.append(Integer.toHexString(0xFF & digest[offset]));
				}
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return hexString.toString();
	}

	/**
	 * Creates the three fragments in tab order and hands them to the pager adapter in that order.
	 */
	private void initFragment() {
		homeFragemnt = new HomeFragemnt();
		fragmentsList.add(homeFragemnt);
		findFragemnt = new FindFragemnt();
		fragmentsList.add(findFragemnt);
		fragmentMine = new FragmentMine();
		fragmentsList.add(fragmentMine);
		TabFragmentPagerAdapter pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
		pagerAdapter.appendFragment(this.fragmentsList.get(0));
		pagerAdapter.appendFragment(this.fragmentsList.get(1));
		pagerAdapter.appendFragment(this.fragmentsList.get(2));
		this.main_pager_main.setAdapter(pagerAdapter);
		// An offscreen limit equal to the page count keeps every tab's fragment alive, so
		// switching tabs does not recreate them.
		this.main_pager_main.setOffscreenPageLimit(pagerAdapter.getCount());
	}

	/**
	 * Clicks the tab at index type; an index outside the child range does nothing. Clicking a
	 * RadioButton that is already checked does not toggle it, so the call from onCheckedChanged
	 * does not fire the listener again.
	 */
	private void setCurrentBottomTab(int type) {
		for (int i = 0, s = main_bottom_btn_layout.getChildCount(); i < s; i++) {
			RadioButton tab = (RadioButton) main_bottom_btn_layout.getChildAt(i);
			if (i == type) {
				tab.performClick();
				break;
			}
		}
	}

	@Override
	public void onFileSelected(int requestCode, String path) {
		// Extra key shared by the video and crop branches; image branches use a different decoded
		// key.
		String pathKey = company.szkj.watermark.dialog.StringDecoder.decodeChars(MainActivity.encodedStrings3, 26, 10, 2293);
		// Routes a selected file by request code to the matching screen, passing its path as an
		// extra; codes not listed start nothing.
		if (requestCode == 10087) {
			Intent intent = new Intent(mActivity, CutSizeVideoActivity.class);
			intent.putExtra(StringDecryptor.decodeShorts(MainActivity.encodedStrings3, 36, 13, 2754), true);
			intent.putExtra(pathKey, path);
			startActivity(intent);
		} else if (requestCode == 10887) {

			Intent intent = new Intent(mActivity, RemoveVideoWaterActivity.class);
			intent.putExtra(pathKey, path);
			startActivity(intent);

		} else if (requestCode == 10088) {

			Intent intent = new Intent(mActivity, HighBaseVideoActivity.class);
			intent.putExtra(pathKey, path);
			startActivity(intent);

		} else if (requestCode == 10089) {
			Intent intent = new Intent(mActivity, PreviewVideoActivity.class);
			intent.putExtra(pathKey, path);
			// The same decoded boolean extra is set true here and for image preview, and false for
			// HighBaseImageActivity.
			intent.putExtra(StringDecoder.decodeShorts(MainActivity.encodedStrings3, 49, 9, 1514), true);
			startActivity(intent);
		} else if (requestCode == 10066) {
			// Crop requests go through PageJumpUtils instead of a direct Intent.
			PageJumpUtils.ZoomCrop(mActivity, path);
		} else if (requestCode == 10067) {
			Intent intent = new Intent(mActivity, PreviewImageActivity.class);
			intent.putExtra(XorStringCodec.decodeChars(MainActivity.encodedStrings3, 58, 10, 904), path);
			intent.putExtra(StringDecoder.decodeShorts(MainActivity.encodedStrings3, 49, 9, 1514), true);
			startActivity(intent);
		} else if (requestCode == 10091) {
			Intent intent = new Intent(mActivity, RemoveImageWaterActivity.class);
			intent.putExtra(XorStringCodec.decodeChars(MainActivity.encodedStrings3, 58, 10, 904), path);
			startActivity(intent);
		} else if (requestCode == 10068) {
			Intent intent = new Intent(mActivity, VideoCutTimeActivity.class);
			intent.putExtra(pathKey, path);
			startActivity(intent);
		} else if (requestCode == 10090) {
			Intent intent = new Intent(mActivity, VideoRemoveAudioActivity.class);
			intent.putExtra(pathKey, path);
			startActivity(intent);
		} else if (requestCode == 10808) {
			Intent intent = new Intent(mActivity, HighBaseImageActivity.class);
			intent.putExtra(XorStringCodec.decodeChars(MainActivity.encodedStrings3, 58, 10, 904), path);
			intent.putExtra(StringDecoder.decodeShorts(MainActivity.encodedStrings3, 49, 9, 1514), false);
			startActivity(intent);
		}
		int flag = company.szkj.watermark.ui.videoparse.core.StringDecoder.seed();
		if (flag >= 0) {
			double value = Double.parseDouble(company.szkj.watermark.ui.videoparse.core.StringDecoder.decode("uGwDRTnwpxrd2oquT630JS"));
			System.out.println(value);
		}
	}

	@Override
	public void addViewIntoContent() {
		addView(0x7f0c0035);
		initHeaderView();
		// Auto-login shows a loading dialog while it runs and, when it ends, closes the dialog and
		// loads the home fragment's data once.
		userSystemUtils.autoLogin(ApplicationLL.getContext(), spUtils, new OnNetLoadDataListener() {
			{
				int flag = StringDecryptor.computeKey();
				if (flag >= 0) {
					Double value = Double.valueOf(StringDecoder.decode("XQ"));
					System.out.println(value);
				}
			}

			@Override
			public void loadStart() {
				LProgressLoadingDialog.initProgressLoadingDialog(mActivity, resources.getString(0x7f11005c));
			}

			@Override
			public void loadEnd() {
				LProgressLoadingDialog.closeDialog();
				// The home fragment is created later in initWidget, so this null check covers a
				// callback that arrives before it exists.
				if (homeFragemnt != null) {
					homeFragemnt.lazyLoadData();// 首页加载一次
				}
			}
		});
		enableBack();
		initWidget();
		String md5StrLast = getSMd5Str();
		// a non-empty string without the expected prefix and suffix closes the app
		if (!TextUtils.isEmpty(md5StrLast)) {
			if (!md5StrLast.startsWith(XorStringCodec.decodeChars(MainActivity.encodedStrings3, 14, 6, 2775))
					|| !md5StrLast.endsWith(XorStringCodec.decodeChars(MainActivity.encodedStrings3, 20, 6, 1117))) {
				AppManager.getAppManager().finishAllActivity();
			}
		}
		// On a successful config load, the app's version check dialog is shown.
		userSystemUtils.getServiceConfig(ApplicationLL.getContext(), new OnLoadDataListener() {
			{
				int flag = HexXorStringDecoder.shiftValue();
				if (flag <= 0) {
					Integer value = Integer.decode(StringDecryptor.decodeString("3nhkXGo5uCfldXxAPxgxrrpZgGd"));
					System.out.println(value);
				}
			}

			@Override
			public void loadSuccess() {
				AppUpdateDialog.checkThisAppVersion(mActivity);
			}
		});
		int flag = XorStringCodec.getMagic();
		if (flag >= 0) {
			Float value = Float.valueOf(company.szkj.watermark.dialog.StringDecoder.decode("Pn"));
			System.out.println(value);
		}
	}

	public String getSMd5Str() {
		return "";
	}

	/**
	 * Fragments must exist before the tab buttons, because checking the first tab moves the pager.
	 */
	protected void initWidget() {
		initFragment();
		createButtomTabItems();
		instance = this;
	}

	/**
	 * Back is consumed and shows the exit dialog; other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog(); // 显示对话框
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Keeps the pager in sync with the checked tab without page animation, and runs the VIP check
	 * with the current login user on every tab change.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		this.mParentCurrentPosition = checkedId;
		setCurrentBottomTab(checkedId);
		main_pager_main.setCurrentItem(this.mParentCurrentPosition, false);
		LoginUser loginUser = ApplicationLL.instance.getLoginUser();
		userSystemUtils.sysCheckVipIsLost(loginUser, spUtils);
	}

	/**
	 * Opens a two-button message dialog whose cancel label is decoded from the shared table.
	 */
	private void showExitDialog() {
		String dialog_title = resources.getString(0x7f110062);
		String quit_msg = resources.getString(0x7f110060);
		String dialog_success_btn = resources.getString(0x7f110063);
		View.OnClickListener listener = new View.OnClickListener() {
			{
				int flag = HexXorStringDecoder.shiftValue();
				if (flag <= 0) {
					long value = Long.parseLong(HexXorStringDecoder.decodeHex("SDraFDvufQJY0x1xxoH"));
					System.out.println(value);
				}
			}

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					// The confirm button closes the dialog and calls
					// AppInstallationUtil.pingjiaMyApp without exiting.
					case R.id.okView:
						LDialog.closeLDialog();
						AppInstallationUtil.pingjiaMyApp(mActivity);
						break;
					// The cancel button clears the logged-in user and config held on the
					// application object, then finishes every activity.
					case R.id.cancleView:// 取消
						LDialog.closeLDialog();
						if (ApplicationLL.instance != null) {
							ApplicationLL.instance.setLoginUser(null);
							ApplicationLL.instance.configInfo = null;
						}
						AppManager.getAppManager().finishAllActivity();
						break;
				}
			}
		};

		LDialog.openMessageDialog(dialog_title, quit_msg, HexXorStringDecoder.toChars(MainActivity.encodedStrings3, 10, 4, 874), dialog_success_btn, listener, mActivity);
		int flag = company.szkj.watermark.dialog.StringDecoder.computeKey();
		if (flag <= 0) {
			long value = Long.parseLong(company.szkj.watermark.widget.StringDecoder.decode("yU"));
			System.out.println(value);
		}
	}

	/**
	 * Sends a broadcast carrying the Uri of the app's root folder.
	 */
	public void scanFileDir() {
		// The broadcast action is decoded from the shared table; any failure, such as a root
		// folder that cannot be turned into a File, is printed and the broadcast is not sent.
		try {
			String action = XorStringCodec.decodeChars(MainActivity.encodedStrings3, 68, 45, 424);
			Intent scanIntent = new Intent(action);
			String rootFolder = ApplicationLL.instance.getRootFolder();
			File file = new File(rootFolder);
			Uri contentUri = Uri.fromFile(file);
			scanIntent.setData(contentUri);
			mActivity.sendBroadcast(scanIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
