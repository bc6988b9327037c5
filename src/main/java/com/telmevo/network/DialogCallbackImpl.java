/*
 * A concrete DialogCallback whose success and failure handlers are empty, so it only shows the
 * spinner and hides it on finish.
 */
package com.telmevo.network;

import android.app.Activity;

import org.json.JSONObject;

class DialogCallbackImpl extends DialogCallback {

    public DialogCallbackImpl(Activity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(int statusCode, JSONObject response) {

    }

    @Override
    public void onFailure(int statusCode, String errorString) {

    }

}
