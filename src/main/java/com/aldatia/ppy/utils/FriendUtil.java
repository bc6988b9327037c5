/*
 * Keeps the user's friend list, friend notices and unread friend-message count in memory and
 * persists each in SharedPref under the keys "friend", "friendNotice" and "unReadFrendMsg". Reads
 * load lazily from SharedPref on first use, and every write updates SharedPref and then the
 * in-memory copy. Add and delete requests go to the server and report the server's message in a
 * toast. getAllMyFriend clears the shared users buffer and fetches pages one after another until
 * one comes back empty; it then saves the result and notifies the AllFinshed callback.
 */
package com.aldatia.ppy.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.App;
import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.model.FriendList;
import com.aldatia.ppy.model.FriendNotice;
import com.aldatia.ppy.model.FriendNoticeList;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.User;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.rxbus.AllFinshed;

import java.util.ArrayList;
import java.util.List;

public class FriendUtil {

    private static FriendUtil friendUtil;
    /**
     * Unread friend-message count. The value 0 doubles as "not loaded", so while it is 0
     * getUnReadMes reads it again from SharedPref.
     */
    private int unReadMes = 0;
    /**
     * Buffer that collects friends page by page during getMyFriend. It is cleared at the start of
     * every full fetch and then passed to setFriendList.
     */
    private List<User> users = new ArrayList<>();
    /**
     * Callback from the last getAllMyFriend(AllFinshed) call. It stays set, so a later
     * getAllMyFriend() without an argument notifies it again.
     */
    private AllFinshed allFinshed;
    private FriendList friendList;
    private FriendNoticeList friendNotice;
    /**
     * Handler on the creating thread's looper. Any message it receives pushes the current
     * unReadMes to MessageTipUtils.
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MessageTipUtils.getInstance().upDateMessage(unReadMes);
        }
    };

    /**
     * Lazily creates the single shared instance on first call; later calls return that same
     * object.
     */
    public static FriendUtil getInstante() {
        if (friendUtil == null) {
            friendUtil = new FriendUtil();
        }
        return friendUtil;
    }

    /**
     * Loads from SharedPref only while the cached value is null, so it returns null when nothing
     * was ever stored.
     */
    public FriendNoticeList getFriendNotice() {
        if (friendNotice == null) {
            friendNotice = (FriendNoticeList) SharedPref.getInstance(App.getContext()).get("friendNotice");
        }
        return friendNotice;
    }

    /**
     * A stored count of 0 makes every call read SharedPref again, because 0 cannot be told apart
     * from "not loaded".
     */
    public int getUnReadMes() {
        if (unReadMes == 0)
            unReadMes = SharedPref.getInstance(App.getContext()).getInt("unReadFrendMsg", 0);
        return unReadMes;
    }

    /**
     * Persists first and then updates memory, so the next getUnReadMes returns num without reading
     * SharedPref, unless num is 0.
     */
    public void setUnReadMes(int num) {
        SharedPref.getInstance(App.getContext()).putInt("unReadFrendMsg", num);
        unReadMes = num;
    }

    /**
     * Starts an empty list when none is stored. After appending, it saves the whole list back and
     * replaces the cached reference.
     */
    public void addFriendNotice(FriendNotice friendNotice) {
        FriendNoticeList friendNoticeList = getFriendNotice();

        if (friendNoticeList == null) {
            friendNoticeList = new FriendNoticeList();
        }
        friendNoticeList.getUsers().add(friendNotice);
        SharedPref.getInstance(App.getContext()).put("friendNotice", friendNoticeList);
        this.friendNotice = friendNoticeList;

    }

