/*
 * Turns chat notification text into a JSON message list and merges successive notifications into
 * it, using fastjson. amendChatStreamItem rewrites one item's text as a MsgArray of entries with
 * time, data and an optional name, first stripping a sender prefix for the listed chat packages.
 * updateChatMsg expects both items already in that form: it slots the older item's first entry
 * into the newer item's array by time and stores the result in the older item. getNotificationList
 * orders items newest first by notification time, and getTimeFormation picks a date pattern by how
 * far back a timestamp lies.
 */
package com.normezo.watch.notification.stream;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.normezo.watch.notification.data.NotificationData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewNotificationUtils {
    public final static boolean NEWNOFITICATION = true;
    private static final String TAG = "NewNotification";
    private static final boolean DEBUG = false;

    /**
     * Only these package names get sender extraction. amendChatStreamItem still wraps the text as
     * JSON for every other package.
     */
    private static String[] supportChatApp = {"com.tencent.mm", "com.android.mms", "com.tencent.mm.hmhb"};
    public static final String CHAT_MSG_ARRAY = "MsgArray";

    public static final String CHAT_MSG_TIME = "time";
    public static final String CHAT_MSG_DATA = "data";
    public static final String CHAT_MSG_SINGLE = "SingleMsg";
    public static final String CHAT_MSG_NAME = "name";


    private static final String CHATMSG_SINGLE_FORMATION = ":";
    /**
     * The match is greedy: it spans from the first double quote to the last one in the text, so
     * any inner quotes stay in the extracted name.
     */
    private static final String CHATMSG_SINGLE_FORMATION_TWO = "\".+\"";
    //*************************正则表达式匹配**********************
    private static final String REPEAT_MESSAGE_FORMATION = "\\d+个联系人发来\\d+条消息";
    /**
     * Summary-line patterns used by filerRepeatedMsg. The English one matches text such as "3
     * friend(s) sent you 5 message(s)"; the other matches the same summary in Chinese.
     */
    private static final String REPEAT_MESSAGE_FORMATION_ENG = "\\d+\\sfriend\\(s\\)\\ssent\\syou\\s\\d+\\smessage\\(s\\)";

    private static final String DELETE_COUNT_MSGITEMS_FORMATION = "\\[\\d+条]";
    private static final String DELETE_COUNT_TITLE_FORMATION = "\\(\\d+条新消息\\)";
    /**
     * When the newer array holds exactly this many entries, its last one is dropped before the old
     * entry goes in, so merging into a full list does not grow it past 99.
     */
    private final static int MSG_COUNT_MAX = 99;


    public static void amendChatStreamItem(StreamItem streamItem) {
        String pkg;
        // iOS-originated notifications carry their source package in iOSPkg, so the chat check
        // uses that value instead of pkg.
        if (streamItem.getStatusBarNotification().isIOS)
            pkg = streamItem.getStatusBarNotification().iOSPkg;
        else
            pkg = streamItem.getStatusBarNotification().pkg;
        String senderName = null;
        if (checkChatNotification(pkg)) {
            senderName = changeSingleOrMultiMsgForm(streamItem);
        }
        //将消息改成json数组放进Notification.text里，MsgArray，array下表对应time，data，name

        JSONObject msgJson = new JSONObject();
        JSONArray msgItemArray = new JSONArray();
        try {
            msgJson.put(CHAT_MSG_ARRAY, msgItemArray);

            JSONObject singleMsg = new JSONObject();
            // when is stored as a number. getString later turns it into decimal text, which
            // updateChatMsg parses with Long.parseLong.
            singleMsg.put(CHAT_MSG_TIME, streamItem.getNotification().when);
            singleMsg.put(CHAT_MSG_DATA, streamItem.getNotification().text);
            if (!TextUtils.isEmpty(senderName)) {
                singleMsg.put(CHAT_MSG_NAME, senderName);
            }
            msgItemArray.add(singleMsg);
            // Replaces the plain text, so each item must pass through here only once. A second
            // pass would store the JSON string itself as data.
            streamItem.getNotification().text = msgJson.toString();
        } catch (JSONException e) {
            Log.w(TAG, "Can't amendChatStreamItem", e);
        }
    }


    /**
     * Returns a sender only when the prefix differs from the title. With title "Alice" and text
     * "Alice: hi", the text becomes "hi" and null is returned. With title "Team" and text "Bob:
     * hi", the text also becomes "hi" but "Bob" is returned. Text without a colon falls to the
     * quoted form, which yields a name but leaves the text unchanged. The text must be non-null
     * because it goes straight into a Matcher.
     */
    private static String changeSingleOrMultiMsgForm(StreamItem streamItem) {
        String senderName = null;
        boolean isMultiMsg = true;
        //判断正则表达式匹配格式
        Pattern pattern = Pattern.compile(CHATMSG_SINGLE_FORMATION);
        Matcher matcher = pattern.matcher(streamItem.getNotification().text);
        int index = -1;
        int endIndex = -1;
        if (matcher.find()) {
            index = matcher.start();
            endIndex = matcher.end();
        }

        //第一种格式“：“去掉冒号后面的内容，冒号前面的内容和title一致，拆分冒号后面的内容;第二种格式”“里面的内容和title一致，拆分“”里面的内容
        if (index != -1 && endIndex != -1) {
            String name = streamItem.getNotification().text.substring(0, index);
            if (!TextUtils.isEmpty(name)) {
                // Skips the colon and the one character after it. Math.min keeps the start in
                // range when the colon ends the text, so "Bob:" becomes "" instead of throwing.
                streamItem.getNotification().text = streamItem.getNotification().text.substring(Math.min(endIndex + 1, streamItem.getNotification().text.length()), streamItem.getNotification().text.length());
                if (name.equals(streamItem.getNotification().title)) {
                    isMultiMsg = false;
                    senderName = name;
                } else {
                    isMultiMsg = true;
                    senderName = name;
                }
            }

        } else if (index == -1 && endIndex == -1) {
            Pattern patternTwo = Pattern.compile(CHATMSG_SINGLE_FORMATION_TWO);
            Matcher matcherTwo = patternTwo.matcher(streamItem.getNotification().text);
            if (matcherTwo.find()) {
                index = matcherTwo.start();
                endIndex = matcherTwo.end();
            }

            if (index != -1 && endIndex != -1) {
                String name = streamItem.getNotification().text.substring(index + 1, endIndex - 1);
                if (!TextUtils.isEmpty(name)) {
                    if (name.equals(streamItem.getNotification().title)) {
                        isMultiMsg = false;
                        senderName = name;
                    } else {
                        isMultiMsg = true;
                        senderName = name;
                    }
                }
            }
        }
        // A name equal to the title is dropped here, so only a name that differs from the title
        // reaches the JSON entry.
        if (!isMultiMsg)
            senderName = null;
        return senderName;
    }

    //检测是不是需要处理的推送
    public static boolean checkChatNotification(String packageName) {
        if (!TextUtils.isEmpty(packageName) && supportChatApp != null && supportChatApp.length > 0) {
            for (String pkname : supportChatApp) {
                if (pkname.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 过滤重复消息，直接过滤“个联系人发来条消息 ”
     */
    private static boolean filerRepeatedMsg(JSONObject itemJson, JSONArray msgArray) {
        if (itemJson != null) {
            String data = itemJson.getString(CHAT_MSG_DATA);
            String lastItemData = ((JSONObject) msgArray.get(msgArray.size() - 1)).getString(CHAT_MSG_DATA);
            if (!TextUtils.isEmpty(data)) {
                if (TextUtils.isEmpty(lastItemData)) {
                    return true;
                }
                Pattern pattern = Pattern.compile(REPEAT_MESSAGE_FORMATION);
                Matcher matcher = pattern.matcher(data);
                Matcher lastmMatcher = pattern.matcher(lastItemData);

                Pattern pattern_e = Pattern.compile(REPEAT_MESSAGE_FORMATION_ENG);
                Matcher matcher_e = pattern_e.matcher(data);
                Matcher lastmMatcher_e = pattern_e.matcher(lastItemData);
                if ((matcher.find() || matcher_e.find()) && (lastmMatcher.find() || lastmMatcher_e.find())) {
                    return false;
                } else
                    return true;
            }
        }
        return false;
    }

    /**
     * Compares msgTimestamp in milliseconds against midnight of currentTime's day and against
     * January 1 of its year. The same day gives "HH:mm", earlier in the year gives "MM/dd HH:mm",
     * and older gives "yyyy/MM/dd HH:mm".
     */
    private String getTimeFormation(Date currentTime, long msgTimestamp) {
        String formation = null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentTime);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // Dividing by 1000 and multiplying back in the comparisons drops the millisecond field,
        // which the set calls above leave untouched.
        long todayZero = calendar.getTimeInMillis() / 1000;
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        long thisYearZero = calendar.getTimeInMillis() / 1000;
        if (msgTimestamp >= todayZero * 1000) {
            formation = new String("HH:mm");
        } else if (msgTimestamp >= thisYearZero * 1000) {
            formation = new String("MM/dd HH:mm");
        } else {
            formation = new String("yyyy/MM/dd HH:mm");
        }
        return formation;
    }


    /**
     * The newer item's array is taken as ordered newest first, and the older item's first entry
     * goes before the first entry that is no newer than it. With new times [300, 200] and old time
     * 250, the scan stops at index 1 and gives [300, 250, 200]. With old time 100 nothing matches,
     * so the entry is appended. The merged JSON overwrites the older item's text; newStreamItem's
     * own text is left as it was.
     */
    public static void updateChatMsg(StreamItem streamItemTouse, StreamItem newStreamItem) {

        NotificationData oldNotification = streamItemTouse.getNotification();
        NotificationData newNotification = newStreamItem.getNotification();
        String oldTime = "-1";
        JSONObject oldItemJson = null;
        try {
            // Text that fastjson cannot parse throws JSONException, which is caught below, leaving
            // the old text unchanged. A non-numeric time throws NumberFormatException, which
            // nothing here catches.
            JSONObject oldNotifMsg = JSON.parseObject(oldNotification.text);
            JSONArray oldMsgArray = oldNotifMsg.getJSONArray(CHAT_MSG_ARRAY);
            if (oldMsgArray != null && oldMsgArray.size() > 0) {
                oldItemJson = (JSONObject) oldMsgArray.get(0);
                oldTime = oldItemJson.getString(CHAT_MSG_TIME);
            }

            JSONObject newNotifMsg = JSON.parseObject(newNotification.text);
            JSONArray newMsgArray = newNotifMsg.getJSONArray(CHAT_MSG_ARRAY);
            if (newMsgArray != null && newMsgArray.size() > 0) {
                if (newMsgArray.size() == MSG_COUNT_MAX) {
                    newMsgArray.remove(MSG_COUNT_MAX - 1);
                }
                int insertIndex = -1;
                for (int i = 0; i < newMsgArray.size(); i++) {
                    JSONObject compareJson = (JSONObject) newMsgArray.get(i);
                    String compareTime = compareJson.getString(CHAT_MSG_TIME);
                    if (Long.parseLong(oldTime) >= Long.parseLong(compareTime)) {
                        insertIndex = i;
                        break;
                    }
                }

                if (insertIndex == -1) {
                    newMsgArray.add(oldItemJson);
                } else {
                    if (filerRepeatedMsg(oldItemJson, newMsgArray)) {
                        newMsgArray.add(insertIndex, oldItemJson);
                    } else {
                        newMsgArray.set(insertIndex, oldItemJson);
                    }
                }

                oldNotification.text = newNotifMsg.toString();
            }
        } catch (JSONException e) {
            Log.w(TAG, "Can't updateChatMsg", e);
        }

    }

    /**
     * Builds a new list sorted by notification when, newest first, by insertion: each item goes
     * before the first listed item it is not older than. Equal times therefore put the
     * later-iterated item first. A null map returns null and an empty map returns an empty list;
     * the map is not changed.
     */
    public List<StreamItem> getNotificationList(ArrayMap<StreamItemId, StreamItem> idStreamItems) {
        List<StreamItem> tempList = null;
        if (idStreamItems != null) {
            List<StreamItem> streamItemList = new ArrayList<>();
            for (Map.Entry<StreamItemId, StreamItem> entry : idStreamItems.entrySet()) {
                StreamItem streamItem = entry.getValue();
                if (streamItemList.size() == 0) {
                    streamItemList.add(streamItem);
                    continue;
                }

                int insertPos = -1;
                for (int i = 0; i < streamItemList.size(); i++) {
                    StreamItem streamItemCompare = streamItemList.get(i);
                    if (streamItem.getNotification().when >= streamItemCompare.getNotification().when) {
                        insertPos = i;
                        break;
                    }
                }

                if (insertPos == -1) {
                    streamItemList.add(streamItem);
                } else {
                    streamItemList.add(insertPos, streamItem);
                }
            }
            tempList = streamItemList;
        }
        if (tempList != null) {
            for (int i = 0; i < tempList.size(); i++) {
                StreamItem streamItemCompare = tempList.get(i);
            }
        }
        return tempList;
    }

    /**
     * json解析，获取时间，获取消息，获取姓名
     */
    public void parseChatJson(String chatJson) {
        if (!TextUtils.isEmpty(chatJson)) {
            JSONObject notifJson = JSON.parseObject(chatJson);
            JSONArray msgJsonArray = notifJson.getJSONArray(NewNotificationUtils.CHAT_MSG_ARRAY);
            if (msgJsonArray != null && msgJsonArray.size() > 0) {
                for (int i = 0; i < msgJsonArray.size(); i++) {
                    JSONObject objJsonItem = (JSONObject) msgJsonArray.get(i);
                    String time = objJsonItem.getString(NewNotificationUtils.CHAT_MSG_TIME);
                    String data = objJsonItem.getString(NewNotificationUtils.CHAT_MSG_DATA);
                    String name = objJsonItem.getString(NewNotificationUtils.CHAT_MSG_NAME);
                    if (!TextUtils.isEmpty(time)) {
                        Date date = new Date(Long.parseLong(time));
                        String timeFormation = getTimeFormation(date, Long.parseLong(time));
                        SimpleDateFormat format = new SimpleDateFormat(timeFormation);
                        String timeString = format.format(date);

                    }
                }
            }
        }
    }

}
