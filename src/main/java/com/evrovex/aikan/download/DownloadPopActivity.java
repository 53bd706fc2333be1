/*
 * Shows a full-width episode picker for one show, where the user sets a download definition and
 * queues single episodes or all of them with VideoDownloadService. Episode rows come from the list
 * shared with VideoDetailActivity. Each row's status (0 none, 1 queued or in progress, 2
 * downloaded) is set by scanning the download folders on disk and by progress broadcasts from the
 * service. A handler reposts itself every two seconds to refresh the storage bar until onDestroy
 * removes it. init must run first, since it binds the views, starts the storage refresh and
 * registers the receiver that onDestroy unregisters.
 */
package com.evrovex.aikan.download;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StatFs;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovex.aikan.MyApp;
import com.evrovex.aikan.R;
import com.evrovex.aikan.entity.DownloadItemIntent;
import com.evrovex.aikan.ui.activity.SettingActivity;
import com.evrovex.aikan.ui.activity.VideoDetailActivity;
import com.evrovex.aikan.utils.CollectionUtils;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.DialogUtils;
import com.evrovex.aikan.utils.FileUtils;
import com.evrovex.aikan.utils.FormatUtils;
import com.evrovex.aikan.utils.ToastUtils;
import com.evrovex.aikan.utils.permission.PermissionRequester;
import com.evrovex.aikan.widget.swipBack.base.SwipeBackActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * The activity is the click listener for the close, choose-all, definition and manager buttons,
 * and it owns the grid adapter, the broadcast receiver and the storage refresh loop.
 */
public class DownloadPopActivity extends SwipeBackActivity implements View.OnClickListener {
	private LinearLayout closeLayout;
	private LinearLayout downloadManagerLayout;
	private String picture;
	private GridView albumGrid;
	private TextView downloadNumText;
	private TextView sdText;
	private TextView hdText;
	private TextView standardDefinitionText;
	private AlbumAdapter albumAdapter;
	private DownloadReceiver downloadReceiver;
	private Activity mActivity;
	private RelativeLayout rootLayout;
	private TextView chooseAllView;
	private TextView chooseAlbumText;
	private ProgressBar mSpacePercent;
	private TextView mSpaceTitle;
	private SharedPreferences preferences;
	String title;
	private String lekuId;
	
	private int type;
	private String totalNum;
	private int orderType;
	// 专辑列表项
	ArrayList<DownloadInfo> albumItems = new ArrayList<DownloadInfo>();
	private int pendingCount = 0;
	final ArrayList<String> definitionNames = new ArrayList<String>();
	/**
	 * Positions line up with the file-name suffix "-" plus a definition, which is three characters
	 * long for each entry, so the file-name checks below strip the last three characters.
	 */
	final String[] definitions = new String[] { "标清", "高清", "超清" };
	/**
	 * init always replaces this start value with a resource string chosen from the saved
	 * preference.
	 */
	private String selectedDefinition = definitions[1];

	@Override
	public int getLayoutId() {
		return R.layout.activity_download_pop;
	}

