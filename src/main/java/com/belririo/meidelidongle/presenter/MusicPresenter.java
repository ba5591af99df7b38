/*
 * Fetches the music list over HTTP on a new background thread and parses it with Gson. It then
 * posts exactly one callback to the view on the main thread.
 */
package com.belririo.meidelidongle.presenter;

import android.os.Handler;
import android.os.Looper;

import com.belririo.meidelidongle.App;
import com.belririo.meidelidongle.R;
import com.belririo.meidelidongle.activity.one.music.bean.RecommendMusic;
import com.belririo.meidelidongle.contract.MusicContract;
import com.belririo.meidelidongle.util.LogUtil;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** Fetches from the music API (base URL: string music_base_url) and answers the view on the main thread. */
public class MusicPresenter implements MusicContract.Presenter {
    private final MusicContract.View view;
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Gson target mirroring the answer's code, msg and data fields; only code and data are used.
     */
    static class MusicListAnswer {
        int code;
        String msg;
        ArrayList<ArrayList<RecommendMusic>> data;
    }

    public MusicPresenter(MusicContract.View view) {
        this.view = view;
    }

    @Override
    public void getMusicList(int userId) {
        // The path is appended directly, so music_base_url must end with a slash.
        String url = App.getInstance().getString(R.string.music_base_url) + "music/list?user_id=" + userId;
        new Thread(() -> {
            MusicListAnswer answer = null;
            // try-with-resources closes the reader and stream whether or not parsing succeeds.
            try (Reader in = new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8)) {
                answer = new Gson().fromJson(in, MusicListAnswer.class);
            } catch (Exception e) {
                LogUtil.e("music list failed: " + e);
            }
            MusicListAnswer result = answer;
            main.post(() -> {
                // An empty body also parses to null and lands here.
                if (result == null) {
                    view.getMusicListFail(-1, null);
                } else if (result.code == 200) {
                    view.getMusicListSuccess(result.data);
                } else {
                    view.getMusicListFail(result.code, result.data);
                }
            });
        }).start();
    }
}
