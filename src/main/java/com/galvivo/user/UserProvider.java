/*
 * Keeps the signed-in user's state and wraps the user endpoints of the API. State lives under
 * three StorageHelper keys (the cached UserModel, the token and the last login name) plus the
 * token header in HeaderStore, which initToken keeps in step with the stored token. Each request
 * subscribes with its own BaseSubscriber that, on code 200, stores what came back, refreshes the
 * header, posts a ValueHolder on the EventBus and then forwards to the caller's callback; other
 * codes mostly become a BaseException, and errors are forwarded to the callback when one is given.
 */
package com.galvivo.user;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galvivo.exception.BaseException;
import com.galvivo.plugin.provider.IUserProvider;
import com.galvivo.user.net.UserModel;
import com.galvivo.user.net.UserResp;

import java.util.HashMap;
import java.util.Map;

import app.api.ApiManager;
import app.device2.DeviceInfo;
import app.format.StorageHelper;
import app.holder.ValueHolder;
import app.http.ApiServiceProvider;
import app.http.BaseResult;
import app.http.BaseSubscriber;
import app.http.RxTransformers;
import app.http.UrlUtils;
import app.module.ModuleRegistry;
import app.player2.AppContext;
import app.player2.WeakSubscriber;
import app.log.Logger;

import http.interceptors.HeaderStore;

import org.greenrobot.eventbus.EventBus;

public class UserProvider implements IUserProvider {

    /**
     * Storage key names for the cached model, token and username; all reads and writes of that
     * state use these names, so renaming one leaves values saved under the old name unread.
     */
    private String CACHE_USER_INFO = "user_cache";

    private String USER_CACHE_TOKEN = "cache_token";
    private String USER_CACHE_USERNAME = "cache_username";

    @Override
    public void init(Context context) {

    }

    /**
     * Returns the instance held by ModuleRegistry, creating and registering one on first use so
     * all callers share the same object; the cast requires the registered IUserProvider to be a
     * UserProvider.
     */
    public static UserProvider getInstance() {
        IUserProvider registered = ModuleRegistry.getInstance().findModule(IUserProvider.class);
        if (registered!=null) {
            return (UserProvider) registered;
        }
        IUserProvider provider = new UserProvider();
        ModuleRegistry.getInstance().registerModule(provider);
        return (UserProvider) ModuleRegistry.getInstance().findModule(IUserProvider.class);
    }


    public void register(String username, String password, BaseSubscriber callback) {
        requestRegister(username, password, callback);
    }

    public void requestLoginByEmail(String email, String password, boolean bind, BaseSubscriber callback) {

    }

    /**
     * Phone sign-in: on 200 it stores the model and its token, then initToken re-reads the stored
     * token so the header matches storage, and posts ValueHolder(1) before calling back; no
     * username is saved on this path.
     */
    public void requestLoginByPhone(String phone, String code, String uncode, BaseSubscriber callback) {

        ApiManager.getApiService().signIn(
                phone,
                code,
                uncode).compose(RxTransformers.ioToMainFlowable).subscribe(new BaseSubscriber<BaseResult<UserModel>>() {
            @Override
            public boolean onCustomError(Throwable e) {
                if (callback!=null) {
                    return callback.onCustomError(e);
                }
                return true;
            }
            @Override
            public void onResult(BaseResult<UserModel> result) throws Throwable {
                if (result.getCode() == 200) {
                    saveUserInfo(result.getData());
                    saveToken(result.getData().getUser().getToken());
                    initToken();
                    EventBus.getDefault().post(new ValueHolder(1));

                    if(callback!=null) callback.onResult(result);
                } else {
                    throw new BaseException(result.getMsg());
                }
            }
        });
    }

    /**
     * Sets the token header from the stored token; a missing or empty stored token removes the
     * header instead.
     */
    public void initToken(){
        initToken(getUserToken());
    }

    /**
     * 登录
     */
    public void requestLoginByName(String name, String password, BaseSubscriber callback) {
        requestLogin(name, password, callback);
    }

    public void requestLoginByUncode(String uncode, boolean bind, BaseSubscriber callback) {
        Logger.d("正在登陆");
    }

    /**
     * Sends the authorize key in a body built by UrlUtils.mapToBody and hands the raw response
     * text to the callback without parsing or storing anything; with no callback, errors fall back
     * to WeakSubscriber's own handling.
     */
    public void requestAuthLogin(String authorizeKey, BaseSubscriber<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("authorizeKey", authorizeKey);
        ApiServiceProvider.getPlainService().post("/api/ex/v3/user/authorize", UrlUtils.mapToBody(params)).compose(RxTransformers.bodyToString()).subscribe(new WeakSubscriber<String>() {

            @Override
            public boolean onCustomError(Throwable e) {
                if(callback!=null) {
                    return callback.onCustomError(e);
                }
                return super.onCustomError(e);
            }

            @Override
            public void onResult(String respData) throws Throwable {
                if(callback!=null) {
                    callback.onResult(respData);
                }
            }
        });
    }

