// Stand-in for PickPhotoView (com.github.werbhelius:PickPhotoView, not served here): the Builder
// the app configures; start() opens PickPhotoActivity for result with request code 21793, and the
// chosen paths come back in the extra "intent_img_list_select" (ArrayList<String>).
package com.werb.pickphotoview;

import android.app.Activity;
import android.content.Intent;

public class PickPhotoView {
    public static final int PICK_PHOTO_DATA = 21793;
    public static final String INTENT_IMG_LIST_SELECT = "intent_img_list_select";

    static final String EXTRA_PICK_SIZE = "pick_photo_size";
    static final String EXTRA_SHOW_CAMERA = "show_camera";
    static final String EXTRA_SPAN_COUNT = "span_count";
    static final String EXTRA_LIGHT_STATUS_BAR = "light_status_bar";
    static final String EXTRA_STATUS_BAR_COLOR = "status_bar_color";
    static final String EXTRA_TOOLBAR_COLOR = "toolbar_color";
    static final String EXTRA_TOOLBAR_ICON_COLOR = "toolbar_icon_color";
    static final String EXTRA_CLICK_SELECTABLE = "click_selectable";
    static final String EXTRA_SHOW_GIF = "show_gif";

    public static class Builder {
        private final Activity activity;
        private final Intent intent;

        public Builder(Activity activity) {
            this.activity = activity;
            this.intent = new Intent(activity, PickPhotoActivity.class);
        }

        /**
         * How many photos may be chosen.
         */
        public Builder setPickPhotoSize(int size) {
            intent.putExtra(EXTRA_PICK_SIZE, size);
            return this;
        }

        /**
         * Whether a camera entry is offered (this stand-in has none; the app passes false).
         */
        public Builder setShowCamera(boolean showCamera) {
            intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
            return this;
        }

        /**
         * Photos per row.
         */
        public Builder setSpanCount(int spanCount) {
            intent.putExtra(EXTRA_SPAN_COUNT, spanCount);
            return this;
        }

        public Builder setLightStatusBar(boolean lightStatusBar) {
            intent.putExtra(EXTRA_LIGHT_STATUS_BAR, lightStatusBar);
            return this;
        }

        public Builder setStatusBarColor(String color) {
            intent.putExtra(EXTRA_STATUS_BAR_COLOR, color);
            return this;
        }

        public Builder setToolbarColor(String color) {
            intent.putExtra(EXTRA_TOOLBAR_COLOR, color);
            return this;
        }

        public Builder setToolbarIconColor(String color) {
            intent.putExtra(EXTRA_TOOLBAR_ICON_COLOR, color);
            return this;
        }

        /**
         * true: tapping a photo toggles it and the choice is confirmed with "完成";
         * false: tapping a photo chooses just that photo and returns at once.
         */
        public Builder setClickSelectable(boolean clickSelectable) {
            intent.putExtra(EXTRA_CLICK_SELECTABLE, clickSelectable);
            return this;
        }

        /**
         * Whether GIF images are listed.
         */
        public Builder setShowGif(boolean showGif) {
            intent.putExtra(EXTRA_SHOW_GIF, showGif);
            return this;
        }

        public void start() {
            activity.startActivityForResult(intent, PICK_PHOTO_DATA);
        }
    }
}
