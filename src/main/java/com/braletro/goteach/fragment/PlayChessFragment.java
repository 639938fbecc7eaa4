/*
 * Shows the play menu: three buttons start a game in ManualActivity at level 1, 3 or 5, and one
 * opens HelpActivity. Every tap first requires CMUtil.isLogin; otherwise it starts a guest login
 * through YSDKApi and does nothing else. When paying is enabled, levels above 1 are reserved for
 * members.
 */
package com.braletro.goteach.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.braletro.goteach.R;
import com.braletro.goteach.activity.HelpActivity;
import com.braletro.goteach.activity.ManualActivity;
import com.braletro.goteach.activity.ReChangeActivity;
import com.braletro.goteach.bean.ResponseUtils;
import com.braletro.goteach.config.InitAdConfig;
import com.braletro.goteach.util.CMUtil;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;

public class PlayChessFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "PlayChessFragment";
    private LinearLayout line_primary_btn, line_intermediate_btn, line_senior_btn, line_help_btn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.play_chess_fragment, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView(View view) {
        line_primary_btn = view.findViewById(R.id.line_primary_btn);
        line_intermediate_btn = view.findViewById(R.id.line_intermediate_btn);
        line_senior_btn = view.findViewById(R.id.line_senior_btn);
        line_help_btn = view.findViewById(R.id.line_help_btn);
        line_primary_btn.setOnClickListener(this);
        line_help_btn.setOnClickListener(this);
        line_intermediate_btn.setOnClickListener(this);
        line_senior_btn.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Logged-out taps start a guest login and return before navigation and before the
        // anti-addiction start call.
        if (!CMUtil.isLogin) {
            YSDKApi.login(ePlatform.Guest);
            return;
        }
        switch (view.getId()) {
            case R.id.line_primary_btn:

                toManual(1);

                break;

            case R.id.line_intermediate_btn:

                toManual(3);

                break;

            case R.id.line_senior_btn:
                toManual(5);

                break;

            case R.id.line_help_btn:
                startActivity(new Intent(getActivity(), HelpActivity.class));
                break;
        }

        // Runs after every tap that passed the login check, including the help button.
        YSDKApi.setAntiAddictGameStart();
    }

    /**
     * 转到对战基础页面
     */
    private void toManual(int level) {
        // Example: with the pay flag on and a non-member, level 1 opens the game while levels 3
        // and 5 open ReChangeActivity; with the flag off, every level opens the game.
        if (InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser() && level != 1) {
            startActivity(new Intent(getContext(), ReChangeActivity.class));
        } else {
            Intent intent = new Intent(getContext(), ManualActivity.class);
            // Fixed game setup passed to ManualActivity: the player takes black, komi is 7.5 and
            // there is no handicap; only the level varies.
            intent.putExtra("useBlack", true);
            intent.putExtra("komi", 7.5D);
            intent.putExtra("handicap", 0);
            intent.putExtra("level", level);
            startActivity(intent);
        }
    }
}