    public void requestAvatarList(BaseSubscriber<String> callback) {
        HashMap<String, String> params = new HashMap<>();
        // The same empty map is passed as both map arguments, and the body is passed through as a
        // string in the same way as requestAuthLogin.
        ApiServiceProvider.getPlainService().get("/api/ex/v3/user/avatarList", params, params).compose(RxTransformers.bodyToString()).subscribe(new WeakSubscriber<String>() {

            @Override
            public boolean onCustomError(Throwable e) {
                if(callback!=null) {
                    return callback.onCustomError(e);
                }
                return super.onCustomError(e);
            }

            @Override
            public void onResult(String respData) throws Throwable {
                if(callback!=null) {
                    callback.onResult(respData);
                }
            }
        });
    }

    /**
     * Sends the given fields and, on 200, replaces the cached model and re-applies the stored
     * token header before posting ValueHolder(4); the stored token itself is left unchanged.
     */
    public void editUser(Map<String, String> params, BaseSubscriber<BaseResult<UserModel>> callback) {

        ApiManager.getApiService().editUser(params).compose(RxTransformers.ioToMainFlowable).subscribe(new BaseSubscriber<BaseResult<UserModel>>() {
            @Override
            public boolean onCustomError(Throwable e) {
                if (callback!=null) {
                    return callback.onCustomError(e);
                }
                return true;
            }
            @Override
            public void onResult(BaseResult<UserModel> result) throws Throwable {
                if (result.getCode()==200) {
                    saveUserInfo(result.getData());
                    initToken();
                    EventBus.getDefault().post(new ValueHolder(4));
                    if(callback!=null) callback.onResult(result);
                } else {
                    throw new BaseException(result.getMsg());
                }
            }
        });
    }

    /**
     * The edit map gets only non-empty arguments, so a null or empty value leaves that field out
     * of the request; id is sent under the nickname key. editUser stores the model and posts
     * ValueHolder(4) before calling this inner callback, which stores it again and posts
     * ValueHolder(1).
     */
    public void requestBindPassword(String email, String password, String id, BaseSubscriber callback) {
        Map<String, String> params = new HashMap<>();
        if (! TextUtils.isEmpty(email)) {
            params.put("email", email);
        }
        if (! TextUtils.isEmpty(password)) {
            params.put("password", password);
        }
        if (! TextUtils.isEmpty(id)) {
            params.put("nickname", id);
        }
        editUser(params, new BaseSubscriber<BaseResult<UserModel>>() {
            @Override
            public boolean onCustomError(Throwable e) {
                if (callback!=null) {
                    return callback.onCustomError(e);
                }
                return true;
            }
            @Override
            public void onResult(BaseResult<UserModel> result) throws Throwable {
                if (result.getCode()==200) {
                    saveUserInfo(result.getData());
                    initToken();
                    EventBus.getDefault().post(new ValueHolder(1));

                    if(callback!=null) callback.onResult(result);
                } else {
                    throw new BaseException(result.getMsg());
                }
            }
        });
    }

    /**
     * Registration stores nothing locally: on 200 it posts ValueHolder(2) and forwards the result.
     * With no callback its error handler returns false, where the other requests return true.
     */
    private void requestRegister(String name, String password, BaseSubscriber callback) {
        Map<String, String> params = new HashMap<>();
        params.put("username", name);
        params.put("password", password);
        ApiManager.getApiService().register(UrlUtils.mapToBody(params)).compose(RxTransformers.ioToMainFlowable).subscribe(new BaseSubscriber<BaseResult<Object>>() {
            @Override
            public boolean onCustomError(Throwable e) {
                if (callback!=null) {
                    return callback.onCustomError(e);
                }
                return false;
            }
            @Override
            public void onResult(BaseResult<Object> result) throws Throwable {
                if (result.getCode()==200) {
                    EventBus.getDefault().post(new ValueHolder(2));
                    if(callback!=null) callback.onResult(result);
                } else {
                    throw new BaseException(result.getMsg());
                }
            }
        });
    }

    /**
     * Name and password login. On 200 the model and token are stored only when present, the header
     * is set straight from the response token rather than re-read from storage, the login name is
     * saved even when data is null, and ValueHolder(1) is posted before the callback runs.
     */
    private void requestLogin(String name, String password, BaseSubscriber callback) {
        Map<String, String> params = new HashMap<>();
        params.put("username", name);
        params.put("password", password);

        ApiManager.getApiService().login(UrlUtils.mapToBody(params)).compose(RxTransformers.ioToMainFlowable).subscribe(new BaseSubscriber<BaseResult<UserModel>>() {
            @Override
            public void onResult(BaseResult<UserModel> result) throws Throwable {
                if (result.getCode() == 200) {
                    UserModel data = result.getData();
                    if (data!=null) {
                        saveUserInfo(data);
                        UserResp.User user = data.getUser();
                        if (user!=null) {
                            String token=user.getToken();
                            saveToken(token);
                            initToken(token);
                        }
                    }
                    saveUsername(name);
                    EventBus.getDefault().post(new ValueHolder(1));
                    if(callback!=null) callback.onResult(result);
                } else {
                    throw new BaseException(result.getMsg());
                }
            }

            @Override
            public boolean onCustomError(Throwable e) {
                if (callback!=null) {
                    return callback.onCustomError(e);
                }
                return true;
            }
        });
    }

