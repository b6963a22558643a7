/*
 * Short-lived activity that opens the system content picker for images. Every outcome, whether a
 * pick, a cancel or no picker at all, is forwarded under REQUEST_CODE to ActivityResultDispatcher
 * before the activity finishes. Whoever waits on the dispatcher therefore always gets an answer.
 */
package com.brabevel.yysdk.activity;

import app.auth.onekey.ActivityResultDispatcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

/**
 * Picks an image for the customer-service page, hands the result to ActivityResultDispatcher and
 * finishes.
 */
public class ImageChooserActivity extends Activity {
    /**
     * Every result is dispatched with this code, and a listener on the dispatcher must match it to
     * claim the result.
     */
    public static final int REQUEST_CODE = 100100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity is still waiting for the first chooser.
        if (savedInstanceState != null) return;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        try {
            startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            // No picker installed: report a cancel so the page's file callback is released.
            onActivityResult(REQUEST_CODE, RESULT_CANCELED, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null on a cancel and on the no-picker path, so receivers must handle null. The
        // result is dispatched before finish.
        ActivityResultDispatcher.getInstance().dispatchActivityResult(requestCode, resultCode, data);
        finish();
    }
}
