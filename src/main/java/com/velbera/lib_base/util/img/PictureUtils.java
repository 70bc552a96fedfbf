/*
 * Opens the picture selector gallery for images, with an optional camera entry and original-image
 * control, and limits the pick to maxSize items. The selected list is handed to the caller's
 * listener, and cancelling does nothing.
 */
package com.velbera.lib_base.util.img;

import android.content.Context;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

public class PictureUtils {

    /**
     * Receives the raw ArrayList returned by the picker, so its element type is not checked here.
     */
    public interface OnResultListener {
        /**
         * 返回数据集合
         */
        void onChooseResult(ArrayList mData);
    }


    public static void chooseImg(Context context, int maxSize, boolean showCamera, OnResultListener onResultListener) {
        PictureSelector.create(context)
                .openGallery(SelectMimeType.ofImage())
                .isDisplayCamera(showCamera)
                .isOriginalControl(true)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(maxSize)
                .forResult(new OnResultCallbackListener() {
                    @Override
                    public void onResult(ArrayList result) {
                        // With a null listener the selection is dropped without any notice.
                        if (onResultListener != null) {
                            onResultListener.onChooseResult((ArrayList) result);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });


    }
}
