/*
 * Dialog whose theme and layout are resolved by name at runtime, so PrivacyThemeDialog and
 * dialog_privacy must exist in the package.
 */
package com.ads;

import android.app.Dialog;
import android.content.Context;

public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context, context.getResources().getIdentifier("PrivacyThemeDialog","style",context.getPackageName()));
        setContentView(context.getResources().getIdentifier("dialog_privacy","layout",context.getPackageName()));

    }
}