    private void saveUsername(String username) {
        // Null becomes an empty string so a String is always stored; logout clears the name by
        // saving that same empty value.
        if (username==null) {
            username="";
        }
        StorageHelper.put(AppContext.appContext, USER_CACHE_USERNAME, username, null);
    }

    public String getUsername() {
        return StorageHelper.get(AppContext.appContext, USER_CACHE_USERNAME, String.class, null);
    }

    public void saveToken(String token) {
        // Same null-to-empty rule; an empty stored token makes isLogin return false and initToken
        // drop the header.
        if (token==null) {
            token="";
        }
        StorageHelper.put(AppContext.appContext, USER_CACHE_TOKEN, token, null);
    }

    @Override
    public String getUserToken() {
        return StorageHelper.get(AppContext.appContext, USER_CACHE_TOKEN, String.class, null);
    }

    @Override
    public boolean isLogin() {
        UserModel userInfo = getUserInfo();
        String token = getUserToken();
        if (userInfo!=null&&userInfo.getUser()!=null&&!TextUtils.isEmpty(token)) {
            return true;
        }
        return false;
    }

    /**
     * Refreshes the cached model from the server. Unlike the other requests, a non-200 code is not
     * thrown but handed to the callback's onCustomError directly, so nothing happens when no
     * callback is given.
     */
    public void updateUserInfo(BaseSubscriber callback) {
        ApiManager.getApiService().getUserInfo().compose(RxTransformers.ioToMainFlowable).subscribe(new BaseSubscriber<BaseResult<UserModel>>() {
            @Override
            public boolean onCustomError(Throwable e) {
                if (callback!=null) {
                    return callback.onCustomError(e);
                }
                return true;
            }
            @Override
            public void onResult(BaseResult<UserModel> result) throws Throwable {
                if (result.getCode()==200) {
                    saveUserInfo(result.getData());
                    initToken();
                    EventBus.getDefault().post(new ValueHolder(4));
                    if(callback!=null) callback.onResult(result);
                } else {
                    BaseException baseException = new BaseException(result.getMsg());
                    if(callback!=null) callback.onCustomError(baseException);
                }
            }
        });
    }

    public UserModel getUserInfo() {
        return StorageHelper.get(AppContext.appContext, CACHE_USER_INFO, UserModel.class, null);
    }
    /**
     * Returns an empty User rather than null when not logged in, so callers can read fields
     * without a null check; isLogin has already confirmed that the cached model and its user
     * exist.
     */
    public UserResp.User getUser() {
        if (isLogin()) {
            return getUserInfo().getUser();
        }else {
            return new UserResp.User();
        }
    }

    /**
     * Falls back to an empty UserDetail when not logged in, in the same way as getUser.
     */
    public UserResp.UserDetail getUserDetail() {
        if (isLogin()) {
            return getUserInfo().getUserDetail();
        }else {
            return new UserResp.UserDetail();
        }
    }
    @Override
    public String getUserInfoJson() {
        Gson pretty = new GsonBuilder().setPrettyPrinting().create();
        UserModel userModels = getUserInfo();
        if (userModels == null) {
            return null;
        }
        return pretty.toJson(userModels);
    }

    public void saveUserInfo(UserModel userModels) {
        // A null model is ignored rather than clearing the cache, so only logout removes the
        // cached model.
        if (userModels == null) {
            return;
        }
        StorageHelper.put(AppContext.appContext, CACHE_USER_INFO, userModels, null);
    }

    public void initToken(String token) {
        // A null or empty token removes the header, so requests are sent without it instead of
        // with an empty value.
        if (TextUtils.isEmpty(token)) {
            HeaderStore.removeHeader("token");
        } else {
            HeaderStore.putHeader("token", token);
        }
    }

    public String getUnicodeOrCreate() {
        // Creates and stores nothing itself; the value is DeviceInfo's encoded device id.
        return DeviceInfo.getEncodedDeviceId();
    }

    /**
     * Removes the cached model, empties the stored token and username, drops the header and then
     * posts ValueHolder(5); the empty token is enough for isLogin to return false.
     */
    public void logout() {
        StorageHelper.remove(AppContext.appContext, CACHE_USER_INFO);
        saveToken("");
        saveUsername("");
        HeaderStore.removeHeader("token");
        EventBus.getDefault().post(new ValueHolder(5));
    }
}
