/*
 * Wraps a Retrofit call and turns its outcome into ResponseListener callbacks, toasts and dialogs.
 * For JSON calls, handleResponse enqueues mCall, hides the activity's loading indicator, and then
 * chooses what to deliver from the wrapper's ok flag, its type string, its status and the flag
 * field. For file calls, the two handleDownloadResponse methods enqueue mRCall and write the body
 * to disk through the FileUtil singleton on a new thread, reporting fileName on success. The
 * constructor used decides which path works: only the name-taking one sets mRCall and fileName,
 * and the others set mCall.
 */
package com.talriza.mo9.helper.util.retrofitUtil;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.talriza.mo9.helper.common.Constants;
import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.common.base.BaseActivity;
import com.talriza.mo9.helper.common.util.FileUtil;
import com.talriza.mo9.helper.common.util.ToastUtil;
import com.talriza.mo9.helper.customwidget.dialog.ConfirmDialog;
import com.talriza.mo9.helper.functions.LoginActivity;
import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseTask<T> {

    /**
     * Every constructor sets this except the download one, and handleResponse enqueues it. The
     * constructors take a raw Call, so its element type is not checked here.
     */
    private Call<BaseEntity<T>> mCall;
    private Context mContext;
    /**
     * A caller-chosen code that defaults to 0. It is prefixed to "str" results and selects the
     * error handling in handleResponse.
     */
    int flag;

    /**
     * Optional; when it is set, its loading indicator is hidden as soon as a JSON call completes.
     */
    BaseActivity activity;

    public BaseTask(Context context, Call mCall) {
        this.mCall = mCall;
        this.mContext = context;
    }

    public BaseTask(Context context, BaseActivity aty, Call mCall) {
        this.activity = aty;
        this.mCall = mCall;
        this.mContext = context;
    }

    /**
     * The only constructor that fills mRCall and fileName, so it is the one to use before either
     * handleDownloadResponse; mCall stays null here.
     */
    public BaseTask(String name, Call<ResponseBody> mRCall, Context context) {
        this.fileName = name;
        this.mRCall = mRCall;
        this.mContext = context;
    }

    public BaseTask(Context context, Call mCall, int flag) {
        this.mCall = mCall;
        this.mContext = context;
        this.flag = flag;

    }

    public BaseTask(Context context, BaseActivity act, Call mCall, int flag) {
        this.mCall = mCall;
        this.activity = act;
        this.mContext = context;
        this.flag = flag;
    }

    /**
     * Receives the results of both call paths; onSuccess gets a bean, a list, a "flag,info" string
     * or a file name, depending on the path.
     */
    public interface ResponseListener<T> {
        void onSuccess(T arg);

        void onFail(String msg);
    }


    /**
     * Enqueues asynchronously, so the callbacks arrive later. The raw listener type lets one
     * listener accept any of the result shapes.
     */
    public void handleResponse(final ResponseListener responseListener) {

        mCall.enqueue(new Callback<BaseEntity<T>>() {
            @Override
            public void onResponse(Call<BaseEntity<T>> call, Response<BaseEntity<T>> response) {
                // Runs before any branch, so the indicator is hidden on every HTTP response,
                // whatever its content.
                hideLoading();
                if (response.isSuccessful()) {
                    if (response.errorBody() != null) {
                        return;
                    }
                    // Server-level success: the type field decides what onSuccess receives, and a
                    // null or unknown type calls neither listener method.
                    if (response.body().getIsOk()) {

                        if (response.body().getType() != null) {
                            // Only "bean" is compared ignoring case; "list" and "str" must match
                            // exactly.
                            if (response.body().getType().equalsIgnoreCase("bean")) {
                                responseListener.onSuccess(response.body().getData());
                            }

                            if (response.body().getType().equals("list")) {
                                responseListener.onSuccess(response.body().getDatas());
                            }

                            if (response.body().getType().equals("str")) {
                                // Example: with flag 7 and info "done" the listener gets "7,done";
                                // without a flag it gets "0,done".
                                responseListener.onSuccess(flag + "," + response.body().getInfo());

                            }

                        }


                    } else {

                        // With flag 999 the listener gets the numeric status as text, for example
                        // "500", and the info text is toasted instead.
                        if (flag == 999) {
                            responseListener.onFail(response.body().getStatus() + "");
                            ToastUtil.show(mContext, response.body().getInfo());
                        } else {
                            // Status 401 shows only the sign-out dialog; the listener is not told
                            // of the failure.
                            if (response.body().getStatus() == 401) {
                                showOffLineDia();
                            } else {
                                responseListener.onFail(response.body().getInfo());
                                // Calls tagged HOME_CHECK_BACK report the failure to the listener
                                // without showing a toast.
                                if (flag != Constants.RequestCode.HOME_CHECK_BACK) {
                                    ToastUtil.show(mContext, response.body().getInfo());
                                }
                            }
                        }
                    }
                } else {
                    // On an HTTP-level failure, such as a 404, the status message goes to both the
                    // listener and a long toast.
                    responseListener.onFail(response.message());
                    if (mContext != null) {
                        Toast.makeText(mContext, response.message(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseEntity<T>> call, Throwable t) {
                // Transport or conversion failures also hide the indicator and report the
                // throwable's message.
                hideLoading();
                responseListener.onFail(t.getMessage());
                Logger.d("服务器--网络请求异常日志--" + t.getMessage());
                if (mContext != null) {
                    Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private Call<ResponseBody> mRCall;
    String fileName;

    /**
     * Shows a fixed notice that the account has been signed out on this device. Its cancel action
     * opens LoginActivity and its confirm action does nothing; nothing is shown when there is no
     * context.
     */
    private void showOffLineDia() {
        if (mContext != null) {
            final ConfirmDialog confirmDialog = new ConfirmDialog();
            confirmDialog.showDia(mContext, "友情提示", R.layout.dialog_center_content, "您的账户信息已过期，已从本设备下线，请重新登录。", new ConfirmDialog.MOnClickListener() {
                @Override
                public void onCancel() {
                    if (mContext != null) {
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }
                }

                @Override
                public void onConfirm() {

                }
            });
        }
    }

    private void hideLoading() {
        if (activity != null) {
            activity.hideHd();
        }
    }

    /**
     * Registers updateUIListener on the FileUtil singleton before the write starts, then writes
     * the body with writeApkResponseBodyToDisk under fileName.
     */
    public void handleDownloadResponse(final ResponseListener responseListener, FileUtil.UpdateUIListener updateUIListener) {

        mRCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    Logger.d("server contacted and has file");
                    FileUtil.getInstance(mContext).setUpdateUIListener(updateUIListener);
                    // The disk write runs on a new thread, and the listener is called from that
                    // thread, not from the one that delivered the response.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            boolean writtenToDisk = FileUtil.getInstance(mContext).writeApkResponseBodyToDisk(response.body(), fileName);
                            if (writtenToDisk) {
                                responseListener.onSuccess(fileName);
                            } else {
                                Logger.d("写入磁盘失败");
                                responseListener.onFail("写入磁盘失败,请在浏览器安装");
                            }
                            Logger.d("file download was a success? " + writtenToDisk);
                        }
                    }).start();


                } else {
                    // Non-2xx responses and transport failures only show a toast; the listener is
                    // not called for them.
                    Logger.d("server contact failed" + response.message());
                    Toast.makeText(mContext, response.message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Follows the same flow as the variant above, but writes through writeResponseBodyToDisk and
     * registers no UI listener.
     */
    public void handleDownloadResponse(final ResponseListener responseListener) {

        mRCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    Logger.d("server contacted and has file");

                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            boolean writtenToDisk = FileUtil.getInstance(mContext).writeResponseBodyToDisk(response.body(), fileName);
                            if (writtenToDisk) {
                                responseListener.onSuccess(fileName);
                            } else {
                                Logger.d("写入磁盘失败");
                                // On a failed write the body text is sent to onFail; if reading it
                                // throws, the error is only printed and the listener gets no call.
                                try {
                                    responseListener.onFail(response.body().string());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            Logger.d("file download was a success? " + writtenToDisk);
                        }
                    }).start();


                } else {
                    Logger.d("server contact failed" + response.message());
                    Toast.makeText(mContext, response.message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(mContext, "网络请求出现异常！" + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
