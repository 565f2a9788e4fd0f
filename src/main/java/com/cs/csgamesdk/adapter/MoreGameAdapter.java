/*
 * Shows a list of games, each with an icon, name, type and a progress button that downloads,
 * installs or opens the game's APK. On binding, getView reads the stored state of the download URL
 * from FileService and sets the button's progress, label and click listener. The label text then
 * serves as the state that DownloadClickListener reads on a tap. DownloadProgress listeners
 * registered with the shared DownloadService update the button as bytes arrive, and on completion
 * they start installation and send a download-statistics request.
 */
package com.cs.csgamesdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.csgamesdk.application.CSApplication;
import com.cs.csgamesdk.download.DownloadProgressListener;
import com.cs.csgamesdk.download.dao.FileService;
import com.cs.csgamesdk.download.service.DownloadService;
import com.cs.csgamesdk.entity.GameParams;
import com.cs.csgamesdk.http.httplibrary.RequestParams;
import com.cs.csgamesdk.http.response.GameInfo;
import com.cs.csgamesdk.http.work.JHttpClient;
import com.cs.csgamesdk.imageloader.ImageLoader;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.Constant;
import com.cs.csgamesdk.util.DeviceManager;
import com.cs.csgamesdk.util.MD5;
import com.cs.csgamesdk.util.ResourceUtil;
import com.cs.csgamesdk.widget.ButtonProgress;

import java.util.List;

/**
 * 更多游戏适配器
 */
public class MoreGameAdapter extends ArrayAdapter<GameInfo> {

	/**
	 * Icon URLs are built by appending the game alias and ".png" to this prefix.
	 */
	public final static String ICON_URL_HEAD = "http://resource.example/images/2014/game/icon-big/";
	private ImageLoader mLoader;
	private FileService mFileService;// 文件断点下载service
	/**
	 * Passed in by the caller; progress listeners are registered on it and removed from it by
	 * download URL.
	 */
	private DownloadService mDownloadService;

