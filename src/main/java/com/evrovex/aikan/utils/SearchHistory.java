/*
 * Keeps search terms oldest first, plus a newest-first copy for display, and persists the display
 * copy in private shared preferences. loadHistory must run first: it opens the preferences and the
 * editor that saveData and clearHistory write through, and it fills the lists from the stored
 * keys. addHistory moves a repeated term to the end or appends a new one, dropping the oldest past
 * twelve, then rebuilds both lists. saveData stores newest first so that loadHistory can reverse
 * it again.
 */
package com.evrovex.aikan.utils;

import android.content.SharedPreferences;

import com.evrovex.aikan.MyApp;

import java.util.ArrayList;

public class SearchHistory {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    /**
     * historyBuffer is scratch space for rebuilding, and historyList holds oldest to newest.
     */
    private ArrayList<String> historyBuffer = new ArrayList<String>();
    private ArrayList<String> historyList = new ArrayList<String>();
    /**
     * reversedHistory is the newest-first view, and the same instance is returned every time, so a
     * caller holding it sees later changes.
     */
    private ArrayList<String> reversedHistory = new ArrayList<String>();
    private int historyIndex = 0;
    /**
     * found and historyIndex carry the duplicate search result into the branch below; found is
     * reset after use.
     */
    private boolean found = false;
    private int count = 0;

    /**
     * add data to list 向list添加数据，但数据条数不允许超过12条
     * 
     * @param historyRecord
     *            需要添加的文本
     * @return 返回处理后的列表
     */
    public ArrayList<String> addHistory(String historyRecord) {
        // 判断数据中是否已经存在重复数据，若存在则保留该数据
        for (int i = 0; i < historyList.size(); i++) {
            // Exact, case-sensitive comparison; only the first matching position is taken.
            if (historyList.get(i).equals(historyRecord)) {
                found = true;
                historyIndex = i;
                break;
            }
        }
        // 若存在重复数据则将相应数据从list中删除，并添加到list末端
        if (found == true) {
            historyBuffer.clear();
            // Removing the old position and appending keeps the size, for example [a, b, c] plus b
            // becomes [a, c, b].
            if (historyList.size() <= 12) {
                for (int i = 0; i < historyIndex; i++) {
                    historyBuffer.add(historyList.get(i));
                }
                for (int i = historyIndex + 1; i < historyList.size(); i++) {
                    historyBuffer.add(historyList.get(i));
                }
            } else {
                historyBuffer.clear();
                // 裁剪
                for (int i = 1; i < historyList.size(); i++) {
                    historyBuffer.add(historyList.get(i));
                }
                historyBuffer.add(historyRecord);

            }
            historyBuffer.add(historyRecord);
            found = false;

        } else {
            // Buffer and list hold the same items between calls. At the cap, t0..t11 plus x
            // becomes t1..t11, x, dropping the oldest.
            if (historyBuffer.size() < 12) {
                historyBuffer.add(historyRecord);
            } else {
                historyBuffer.clear();
                // 裁剪
                for (int i = 1; i < historyList.size(); i++) {
                    historyBuffer.add(historyList.get(i));
                }
                historyBuffer.add(historyRecord);
            }
        }
        historyList.clear();
        for (int i = 0; i < historyBuffer.size(); i++) {
            historyList.add(historyBuffer.get(i));
        }

        reversedHistory.clear();
        // Rebuilds the display list from the newest entry backwards.
        for (int i = historyBuffer.size() - 1; i >= 0; i--) {
            reversedHistory.add(historyBuffer.get(i));
        }

        return reversedHistory;
    }

    /**
     * load history when you start the page 程序启动时载入历史记录数据
     * 
     * @return 返回倒序后的列表，也就是用来显示搜索历史记录所用到的list
     */
    public ArrayList<String> loadHistory() {
        // saveData and clearHistory rely on this editor, so this method must be called before
        // them.
        prefs = MyApp.getInstance().getSharedPreferences("history_pref", MyApp.getInstance().MODE_PRIVATE);
        editor = prefs.edit();

        // Keys run from historysave0 to historysave(count-1), newest first; blank values are
        // skipped.
        count = prefs.getInt("count", 0);
        for (int i = 0; i < count; i++) {
            String temp = prefs.getString("historysave" + i, "");
            if (!FormatUtils.isBlank(temp)) {
                reversedHistory.add(temp);
            }
        }

        historyList.clear();
        historyBuffer.clear();
        for (int i = reversedHistory.size() - 1; i >= 0; i--) {
            historyList.add(reversedHistory.get(i));
            historyBuffer.add(reversedHistory.get(i));
        }
        return reversedHistory;
    }

    /**
     * save data when you exit the page 在程序退出时保存数据
     */
    public void saveData() {
        // 逐条记录数据
        for (int i = 0; i < reversedHistory.size(); i++) {
            // Keys left over from an earlier, longer save stay stored but are ignored, since
            // loadHistory reads only up to count.
            editor.putString("historysave" + i, reversedHistory.get(i));
        }
        editor.putInt("count", reversedHistory.size());
        editor.commit();
    }

    /**
     * delete all data and clear the history 清空所有记录
     * 
     * @return 返回reversedHistory用于显示给adapter实现刷新界面
     */
    public ArrayList<String> clearHistory() {
        historyBuffer.clear();
        historyList.clear();
        reversedHistory.clear();
        // Removes every key in this preference file, count included, so the next load finds
        // nothing.
        editor.clear();
        editor.commit();
        return reversedHistory;
    }
}
