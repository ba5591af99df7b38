/*
 * Contract between the music screen and its presenter: the presenter takes requests and reports
 * each result through one success or fail callback on View.
 */
package com.belririo.meidelidongle.contract;

import com.belririo.meidelidongle.activity.one.music.bean.AlbumBean;
import com.belririo.meidelidongle.activity.one.music.bean.MusicResponse;
import com.belririo.meidelidongle.activity.one.music.bean.RecommendMusic;
import com.belririo.meidelidongle.model.http.EmptyObj;

import java.util.ArrayList;

public interface MusicContract {
    interface View {
        void getRecommendMusicSuccess(MusicResponse response);

        void getRecommendMusicFail(String fail);

        void addUserFavoriteMusicFail(String msg);

        void deleteUserFavoriteMusicFail(String msg);

        void getUserFavoriteHasSuccess(boolean isFavorite);

        void getUserFavoriteMusicListSuccess(ArrayList<RecommendMusic> list);

        void getUserFavoriteMusicListFail(String fail);

        /**
         * One inner list per category page, in page order.
         */
        void getMusicListSuccess(ArrayList<ArrayList<RecommendMusic>> response);

        /**
         * MusicPresenter passes -1 with null data when nothing was parsed; otherwise it passes the
         * answer's own code and data.
         */
        void getMusicListFail(int code, ArrayList<ArrayList<RecommendMusic>> response);

        void addUserFavoriteAlbumSuccess(EmptyObj response);

        void addUserFavoriteAlbumFail(String msg);

        void deleteUserFavoriteAlbumSuccess(EmptyObj response);

        void deleteUserFavoriteAlbumFail(String msg);

        void getUserFavoriteAlbumListSuccess(ArrayList<AlbumBean> response);

        void getUserFavoriteAlbumListFail(String msg);
    }

    interface Presenter {
        /**
         * userId becomes the user_id query parameter; the answer arrives later through View.
         */
        void getMusicList(int userId);
    }
}