	@Override
	public void init(Bundle savedInstanceState) {
		// Swipe-to-dismiss is turned off for this popup, so only the close button or back leaves
		// it.
		setSwipeBackEnable(false);
		mActivity = this;
		Intent intent = getIntent();
		orderType = intent.getIntExtra("ordertype", 0);
		title = intent.getStringExtra("title");
		// This takes the same list object, not a copy, so status changes made here are seen
		// through VideoDetailActivity.mList.
		albumItems = VideoDetailActivity.mList;
		picture = intent.getStringExtra("picture");
		lekuId = intent.getStringExtra("lekuid");
		type = intent.getIntExtra("type", 1);
		totalNum = intent.getStringExtra("totalNum");
		// Widens the window to the full display width.
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.width = display.getWidth();
		getWindow().setAttributes(p);
		initStorageInfo();
		albumGrid = (GridView) findViewById(R.id.album_list);
		albumAdapter = new AlbumAdapter();
		albumGrid.setAdapter(albumAdapter);
		albumGrid.setOnItemClickListener(itemClickListener);

		closeLayout = (LinearLayout) findViewById(R.id.close);
		closeLayout.setOnClickListener(this);
		chooseAllView = (TextView) findViewById(R.id.choose_all);
		chooseAllView.setOnClickListener(this);
		downloadManagerLayout = (LinearLayout) findViewById(R.id.download_manager);
		downloadManagerLayout.setOnClickListener(this);
		downloadNumText = (TextView) findViewById(R.id.download_num);
		sdText = (TextView) findViewById(R.id.sd);
		hdText = (TextView) findViewById(R.id.hd);
		standardDefinitionText = (TextView) findViewById(R.id.standard_definition);
		sdText.setOnClickListener(this);
		hdText.setOnClickListener(this);
		standardDefinitionText.setOnClickListener(this);
		chooseAlbumText = (TextView) findViewById(R.id.choose_album);
		chooseAlbumText.setText(title);
		rootLayout = (RelativeLayout) findViewById(R.id.root_view);

		preferences = MyApp.getInstance().getSharedPreferences(
				CommonUtils.getPreferencesName(), Context.MODE_MULTI_PROCESS);
		// The saved default picks the starting definition: "flv" selects standard, "mp4" (also the
		// default when unset) selects high, and any other value selects super.
		String type = preferences.getString("list_def_down", "mp4");

		if (type.equals("flv")) {
			selectedDefinition = getResources().getString(
					R.string.standarddefinition);
			selectStandardDefinition();
		} else if (type.equals("mp4")) {
			selectedDefinition = getResources()
					.getString(R.string.reslutions);
			selectHighDefinition();
		} else {
			selectedDefinition = getResources().getString(
					R.string.superdefinition);
			selectSuperDefinition();
		}
		for (int i = 0; i < definitions.length; i++) {
			definitionNames.add(definitions[i]);
		}

		albumGrid = (GridView) this.findViewById(R.id.album_list);

		// With no title the initial disk scan is skipped, so every row keeps the status it arrived
		// with until a broadcast or a returned result triggers a refresh.
		if (title != null) {
			refreshDownloadStates();
		}
		
		// The receiver is registered last, after the adapter and views exist, because onReceive
		// updates both.
		registerDownloadReceiver();
	}

	public class DownloadReceiver extends BroadcastReceiver {

