/*
 * Runs audio and video downloads as a started Android service, driven by command intents that add,
 * pause, resume or remove tasks by title. Each request becomes a DownloadTask in the tasks list. A
 * JsParser turns the task's html into segment URLs, sizes and durations, and the service then
 * fetches the segments one at a time through the task's own downloader, moving on from
 * DownloadListener callbacks. When every segment is on disk, a playlist file is written in the
 * task folder, the saved record is removed and the next waiting task is started. Task records are
 * saved through CommonUtils as '|'-joined strings so onCreate can rebuild the list, and progress
 * reaches the UI as a broadcast list of DownloadItemIntent.
 */
package com.evrovex.aikan.download;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.a.a.f;
import com.a.a.j;
import com.evrovex.aikan.MyApp;
import com.evrovex.aikan.R;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.entity.DownloadItemIntent;
import com.evrovex.aikan.entity.SegPlayListEntity;
import com.evrovex.aikan.utils.LogUtils;
import com.evrovex.aikan.utils.AppConfig;
import com.evrovex.aikan.utils.FormatUtils;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.CollectionUtils;
import com.evrovex.aikan.utils.ToastUtils;
import com.evrovex.aikan.utils.FileUtils;
import com.evrovex.aikan.utils.ReportSender;
import com.evrovex.hmsq.parser.js.HeaderMap;
import com.evrovex.hmsq.parser.js.JsParser;
import com.evrovex.hmsq.parser.js.JsParseError;
import com.evrovex.hmsq.parser.js.ParseResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoDownloadService extends Service {

    /**
     * Gates the verbose Log calls below; while false they are skipped.
     */
    private boolean ENABLE_DEBUG = false;

    /**
     * Holds every known task in any status; findTask and the other lookups scan it in order and
     * act on the first task with a matching title.
     */
    private ArrayList<DownloadTask> tasks = new ArrayList<>();

    /**
     * Re-read from settings on every onStartCommand. It picks the value 3 or 2 passed into each
     * segment request and gates the mobile-network toast in DownloadListener.
     */
    private boolean allowCellular = false;

    /**
     * Starts true and is reset from the isPause extra of every command. While true, addDownload
     * registers new tasks as paused instead of starting them. restartDownload clears it.
     */
    private boolean paused = true;

    /**
     * Marks a stored field as Base64 text; the Base64 alphabet has no '|', so encoded html and
     * picture can sit inside the '|'-separated record without breaking the split.
     */
    public static String base64Prefix = "base64encode";

    /**
     * Keys are the title followed by the segment index; finishIfComplete requests each missing
     * segment again at most once per key for the life of the service.
     */
    private List<String> retriedSegments = new ArrayList<>();

    /**
     * Holds seconds, not milliseconds: broadcastState stores currentTimeMillis() / 1000 here to
     * limit broadcasts to one per second.
     */
    private long lastBroadcastMillis = 0;

    /**
     * Posts or refreshes the ongoing notification, whose title shows getRunningCount(); tapping it
     * opens MyDownloadActivity with the notification extra. The fixed id makes repeated calls
     * replace one notification rather than stack new ones.
     */
    private void showForegroundNotification() {
        Notification.Builder builder = new Notification.Builder(MyApp.getInstance());
        Intent intent = new Intent(this, MyDownloadActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("notification", true);
        // FLAG_UPDATE_CURRENT keeps a single PendingIntent for request code 0 and refreshes its
        // extras on each call.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setAutoCancel(true).setContentTitle(getRunningCount() + "个视频下载任务运行中")
                .setContentText("点击查看任务详情")
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.app_icon)
                .setWhen(System.currentTimeMillis())
                .setOngoing(true);
        Notification notification = builder.getNotification();
        startForeground(123454321, notification);
    }

    /**
     * Keeps foreground state in step with the running count: one or more tasks in status 0 keep
     * it, none drops it.
     */
    private void updateForegroundNotification() {
        if (getRunningCount() >= 1) {
            showForegroundNotification();
        } else {
            stopForegroundNotification();
        }
    }

    /**
     * Passing true also removes the notification along with the foreground state.
     */
    private void stopForegroundNotification() {
        stopForeground(true);
    }

    /**
     * Counts only tasks in status 0. Paused, failed, waiting, new and almost-finished tasks do not
     * count toward the concurrency limit.
     */
    private int getRunningCount() {
        int count = 0;
        for (DownloadTask task : tasks) {
            if (task.downloadStatus == 0) {
                count++;
            }
        }
        if (ENABLE_DEBUG) {
            Log.d("", "====>get running count = " + count);
        }
        return count;
    }

    /**
     * Rebuilds the task list from saved records once, when the service is created, before any
     * command is handled.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        restoreSavedDownloads();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // 不在这里restore
    }

    /**
     * Handles one command intent. cmd 0 adds a download, 1 pauses, 2 resumes and 3 removes the
     * titles named in the extras; any other value, including a missing cmd, only shows an error
     * toast. Invalid downloads are cleaned and the cellular flag reloaded on every call, even when
     * intent is null.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CommonUtils.cleanInvalidDownloads();
        allowCellular = CommonUtils.isMobileDownloadEnabled();
        if (intent != null) {
            // A command without isPause sets paused back to true, which affects only later
            // addDownload calls.
            paused = intent.getBooleanExtra("isPause", true);
            int cmd = intent.getIntExtra("cmd", -1);
            // type is read for every command but only the pause command receives it.
            int type = intent.getIntExtra("type", 0);
            switch (cmd) {
                case 0:// download
                    if (ENABLE_DEBUG) Log.d("", "====>get cmd download");
                    handleDownloadRequest(intent);
                    break;
                case 1:// pause download
                    if (ENABLE_DEBUG) Log.d("", "====>get cmd pause");
                    handlePause(intent, type);
                    break;
                case 2:// resume download
                    if (ENABLE_DEBUG) Log.d("", "====>get cmd resume");
                    handleResume(intent);
                    break;
                case 3:// remove download
                    if (ENABLE_DEBUG) Log.d("", "====>get cmd remove");
                    handleRemove(intent);
                    break;
                default:// 无效的下载
                    ToastUtils.showToast("无效的下载请求！");
                    break;
            }
            // After any command, the notification and the UI list are refreshed, with the
            // broadcast forced past the one-second limit.
            updateForegroundNotification();
            broadcastState(false, true);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Binding returns null, so commands reach the service only through startService intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        // Tasks are not cancelled here; only the foreground state and its notification are
        // dropped.
        super.onDestroy();
        stopForegroundNotification();
    }

    /**
     * Each record is keyed by task title and holds
     * html|sourceParam|paid|picture|type|actor|duration|lekuid|seg. Records with only seven or
     * eight fields leave lekuid and seg empty. A malformed record throws inside the try and is
     * skipped without stopping the loop.
     */
    private void restoreSavedDownloads() {
        Map<String, ?> resumes = CommonUtils.getAllDownloadRecords();
        for (String title : resumes.keySet()) {
            // Titles already in the list are not added a second time.
            if (!hasTitle(title)) {
                try {
                    String entry = (String) resumes.get(title);
                    String[] values = entry.split("\\|");
                    // 记录整个任务所有信息（html definition paid picture type actor duration lekuid seg）
                    String videoHTML = values[0];
                    String sourceParam = values[1];
                    Boolean paid = values[2].equals("1");
                    String picture = values[3];
                    String type = values[4];
                    String actor = values[5];
                    String duration = values[6];
                    String lekuid = "";
                    String seg = "";
                    if (values.length > 7) {
                        lekuid = values[7];
                    }
                    if (values.length > 8) {
                        seg = values[8];
                    }

                    // Only fields that carry base64Prefix are decoded; a value without it is used
                    // as stored.
                    if (videoHTML.startsWith(base64Prefix)) {
                        String raw = videoHTML.substring(base64Prefix.length());
                        videoHTML = new String(Base64.decode(raw, Base64.DEFAULT));
                    }
                    if (picture.startsWith(base64Prefix)) {
                        String raw = picture.substring(base64Prefix.length());
                        picture = new String(Base64.decode(raw, Base64.DEFAULT));
                    }
                    // The show title is rebuilt by cutting 3 + seg.length() characters off the
                    // stored title: a 12-character title with a 2-character seg keeps its first 7.
                    // type must parse as an int, or the record is skipped.
                    addDownload(null, duration, actor, Integer.parseInt(type), "", title, title.substring(0, title.length() - 3 - seg.length()),
                            videoHTML, sourceParam, paid, picture, lekuid, seg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * True if any task has this exact title, whatever its status.
     */
    private boolean hasTitle(String title) {
        for (DownloadTask task : tasks) {
            if (title.equals(task.title)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only for a task with this title that is in status 0.
     */
    private boolean isDownloading(String title) {
        for (DownloadTask task : tasks) {
            if (title.equals(task.title) && task.downloadStatus == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for a task with this title in any status other than 0, including new (4), waiting (3),
     * failed (2) and almost finished (5). addDownload sends these titles to updateVideoHtml.
     */
    private boolean isPaused(String title) {
        for (DownloadTask task : tasks) {
            if (title.equals(task.title) && task.downloadStatus != 0) {
                return true;
            }
        }
        return false;
    }

    private DownloadTask findTask(String title) {
        for (DownloadTask task : tasks) {
            if (title.equals(task.title)) {
                return task;
            }
        }
        return null;
    }

    /**
     * Releases the task's downloader, drops the task, stops foreground state if the list is now
     * empty and forces a broadcast. The break right after tasks.remove keeps this for-each loop
     * from touching the list after it changed.
     */
    private void removeTask(String title) {
        for (DownloadTask item : tasks) {
            if (title.equals(item.title)) {
                if (item.downloader != null)
                    item.downloader.release();
                tasks.remove(item);
                stopServiceIfIdle();
                broadcastState(true, true);
                break;
            }
        }
    }

    /**
     * Drops foreground state only when no task is left at all, whatever the statuses.
     */
    private void stopServiceIfIdle() {
        if (tasks.size() == 0) {
            stopForegroundNotification();
        }
    }

    /**
     * Completion is judged by the playlist file, which exists only after every segment is done.
     * With appDirsFlag set, a second base directory is also checked.
     */
    private boolean isDownloaded(String title, int type) {
        // A music title is looked up as title + ".mp3/playlist", a video title as title +
        // "/playlist".
        boolean result = false;
        if (type == 0) {
            if (!FormatUtils.isBlank(MyApp.appDirsFlag)) {
                if (new File(MyApp.appMusicDownloadDir + title + ".mp3/playlist").exists()
                        || new File(MyApp.musicDownloadDir + title + ".mp3/playlist").exists()) {
                    result = true;
                }
            } else {
                if (new File(MyApp.musicDownloadDir + title + ".mp3/playlist").exists()) {
                    result = true;
                }
            }
        } else {
            if (!FormatUtils.isBlank(MyApp.appDirsFlag)) {
                if (new File(MyApp.appDownloadDir + title + "/playlist").exists()
                        || new File(MyApp.downloadDir + title + "/playlist").exists()) {
                    result = true;
                }
            } else {
                if (new File(MyApp.downloadDir + title + "/playlist").exists()) {
                    result = true;
                }
            }
        }
        return result;
    }

    // 删除下载
    private void handleRemove(Intent intent) {
        // Cancels each matching task's downloader, deletes its folder under the download root and
        // removes its saved record. The tasks are collected and removed only after both loops, so
        // the indexed scan never sees a shrinking list. Titles with no matching task are ignored.
        ArrayList<String> titles = intent.getStringArrayListExtra("titles");
        ArrayList<DownloadTask> temp = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        if (tasks != null && titles != null) {
            for (String title : titles) {
                int len = tasks.size();
                for (int i = 0; i < len; i++) {
                    DownloadTask task = tasks.get(i);
                    if (task.title.equals(title)) {
                        temp.add(task);
                        task.downloader.cancelAll();
                        CommonUtils.deleteRecursively(new File(CommonUtils.getDownloadRootPath() + task.title));
                        CommonUtils.removeDownloadRecord(task.title);
                    }
                }
            }
            // Foreground state is dropped when the number of titles equals the number of tasks;
            // the titles are not checked against the list for this.
            if (titles.size() == tasks.size()) {
                stopForegroundNotification();
            }
            for (DownloadTask t : temp) {
                tasks.remove(t);
            }
            broadcastState(false, true);
        }
    }

    // 暂停下载
    private void handlePause(Intent intent, int type) {
        // Marks each matching task paused (1) and cancels its downloader. Tasks stay in the list
        // and keep their files, so restartDownload can resume them later.
        ArrayList<String> titles = intent.getStringArrayListExtra("titles");
        if (tasks != null && titles != null) {
            for (String title : titles) {
                int len = tasks.size();
                for (int i = 0; i < len; i++) {
                    DownloadTask task = tasks.get(i);
                    if (task.title.equals(title)) {
                        task.downloadStatus = 1;
                        task.downloader.cancelAll();// 取消某一个任务
                    }
                }
            }
            if (titles.size() == tasks.size()) {
                stopForegroundNotification();
            }
            broadcastState(false, true);
        } else {
            // Without titles, the command only clears paused.
            paused = false;
        }
    }

    // 恢复下载
    private void handleResume(Intent intent) {
        // Each title goes through restartDownload, which may leave the task waiting (3) when the
        // concurrency limit is reached.
        ArrayList<String> titles = intent.getStringArrayListExtra("titles");
        if (tasks != null && titles != null) {
            for (String title : titles) {
                restartDownload(title);
            }
            broadcastState(false, true);
        }
    }

    /**
     * Called for a title that is known but not downloading. When the new html differs from the
     * stored one by MD5, the old folder is deleted and recreated, its info file is rewritten, and
     * the first field of taskParams is replaced before the record is saved. The task is restarted
     * in either case.
     */
    private void updateVideoHtml(String title, int type, String videoHtml) {
        DownloadTask item = findTask(title);
        if (!CommonUtils.MD5(item.videoHtml).equals(CommonUtils.MD5(videoHtml))) {
            LogUtils.e("item.videoHtml = " + item.videoHtml + "      videoHtml = " + videoHtml);
            if (ENABLE_DEBUG) Log.i("", "====>Download addr changed, Need to delete previous download files");
            if (type == 0) {
                CommonUtils.deleteRecursively(new File(CommonUtils.getDownloadPathAlt() + item.title + ".mp3/"));
                item.dir = CommonUtils.getDownloadPathAlt() + title + ".mp3/";
                FileUtils.makeDirectory(item.dir);
            } else {
                CommonUtils.deleteRecursively(new File(CommonUtils.getDownloadRootPath() + item.title));
                item.dir = CommonUtils.getDownloadRootPath() + title + "/";
                FileUtils.makeDirectory(item.dir);
            }
            appendInfo(item.dir, item.picture);
            appendInfo(item.dir, item.showTitle);
            appendInfo(item.dir, String.valueOf(item.type));// 任务类型
            appendInfo(item.dir, String.valueOf(item.actor));// 导演，主播，专辑名
            appendInfo(item.dir, String.valueOf(item.duration));// 时长
            appendInfo(item.dir, String.valueOf(item.lekuid));
            appendInfo(item.dir, item.totalNum);
            item.videoHtml = videoHtml;
            // Swaps only the text before the first '|': for a record "X|hd|0|..." the result is
            // base64Prefix plus the new encoded html, followed by "|hd|0|...".
            item.taskParams = base64Prefix + Base64.encodeToString(videoHtml.getBytes(), Base64.DEFAULT)
                    + item.taskParams.substring(item.taskParams.indexOf("|"));
            CommonUtils.putDownloadRecord(item.title, item.taskParams);
        }
        restartDownload(title);
    }

    /**
     * Starts a known task again. It clears paused, returns at once for a task already downloading,
     * and parks the task in waiting (3) when getRunningCount() has reached getMaxConcurrent().
     * Otherwise the counters are reset and the html is parsed again. Segments already complete on
     * disk are later skipped by downloadNextSegment instead of being fetched again. Any exception
     * is printed and the task keeps its status.
     */
    private void restartDownload(String title) {
        paused = false;
        DownloadTask task = findTask(title);


        if (task != null && task.downloadStatus == 0)
            return;
        if (getRunningCount() >= getMaxConcurrent()) {
            if (ENABLE_DEBUG) Log.w("", "====>[resume]最多同时下载3个哦~");
            if (task != null) {
                // 达到上限，设置等待状态
                task.downloadStatus = 3;
            }
            return;
        }
        try {
            String entry = task.taskParams;
            // Only html, sourceParam, paid, lekuid and seg are read back from the record; type
            // comes from the task itself.
            String[] values = entry.split("\\|");
            // 记录整个任务所有信息（html definition paid picture type actor duration lekuid seg）
            String videoHTML = values[0];
            String sourceParam = values[1];
            Boolean paid = values[2].equals("1");
            int type = task.type;
            String lekuid = "";
            String seg = "";
            if (values.length > 7) {
                lekuid = values[7];
            }
            if (values.length > 8) {
                seg = values[8];
            }

            if (videoHTML.startsWith(base64Prefix)) {
                String raw = videoHTML.substring(base64Prefix.length());
                videoHTML = new String(Base64.decode(raw, Base64.DEFAULT));
            }

            // Progress and speed start from zero because downloadNextSegment rebuilds baseBytes
            // and downloadedBytes while it skips finished segments.
            task.segIndex = 0;
            task.downloadedBytes = 0;
            task.baseBytes = 0;
            task.totalSize = 0;
            task.speedStartBytes = task.speedStartTime = task.speed = 0;
            task.downloadStatus = 0;
            if (type == 0) {
                task.parser.parseWithType(videoHTML, true, sourceParam, JsParser.TYPE_MUSIC);
            } else {
                // A known play list keeps its items, but groupId goes back to -1, so the next
                // failure retries from its first entry. Without a play list, the list is requested
                // again.
                if (task != null && task.playList != null) {
                    task.playList.groupId = -1;
                } else {
                    fetchSegList(lekuid, seg, title);
                }

                if (task.parser == null) {
                    task.parser = new JsParser();
                    task.parser.setListener(new ParserCallback(task));
                }
                task.parser.parseWithType(videoHTML, true, sourceParam, JsParser.TYPE_VIDEO);
            }
            if (ENABLE_DEBUG) Log.i("", "====>" + title + "restart download...");
            showForegroundNotification();//重新进入下载状态，启动前台Service.
        } catch (Exception e) {
            e.printStackTrace();
            if (ENABLE_DEBUG) Log.e("", "====>" + title + "restart error...");
        }
    }

    /**
     * Reads the item description from the extras and returns early when html is missing or blank.
     * When the definition label maps to no code, the default download definition is used. Video
     * titles get "-" plus the definition label appended before sanitizing, so each definition has
     * its own task and folder: title T with label L becomes "T-L".
     */
    private void handleDownloadRequest(Intent intent) {
        if (intent == null || FormatUtils.isBlank(intent.getStringExtra("html"))) {
            return;
        }
        String title = intent.getStringExtra("title");
        String showTitle = intent.getStringExtra("showtitle");
        String html = intent.getStringExtra("html");
        Boolean paid = intent.getBooleanExtra("paid", false);
        String picture = intent.getStringExtra("picture");
        int type = intent.getIntExtra("type", 0);
        String totalNum = intent.getStringExtra("totalNum");
        String duration = intent.getStringExtra("duration");
        String actor = intent.getStringExtra("actor");
        String definition = CommonUtils.toDefinitionCode(intent.getStringExtra("definition"));
        if (definition == null) {
            definition = CommonUtils.getDefaultDownloadDefinition();
        }
        String lekuid = intent.getStringExtra("lekuid");
        String seg = intent.getStringExtra("seg");

        String resLabel = CommonUtils.codeToDefinitionLabel(definition);
        String effectiveTitle = (type != 0) ? (title + "-" + resLabel) : title;
        effectiveTitle = CommonUtils.sanitizeFileName(effectiveTitle);
        addDownload(null, duration, actor, type, totalNum, effectiveTitle, showTitle, html, definition, paid.booleanValue(), picture, lekuid, seg);
    }

    /**
     * Common entry for new work, also used by restore and failover. A title already complete on
     * disk only gets a toast, one downloading is ignored, and one known in another status is
     * updated through updateVideoHtml. Otherwise a new task is created in status 4, its folder and
     * info file are set up, its record is saved, and it is then paused, started or left waiting
     * (3). A null picture or html returns at once.
     */
    private void addDownload(DownloadGroup group, String duration, String actor, int type, String totalNum, String title, String showTitle,
                             String html, String sourceParam, boolean paid, String picture, String lekuid, String seg) {
        if (picture == null || html == null)
            return;

        // Both fields are stored Base64-encoded so they may contain '|' without breaking the
        // record split.
        String encodedPicture = base64Prefix + Base64.encodeToString(picture.getBytes(), Base64.DEFAULT);
        String encodedHtml = base64Prefix + Base64.encodeToString(html.getBytes(), Base64.DEFAULT);

        if (isDownloaded(title, type)) {
            if (type == 0) {
                ToastUtils.showToast("该音频已经缓存好了哟~");
            } else {
                ToastUtils.showToast("该视频已经缓存好了哟~");
            }
        } else if (isDownloading(title)) {
            if (ENABLE_DEBUG) Log.i("", "====>" + title + "already downloading...");
        } else if (isPaused(title)) {
            updateVideoHtml(title, type, html);
        } else {
            if (ENABLE_DEBUG) Log.i("", "====>start new downloading" + title + "...");
            // Each task gets its own downloader instance, built from the application context and
            // AppConfig.getDownloaderConfig(). The downloader that handlePause, handleRemove and
            // removeTask call therefore belongs to one task only.
            com.a.a.e downloader = new com.a.a.e.a_2().M(MyApp.getInstance()).a(j.a(AppConfig.getDownloaderConfig())).az();
            JsParser parser;
            DownloadTask task;

            if (type == 0) {
                parser = new JsParser();
                // The record follows the restore layout
                // html|sourceParam|paid|picture|type|actor|duration|lekuid|seg, with paid written
                // as 1 or 0.
                task = new DownloadTask(downloader, duration, seg, actor, type, totalNum, parser, "", title, showTitle,
                        0, 0, 0, 0, 0, 0, null, null, null,
                        4, encodedHtml + "|" + sourceParam + "|" + (paid ? 1 : 0) + "|" + encodedPicture + "|" + type + "|" + actor + "|" + duration + "|" + lekuid + "|" + seg,
                        0, 0, 0,
                        false, 0, "", html, sourceParam, paid, null, picture, lekuid, group);
                parser.setListener(new ParserCallback(task));// 多任务需要保证回调的任务无误
            } else {
                parser = new JsParser();
                task = new DownloadTask(downloader, duration, seg, actor, type, totalNum, parser, "", title, showTitle,
                        0, 0, 0, 0, 0, 0, null, null, null,
                        4, encodedHtml + "|" + sourceParam + "|" + (paid ? 1 : 0) + "|" + encodedPicture + "|" + type + "|" + actor + "|" + duration + "|" + lekuid + "|" + seg,
                        0, 0, 0,
                        false, 0, "", html, sourceParam, paid, null, picture, lekuid, group);
                parser.setListener(new ParserCallback(task));
            }

            // Listing the task first lets findTask resolve it from fetchSegList and from the
            // parser callbacks started below.
            tasks.add(task);
            showForegroundNotification();

            if (type == 0) {
                task.dir = CommonUtils.getDownloadPathAlt() + title + ".mp3/";
                FileUtils.makeDirectory(task.dir);
            } else {
                task.dir = CommonUtils.getDownloadRootPath() + title + "/";
                FileUtils.makeDirectory(task.dir);
            }

            // The info file is written only when absent, so a folder left from an earlier attempt
            // keeps its first metadata. Values are ';'-separated in the order picture, show title,
            // type, actor, duration, lekuid, totalNum.
            if (type == 0) {
                if (!new File(CommonUtils.getDownloadPathAlt() + title + ".mp3/info").exists()) {
                    appendInfo(task.dir, task.picture);
                    // Backslashes, slashes, colons, asterisks, question marks, quotes, angle
                    // brackets, '|' and whitespace are stripped from the show title; ';' is not.
                    appendInfo(task.dir, task.showTitle.replaceAll("[\\\\/:*?\"'<>|\\s]", ""));
                    appendInfo(task.dir, String.valueOf(task.type));// 任务类型
                    appendInfo(task.dir, String.valueOf(task.actor));// 导演，主播，专辑名
                    appendInfo(task.dir, String.valueOf(task.duration));// 时长
                    appendInfo(task.dir, String.valueOf(task.lekuid));
                    appendInfo(task.dir, task.totalNum);
                }
            } else {
                if (!new File(CommonUtils.getDownloadRootPath() + title + "/info").exists()) {
                    appendInfo(task.dir, task.picture);
                    appendInfo(task.dir, task.showTitle.replaceAll("[\\\\/:*?\"'<>|\\s]", ""));
                    appendInfo(task.dir, String.valueOf(task.type));// 任务类型
                    appendInfo(task.dir, String.valueOf(task.actor));// 导演，主播，专辑名
                    appendInfo(task.dir, String.valueOf(task.duration));// 时长
                    appendInfo(task.dir, String.valueOf(task.lekuid));
                    appendInfo(task.dir, task.totalNum);
                }
            }
            // Saving the record here lets onCreate restore the task if the service is recreated
            // before it finishes; writePlaylist removes the record on completion.
            CommonUtils.putDownloadRecord(task.title, task.taskParams);

            // While paused, the task is set to 1 and a pause command for it is sent back to this
            // service, which cancels its downloader and refreshes the UI. That intent carries no
            // isPause extra, so its arrival sets paused to true again.
            if (paused) {
                task.downloadStatus = 1;
                ArrayList<String> titles = new ArrayList<>();
                titles.add(task.title);
                Intent i = new Intent(getBaseContext(), VideoDownloadService.class);
                i.putExtra("cmd", 1);
                i.putExtra("titles", titles);
                startService(i);
            } else {
                // Starts at once only while below the limit. Video tasks also request the
                // alternative play list alongside parsing, so failover can have entries to switch
                // to.
                if (getRunningCount() < getMaxConcurrent()) {
                    task.downloadStatus = 0;
                    if (type == 0) {
                        parser.parseWithType(html, true, sourceParam, JsParser.TYPE_MUSIC);
                    } else {
                        fetchSegList(lekuid, seg, title);
                        parser.parseWithType(html, true, sourceParam, JsParser.TYPE_VIDEO);
                    }
                } else {
                    task.downloadStatus = 3;
                    if (ENABLE_DEBUG) {
                        Log.w("", "====>[new]最多同时下载3个哦~");
                    }
                }
            }
        }
    }

    /**
     * Requests the alternative play list for lekuid and seg unless the task already has one. The
     * call runs on an IO thread and its result is stored on the main thread. Errors only print a
     * stack trace and leave playList null, so later failures go to markFailed.
     */
    private void fetchSegList(String lekuid, String seg, String title) {
        DownloadTask item = findTask(title);
        if (item == null || item.playList == null) {
            ApiFactory.getVideoApiAlt().getSegPlayList(lekuid, seg, 0)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((SegPlayListEntity segPlayListEntity) -> storeSegListEntity(seg, title, segPlayListEntity),
                            VideoDownloadService::logError);
        }
    }

    void storeSegListEntity(String seg, String title, SegPlayListEntity segPlayListEntity) {
        storeSegList(segPlayListEntity.data, seg, title);
    }

    static void logError(Throwable e) {
        e.printStackTrace();
    }

    /**
     * Keeps the list only when data is non-empty. Each entry becomes a DownloadInfo carrying its
     * title, url, orgin_url, playmode and the task's seg. The group starts at groupId -1, so the
     * first failover uses item 0. The task must still be listed under title when the response
     * arrives.
     */
    private void storeSegList(List<SegPlayListEntity.DataBean> data, String seg, String title) {
        if (CollectionUtils.isNotEmpty(data)) {
            ArrayList<DownloadInfo> playItems = new ArrayList<>();
            for (SegPlayListEntity.DataBean item : data) {
                playItems.add(new DownloadInfo(item.title, item.url, item.orgin_url, item.playmode + "", seg, false, 0, true, 0, "", "", "", false));
            }
            DownloadTask item = findTask(title);
            item.playList = new DownloadGroup(-1, title, playItems);
        }
    }

    /**
     * Starts the first task found in waiting status 3, skipping audio tasks while MyApp.jsBundle
     * is empty. It does not check the concurrency limit; finishIfComplete calls it right after
     * removing a finished task.
     */
    private void startNextPending() {
        for (DownloadTask item : tasks) {
            if (item.downloadStatus == 3) {
                if (item.type == 0 && TextUtils.isEmpty(MyApp.jsBundle)) {
                    continue;
                }
                item.downloadStatus = 0;
                if (item.type == 0) {
                    if (!TextUtils.isEmpty(MyApp.jsBundle)) {
                        item.parser.parseWithType(item.videoHtml, true, item.sourceParam, JsParser.TYPE_MUSIC);
                    }
                } else {
                    fetchSegList(item.lekuid, item.seg, item.title);

                    if (item.parser == null) {
                        item.parser = new JsParser();
                        item.parser.setListener(new ParserCallback(item));
                    }

                    item.parser.parseWithType(item.videoHtml, true, item.sourceParam, JsParser.TYPE_VIDEO);
                }
                break;
            }
        }
    }

    /**
     * Read through CommonUtils on every check, so a changed limit applies to the next start.
     */
    private int getMaxConcurrent() {
        return CommonUtils.getMaxDownloadCount();
    }

    /**
     * Appends content plus ';' to dir/info, creating the file if needed. Successive calls build up
     * the ';'-separated list, so call order sets field order. Errors are only printed.
     */
    private void appendInfo(String dir, String content) {
        try {
            FileOutputStream wr = new FileOutputStream(new File(dir + "/info"),
                    true);
            StringBuffer sb = new StringBuffer();
            sb.append(content + ";");
            wr.write(sb.toString().getBytes());
            wr.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the lyrics text to dir/lrc with no separator; onMusicResult calls it on each
     * successful music parse.
     */
    private void appendLrc(String dir, String content) {
        try {
            FileOutputStream fos = new FileOutputStream(new File(dir + "/lrc"), true);
            StringBuffer sb = new StringBuffer();
            sb.append(content);
            fos.write(sb.toString().getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the segments from segIndex: each finished segment is skipped and the walk goes on, and
     * the first missing one is requested, which ends the walk. segIndex is incremented before the
     * check, so while segment i downloads, segIndex equals i + 1. The DownloadListener for the
     * title calls this method again to continue.
     */
    private void downloadNextSegment(String title) {
        DownloadTask task = findTask(title);
        if (task != null) {
            // A task whose segIndex has already reached segCount is completed, or failed when
            // segCount is 0, before any other work.
            finishIfComplete(task);
            for (int i = task.segIndex; i < task.segCount; i++) {
                task.segIndex++;
                // baseBytes sums the sizes of all segments before i: the real file length for M3U8
                // or unknown-size lists, the parsed size otherwise. Parsed sizes 100, 200, 300
                // give baseBytes 0, 100 and 300 at i = 0, 1 and 2.
                if (i > 0) {
                    if (task.isM3u8 || task.unknownSize) {
                        task.baseBytes += getFileLength(task.dir + (i - 1));
                    } else {
                        task.baseBytes += task.sizes[i - 1];
                    }
                }
                // A finished M3U8 segment reports progress by count: i = 3 of 10 gives 30, an
                // estimate because M3U8 sizes are not known ahead. Other lists report progress by
                // bytes.
                if (isSegmentReady(task.dir + i, task.sizes[i], task.isM3u8)) {
                    if (task.isM3u8) {
                        task.downloadedBytes = getFileLength(task.dir + i);
                        task.progress = (int) ((double) i / task.segCount * 100);// 预估
                        broadcastState(task.progress == 100, false);
                    } else {
                        task.downloadedBytes = task.baseBytes + task.sizes[i];
                        task.progress = (int) (((double) task.downloadedBytes / task.totalSize) * 100);
                        broadcastState(task.progress == 100, true);
                    }
                    if (ENABLE_DEBUG) Log.i("", "====>片段[" + i + "]已经缓存过了,直接跳过~");
                    // Completes the task if this skip used up the last segment.
                    finishIfComplete(task);
                } else {
                    // Speed measurement restarts for each requested segment.
                    task.speedStartBytes = task.speedStartTime = 0;
                    if (task.downloader.E(i)) {
                        task.downloader.cancel(i);
                    } else {
                        // The listener is bound by title, not by task object, so a task replaced
                        // during failover under the same title still receives these callbacks.
                        f request = new f.a_2()
                                .B(task.dir + i)
                                .a(new DownloadListener(title))
                                .F(5)
                                .H(allowCellular ? 3 : 2)
                                .G(1000)
                                .A(task.urls[i])
                                .d(task.headers)
                                .aO();
                        task.downloader.f(request);
                    }
                    if (ENABLE_DEBUG) Log.i("", "====>download " + task.dir + i);
                    break;
                }
            }
        }
    }

    /**
     * Acts only once segIndex has passed the last segment. Zero segments go to the failure path.
     * For video, every segment is checked again, and the first missing one not yet retried is
     * requested; after one retry per title and index, the task finishes with what is on disk. Then
     * the playlist is written, the byte count appended to info, the task removed and the next
     * waiting task started.
     */
    private void finishIfComplete(DownloadTask task) {
        if (task.segIndex >= task.segCount) {
            if (task.segCount == 0) {
                handleDownloadFailure(task);
                LogUtils.e("==========下载失败  segNums = 0  重新下载" + task.videoHtml);
                return;
            }
            if (task.type != 0) {
                for (int i = 0; i < task.segCount; i++) {
                    if (!isSegmentReady(task.dir + i, task.sizes[i], task.isM3u8)) {
                        // Setting segIndex to i first keeps the finishIfComplete call inside
                        // downloadNextSegment from completing the task a second time, since i is
                        // below segCount.
                        if (!retriedSegments.contains(task.title + i)) {
                            task.segIndex = i;
                            downloadNextSegment(task.title);
                            retriedSegments.add(task.title + i);
                            LogUtils.e("==========下载失败 分段 [ " + i + " ] 不存在  重新下载");
                            return;
                        }
                    }
                }
            }
            writePlaylist(task.type, task.title, task.dir, task.segCount, task.seconds, task.isM3u8, task.m3u8Content);
            appendInfo(task.dir, String.valueOf(task.downloadedBytes));// 把下载的实际大小写在缓存文件夹里面
            ToastUtils.showToast(task.title + " 下载完毕！");
            removeTask(task.title);
            startNextPending();
        }
    }

    private long getFileLength(String path) {
        return new File(path).length();
    }

    /**
     * For M3U8 or an unknown size (0), existence is enough. With a known size, a shorter file is
     * renamed to path + ".tmp" and reported not ready, so the next request starts a fresh file. A
     * file of exactly size bytes is ready; a longer one is not.
     */
    private boolean isSegmentReady(String path, long size, boolean isM3U8) {
        boolean result = false;
        File file = new File(path);
        if (isM3U8) {
            result = file.exists();
        } else if (size == 0) {
            // unknown size;
            result = file.exists();
        } else {
            try {
                if (file.exists() && file.length() < size) {
                    file.renameTo(new File(path + ".tmp"));
                    return result;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            result = file.exists() && file.length() == size;
        }

        return result;
    }

    /**
     * Sends every task's state as a DownloadItemIntent list with the allDone flag. Calls within
     * the same whole second are dropped unless finished or force is set: a broadcast at 10.2 s
     * stores 10, so a progress call at 10.8 s is skipped. The playlist path is sent even before
     * that file exists.
     */
    private void broadcastState(boolean finished, boolean force) {
        try {
            long curTime = System.currentTimeMillis() / 1000;// 当前时间秒
            if (curTime - lastBroadcastMillis >= 1         // 下载状态发生变化时立马更新ui
                    || finished
                    || force) {
                lastBroadcastMillis = curTime;
                ArrayList<DownloadItemIntent> intents = new ArrayList<>();
                for (DownloadTask item : tasks) {
                    intents.add(new DownloadItemIntent(item.title, item.totalSize, item.downloadedBytes, item.progress, item.dir + "playlist", item.speed, item.downloadStatus, item.picture, item.type));
                }
                Intent i = new Intent("org.keke.tv.vod.RECEIVER");
                i.putExtra("list", intents);
                i.putExtra("allDone", finished);
                sendBroadcast(i);
                if (ENABLE_DEBUG) Log.d("", "====>service sendBroadcast..." + intents.size());
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the reported total for the M3U8 segment in progress, which is index segIndex - 1
     * because downloadNextSegment advances segIndex before it sends the request.
     */
    private void updateSegSize(String title, long size) {
        DownloadTask task = findTask(title);
        if (task != null) {
            if (task.isM3u8) {
                if (task.segIndex > 0) {
                    task.sizes[task.segIndex - 1] = size;
                }
            }
        }
    }

    /**
     * Derives progress, sizes and speed from one segment's byte counts. M3U8 and unknown-size
     * lists estimate progress by segment count and extrapolate totalSize: with segIndex 4 of 10
     * and 2,000,000 bytes so far, progress is 30 and totalSize 5,000,000. Known-size multi-segment
     * lists add finishedBytes to baseBytes; a single segment takes totalBytes as the whole size.
     * The long divisions by segIndex throw ArithmeticException when it is 0, and DownloadListener
     * catches that.
     */
    private void updateProgress(String title, int downloadId, long finishedBytes, long totalBytes) {
        DownloadTask task = findTask(title);
        if (task != null) {
            if (task.isM3u8 && task.segIndex > 0) {
                task.progress = (int) ((double) (task.segIndex - 1) / task.segCount * 100);// 预估
                task.downloadedBytes = task.baseBytes + finishedBytes;
                task.totalSize = task.downloadedBytes * task.segCount / task.segIndex;
            } else if (task.unknownSize) {
                LogUtils.e("segIndex = " + task.segIndex + "   segNums = " + task.segCount);
                task.progress = (int) ((double) (task.segIndex - 1) / task.segCount * 100);// 预估
                task.downloadedBytes = task.baseBytes + finishedBytes;
                task.totalSize = task.downloadedBytes * task.segCount / task.segIndex;
            } else {
                LogUtils.e("setDownloadProgress = " + task.downloadedBytes + "    totalSize" + task.totalSize + "   " + task.segCount);
                if (task.segCount > 1) {
                    task.downloadedBytes = task.baseBytes + finishedBytes;
                    task.progress = (int) (((double) task.downloadedBytes / task.totalSize) * 100);
                } else {
                    task.totalSize = totalBytes;
                    if (task.sizes != null && task.sizes.length > 0) {
                        task.sizes[0] = totalBytes;
                    }
                    task.downloadedBytes = finishedBytes;
                    task.progress = (int) (((double) finishedBytes / totalBytes) * 100);
                }
            }
            // Speed is bytes per millisecond, truncated to a whole number, times 1000. For M3U8 it
            // is computed once per finished file; otherwise it is computed once a second or more
            // has passed: 300,000 bytes in 1,500 ms gives 200 * 1000 = 200,000 bytes per second.
            long timestamp = System.currentTimeMillis();
            if (task.speedStartTime == 0) {
                task.speedStartTime = timestamp;
                task.speedStartBytes = finishedBytes;
            } else if (task.speedStartTime > 0 && task.isM3u8) {
                if (finishedBytes == totalBytes) {//当前文件下载完毕 计算速度..
                    //计算方式总字节数/(当前时间-起点时间)
                    task.speed = ((long) (totalBytes / ((double) (timestamp - task.speedStartTime)))) * 1000;
                    task.speedStartTime = 0;
                    task.speedStartBytes = finishedBytes;
                }
            } else if (task.speedStartTime > 0 && (timestamp - task.speedStartTime) > 1000) {//1s间隔计算速度
                task.speed = ((long) (((double) (finishedBytes - task.speedStartBytes))
                        / ((double) (timestamp - task.speedStartTime)))) * 1000;
                task.speedStartTime = timestamp;
                task.speedStartBytes = finishedBytes;
            }
            // Reaching 100 sets status 5 and sends the broadcast with allDone true, ahead of
            // finishIfComplete.
            if (task.progress == 100) {
                task.downloadStatus = 5;
            }
            broadcastState(task.progress == 100, false);
        }
    }

    /**
     * Reports the play list entry at groupId once per URL, tracked through
     * ReportSender.pendingReports, with the task's lekuid, seg, show title and message. Tasks
     * without a play list report nothing, and any exception is printed.
     */
    private void reportPlayError(DownloadTask task, String msg) {
        try {
            if (task != null && task.playList != null && CollectionUtils.isNotEmpty(task.playList.items)) {
                String playUrl = task.playList.items.get(task.playList.groupId).url;
                if (!ReportSender.pendingReports.contains(playUrl)) {
                    ReportSender.pendingReports.add(playUrl);
                    ReportSender.reportPlaybackError(task.lekuid, task.seg, playUrl, "", task.showTitle, msg, "dw");
                    LogUtils.e("=====下载出错==上报=" + playUrl);
                } else {
                    LogUtils.e("=====下载出错==已上报=" + playUrl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets status 2, which takes the task out of the running count, then refreshes the UI and the
     * notification. The task stays listed with its files.
     */
    private void markFailed(String title) {
        DownloadTask task = findTask(title);
        if (task != null) {
            task.downloadStatus = 2;
            if (ENABLE_DEBUG) Log.e("", "====>" + title + " 下载失败~");
            broadcastState(false, true);
            updateForegroundNotification();
        }
    }

    /**
     * Deletes dest first because File.renameTo may not replace an existing file; the result is
     * that of the rename.
     */
    private static boolean replaceFile(File dest, File source) {
        dest.delete();
        return source.renameTo(dest);
    }

    /**
     * Copies in 1 KB blocks after creating any missing parent folders. delSource only decides
     * whether an existing target is deleted first; the source file is kept. A missing, non-file or
     * unreadable source does nothing, and errors are logged with their message.
     */
    public static void copyFile(File sourceFile, File targetFile, Boolean delSource) {
        if (sourceFile.exists() && sourceFile.isFile() && sourceFile.canRead()) {
            if (!targetFile.getParentFile().exists()) {
                targetFile.getParentFile().mkdirs();
            }
            if (targetFile.exists() && delSource) {
                targetFile.delete();
            }
            try {
                FileInputStream in = new FileInputStream(sourceFile);
                FileOutputStream out = new FileOutputStream(targetFile);
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {

                    out.write(buf, 0, len);
                }
                in.close();
                out.close();
            } catch (Exception ex) {
                Log.e("readfile", ex.getMessage());
            }
        } else {
            return;
        }
    }

    /**
     * Builds dir/playlist, the file whose existence isDownloaded treats as completion. A
     * single-duration list renames segment 0 to playlist, and audio also gets a title + ".mp3"
     * copy. Otherwise it writes the M3U8 text, or an FFmpeg concat list with one file line and one
     * duration line per segment. The saved record is removed in every case.
     */
    private void writePlaylist(int type, String title, String dir, int segNums, String[] seconds, boolean isM3U8, String m3u8Content) {
        String playlist = dir + "playlist";
        // seconds.length decides the single-file case, not segNums; a null seconds array goes to
        // the multi-segment branch.
        if (seconds != null && seconds.length == 1) {// just 1 segment
            replaceFile(new File(playlist), new File(dir + 0));
            if (type == 0) {
                copyFile(new File(playlist), new File(dir + title + ".mp3"), true);
            }
        } else {
            try {
                FileOutputStream fos = new FileOutputStream(new File(playlist));
                if (isM3U8) {
                    fos.write(m3u8Content.getBytes());
                } else {
                    StringBuffer sb = new StringBuffer();
                    sb.append("ffconcat version 1.0\n");
                    // Each segment adds "file <dir><index>" and "duration <seconds>", so two
                    // segments of 12 and 8 seconds produce four lines after the header.
                    for (int i = 0; i < segNums; i++) {
                        sb.append("file ").append(dir).append(i).append("\n");
                        sb.append("duration ").append(seconds[i]).append("\n");
                    }
                    fos.write(sb.toString().getBytes());
                }

                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        CommonUtils.removeDownloadRecord(title);
    }

    /**
     * With no network, the task is shown as failed (status 2) in a one-item broadcast with a
     * toast, but its own status is left unchanged. With network, a task holding a play list moves
     * to the next entry while one is left, and is marked failed otherwise; a task with no play
     * list is marked failed. A null task does nothing.
     */
    private void handleDownloadFailure(DownloadTask task) {
        if (!CommonUtils.isNetworkAvailable(MyApp.getInstance()) && task != null) {
            ArrayList<DownloadItemIntent> intents = new ArrayList<>();
            intents.add(new DownloadItemIntent(task.title, task.totalSize, task.downloadedBytes, task.progress, task.dir + "playlist", task.speed, 2, task.picture, task.type));
            Intent i = new Intent("org.keke.tv.vod.RECEIVER");
            i.putExtra("list", intents);
            i.putExtra("allDone", false);
            sendBroadcast(i);
            ToastUtils.showToast("网络异常，暂停下载");
        } else if (task != null && task.playList != null) {
            // 换用下一个播放地址重新下载
            int index = task.playList.groupId;
            // groupId is -1 after a restart, so the first failure tries item 0. Only copies
            // with status 0 are removed. Any other copy makes addDownload treat the title as
            // paused and update its address instead. The new task takes the alternative URL as its
            // html and gets playList back as its group, so the index carries over.
            if (index + 1 < task.playList.items.size()) {
                index++;
                DownloadInfo next = task.playList.items.get(index);
                task.playList.groupId++;
                ArrayList<DownloadTask> running = new ArrayList<>();
                for (DownloadTask item : tasks) {
                    if (item.title.equals(task.title) && item.downloadStatus == 0) {
                        running.add(item);
                        LogUtils.e("downloadFailProcess  移除下载  " + item.title + "   " + item.videoHtml);
                    }
                }
                tasks.removeAll(running);
                LogUtils.e("downloadFailProcess  addFileDownload url = " + next.url);
                addDownload(task.playList, task.duration, task.actor, task.type, task.totalNum, task.title, task.showTitle,
                        next.url, task.sourceParam, task.paid, task.picture, task.lekuid, next.seg);
            } else {
                markFailed(task.title);
            }
        } else if (task != null) {
            markFailed(task.title);
        }
    }

    /**
     * Routes one segment request's callbacks back to the service by task title. findTask is called
     * anew each time, so the callbacks act on whatever task currently has that title.
     */
    private class DownloadListener extends com.a.a.a_2 {
        private String taskTitle;

        public DownloadListener(String title) {
            this.taskTitle = title;
        }

        @Override
        public void C(int downloadId) {
        }

        /**
         * Forwards byte counts to updateProgress; an ArithmeticException raised there is printed
         * and dropped.
         */
        @Override
        public void a(int downloadId, long finishedBytes, long totalBytes) {
            LogUtils.e("downloadId = " + downloadId + "  bytesWritten = " + finishedBytes + "  totalBytes =  " + totalBytes);
            try {
                updateProgress(taskTitle, downloadId, finishedBytes, totalBytes);
            } catch (ArithmeticException e) {
                e.printStackTrace();
            }
        }

        /**
         * Forwards the reported total size to updateSegSize.
         */
        @Override
        public void c(int downloadId, long totalBytes) {
            updateSegSize(taskTitle, totalBytes);
        }

        /**
         * Moves the task on to its next segment through downloadNextSegment; errorInfo is not
         * read.
         */
        @Override
        public void c(int downloadId, String errorInfo) {
            downloadNextSegment(taskTitle);
        }

        /**
         * Logs the response, then either shows the mobile-network toast or reports the error and
         * runs the failure path.
         */
        @Override
        public void b(int downloadId, int statusCode, String responseString) {
            LogUtils.e("", "====>error msg:" + responseString);
            // On a network error while cellular download is off and the network type is "mobile", the
            // user is only asked to allow it. The task is neither reported nor failed.
            if (!TextUtils.isEmpty(responseString) && responseString.contains("network error") && !allowCellular
                    && "mobile".equals(CommonUtils.getNetworkType(VideoDownloadService.this))) {
                ToastUtils.showToast("请在设置中允许2G/3G/4G下载");
            } else {
                DownloadTask task = findTask(taskTitle);
                reportPlayError(task, responseString);
                handleDownloadFailure(task);
            }
        }

    }

    /**
     * Holds the task object itself, not its title, so parse results always land on the task it was
     * created for.
     */
    private class ParserCallback implements JsParser.ParseListener {
        private DownloadTask task;

        public ParserCallback(DownloadTask item) {
            this.task = item;
        }

        @Override
        public void onSourceList(JsParseError error) {
        }

        /**
         * Copies the URLs, durations, sizes, M3U8 flag and headers onto the task. totalSize is the
         * M3U8 size or the sum of sizes, and more than one segment with a zero total sets
         * unknownSize, so progress is estimated by count. With no segments the failure path runs;
         * otherwise the walk starts at segment 0.
         */
        @Override
        public void onResult(Bundle data) {
            task.urls = data.getStringArray("urls");
            task.seconds = data.getStringArray("seconds");
            task.sizes = data.getLongArray("sizes");
            task.isM3u8 = data.getBoolean("m3u8", false);
            if (task.isM3u8) {
                task.m3u8Size = data.getLong("m3u8_size");
                task.m3u8Content = data.getString("m3u8_content");
            }
            HeaderMap headerMap = (HeaderMap) data.get("headermap");
            if (headerMap != null) {
                task.headers = headerMap.toHashMap();
            }

            task.totalSize = 0;// reset to zero
            if (task.isM3u8) {
                task.totalSize = task.m3u8Size;
            } else {
                for (long len : task.sizes) {
                    task.totalSize += len;
                }
            }
            task.segCount = task.urls.length;
            if (task.totalSize == 0 && task.segCount > 1) {
                task.unknownSize = true;
            }
            if (ENABLE_DEBUG) Log.i("", "====>all count = " + task.segCount);
            if (ENABLE_DEBUG) Log.i("", "====>isM3U8 = " + task.isM3u8);
            if (task.segCount == 0) {
                handleDownloadFailure(task);
            } else {
                task.segIndex = 0;
                LogUtils.e("========= item.segNums = " + task.segCount);
                task.segIndex = 0;
                downloadNextSegment(task.title);
            }
        }

        /**
         * A parse error goes straight to the failure path without a report.
         */
        @Override
        public void onError(String url, String problem) {
            handleDownloadFailure(task);
        }

        /**
         * The error is reported first, then the failure path runs.
         */
        @Override
        public void onDownloadError(String url, String msg) {
            reportPlayError(task, msg);
            handleDownloadFailure(task);
        }

        @Override
        public void onParseResult(ParseResult result) {
        }

        /**
         * Matches onResult for audio, plus lyrics appended to the lrc file. It neither sets
         * unknownSize nor resets segIndex, and zero segments mark the task failed with a toast
         * instead of trying a play list.
         */
        @Override
        public void onMusicResult(Bundle data) {
            task.urls = data.getStringArray("urls");
            task.seconds = data.getStringArray("seconds");
            task.sizes = data.getLongArray("sizes");
            task.isM3u8 = data.getBoolean("m3u8", false);
            task.lrc = data.getString("lrc");
            appendLrc(task.dir, task.lrc);
            if (task.isM3u8) {
                task.m3u8Size = data.getLong("m3u8_size");
                task.m3u8Content = data.getString("m3u8_content");
            }
            HeaderMap headerMap = (HeaderMap) data.get("headermap");
            if (headerMap != null) {
                task.headers = headerMap.toHashMap();
            }

            task.totalSize = 0;// reset to zero
            if (task.isM3u8) {
                task.totalSize = task.m3u8Size;
            } else {
                for (long len : task.sizes) {
                    task.totalSize += len;
                }
            }
            task.segCount = task.urls.length;
            if (ENABLE_DEBUG) Log.i("", "====>all count = " + task.segCount);
            if (ENABLE_DEBUG) Log.i("", "====>isM3U8 = " + task.isM3u8);
            if (task.segCount == 0) {
                ToastUtils.showToast("暂时无下载资源~");
                markFailed(task.title);
            } else {
                downloadNextSegment(task.title);
            }
        }

    }

    /**
     * Mutable state of one download; the service reads and writes its fields directly.
     */
    private class DownloadTask {
        com.a.a.e downloader;
        String duration;
        String seg;
        String actor;
        int type;// 0 为音频，其他为视频
        String totalNum;
        JsParser parser;
        String dir;
        String title;
        String showTitle;
        /**
         * Per-segment arrays from the parser, indexed by segment number, which is also the
         * segment's file name inside dir.
         */
        private String[] urls;
        private String[] seconds;
        /**
         * Byte size per segment, where 0 means unknown; for M3U8, updateSegSize fills the entries
         * as segments report their totals.
         */
        private long[] sizes;
        /**
         * Sum of sizes, the M3U8 size, or an extrapolation for estimated lists.
         */
        long totalSize;
        /**
         * Bytes in all segments before the current one; downloadNextSegment adds to it as it
         * advances.
         */
        long baseBytes;
        private int downloadStatus;// 0 下载中，1 暂停，2 失败，3 等待，4 新建，5 即将完成
        private String taskParams; // used for persistence
        private long speedStartTime;
        private long speedStartBytes;
        private long speed;
        private boolean isM3u8;
        long downloadedBytes;
        int progress;
        /**
         * One past the segment being fetched while a download runs; segCount is set to urls.length
         * by each parse.
         */
        int segIndex;
        int segCount;
        private long m3u8Size;
        private String m3u8Content;
        private String videoHtml;
        private String sourceParam;
        private boolean paid;
        /**
         * Request headers taken from the parser's HeaderMap and passed with each segment request.
         */
        private HashMap headers;
        /**
         * Set when a multi-segment list reports a zero total, which switches progress to
         * segment-count estimates.
         */
        private boolean unknownSize = false;
        private String picture;
        private String lekuid;
        String lrc;
        /**
         * Alternative play list used on failure; its groupId is the entry in use, -1 before the
         * first switch.
         */
        private DownloadGroup playList;

        /**
         * Copies every argument onto its field. addDownload passes zeros and nulls for the
         * counters and arrays, status 4, and an empty dir that it sets right after.
         */
        public DownloadTask(com.a.a.e downloader,
                            String duration, String seg, String actor, int type,
                            String totalNum, JsParser parser, String dir, String title,
                            String showTitle, long totalSize, long baseBytes,
                            long downloadedBytes, int progress, int segIndex,
                            int segCount, String[] seconds, String[] urls,
                            long[] sizes, int downloadStatus,
                            String taskParams, long speedStartTime,
                            long speedStartBytes, long speed, boolean isM3u8,
                            long m3u8Size, String m3u8Content, String videoHtml,
                            String sourceParam, boolean paid, HashMap headers,
                            String picture, String lekuid, DownloadGroup playList) {
            super();
            this.downloader = downloader;
            this.duration = duration;
            this.seg = seg;
            this.actor = actor;
            this.type = type;
            this.totalNum = totalNum;
            this.parser = parser;
            this.dir = dir;
            this.title = title;
            this.showTitle = showTitle;
            this.totalSize = totalSize;
            this.baseBytes = baseBytes;
            this.downloadedBytes = downloadedBytes;
            this.progress = progress;
            this.segIndex = segIndex;
            this.segCount = segCount;
            this.seconds = seconds;
            this.urls = urls;
            this.sizes = sizes;
            this.downloadStatus = downloadStatus;
            this.taskParams = taskParams;
            this.speedStartTime = speedStartTime;
            this.speedStartBytes = speedStartBytes;
            this.speed = speed;
            this.isM3u8 = isM3u8;
            this.m3u8Size = m3u8Size;
            this.m3u8Content = m3u8Content;
            this.videoHtml = videoHtml;
            this.sourceParam = sourceParam;
            this.paid = paid;
            this.headers = headers;
            this.picture = picture;
            this.lekuid = lekuid;
            this.playList = playList;
        }
    }
}
