/*
 * Runs the home screen: a drag layout with a left menu layer, a right profile panel and a
 * pull-to-refresh main list whose content follows the chosen menu item. loadData is the entry
 * point for list content: it shows a mask, clears datas and, for menu positions -1, 0 and 1,
 * fetches JSON, builds a fresh adapter over the parsed list and ends in refreshView, which binds
 * that adapter and dismisses the mask. For team lists, loadSignupStatus first marks the teams the
 * logged-in player has already enrolled in. onActivityResult chains a camera or gallery pick, a
 * crop and an upload of the cropped avatar, after which refreshHeadImage reloads the header image.
 */
package com.galbenix.ifootball.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evbelix.slide.drag.DragLayout;
import com.evbelix.slide.drag.DragLayout.Direction;
import com.evbelix.slide.drag.DragLayout.OnDragListener;
import com.evbelix.slide.drag.DragLayout.Status;
import com.evbelix.slide.drag.DragRelativeLayout;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galbenix.ifootball.R;
import com.galbenix.ifootball.adapter.DefaultAdapter;
import com.galbenix.ifootball.adapter.LeftMenuAdapter;
import com.galbenix.ifootball.adapter.MatchRecruitAdapter;
import com.galbenix.ifootball.adapter.TeamRecruitAdapter;
import com.galbenix.ifootball.bean.GameRecord;
import com.galbenix.ifootball.bean.Match;
import com.galbenix.ifootball.bean.RegistRecord;
import com.galbenix.ifootball.bean.Team;
import com.galbenix.ifootball.bean.User;
import com.galbenix.ifootball.manager.FileManager;
import com.galbenix.ifootball.manager.FileMgr;
import com.galbenix.ifootball.manager.HttpHelper;
import com.galbenix.ifootball.manager.HttpHelper.OnGetFailure;
import com.galbenix.ifootball.manager.HttpHelper.OnGetSuccess;
import com.galbenix.ifootball.ui.CircleImageView;
import com.galbenix.ifootball.utils.FileUtils;
import com.galbenix.ifootball.utils.GsonUtil;
import com.galbenix.ifootball.utils.LogUtils;
import com.galbenix.ifootball.utils.MaskUtil;
import com.galbenix.ifootball.utils.UIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 首页
 * 
 */
public class HomeActivity extends BaseActivity implements OnClickListener {

	/**头像图片控件*/
	private CircleImageView headImg;
	/**
	 * Static, so the chosen menu item is kept across instances of this activity in the same
	 * process; -1 means no item has been picked yet, and loadData treats it like item 0.
	 */
	public static int selectedPosition = -1;
	/**list的适配器*/
	private DefaultAdapter adapter;
	/**list控件定义成全局刷新方法中用*/
	private PullToRefreshListView list_main;
	/**昵称显示控件*/
	private TextView nickName;
	/**真实姓名控件*/
	private TextView realName;
	/**头像布局控件*/
	private LinearLayout ll_nike_name;
	private TextView title;
	private DragLayout mDragLayout;
	/**第一层的中间的头像布局*/
	private ImageView mHeader;
	private View mBtRight;
	/**
	 * Raw list shared by loadData and its callbacks; it holds Team objects for item 0 and Match
	 * objects for item 1, and the parse callbacks replace it rather than fill it.
	 */
	private ArrayList datas=new ArrayList();

