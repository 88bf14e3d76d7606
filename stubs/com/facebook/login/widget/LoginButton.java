// Stand-in for Facebook Login's LoginButton (sign-in service, not rebuilt): a plain Button whose click
// starts the login for a result (request code 0xface). The started intent is answered like the login
// screen would: RESULT_OK with data extras "email" and optionally "name" (else the address);
// RESULT_CANCELED is a cancel, RESULT_OK without "email" an error.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

public class LoginButton extends Button {
    private static final int LOGIN_REQUEST_CODE = 0xface;
    private String[] permissions = {};
    private OnClickListener externalListener;

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnClickListener(v -> {
            if (externalListener != null) externalListener.onClick(v);
            startLogin();
        });
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        externalListener = listener;
    }

    public void setPermissions(String... permissions) {
        this.permissions = permissions;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, (resultCode, data) -> {
            String email = data == null ? null : data.getStringExtra("email");
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else if (email == null || email.isEmpty()) {
                callback.onError(new FacebookException("Login failed: no account returned"));
            } else {
                String name = data.getStringExtra("name");
                callback.onSuccess(new LoginResult(new AccessToken("facebook:" + email + ":" + (name != null ? name : email))));
            }
            return true;
        });
    }

    private void startLogin() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper)
            context = ((ContextWrapper) context).getBaseContext();
        if (context instanceof Activity)
            ((Activity) context).startActivityForResult(new Intent("com.facebook.LOGIN").putExtra("permissions", permissions), LOGIN_REQUEST_CODE);
    }
}