		@SuppressWarnings("unchecked")
		@Override
		public void onReceive(Context context, Intent intent) {
			ArrayList<DownloadItemIntent> list;
			boolean allDone;
			// A malformed extra, such as a list of the wrong type, makes the cast or read throw,
			// and the broadcast is then ignored.
			try {
				list = (ArrayList<DownloadItemIntent>) intent
						.getSerializableExtra("list");
				allDone = intent.getBooleanExtra("allDone", false);
			} catch (RuntimeException e) {
				return;
			}
			// allDone first resets and rescans every status from disk, then the list below
			// overrides the statuses of the rows it matches.
			if (allDone) {
				refreshDownloadStates();
			}
			// sum counts matched pairs, so one service entry that matches two episodes counts
			// twice, and it is shown in the badge as the number of active downloads.
			if (CollectionUtils.isNotEmpty(list)) {
				int sum = 0;
				for (Object entry : list) {
					if (!(entry instanceof DownloadItemIntent)) {
						continue;
					}
					DownloadItemIntent item = (DownloadItemIntent) entry;
					// Titles shorter than three characters are skipped because the three-character
					// definition suffix is cut off below and substring would throw.
					if (item.title == null || item.title.length() < 3) {
						continue;
					}
					for (DownloadInfo albumItem : albumItems) {
						// The episode title is normalised by stripping spaces, backslash, slash,
						// colon, asterisk, question mark, quotes, angle brackets, pipe and
						// whitespace, then compared with the service title minus its last three
						// characters; for example "Ep 1" matches "Ep1-高清".
						if (albumItem.title
								.replaceAll(" ", "")
								.replaceAll("[\\\\/:*?\"\'<>|\\s]", "")
								.equals(item.title.substring(0,
										item.title.length() - 3))) {
							// Service codes 0, 1 and 3 mark the row as queued and count it, and 2
							// resets it to 0.
							switch (item.downloadStatus) {
							case 0:
								sum++;
								albumItem.downloadStatus = 1;
								break;
							case 1:
								sum++;
								albumItem.downloadStatus = 1;
								break;
							case 2:
								albumItem.downloadStatus = 0;
								break;
							case 3:
								sum++;
								albumItem.downloadStatus = 1;
								break;
							case 5:
								albumItem.downloadStatus = 2;
								// falls through
							default:
								albumItem.downloadStatus = 0;
								break;
							}
						}
					}
				}
				albumAdapter.notifyDataSetChanged();
				downloadNumText.setText(String.valueOf(sum));
			} else {
				// An empty or missing list still redraws the grid, since allDone may have changed
				// statuses, and the badge is set to 0.
				albumAdapter.notifyDataSetChanged();
				downloadNumText.setText(String.valueOf(0));
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned result, including from the download manager started with request 1,
		// triggers a disk rescan and a grid redraw.
		refreshAlbumList();
	}

	@Override
	protected void onDestroy() {
		// Unregistering first keeps broadcasts from reaching views after destroy, and removing the
		// runnable stops the two-second storage loop, which would otherwise keep reposting.
		unregisterDownloadReceiver();
		super.onDestroy();
		if (refreshHandler != null) {
			refreshHandler.removeCallbacks(refreshRunnable);
		}
	}

	// 添加下载时的小动画
	final void animateDownloadIcon(final View v) {
		// The row's status icon is hidden during the flight, and the grid redraw later restores it
		// from downloadStatus.
		final View statusView = v.findViewById(R.id.album_status);
		final ImageView imageView = new ImageView(this);
		imageView.setBackgroundResource(R.drawable.ic_downloading);
		// The flying icon is 12 dp square, so it is 24 px at a density of 2.0.
		imageView.setLayoutParams(new ViewGroup.LayoutParams(dip2px(12), dip2px(12)));
		rootLayout.addView(imageView);
		// All points are made relative to rootLayout by subtracting its window position, because
		// the icon's translation is measured inside rootLayout.
		int parentLocation[] = new int[2];
		rootLayout.getLocationInWindow(parentLocation);
		int startLoc[] = new int[2];
		v.getLocationInWindow(startLoc);
		int endLoc[] = new int[2];
		downloadNumText.getLocationInWindow(endLoc);
		float startX = startLoc[0] - parentLocation[0] + v.getWidth() / 2;
		float startY = startLoc[1] - parentLocation[1] + v.getHeight() / 2;
		// The end point is a fifth of the way across the count badge, at its top edge.
		float toX = endLoc[0] - parentLocation[0] + downloadNumText.getWidth()
				/ 5;
		float toY = endLoc[1] - parentLocation[1];

		Path mPath = new Path();
		mPath.moveTo(startX, startY);
		// The control point sits 200 dp above the start, so the icon arcs upward before it falls
		// toward the badge.
		mPath.quadTo(startX, startY - dip2px(200), toX, toY);
		mPathMeasure = new PathMeasure(mPath, false);

		// The animator runs over the path's length in pixels for one second, and each frame maps
		// the current distance to a point.
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(0,
				mPathMeasure.getLength());
		valueAnimator.setDuration(1000);
		valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				// getPosTan writes x and y into the shared mCurrentPosition buffer, and the icon
				// is moved there by translation from its layout position.
				mPathMeasure.getPosTan(value, mCurrentPosition, null);
				imageView.setTranslationX(mCurrentPosition[0]);
				imageView.setTranslationY(mCurrentPosition[1]);
			}
		});
		valueAnimator.start();
		valueAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
				statusView.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationEnd(Animator animator) {
				// The temporary icon is removed at the end so repeated taps don't pile views up in
				// rootLayout.
				rootLayout.removeView(imageView);

				statusView.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationCancel(Animator animator) {
			}

			@Override
			public void onAnimationRepeat(Animator animator) {
			}
		});
	}

	/**
	 * 
	 * 单视频下载
	 * 
	 * */
	final void startDownload(DownloadInfo dldItem) {
		// 网络状态检查
		if ("mobile".equals(CommonUtils.getNetworkType(this))
				&& !CommonUtils.isMobileDownloadEnabled()) {
			// On mobile data with mobile downloads disabled, nothing is queued and the dialog
			// offers the settings screen instead.
			showMobileDataDialog();
			return;
		} else if (!CommonUtils.isWifiConnected(this)) {
			// Any other connection that isn't Wi-Fi still queues the download, with only a
			// data-usage warning.
			ToastUtils.showToast("您正在使用流量下载，请注意流量使用情况");
		}

		// Each download is one service start carrying the episode's url, title and seg plus the
		// show's title, picture, id, type, total count and the chosen definition; cmd 0 with
		// isPause false asks for a new download.
		Intent downloadService = new Intent(mActivity,
				VideoDownloadService.class);
		downloadService.putExtra("html", dldItem.url);
		downloadService.putExtra("type", type);
		downloadService.putExtra("totalNum", totalNum);
		downloadService.putExtra("title", dldItem.title);
		downloadService.putExtra("showtitle", title);
		downloadService.putExtra("definition", selectedDefinition);
		downloadService.putExtra("paid", false);
		downloadService.putExtra("cmd", 0);
		downloadService.putExtra("picture", picture);
		downloadService.putExtra("isPause", false);
		downloadService.putExtra("lekuid", lekuId);
		downloadService.putExtra("seg", dldItem.seg);
		mActivity.startService(downloadService);
	}
	
	/**
	 * 移动网络提示
	 */
	private void showMobileDataDialog() {
		// Cancel only closes the dialog; the other button opens SettingActivity, where mobile
		// downloads can be enabled.
		DialogUtils
				.createDialogBuilder(DownloadPopActivity.this, true)
				.setTitle(R.string.tip)
				.setMessage(R.string.open_mobile_download)
				.setNegativeButton(
						"取消下载",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface di, int i) {
								di.dismiss();
							}
						}).setPositiveButton("去打开",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface di, int i) {
								di.dismiss();
								Intent settingsIntent = new Intent(
										mActivity,
										SettingActivity.class);
								startActivity(settingsIntent);
							}
						}).show();
	}

	@Override
	public void onClick(View view) {
		// The sd id selects the super definition and standard_definition selects standard, so the
		// ids don't match the definitions they set.
		switch (view.getId()) {
		case R.id.hd:
			selectHighDefinition();
			break;

		case R.id.choose_all:
			// An orderType of 0 queues supported items first to last. Any other value queues them
			// last to first. Unsupported, queued and downloaded items are skipped, but the toast is
			// shown unless mobile downloads are disabled on mobile data.
			if ("mobile".equals(CommonUtils.getNetworkType(this))
					&& !CommonUtils.isMobileDownloadEnabled()) {
				showMobileDataDialog();
				break;
			}
			// Each call to startDownload checks the network again, so on a non-Wi-Fi connection a
			// warning toast is shown for every queued episode.
			if (orderType == 0) {
				for (int i = 0; i < albumItems.size(); i++) {
					if (albumItems.get(i).isFinished && albumItems.get(i).downloadStatus != 1
							&& albumItems.get(i).downloadStatus != 2) {
						startDownload(albumItems.get(i));
					} 
				}
			} else {
				for (int i = albumItems.size() - 1; i >= 0; i--) {
					if (albumItems.get(i).isFinished && albumItems.get(i).downloadStatus != 1
							&& albumItems.get(i).downloadStatus != 2) {
						startDownload(albumItems.get(i));
					} 
				}
			}
			ToastUtils.showToast("<<" + title+ ">>"+"的所有剧集已添加到下载队列~");
			break;
		case R.id.standard_definition:
			selectStandardDefinition();
			break;
		case R.id.sd:
			selectSuperDefinition();
			break;
		case R.id.download_manager:
			// Request code 1 means onActivityResult rescans statuses when the manager screen
			// returns.
			Intent intent = new Intent(mActivity,
					MyDownloadActivity.class);
			mActivity.startActivityForResult(
					intent, 1);
			break;

		case R.id.close:
			finish();
			break;

		default:
			break;
		}
	}

	private AdapterView.OnItemSelectedListener mOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			selectedDefinition = definitions[position];
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};


	/**
	 * Grid taps go through a storage permission request before any status check or download runs.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AlbumItemClickListener();

	final class AlbumItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(final AdapterView<?> parent, final View view,
				final int position, long id) {
			// handleItemClick is passed as the callback, so a refused permission leaves the tap
			// without effect.
			PermissionRequester.requestPermissions(DownloadPopActivity.this, () -> handleItemClick(position, view), Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}

		final void handleItemClick(final int position, final View v) {
			// The first chain only gives feedback: queued, downloaded and unsupported rows get a
			// toast, and a playable row gets the flying icon when Wi-Fi is up or mobile downloads
			// are allowed.
			if (albumItems.get(position).downloadStatus == 1) {
				ToastUtils.showToast("该视频已经在下载队列了呦~");
			} else if (albumItems.get(position).downloadStatus == 2) {
				ToastUtils.showToast("该视频已经缓存好了哟~");
			} else if (!albumItems.get(position).isFinished) {
				ToastUtils.showToast("该视频暂不支持下载呦~");
			} else if (CommonUtils.isWifiConnected(DownloadPopActivity.this) || CommonUtils.isMobileDownloadEnabled()) {
				animateDownloadIcon(v);
			}
			
			// The second chain acts: a downloaded row asks to overwrite, and a row that isn't
			// queued and is supported starts downloading.
			if (albumItems.get(position).downloadStatus == 2) {
				DialogUtils.createDialogBuilder(
						DownloadPopActivity.this, true)
						.setTitle(R.string.tip)
						.setMessage(
								title
								+ albumItems.get(position).seg
										+ "已经下载，确定要覆盖吗")
						.setNegativeButton(
								"取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.dismiss();
									}
								})
						.setPositiveButton(
								"确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.dismiss();
										// Any error while deleting or queueing is only printed,
										// and the dialog still closes.
										try {
											String filePath = "";
											boolean exist = false;
											// Looks for an existing file under each definition
											// name, first in downloadDir and then in appDownloadDir.
											// For example, title "My Show", seg "01" and
											// definition 高清 give downloadDir + "MyShow01-高清". The
											// first hit is deleted and the item is queued again.
											// With no hit, nothing is queued.
											for (int i = 0; i < definitions.length; i++) {
												String fPath = MyApp.downloadDir
														+ title.replaceAll(
																" ", "")
																.replaceAll(
																		"[\\\\/:*?\"\'<>|\\s]",
																		"")
														+ albumItems
																.get(position).seg
														+ "-" + definitions[i];
												if (new File(fPath)
														.exists()) {
													exist = true;
													filePath = fPath;
													break;
												}
												fPath = MyApp.appDownloadDir
														+ title.replaceAll(
																" ", "")
																.replaceAll(
																		"[\\\\/:*?\"\'<>|\\s]",
																		"")
														+ albumItems
																.get(position).seg
														+ "-" + definitions[i];
												if (new File(fPath)
														.exists()) {
													filePath = fPath;
													exist = true;
													break;
												}
											}

											// The old folder is removed before the new download
											// starts, so the service writes into a fresh path.
											if (exist) {
												FileUtils
														.deleteRecursively(new File(
																filePath));
												startDownload(albumItems
														.get(position));
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
										dialog.dismiss();
									}
								}).show();
			} else if (albumItems.get(position).downloadStatus != 1
					&& albumItems.get(position).isFinished) {
				startDownload(albumItems.get(position));
			}
		}
	}
	/**
	 * The path measure and position buffer are fields because the animation listener reads them on
	 * every frame.
	 */
	private PathMeasure mPathMeasure;
	private float[] mCurrentPosition = new float[2];

	/**
	 * The refresh is first posted two seconds after the immediate update, and the runnable then
	 * keeps reposting itself.
	 */
	private void initStorageInfo() {
		mSpacePercent = (ProgressBar) findViewById(R.id.progress);
		mSpaceTitle = (TextView) findViewById(R.id.storage_data);
		mSpacePercent.setMax(100);
		updateStorageInfo();
		refreshHandler.postDelayed(refreshRunnable, refreshIntervalMs);
	}

	@SuppressWarnings("deprecation")
	private void updateStorageInfo() {
		try {
			// The values describe the file system that holds the download path; if StatFs fails
			// the bar and text keep their previous values.
			StatFs statFs = new StatFs(CommonUtils.getDownloadPath());
			long blocSize = statFs.getBlockSize();
			long totalBlocs = statFs.getBlockCount();
			long availaBlocks = statFs.getAvailableBlocks();
			String work = "总空间" + FileUtils.formatFileSize(blocSize * totalBlocs)
					+ "/ 剩余"
					+ FileUtils.formatFileSize(blocSize * availaBlocks);
			// Used space is a percentage of the total: 4096-byte blocks, 1000 in total and 250
			// free give (1000 − 250) / 1000 × 100 = 75.
			long percent = (long) ((blocSize * totalBlocs - blocSize
					* availaBlocks)
					/ (1.0 * blocSize * totalBlocs) * 100);
			mSpacePercent.setProgress((int) percent);
			mSpaceTitle.setText(work);
		} catch (Exception e) {
		}
	}

	/**
	 * The handler is created on the main thread with the activity, so the runnable updates views
	 * on that thread.
	 */
	private int refreshIntervalMs = 2000;
	private Handler refreshHandler = new Handler();
	private Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			updateStorageInfo();
			refreshHandler.postDelayed(this, refreshIntervalMs);
		}
	};

	/**
	 * Rows are built straight from albumItems, so notifyDataSetChanged after any status change is
	 * enough to redraw them.
	 */
	public class AlbumAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return albumItems.size();
		}

		@Override
		public Object getItem(int position) {
			return albumItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Inflated rows keep their child views in a ViewHolder tag, so a recycled row skips
			// the findViewById calls.
			if (convertView == null) {
				convertView = LayoutInflater.from(MyApp.getInstance()).inflate(
						R.layout.download_album_item, null);
				viewHolder = new ViewHolder();
				viewHolder.infoText = (TextView) convertView
						.findViewById(R.id.album_info);
				viewHolder.statusIcon = (ImageView) convertView
						.findViewById(R.id.album_status);
				viewHolder.supportIcon = (ImageView) convertView
						.findViewById(R.id.support_info);
				viewHolder.fromTagText = (TextView) convertView
						.findViewById(R.id.tag_from);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// An empty tag hides the source label; any other value is shown.
			if ("".equals(albumItems.get(position).tag)) {
				viewHolder.fromTagText.setVisibility(View.GONE);

			} else {
				viewHolder.fromTagText.setVisibility(View.VISIBLE);
				viewHolder.fromTagText.setText(albumItems.get(position).tag);

			}
			viewHolder.infoText.setText(albumItems.get(position).seg);

			// 0 未下载，1 下载中，2 已下载
			switch (albumItems.get(position).downloadStatus) {
			case 0:
				viewHolder.statusIcon.setVisibility(View.GONE);
				break;
			case 1:
				viewHolder.statusIcon.setVisibility(View.VISIBLE);
				viewHolder.statusIcon
						.setBackgroundResource(R.drawable.ic_downloading);
				break;
			case 2:
				viewHolder.statusIcon.setVisibility(View.VISIBLE);
				viewHolder.statusIcon
						.setBackgroundResource(R.drawable.ic_downloaded);
				break;
			default:
				viewHolder.statusIcon.setVisibility(View.GONE);
				break;
			}

			// Unsupported rows get a grey cell background and the unavailable icon.
			if (albumItems.get(position).isFinished) {
				viewHolder.supportIcon.setVisibility(View.GONE);
			} else {
				viewHolder.supportIcon.setVisibility(View.VISIBLE);
				viewHolder.infoText.setBackgroundResource(R.color.divider_color);
				viewHolder.supportIcon
						.setBackgroundResource(R.drawable.unavailable);
			}
			return convertView;
		}

		private final class ViewHolder {
			TextView infoText;
			ImageView statusIcon;
			ImageView supportIcon;
			TextView fromTagText;
		}
	}

	/**
	 * 
	 * 通过判断与sd卡中内容的对比修改专辑列表项
	 */

	public void refreshDownloadStates() {
		// Every row is reset to 0 first, so a file deleted since the last scan no longer shows as
		// downloaded or queued.
		for (DownloadInfo downloadItem : albumItems) {
			downloadItem.downloadStatus = 0;
		}
		// When appDownloadDir is non-blank, a second directory is scanned. A match in either one sets
		// the status.
		if (!FormatUtils.isBlank(MyApp.appDownloadDir)) {
			// The app folder is scanned after the main one, so when both hold a match the app
			// folder's status is the one kept.
			markDownloadedFiles(MyApp.downloadDir);
			markDownloadedFiles(MyApp.appDownloadDir);
		} else {
			markDownloadedFiles(MyApp.downloadDir);
		}
	}

	/**
	 * The directory string is joined directly with the file name, so it must end with a separator.
	 */
	private void markDownloadedFiles(String dir) {
		// A null title becomes empty, and an empty name then matches every entry in the directory.
		if (title == null) {
			title = "";
		}
		// listFiles returns null for a missing or unreadable folder, and the scan then changes
		// nothing.
		final File[] fs = new File(dir).listFiles();
		if (fs != null) {
			for (File f : fs) {
					if (f.getName().contains(
							title.replaceAll(" ", "").replaceAll(
									"[\\\\/:*?\"\'<>|\\s]", ""))) {
						// A folder holding a playlist file counts as finished (2); one without it
						// counts as queued or in progress (1).
						if (new File(dir + f.getName() + "/playlist")
								.exists()) {
							for (DownloadInfo downloadItem : albumItems) {
							// For types 2, 3, 4 and 6 each episode is matched by its own
							// normalised title; for the others the show title is compared, so one
							// matching folder marks every row.
							if (((type == 2 || type == 3 || type == 4 || type == 6) ? downloadItem.title
										.replaceAll(" ", "").replaceAll(
												"[\\\\/:*?\"\'<>|\\s]", "")
										: title
												.replaceAll(" ", "")
												.replaceAll(
														"[\\\\/:*?\"\'<>|\\s]",
														""))
										.equals(f.getName().substring(
												0,
												f.getName()
														.length() - 3))) {
										downloadItem.downloadStatus = 2;
									}
							}
						} else {
							// Unfinished folders are matched by show title plus seg for types 2,
							// 3, 4 and 6; for example title "My Show" and seg "01" match the
							// folder "MyShow01-高清".
							for (DownloadInfo downloadItem : albumItems) {
							if (((type == 2 || type == 3 || type == 4 || type == 6) ? (title + downloadItem.seg)
										.replaceAll(" ", "").replaceAll(
												"[\\\\/:*?\"\'<>|\\s]", "")
										: title
												.replaceAll(" ", "")
												.replaceAll(
														"[\\\\/:*?\"\'<>|\\s]",
														""))
										.equals(f.getName().substring(
												0,
												f.getName()
														.length() - 3))) {
										downloadItem.downloadStatus = 1;
									}
							}
						}
					}
				}
			}
	}

	/**
	 * 
	 * 通过修改选集UI来刷新视图
	 */

	private void refreshAlbumList() {
		// The scan changes the shared list in place, so the adapter only needs to be notified
		// afterwards.
		refreshDownloadStates();
		albumAdapter.notifyDataSetChanged();
	}

	/**
	 * Each select method sets the definition string and highlights only its own button, leaving
	 * the other two in the unselected style.
	 */
	private void selectSuperDefinition() {
		selectedDefinition = getResources().getString(
				R.string.superdefinition);
		sdText.setTextColor(getResources().getColor(
				R.color.app_theme));
		standardDefinitionText.setTextColor(getResources().getColor(
				R.color.second_page_textcolor));
		hdText.setTextColor(getResources().getColor(
				R.color.second_page_textcolor));
		sdText.setBackgroundResource(R.drawable.round_download);
		hdText.setBackgroundResource(R.drawable.round_download_unselect);
		standardDefinitionText
				.setBackgroundResource(R.drawable.round_download_unselect);

	}

	private void selectHighDefinition() {
		selectedDefinition = getResources().getString(
				R.string.reslutions);
		sdText.setTextColor(getResources().getColor(
				R.color.second_page_textcolor));
		standardDefinitionText.setTextColor(getResources().getColor(
				R.color.second_page_textcolor));
		hdText.setTextColor(getResources().getColor(
				R.color.app_theme));
		sdText.setBackgroundResource(R.drawable.round_download_unselect);
		hdText.setBackgroundResource(R.drawable.round_download);
		standardDefinitionText
				.setBackgroundResource(R.drawable.round_download_unselect);
	}

	private void selectStandardDefinition() {
		selectedDefinition = getResources().getString(
				R.string.standarddefinition);
		sdText.setTextColor(getResources().getColor(
				R.color.second_page_textcolor));
		standardDefinitionText.setTextColor(getResources().getColor(
				R.color.app_theme));
		hdText.setTextColor(getResources().getColor(
				R.color.second_page_textcolor));

		sdText.setBackgroundResource(R.drawable.round_download_unselect);
		hdText.setBackgroundResource(R.drawable.round_download_unselect);
		standardDefinitionText.setBackgroundResource(R.drawable.round_download);
	}

	private void registerDownloadReceiver() {
		downloadReceiver = new DownloadReceiver();
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("org.keke.tv.vod.RECEIVER");
		// On API 33 and above the receiver is registered as not exported, so it only gets
		// broadcasts sent from inside the app.
		if (Build.VERSION.SDK_INT >= 33) {
			mActivity.registerReceiver(downloadReceiver, mIntentFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			mActivity.registerReceiver(downloadReceiver, mIntentFilter);
		}
	}

	public void unregisterDownloadReceiver() {
		// The null check covers a destroy that happens before init registered the receiver.
		if (downloadReceiver != null)
			mActivity.unregisterReceiver(downloadReceiver);
	}

	public int dip2px(float dpValue) {
		final float scale = getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: 12 dp at a density of 1.5 gives 18 + 0.5, which
		// truncates to 18.
		return (int) (dpValue * scale + 0.5f);
	}
}
