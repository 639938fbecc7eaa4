// Stand-in for the maker's framework (com.zsxf.framework): asks the server (api/bilibili/playUrl) for a video's playable URL.
package com.zsxf.framework.request.bilibili;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.request.RequestBase;

import java.util.Collections;

import okhttp3.Call;

public class RequestBilibili {

    public static void getPlayUrl(String sourceLink, BilibiliCallBackListener listener) {
        RequestBase.post(RequestBase.BASE_URL + "bilibili/playUrl", Collections.singletonMap("sourceLink", sourceLink), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                listener.fail(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                String json = ResponseBaseUtils.getRealResponse(response);
                if (json == null) {
                    listener.fail("empty reply");
                } else {
                    listener.success(json);
                }
            }
        });
    }
}
