/*
 * Runs the home screen: a DragLayout with a left menu, a central page with a cycling image banner
 * and section buttons, and a right-side user panel. onCreate wires the three areas, then loadData
 * acts on the static selectedPosition set by a left-menu tap, but only while the layout's
 * direction reads Left. The right title button opens the right panel for a logged-in User, or
 * starts LoginActivity; a RESULT_OK coming back reruns loadData. A chain of activity results takes
 * a photo from the camera or gallery, sends it to the system crop action, and uploads the cropped
 * bitmap through FileManager.save.
 */
package com.galbenix.ifootball.activity2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evbelix.slide.drag.DragLayout;
import com.evbelix.slide.drag.DragRelativeLayout;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity.BaseActivity;
import com.galbenix.ifootball.activity.LoginActivity;
import com.galbenix.ifootball.activity.MyMatchActivity;
import com.galbenix.ifootball.activity.MySettingActivity;
import com.galbenix.ifootball.activity.MyTeamActivity;
import com.galbenix.ifootball.activity.SelectPicPopupWindow;
import com.galbenix.ifootball.adapter.LeftMenuAdapter;
import com.galbenix.ifootball.bean.User;
import com.galbenix.ifootball.manager.FileManager;
import com.galbenix.ifootball.manager.FileMgr;
import com.galbenix.ifootball.ui.CircleImageView;
import com.galbenix.ifootball.utils.FileUtils;
import com.galbenix.ifootball.utils.LogUtils;
import com.galbenix.ifootball.utils.MaskUtil;
import com.galbenix.ifootball.utils.UIUtils;
import com.galbenix.ifootball.viewpage.lib.CycleViewPager;
import com.parse.ParseInstallation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class HomeActivityZ extends BaseActivity implements View.OnClickListener
{
	/**
	 * 从相册选图的请求码
	 */
	private final static int RESULT_BACK_PIC = 101;
	/**
	 * 拍照的请求码
	 */
	private final static int RESULT_BACK_CAMERA = 102;
	/**
	 * 调用裁剪头像的res code
	 */
	private final static int RESULT_REQUEST_CODE = 103;

	// 主界面的Title
	private TextView mTitle;
	// 侧滑菜单布局
	private DragLayout mDragLayout;

	// 主界面标题栏的按钮
	private ImageView imgHead, imgRight;

	/**
	 * Static, so every instance of this activity shares it; onOpen sets it true and onClose sets
	 * it false, each only when it holds the other value.
	 */
	private static boolean isDraglayoutOpen = false;

	private CircleImageView headImg;
	private LinearLayout ll_nike_name;
	private TextView nickName, realName;
	/**
	 * Index of the last tapped left-menu row, or -1 for none; it is public and static, so code
	 * outside this class can read it. loadData resets it to -1 after acting on a row, and both
	 * init methods reset it during onCreate.
	 */
	public static int selectedPosition = -1;
	/**
	 * Absolute file the camera is told to write to; set when the camera is launched and read again
	 * when RESULT_BACK_CAMERA returns, so it must survive that round trip.
	 */
	private String tempPicPath;
	private List<ImageView> views = new ArrayList<ImageView>();

	/**
	 * Keeps isDraglayoutOpen in step with the layout, clears the right button's selected state on
	 * close, and fades the left title icon while dragging.
	 */
	private DragLayout.OnDragListener mDragListener = new DragLayout.OnDragListener()
	{
		@Override
		public void onOpen()
		{
			if (!isDraglayoutOpen)
			{
				isDraglayoutOpen = !isDraglayoutOpen;
			}

		}

		@Override
		public void onClose()
		{
			imgRight.setSelected(false);
			if (isDraglayoutOpen)
			{
				isDraglayoutOpen = isDraglayoutOpen ? false : true;

			}

		}

		@Override
		public void onDrag(float percent)
		{
			// Alpha is 1 - percent, so a percent of 0.25 gives an alpha of 0.75.
			ViewHelper.setAlpha(imgHead, 1 - percent);
		}

		@Override
		public void onStartOpen(DragLayout.Direction direction)
		{

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The three init calls must come before loadData: refreshRightView writes to the views
		// found by initRightContent, and the menu cases use mDragLayout from initMainContent.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homez);


		initLeftContent();

		initMainContent();

		initRightContent();
		loadData();

		// 将当前用户名写入Parse安装信息
		ParseInstallation currentParseInstallation = ParseInstallation.getCurrentInstallation();
		Log.i("PARSE", "currentParseInstallation = " + currentParseInstallation.toString());
		// Stores the current username with the suffix 1111 under userName. Because put sets the
		// key on the local object, the containsKey check below finds it whether or not the
		// background save or fetch has finished.
		currentParseInstallation.put("userName",User.getCurrentUser().getUsername()+"1111");
		currentParseInstallation.saveInBackground();
		currentParseInstallation.fetchInBackground();
		if(currentParseInstallation.containsKey("userName")){
			Log.i("PARSE", "userName ="+ currentParseInstallation.getString("userName"));
		} else {
			Log.i("PARSE", "userName is not exist!");
		}


	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	// 初始化左侧菜单
	private void initLeftContent()
	{
		ListView left_menu = (ListView) findViewById(R.id.left_menu);
		final LeftMenuAdapter adapter = new LeftMenuAdapter();
		left_menu.setAdapter(adapter);
		left_menu.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The tap is recorded in the static field, the adapter is redrawn, and loadData
				// then dispatches on the new value.
				selectedPosition = position;
				adapter.notifyDataSetChanged();
				loadData();
			}
		});

	}

	// 初始化中间内容
	private void initMainContent()
	{
		initTitle();
		// Initialises the global ImageLoader before the banner is built.
		configImageLoader();
		initCycleViewPager();

		mDragLayout = (DragLayout) findViewById(R.id.dsl);
		mDragLayout.setDragListener(mDragListener);

		// 让DragLayout知道侧滑View的信息
		DragRelativeLayout mMainView = (DragRelativeLayout) findViewById(R.id.rl_main);
		mMainView.setDragLayout(mDragLayout);
		imgHead.setOnClickListener(this);
		imgRight.setOnClickListener(this);
		imgHead.setOnLongClickListener(new View.OnLongClickListener()
		{

			@Override
			public boolean onLongClick(View v)
			{
				// A long press toggles scaling on the drag layout instead of opening it; returning
				// true consumes the press, so no click follows it.
				mDragLayout.switchScaleEnable();
				return true;
			}
		});


		selectedPosition = -1;
	}

	private void initTitle()
	{
		mTitle = (TextView) findViewById(R.id.tv_title);
		mTitle.setText("咚咚踢球");

		imgHead = (ImageView) findViewById(R.id.iv_head);
		imgRight = (ImageView) findViewById(R.id.iv_head_right);
	}

	// 刷新菜单数据
	private void loadData()
	{
		// A logged-in user's panel text is refreshed on every call, even when no menu row is
		// pending.
		if (User.getCurrentUser().isLogin())
		{
			refreshRightView();
		}
		// Each case fires only while getDirction's string form equals Left, and then resets
		// selectedPosition to -1, so a repeat call does nothing. A value of -1, or any value
		// outside 0..3, matches no case.
		switch (selectedPosition)
		{
			case 0:// 咚咚踢球
			{
				if (mDragLayout.getDirction().toString().equals("Left"))
				{
					mDragLayout.close();
					Toast.makeText(this, "咚咚踢球", Toast.LENGTH_SHORT).show();
					selectedPosition = -1;
				}
			}
			break;
			case 1:// 通知
			{
				if (mDragLayout.getDirction().toString().equals("Left"))
				{
					selectedPosition = -1;
					startActivity(new Intent(this, NoticeActivity.class));
				}

			}
			break;
			case 2:// 关于
			{
				if (mDragLayout.getDirction().toString().equals("Left"))
				{
					Toast.makeText(this, "关于", Toast.LENGTH_SHORT).show();
					selectedPosition = -1;
					startActivity(new Intent(this, DDAboutActivity.class));
				}
			}
			break;
			case 3:// 注销
			{
				// Logging out needs both the Left direction and a logged-in user; it clears the
				// current user and then closes the panel.
				if (mDragLayout.getDirction().toString().equals("Left") && User.getCurrentUser().isLogin())
				{
					User.setCurrentUser(null);
					mDragLayout.close(true);
					Toast.makeText(this, "注销", Toast.LENGTH_SHORT).show();
					selectedPosition = -1;
				}
			}
			break;
		}
	}

	private void refreshRightView()
	{
		String n = null;
		LogUtils.i("nickname", "昵称:");
		// A null nickname or passport name falls back to placeholder text, while an empty string
		// is shown as it is.
		if (User.getCurrentUser().getNikeName() == null)
		{
			n = "无昵称";
		} else
		{
			n = User.getCurrentUser().getNikeName();
		}
		Log.i("TAG11","昵称：："+n);
		nickName.setText(n);
		// Requires getmPlayer() to be non-null for a logged-in user.
		realName.setText(User.getCurrentUser().getmPlayer().passportName == null ? "无真实姓名" : User.getCurrentUser().getmPlayer().passportName);
	}

	// 初始化右侧
	private void initRightContent()
	{
		headImg = (CircleImageView) findViewById(R.id.img);

		ll_nike_name = (LinearLayout) findViewById(R.id.ll_nike_name);

		nickName = (TextView) findViewById(R.id.tv_nick_name);
		realName = (TextView) findViewById(R.id.tv_real_name);

		selectedPosition = -1;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.iv_head:
			{
				mDragLayout.open(true);
			}
			break;
			case R.id.iv_head_right:
			{
				// The right panel opens only for a logged-in user. Otherwise login starts with
				// request code 100, and its RESULT_OK reaches the branch below that reruns
				// loadData.
				if (User.getCurrentUser().isLogin())
				{
					mDragLayout.open(true, DragLayout.Direction.Right);
					imgRight.setSelected(true);
				} else
				{
					startActivityForResult(new Intent(this, LoginActivity.class), 100);
				}

			}
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		super.onActivityResult(requestCode, resultCode, data);

		// Results for request code 9999 are routed by SelectPicPopupWindow's result codes rather
		// than by RESULT_OK. Every other request code is handled only when the result is
		// RESULT_OK.
		if (requestCode == 9999)
		{
			if (resultCode == SelectPicPopupWindow.RESULT_TAKE_PHOTO)
			{// 去拍照
				Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				tempPicPath = FileUtils.geIconDir() + "/";
				File file = new File(tempPicPath);
				if (!file.exists())
				{
					file.mkdirs();
				}
				// A random UUID name, giving a path such as <icon dir>/<uuid>.jpg, keeps each
				// capture from overwriting an earlier one.
				tempPicPath = tempPicPath + UUID.randomUUID().toString() + ".jpg";
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tempPicPath)));
				startActivityForResult(cameraIntent, RESULT_BACK_CAMERA);
				System.out.println("去拍照");
			} else if (resultCode == SelectPicPopupWindow.RESULT_PICK_PHOTO)
			{// 去拿图
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, RESULT_BACK_PIC);
				System.out.println("去拿图");
			}
		} else if (resultCode == RESULT_OK)
		{
			if (resultCode == RESULT_OK)
			{
				// Any successful result, including a login returning under code 100, refreshes the
				// panel and menu state before the request code is checked.
				loadData();
			}

			if (requestCode == RESULT_BACK_PIC)
			{
				Uri uri = data.getData();
				startPhotoZoom(uri);
			} else if (requestCode == RESULT_BACK_CAMERA)
			{
				// The captured file is passed to FileMgr.saveImage together with a new cache path,
				// and the Uri of that cache path is what goes to cropping.
				String aimpath = FileUtils.getCacheDir() + "/" + UUID.randomUUID() + ".jpg";
				FileMgr.saveImage(tempPicPath, aimpath);
				Uri uriNew = Uri.fromFile(new File(aimpath));
				startPhotoZoom(uriNew);
			} else if (requestCode == RESULT_REQUEST_CODE)
			{
				// The crop result carries the bitmap in its extras because startPhotoZoom sets
				// return-data.
				if (data != null)
					getImageToView(data);
			}
		}
	}

	/**
	 * Resets the head view to the default player drawable; it is called from onStart and after
	 * each successful upload.
	 */
	protected void refreshHeadImage()
	{
		User.getCurrentUser();
		headImg.setImageResource(R.drawable.icon_player_logo_default);
	}

	/**
	 * Reads the cropped bitmap from the data extra, shows the mask, and uploads the bitmap. The
	 * reply counts as a success only when its JSON text contains username, and a success then
	 * resets the head image.
	 */
	private void getImageToView(Intent data)
	{
		Bundle extras = data.getExtras();
		if (extras != null)
		{
			Bitmap photo = extras.getParcelable("data");
			MaskUtil.showMask(this);
			FileManager.save(photo, new FileManager.Success()
			{
				@Override
				public void onSuccess(String json)
				{
					LogUtils.i("提交照片时，提交个人信息返回的json", json);
					if (json.contains("username"))
					{
						UIUtils.showToastSafe("照片上传成功");
						refreshHeadImage();
					} else
					{
						UIUtils.showToastSafe("照片上传失败");
					}
				}
			});

		}
	}

	/**
	 * Asks the system crop action for a square 1:1 image of 320 by 320, returned inline.
	 * RESULT_REQUEST_CODE routes the result to getImageToView.
	 */
	public void startPhotoZoom(Uri uri)
	{
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);// 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 320);// 输出图片大小
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

	@Override
	public void onBackPressed()
	{
		// Back first closes the side panel whenever its status is anything other than Close; only
		// a closed layout lets the activity handle back as usual.
		if (mDragLayout.getStatus() != DragLayout.Status.Close)
		{
			mDragLayout.close();
		} else
		{
			super.onBackPressed();
		}

	}

	@Override
	protected void onStart()
	{
		super.onStart();
		refreshHeadImage();
	}

	/**
	 * Each right-panel entry toasts the current direction and opens its screen only when
	 * getDirction reads Right, so a tap at any other direction shows the toast alone.
	 */
	public void onMySettingClick(View v)
	{
		Toast.makeText(this, mDragLayout.getDirction().toString(), Toast.LENGTH_SHORT).show();
		if (mDragLayout.getDirction().toString().equals("Right"))
			startActivity(new Intent(this, MySettingActivity.class));
	}

	public void onMyTeamClick(View v)
	{
		Toast.makeText(this, mDragLayout.getDirction().toString(), Toast.LENGTH_SHORT).show();
		if (mDragLayout.getDirction().toString().equals("Right"))
			startActivity(new Intent(this, MyTeamActivity.class));
	}

	public void onMyMatchClick(View v)
	{
		Toast.makeText(this, mDragLayout.getDirction().toString(), Toast.LENGTH_SHORT).show();
		if (mDragLayout.getDirction().toString().equals("Right"))
			startActivity(new Intent(this, MyMatchActivity.class));
	}

	/**
	 * Each central-section handler shows a toast and starts its screen, with no login check and no
	 * direction check.
	 */
	public void onSocialLeagueMatch(View v)
	{
		Toast.makeText(this, "社会联赛", Toast.LENGTH_SHORT).show();
		startActivity(new Intent(this, SocialMatchActivity.class));
	}

	public void onSocialTeam(View v)
	{
		Toast.makeText(this, "社会球队", Toast.LENGTH_SHORT).show();
		startActivity(new Intent(this, SocialTeamActivity.class));
	}

	public void onCampusLeagueMatch(View v)
	{
		Toast.makeText(this, "校园联赛", Toast.LENGTH_SHORT).show();
		startActivity(new Intent(this, CampusMatchActivity.class));
	}

	public void onCampusLeagueTeam(View v)
	{
		Toast.makeText(this, "校园球队", Toast.LENGTH_SHORT).show();
		startActivity(new Intent(this, CampusTeamActivity.class));
	}

	public void onCampusBallNews(View v)
	{
		Toast.makeText(this, "校园球讯", Toast.LENGTH_SHORT).show();
		startActivity(new Intent(this, CampusNewsActivity.class));
	}

	public void onDDBallNews(View v)
	{
		Toast.makeText(this, "咚咚球讯", Toast.LENGTH_SHORT).show();
		startActivity(new Intent(this, DDFootballNewsActivity.class));
	}

	public void onFootballWorld(View v)
	{
		Toast.makeText(this, "足球界", Toast.LENGTH_SHORT).show();
		startActivity(new Intent(this, FootballWorldActivity.class));

	}

	private CycleViewPager cycleViewPager;



	private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener()
	{

		@Override
		public void onImageClick(int position, View imageView)
		{
			if (cycleViewPager.isCycle())
			{
				position = position - 1;
			}
		}

	};

	private void initCycleViewPager()
	{

		cycleViewPager = (CycleViewPager) getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);
		ImageView iV1 = new ImageView(this);
		ImageView iV2 = new ImageView(this);
		ImageView iV3 = new ImageView(this);
		ImageView iV4 = new ImageView(this);
		iV1.setBackgroundResource(R.drawable.page_04);
		iV2.setBackgroundResource(R.drawable.page_03);
		iV3.setBackgroundResource(R.drawable.page_02);
		iV4.setBackgroundResource(R.drawable.page_01);
		// The six views wrap four images. The first entry repeats the last real page and the last
		// entry repeats the first, which pads the list for cyclic paging; onImageClick shifts the
		// index down by one when cycling is on.
		views.add(iV4);
		views.add(iV1);
		views.add(iV2);
		views.add(iV3);
		views.add(iV4);
		views.add(iV1);
		try
		{
			// Any exception raised while configuring the pager is caught and ignored.
			cycleViewPager.setCycle(true);
			cycleViewPager.setData(views, mAdCycleViewListener);
			cycleViewPager.setWheel(true);
			cycleViewPager.setTime(2000);
			cycleViewPager.setIndicatorCenter();
		} catch (Exception e) {}
	}

	private void configImageLoader()
	{
		// Sets the global ImageLoader defaults: stub, empty-URI and failure drawables, plus memory
		// and disk caching. The disk files get MD5-hashed names, the memory cache keeps one size
		// per image, tasks run in LIFO order so the newest request loads first, and threads run
		// two steps below normal priority.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.icon_stub).showImageForEmptyUri(R.drawable.icon_empty).showImageOnFail(
				R.drawable.icon_error).cacheInMemory(true).cacheOnDisc(true).build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).defaultDisplayImageOptions(options).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}
}
