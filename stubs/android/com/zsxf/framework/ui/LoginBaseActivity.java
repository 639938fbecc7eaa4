// Stand-in for the maker's framework (com.zsxf.framework): a plain sign-in screen (phone -> api/login) returning the token under the extra named by "resultKey".
package com.zsxf.framework.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.resp.RespLoginBean;
import com.zsxf.framework.request.RequestBase;
import com.zsxf.framework.util.ValidUtils;

import okhttp3.Call;

public class LoginBaseActivity extends Activity {

    private EditText phoneEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad * 3, pad, pad);

        TextView title = new TextView(this);
        title.setText("手机号登录");
        title.setTextSize(22);
        root.addView(title);

        phoneEdit = new EditText(this);
        phoneEdit.setHint("请输入手机号");
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        root.addView(phoneEdit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        Button loginButton = new Button(this);
        loginButton.setText("登录");
        loginButton.setOnClickListener(v -> login());
        root.addView(loginButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void login() {
        String phone = phoneEdit.getText().toString().trim();
        if (phone.isEmpty()) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!ValidUtils.isPhone(phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        ReqUser req = new ReqUser();
        req.setAppId(getIntent().getStringExtra("myAppId"));
        req.setPhone(phone);
        RequestBase.post(RequestBase.BASE_URL + "login", req, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(LoginBaseActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                String json = ResponseBaseUtils.getRealResponse(response);
                RespLoginBean resp = json == null ? null : new Gson().fromJson(json, RespLoginBean.class);
                if (resp == null || !"0".equals(resp.getCode()) || resp.getData() == null || resp.getData().isEmpty()) {
                    Toast.makeText(LoginBaseActivity.this, resp != null && resp.getMsg() != null ? resp.getMsg() : "登录失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                String resultKey = getIntent().getStringExtra("resultKey");
                Intent data = new Intent();
                data.putExtra(resultKey != null ? resultKey : "resultKey", resp.getData());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