	/**
	 * These three constants are passed as request codes to startActivityForResult, for the gallery
	 * pick, the camera capture and the crop.
	 */
	private static final int RESULT_BACK_PIC = 101;
	private static final int RESULT_BACK_CAMERA = 102;
	private static final int RESULT_REQUEST_CODE = 103;
	/**拍照存储图片路径*/
	private String tempPicPath;//用于暂时存放拍照图片位置，接着在缩放到缓存位置

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		// initMainContent has to run last because it ends in loadData, which can call
		// refreshRightView on the views bound by initRightContent.
		initLeftContent();		// 侧面板最底层内容
		initRightContent();		// 侧面板第二层内容
		initMainContent();		// 主面板内容
	}

	private void initRightContent() {
		headImg = (CircleImageView) findViewById(R.id.img);// 头像
		ll_nike_name = (LinearLayout)findViewById(R.id.ll_nike_name);// 昵称布局显示与隐藏
		nickName = (TextView)findViewById(R.id.tv_nick_name);// 昵称
		realName = (TextView)findViewById(R.id.tv_real_name); // 真实姓名
	}

	/**
	 * 初始化侧面板内容
	 */
	private void initLeftContent() {
		ListView left_menu = (ListView) findViewById(R.id.left_menu);
		final LeftMenuAdapter adapter = new LeftMenuAdapter();
		left_menu.setAdapter(adapter);
		left_menu.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Closes the panel, records the choice, redraws the menu so it can show the new
				// selection, then reloads the list for that choice.
				mDragLayout.close(true);
				selectedPosition = position;
				adapter.notifyDataSetChanged();
				loadData();
			}
		});
	}

	/**
	 * 初始化主面板内容
	 */
	private void initMainContent() {
		list_main = (PullToRefreshListView) findViewById(R.id.list_main);
		title = (TextView) findViewById(R.id.tv_title);
		//支持下拉重新加载数据
		list_main.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				loadData();
			}
		});
		mDragLayout = (DragLayout) findViewById(R.id.dsl);
		mDragLayout.setDragListener(mDragListener);//拖拽监听器对象

		DragRelativeLayout mMainView = (DragRelativeLayout) findViewById(R.id.rl_main);
		mMainView.setDragLayout(mDragLayout);//设置DragLayout监听

		/**中间这一层布局的头像图标，点击时候侧面板滑出。长按则切换缩放*/
		mHeader = (ImageView) findViewById(R.id.iv_head);
		mHeader.setOnClickListener(this);

		mBtRight = findViewById(R.id.iv_head_right);
		mBtRight.setOnClickListener(this);

		mHeader.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long press, so the header's click handler does not
				// also open the panel.
				mDragLayout.switchScaleEnable();
				return true;
			}
		});
		
		loadData();//第一次运行加载数据
	}

	/**根据选择数据加载新的数据*/
	private void loadData() {
		// Every branch below has to dismiss this mask: cases 0 and 1 do it through refreshView or
		// their error callbacks, and cases 2 to 4 do it directly.
		MaskUtil.showMask(this);//加载数据时候显示遮盖层
		if(User.getCurrentUser().isLogin()){
			refreshRightView();//刷新个人信息
		}
		datas.clear();
		switch (selectedPosition) {
			case -1:
			case 0:
				title.setText("球队招募");
				String url="http://203.0.113.10:1338/viewTeam?isTemporary="+0;//球队招募URL
				LogUtils.i("获取teams的url", url);
				HttpHelper.getHttpHelper().sendGet(url,new OnGetSuccess() {
					@Override
					public void parseJson(String json) {
						LogUtils.i("获取teams返回的json", json);
						try {
							// On malformed JSON the exception is swallowed and datas stays the
							// cleared list, so the new adapter shows an empty list.
							datas = (ArrayList<Team>)GsonUtil.defaultGson().fromJson(json, new TypeToken<List<Team>>(){}.getType());

						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
						adapter = new TeamRecruitAdapter(datas,list_main);//同时设置ListView的ViewHolder
						// refreshView is not called here because loadSignupStatus ends in it on
						// every path except a failed request.
						loadSignupStatus();//加载球队是否已报名标记
					}
				}, new OnGetFailure() {
					@Override
					public void error(Exception e) {
						LogUtils.i("获取teams访问失败","datas.size():"+datas.size()+e.getMessage());
						list_main.onRefreshComplete();
						MaskUtil.dismiss();
					}
				});
				break;
			case 1:
				title.setText("赛事招募");
				String url1="http://203.0.113.10:1338/viewMatch?populate=[games]";//比赛招募URL	
				LogUtils.i("获取match的url", url1);
				HttpHelper.getHttpHelper().sendGet(url1,new OnGetSuccess() {
					@Override
					public void parseJson(String json) {
						LogUtils.i("查询赛事信息返回的json", json);
						try {
							datas = (ArrayList<Match>)GsonUtil.defaultGson().fromJson(json, new TypeToken<List<Match>>(){}.getType());

						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
						//对赛事信息报名标记，队长的球队参加了其中比赛的，则标记已报名
						try{
						// Only a logged-in team leader's first team is matched. For example, with
						// team id 7, a match whose games include teamA=3 and teamB=7 is flagged.
						// Any exception here, such as an empty team list, is logged and leaves the
						// flags unset.
						if(User.getCurrentUser().isLogin()&&User.getCurrentUser().getmPlayer().isLeader){//当用户以登录、并且为队长（加上有队伍），则需要判断是否存在已报名的赛事
							int id=User.getCurrentUser().getmPlayer().teams.get(0).id;//当前队长的队伍ID
							//逐条判断是否是队长的球队已报名
							for(int i=0;i<datas.size();i++){
								Match m=(Match)datas.get(i);
								for(GameRecord record : m.games){
									if(record.teamA==id||record.teamB==id){
										m.isSignup=true;//队长的队伍已报名
										// The break ends only the scan of this match's games; the
										// outer loop goes on to the next match.
										break;//找出报名记录就退出循环
									}
								}
							}
						}}catch(Exception e){
							LogUtils.e("队长的user/player/player的team为null", "已经是队长了。不可能没有队");
						}
						adapter = new MatchRecruitAdapter(datas,list_main);//同时设置ListView的ViewHolder
						refreshView();//加载成功后刷新页面
					}
				}, new OnGetFailure() {
					@Override
					public void error(Exception e) {
						LogUtils.i("赛事招募访问失败","datas.size():"+datas.size()+e.getMessage());
						list_main.onRefreshComplete();
						MaskUtil.dismiss();
					}
				});
				break;
			case 2:
				// Cases 2 to 4 only change the title and end the refresh. The adapter is not
				// replaced, and the list is not rebound.
				title.setText("龙虎榜");
				list_main.onRefreshComplete();
				MaskUtil.dismiss();
				break;
			case 3:
				title.setText("赛事动态");
				list_main.onRefreshComplete();
				MaskUtil.dismiss();
				break;
			case 4:
				title.setText("精彩瞬间");
				list_main.onRefreshComplete();
				MaskUtil.dismiss();
				break;

			default:
				break;
		}
	}

	/**刷新右侧布局个人信息*/
	private void refreshRightView(){
		//当前登录过，还需要将页面设置成登陆之后的样子
		LogUtils.i("nickname", "昵称:");
		String n;
		// A null nickname is shown as a placeholder text instead.
		if(User.getCurrentUser().getNikeName()==null)n="无昵称";else n=User.getCurrentUser().getNikeName();
		nickName.setText("昵称:"+n);
		//显示真实姓名：只取player里面的 用户提交
		realName.setText(User.getCurrentUser().getmPlayer().passportName==null?"无真实姓名" : User.getCurrentUser().getmPlayer().passportName);
	}

	/**加载或刷新完成之后和球员头像*/
	protected void refreshHeadImage() {

		User u =  User.getCurrentUser();
		// A stored value that begins with the text null is treated like a missing one and gets the
		// default drawable.
		if(u.getHeadImg()!=null&&!u.getHeadImg().startsWith("null")){
			String headUrl = "http://203.0.113.10:1338/files/"+u.getHeadImg();
			// If the image loader has not been initialised, the view keeps whatever it was already
			// showing.
			if (ImageLoader.getInstance().isInited())// 图片加载器由首页配置
				ImageLoader.getInstance().displayImage(headUrl, headImg);//加载头像图片
		}else{
			headImg.setImageResource(R.drawable.icon_player_logo_default);//设置默认头像
		}
	}

	/**查询登录后当前用户的报名情况*/
	protected void loadSignupStatus() {
		//需要先判断登录状态，如果没有登录则使报名按钮可用即可
		if(!User.getCurrentUser().isLogin()){
			refreshView();
		}else{
			//查询球员报名的所有球队
			//报名记录包括:草稿记录和已同意的报名记录（报名成功后又在队伍中被踢出去，此时应该可以再次报名的）
			final ArrayList teams=datas;//回复到达前用户可能已切换到赛事列表
			// The query selects this player's enrolment records with status draft or agree; the
			// URL is encoded before sending because of its braces and quotes.
			String url="http://203.0.113.10:1338/enrolled?where={'player':"+User.getCurrentUser().getPlayer()+",'or':[{'status':'draft'},{'status':'agree'}]}";
			HttpHelper.getHttpHelper().sendGet(UIUtils.urlEncode(url),new OnGetSuccess() {
				@Override
				public void parseJson(String json) {
					LogUtils.i("登陆后查询报名记录的json", json);
					List<RegistRecord> registRecords = GsonUtil.defaultGson().fromJson(json, new TypeToken<List<RegistRecord>>(){}.getType());
					//只需要检查是否已经报过名，获取球队id是哪些
					ArrayList<Integer> registedTeams=new ArrayList();
					for (RegistRecord registRecord : registRecords) {
						registedTeams.add(registRecord.team);//此处全部认为报名的球队。但是没有区分是记录还是真正报名。因为只要报名了，就有记录。
					}
					//根据list中的球队id匹配球队集合，找到已报名的球队则修改是否报名的标记
					for (Object object : teams) {
						// The int id is autoboxed and compared by equals. For example, registered
						// teams [4, 9] flag the team with id 9 and leave the others unchanged.
						if(registedTeams.contains(((Team)object).id)) ((Team)object).isSignup=true;
					}
					//查询完毕，加载页面
					refreshView();
				}
			}, new OnGetFailure() {
				@Override
				public void error(Exception e) {
					LogUtils.i("登陆后查询报名记录失败", e.getMessage());
					list_main.onRefreshComplete();
					MaskUtil.dismiss();
				}
			});
		}

	}

	/**
	 * Needs adapter to be set; the success callbacks assign it before calling this method.
	 */
	public void refreshView(){
		list_main.onRefreshComplete();//刷新完成
		list_main.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		MaskUtil.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_head:
				mDragLayout.open(true);//第一层打开状态下，点击中间层图标，则会将第二层也拉开显示
				//TODO:这里需要加入，对另一侧进行关闭，判断是否关闭状态
				break;
			case R.id.iv_head_right:
				// Logged-out users are sent to login under request code 100, which
				// onActivityResult does not handle; the reload happens through onResume when this
				// screen returns.
				if (User.getCurrentUser().isLogin()) {
					mDragLayout.open(true, Direction.Right);
					// The button is marked selected right away; onClose clears it again.
					mBtRight.setSelected(true);// 在显示完成回调之前，改变右按钮状态
				} else {
					startActivityForResult(new Intent(this, LoginActivity.class),100);
				}

				break;

			default:
				break;
		}

	}
	
	private OnDragListener mDragListener = new OnDragListener() {
		@Override
		public void onOpen() {
		}

		@Override
		public void onClose() {
			mBtRight.setSelected(false);
		}

		@Override
		public void onDrag(float percent) {
			// The header fades as the panel opens: a percent of 0 gives alpha 1, 0.5 gives 0.5,
			// and 1 hides it.
			ViewHelper.setAlpha(mHeader, 1 - percent);
		}

		@Override
		public void onStartOpen(Direction direction) {
		}
	};
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//获取图片对象 后进行裁剪
		if(requestCode==9999){//点击了拍照或者相册
			if(resultCode==SelectPicPopupWindow.RESULT_TAKE_PHOTO){//拍照
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				//缓存目录
				tempPicPath = FileUtils.geIconDir() +  "/" ;
				File file = new File(tempPicPath);
				if(!file.exists()){
					file.mkdirs();
				}
				// A random name gives each capture its own file, which the camera writes through
				// the output extra.
				tempPicPath = tempPicPath + UUID.randomUUID().toString() + ".jpg";
				intent.putExtra("output", Uri.fromFile(new File(tempPicPath)));

				startActivityForResult(intent, RESULT_BACK_CAMERA);

				System.out.println("去拍照");
			}else if(resultCode==SelectPicPopupWindow.RESULT_PICK_PHOTO){//去拿图
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, RESULT_BACK_PIC);

				System.out.println("去拿图");
			}
		}else if (resultCode == RESULT_OK) {
			String aimpath;
			if(requestCode == RESULT_BACK_PIC){
				Uri uri=data.getData();
				startPhotoZoom(uri);
			}else if(requestCode==RESULT_BACK_CAMERA){
				//拷贝图片到数据目录
				aimpath = FileUtils.getCacheDir()+ "/" + UUID.randomUUID()+".jpg";
				FileMgr.saveImage(tempPicPath,aimpath);
				startPhotoZoom(Uri.fromFile(new File(aimpath)));

			}else if (requestCode == RESULT_REQUEST_CODE) {
				// 取得裁剪后的图片
				if (data != null) {//保存图片
					getImageToView(data);
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs each time the screen comes back, for example after login, so the list and the
		// profile panel match the current login state.
		loadData();//重新回到页面之后需要加载页面状态
	}
	
	/**
	 * 保存提交裁剪之后的头像图片
	 * @param data
	 */
	private void getImageToView(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			MaskUtil.showMask(this);
			FileManager.save(photo, new FileManager.Success(){
				@Override
				public void onSuccess(String json) {
					LogUtils.i("提交照片时，提交个人信息返回的json", json);

					// Upload success is judged only by the response text containing username.
					if(json.contains("username")){
						UIUtils.showToastSafe("照片上传成功");
						//加载头像
						refreshHeadImage();
					}
					else UIUtils.showToastSafe("照片上传失败");
					MaskUtil.dismiss();
				}
			});
		}
	}

	public void startPhotoZoom(Uri uri) {
		// Asks for a square crop scaled to 320 by 320 pixels and returned as a bitmap; the result
		// comes back under RESULT_REQUEST_CODE.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}
	
	@Override
	public void onBackPressed() {
		// 如果页面没有关闭，则先关闭页面
		if (mDragLayout.getStatus() != Status.Close) {
			mDragLayout.close();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reloads the avatar each time the activity becomes visible.
		refreshHeadImage();
	}
	/**
	 * These handlers are public with a single View parameter, the signature a layout needs to bind
	 * a click handler by name.
	 */
	public void onMySettingClick(View v) {
		startActivity(new Intent(this, MySettingActivity.class));
	}
	public void onMyTeamClick(View v) {
		startActivity(new Intent(this, MyTeamActivity.class));
	}
	public void onMyMatchClick(View v) {
		startActivity(new Intent(this, MyMatchActivity.class));
	}

}
