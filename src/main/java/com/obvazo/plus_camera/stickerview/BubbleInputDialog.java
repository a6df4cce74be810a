package com.obvazo.plus_camera.stickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * The dialog that edits a text bubble's words; it hands the bubble and its new text to the
 * CompleteCallBack.
 */
public class BubbleInputDialog extends Dialog {

    public interface CompleteCallBack {
        void onComplete(View bubbleTextView, String inputText);
    }

    private CompleteCallBack completeCallBack;

    public BubbleInputDialog(Context context) {
        super(context);
    }

    public void setCompleteCallBack(CompleteCallBack completeCallBack) {
        this.completeCallBack = completeCallBack;
    }
}
