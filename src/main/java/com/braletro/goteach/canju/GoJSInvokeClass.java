/*
 * Bridge object handed to a WebView so page scripts can report puzzle events. Each
 * @JavascriptInterface method wraps a code in a Message and posts it to the handler. The handler's
 * handleMessage turns the code into a call on the GoJsListener supplied at construction. The
 * listener always receives the fixed codes and text chosen here, never the code or data the page
 * passed; those are only logged, and the attached Bundle is never read.
 */
package com.braletro.goteach.canju;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;

public class GoJSInvokeClass {
    /**
     * These are the Message.what codes that handleMessage compares against. They must stay
     * distinct. TEST has no branch of its own, so it ends in the error path.
     */
    public static final int SUCCESS = 0;        //成功
    public static final int FINISHED = 3;        //完成
    public static final int FALI = 1;           //失败
    public static final int TEST = 2;           //测试
    public static final int TIP = 5;           //提示

    private Context mContext;
    private GoJsListener listener;

    public GoJSInvokeClass(Context context, GoJsListener goListener){
        mContext = context;
        listener = goListener;
    }
    /**
     * Callbacks run on the handler's thread, not on the WebView's bridge thread, so
     * implementations can touch views.
     */
    public interface GoJsListener {
        void success(int code, String data);

        void finished(int code, String data);

        void error(int code, String data);

        void tip();
    }
    /**
     * The handler is tied to the looper of the thread that constructs this object. Bridge methods
     * are called on a WebView background thread, so posting through the handler moves listener
     * calls onto the constructing thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // SUCCESS, FINISHED and TIP each map to their own callback. Every other code,
            // including TEST and FALI, becomes error(FALI, ...).
            if (msg.what == SUCCESS) {
                listener.success(SUCCESS, "成功");
            } else  if (msg.what == FINISHED) {
                listener.finished(FINISHED, "完成");
            } else  if (msg.what == TIP) {
                listener.tip();
            } else {
                listener.error(FALI, "错误");
            }
        }
    };

    /**
     * Logs the page's data and posts TEST. Through the else branch, this reaches the listener as
     * an error call.
     */
    @JavascriptInterface
    public void test(int code, String data) {
        Log.d("GoJSInvokeClass", "SSSS=" + data);
        // If building or sending the message throws, a FALI message is posted instead, so the
        // listener still hears about the call.
        try {
            Message msg = new Message();
            msg.what = TEST;
            Bundle bundle=new Bundle();
            bundle.putString("title","");
            bundle.putString("data","");
            msg.setData(bundle);
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = FALI;
            Bundle bundle=new Bundle();
            bundle.putString("title","");
            bundle.putString("data","");
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }


    @JavascriptInterface
    public void success(int code, String data) {
        Log.d("GoJSInvokeClass", "success=" + code + "---" + data);
        try {
            Message msg = new Message();
            msg.what = SUCCESS;
            Bundle bundle=new Bundle();
            bundle.putString("title","");
            bundle.putString("data","");
            msg.setData(bundle);
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = FALI;
            Bundle bundle=new Bundle();
            bundle.putString("title","");
            bundle.putString("data","");
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    /**
     * Takes no arguments. Its fallback branch posts TIP again rather than FALI, so a failure still
     * asks the listener for a tip.
     */
    @JavascriptInterface
    public void tip() {
        try {
            Message msg = new Message();
            msg.what = TIP;
            Bundle bundle=new Bundle();
            bundle.putString("title","");
            bundle.putString("data","");
            msg.setData(bundle);
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = TIP;
            Bundle bundle=new Bundle();
            bundle.putString("title","");
            bundle.putString("data","");
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    /**
     * The page's code and data are only logged; the listener gets finished(FINISHED, ...) with
     * fixed text.
     */
    @JavascriptInterface
    public void finished(int code, String data) {
        Log.d("GoJSInvokeClass", "finished=" + code + "---" + data);
        try {
            Message msg = new Message();
            msg.what = FINISHED;
            Bundle bundle=new Bundle();
            bundle.putString("title","");
            bundle.putString("data","");
            msg.setData(bundle);
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = FALI;
            Bundle bundle=new Bundle();
            bundle.putString("title","");
            bundle.putString("data","");
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    /**
     * Whatever the page reports, this always reaches the listener as error(FALI, ...).
     */
    @JavascriptInterface
    public void error(int code, String data) {
        Log.d("GoJSInvokeClass", "error=" + code + "---" + data);
        try {
            Message msg = new Message();
            msg.what = FALI;
            Bundle bundle=new Bundle();
            bundle.putString("title","");
            bundle.putString("data","");
            msg.setData(bundle);
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = FALI;
            Bundle bundle=new Bundle();
            bundle.putString("title","");
            bundle.putString("data","");
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

}
