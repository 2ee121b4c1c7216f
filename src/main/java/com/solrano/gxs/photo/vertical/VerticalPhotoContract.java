/*
 * Pairs the presenter actions that the activity's clicks call with the view accessors the
 * presenter needs, namely the surface holder, the frame view and the shutter button state.
 */
package com.solrano.gxs.photo.vertical;

import android.view.SurfaceHolder;

import com.solrano.gxs.photo.base.BasePresenter;
import com.solrano.gxs.photo.base.BaseView;

public class VerticalPhotoContract {

    interface Presenter extends BasePresenter {

        void pauseRelease();

        void onRestartClick();

        void onCloseClick();

        /**
         * Receives the clicked shutter button view.
         */
        void onTakePhotoClick(android.view.View v);

        void cameraAutoFocus();

    }

    interface View extends BaseView<VerticalPhotoPresenter> {

        /**
         * true shows the confirm state after a capture; false shows the shutter.
         */
        void setTakeBtn(boolean isOpen);

        VerticalRectView getRectView();

        SurfaceHolder getSurfaceHolder();

    }

}