    /**
     * Removes every notice whose user name equals userCode, ignoring case, then persists the
     * result. This runs even when nothing matched.
     */
    public void removeNotice(String userCode) {
        FriendNoticeList friendNoticeList = getFriendNotice();
        if (friendNoticeList == null) {
            friendNoticeList = new FriendNoticeList();
        }

        for (int i = 0; i < friendNoticeList.getUsers().size(); i++) {
            if (friendNoticeList.getUsers().get(i).getUserName().equalsIgnoreCase(userCode)) {
                friendNoticeList.getUsers().remove(i);
                // Steps back after a removal so the element that shifted into index i is checked
                // too. For example, with matches at 0 and 1, removing index 0 moves the second
                // match to 0, and i-- lets the loop look at index 0 again.
                i--;
            }
        }

        SharedPref.getInstance(App.getContext()).put("friendNotice", friendNoticeList);
        this.friendNotice = friendNoticeList;
    }

    /**
     * Loads the "friend" entry from SharedPref once; it stays null if nothing was saved.
     */
    public FriendList getFriendList() {
        if (friendList == null) {
            friendList = (FriendList) SharedPref.getInstance(App.getContext()).get("friend");
        }
        return friendList;
    }

    /**
     * Replaces the stored list as a whole: it wraps users in a new FriendList, saves it under
     * "friend" and caches it.
     */
    public void setFriendList(List<User> users) {
        FriendList friendList = new FriendList();
        friendList.setUsers(users);
        SharedPref.getInstance(App.getContext()).put("friend", friendList);
        this.friendList = friendList;
    }

    /**
     * Matches userCode without regard to case. It returns false when no list has been loaded or
     * stored.
     */
    public boolean hasFriend(String userCode) {
        FriendList friendList = getFriendList();
        if (friendList != null) {
            for (User user : friendList.getUsers()) {
                if (user.getUserCode().equalsIgnoreCase(userCode)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sends the request only when status is 0, with code upper-cased. The server's message is
     * shown for any result code, and a network failure shows nothing.
     */
    public void addFriend(Context context, String code, int status) {
        if (status == 0)
            Api.getService().addFriend(UserInfo.getInstance().getAccessToken(), code.toUpperCase())
                    .compose(XApi.<BaseModel>getScheduler())
                    .subscribe(new ApiSubscriber<BaseModel>() {
                        @Override
                        protected void onFail(NetError error) {

                        }

                        @Override
                        public void onNext(BaseModel baseModel) {
                            if (baseModel.getCode() == 0) {
                                Toast.makeText(context, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
    }

    /**
     * When the result code is 0 it shows the message and then refetches the full friend list, so
     * the stored list drops the deleted friend.
     */
    public void deleteFriend(Context context, String code) {
        Api.getService().delFriend(UserInfo.getInstance().getAccessToken(), code.toUpperCase())
                .compose(XApi.<BaseModel>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (baseModel.getCode() == 0) {
                            Toast.makeText(context, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
                            getAllMyFriend();
                        } else {
                            Toast.makeText(context, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    /**
     * Stores the callback, empties the buffer and starts paging at page 1.
     */
    public void getAllMyFriend(AllFinshed allFinshed) {
        this.allFinshed = allFinshed;
        users.clear();
        getMyFriend(1);
    }

    public void getAllMyFriend() {
        users.clear();
        getMyFriend(1);
    }

    /**
     * Requests one page and recurses with pageNum + 1 while a page returns code 0 and at least one
     * user. For example, full pages 1 and 2 followed by an empty page 3 save the users from pages
     * 1 and 2 and notify the callback once. A network failure ends the chain with no save and no
     * callback.
     */
    private void getMyFriend(int pageNum) {
        Api.getService().friendList(UserInfo.getInstance().getAccessToken(), pageNum)
                .compose(XApi.<Resonse<List<User>>>getScheduler())
                .subscribe(new ApiSubscriber<Resonse<List<User>>>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(Resonse<List<User>> listResonse) {
                        if (listResonse.getCode() == 0 && listResonse.getObj() != null && listResonse.getObj().size() > 0) {
                            users.addAll(listResonse.getObj());
                            getMyFriend(pageNum + 1);
                        } else {
                            setFriendList(users);
                            if (allFinshed != null) {
                                allFinshed.onFinshed(users);
                            }
                        }
                    }
                });
    }
}
