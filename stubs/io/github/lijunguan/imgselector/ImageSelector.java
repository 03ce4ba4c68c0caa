// Stand-in for the imgselector library: the settings the app fills in before it opens the
// picker (ImageSelectorActivity, which returns the chosen file paths as "selected_result").
package io.github.lijunguan.imgselector;

import android.app.Activity;
import android.content.Intent;

public class ImageSelector {
    private static final ImageSelector INSTANCE = new ImageSelector();

    private int mSelectModel = 1;
    private int mToolbarColor = 0xFF333333;
    private boolean mShowCamera;
    private int mMaxCount = 9;
    private int mGridColumns = 3;

    public static ImageSelector getInstance() {
        return INSTANCE;
    }

    /** 0: pick one image; 1: pick up to the max count. */
    public void setSelectModel(int selectModel) {
        mSelectModel = selectModel;
    }

    public void setToolbarColor(int color) {
        mToolbarColor = color;
    }

    public void setShowCamera(boolean showCamera) {
        mShowCamera = showCamera;
    }

    public void setMaxCount(int maxCount) {
        mMaxCount = maxCount;
    }

    public void setGridColumns(int columns) {
        mGridColumns = columns;
    }

    public void startSelect(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(ImageSelectorActivity.EXTRA_MAX, mSelectModel == 0 ? 1 : mMaxCount);
        intent.putExtra(ImageSelectorActivity.EXTRA_COLOR, mToolbarColor);
        intent.putExtra(ImageSelectorActivity.EXTRA_CAMERA, mShowCamera);
        intent.putExtra(ImageSelectorActivity.EXTRA_COLUMNS, mGridColumns);
        activity.startActivityForResult(intent, requestCode);
    }
}