	public MoreGameAdapter(Context context, List<GameInfo> objects, DownloadService service) {
		super(context, 0, objects);
		mLoader = new ImageLoader(context);
		mFileService = new FileService(context);
		mDownloadService = service;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			int layoutId = ResourceUtil.getLayoutId(getContext(), "cs_adapter_more_game");
			convertView = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
			holder.icon = (ImageView) convertView.findViewById(ResourceUtil.getId(getContext(), "img_moregame_icon"));
			holder.name = (TextView) convertView.findViewById(ResourceUtil.getId(getContext(), "txt_moregame_name"));
			holder.type = (TextView) convertView.findViewById(ResourceUtil.getId(getContext(), "txt_moregame_type"));
			holder.download = (ButtonProgress) convertView.findViewById(ResourceUtil.getId(getContext(), "btn_moregame_download"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Read before the new URL is stored as the tag, so this is the URL the reused row was last
		// bound to (null for a new row). Each state branch removes that URL's progress listener.
		String tag = (String) holder.download.getTag();

		final GameInfo moreGameInfo = getItem(position);
		if (moreGameInfo != null) {
			holder.name.setText(moreGameInfo.getName());
			holder.type.setText(moreGameInfo.getType());
			String downLoadUrl = moreGameInfo.getConfig().getDownLoadUrl();
			String imgUrl = ICON_URL_HEAD+moreGameInfo.getAlias()+".png";

			mLoader.displayImage(imgUrl, holder.icon);

			holder.download.setTag(downLoadUrl);
			int downLoadState = mFileService.getDownLoadState(downLoadUrl);
			switch (downLoadState) {
			case FileService.STATE_NONE: // 未下载
				mDownloadService.removeDownloadProgressListener(tag);
				holder.download.reset();
				holder.download.setText("下载");
				break;
			case FileService.STATE_PAUSED: // 已暂停
				mDownloadService.removeDownloadProgressListener(tag);
				// Element 0 is the amount downloaded so far and element 1 the total, used as the
				// button's progress and max.
				int[] downloadLength = mFileService.getDownloadLength(downLoadUrl);
				int max = downloadLength[1];
				int progress = downloadLength[0];
				holder.download.setMax(max);
				holder.download.setProgress(progress);
				holder.download.setText("继续");
				break;
			case FileService.STATE_DONE: // 下载完成
				mDownloadService.removeDownloadProgressListener(tag);
				holder.download.reset();
				holder.download.setProgressColor(Color.parseColor("#00ff66"));
				// For a finished file, the saved APK's package name is checked against installed
				// apps to pick the "打开" or "安装" label.
				String savePath = mFileService.getSavePath(downLoadUrl);
				String apkpackageName = CommonUtil.getApkPackageName(getContext(), savePath);
				boolean isInstallApk = CommonUtil.isInstallApk(getContext(), apkpackageName);
				holder.download.setText(isInstallApk ? "打开" : "安装");
				break;
			case FileService.STATE_DOWNLOADING: // 下载中
				holder.download.showPercentage();
				int[] downloadLength1 = mFileService.getDownloadLength(downLoadUrl);
				int max1 = downloadLength1[1];
				int progress1 = downloadLength1[0];
				holder.download.setMax(max1);
				holder.download.setProgress(progress1);
				// The old listener is dropped before a new one is registered for this URL, so the
				// redrawn button keeps receiving progress.
				mDownloadService.removeDownloadProgressListener(tag);
				mDownloadService.setDownloadProgressListener(downLoadUrl, new DownloadProgress(holder.download, downLoadUrl));
				break;

			default:
				break;
			}
			// Each bind attaches a new click listener, replacing the one from the row's previous
			// item.
			holder.download.setOnClickListener(new DownloadClickListener(downLoadUrl, holder.download));

		}
		return convertView;
	}

	// 监听点击事件
	private class DownloadClickListener implements View.OnClickListener {
		private ButtonProgress progress;
		private String downloadUrl;

		public DownloadClickListener(String downLoadUrl, ButtonProgress progress) {
			this.downloadUrl = downLoadUrl;
			this.progress = progress;
		}

		@Override
		public void onClick(View v) {
			if (TextUtils.isEmpty(downloadUrl)) {
				CommonUtil.showMessage(getContext(), "下载地址不存在");
				return;
			}
			// The label picks the action: "下载" or "继续" starts or resumes the download, "安装"
			// installs the saved file, and "打开" launches its package. Any other label stops the
			// download, drops its listener and shows "继续".
			String downloadState = progress.getText();
			// 开始下载或者继续下载
			if (downloadState.equals("下载") || downloadState.equals("继续")) {
				progress.showPercentage();
				if (mDownloadService != null) {
					mDownloadService.setDownloadProgressListener(downloadUrl, new DownloadProgress(progress, downloadUrl));
					mDownloadService.download(downloadUrl, new DownloadProgress(progress, downloadUrl), null);
				}
			} else if (downloadState.equals("安装")) {
				installApk(downloadUrl);
			} else if (downloadState.equals("打开")) {
				String savePath = mFileService.getSavePath(downloadUrl);
				String apkpackageName = CommonUtil.getApkPackageName(getContext(), savePath);
				CommonUtil.launchIntentFromPackageName(getContext(), apkpackageName);
			} else {
				mDownloadService.stopDownload(downloadUrl);
				mDownloadService.removeDownloadProgressListener(downloadUrl);
				progress.setText("继续");
			}

		}
	}

	// 下载进度监听
	private class DownloadProgress implements DownloadProgressListener {
		private ButtonProgress progress;
		private String downloadUrl;

		public DownloadProgress(ButtonProgress progress, String downloadUrl) {
			this.progress = progress;
			this.downloadUrl = downloadUrl;
		}

		@Override
		public void onDownloadSize(int fileSize, int downloadSize) {
			progress.setMax(fileSize);
			progress.setProgress(downloadSize);
			if (fileSize == downloadSize) {
				progress.setText("安装");
				progress.setProgressColor(Color.parseColor("#00ff66"));
				installApk(downloadUrl);
				//统计下载
				downloadStatistics();
			}
		}
	}

	// 安装应用程序
	private void installApk(String downloadUrl) {
		// If FileService returns no save path, nothing is installed.
		String savePath = mFileService.getSavePath(downloadUrl);
		if (savePath != null) {
			CommonUtil.installApk(getContext(), savePath);
		}
	}

	private class ViewHolder {
		public ImageView icon;
		public TextView name;
		public TextView type;
		public ButtonProgress download;
	}
	
	/**下载统计**/
    public void downloadStatistics(){
    	// Requires the application context to be a CSApplication, which holds the referer and game
    	// id.
    	GameParams gameParams =   ((CSApplication)getContext().getApplicationContext()).getGameParams();
		String referer = gameParams.getReferer();
		String gameId = gameParams.getGameId();
		String imeiCode = DeviceManager.getInstance().getImei(getContext());
		String key = "STATISTICS_KEY_PLACEHOLDER";
		RequestParams params = new RequestParams();
		params.put("do", "download");
		params.put("referer", referer);
		params.put("imei", imeiCode);
		params.put("game_id", gameId);
		params.put("type", "2");
		// The sign is the MD5 of referer, game id, IMEI and key joined in that order with no
		// separator.
		params.put("sign", MD5.getMD5(referer+gameId+imeiCode+key));
		JHttpClient.get(Constant.DWONLOAD_STATISTICS, params, null);
	}

}
