// Stand-in for the Qiyu customer-service SDK's Unicorn entry (a service, not rebuilt): only what this
// app calls. The chat screen has no agent behind it; no session, user or message cache is kept, so there is
// nothing to end or clear.
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qiyukf.unicorn.ui.activity.ServiceMessageActivity;

public final class Unicorn {
    private Unicorn() {
    }

    public static void logout() {
    }

    public static void clearCache() {
    }

    /** Opens the chat screen with the entry's title and, when it has one, its product card. */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Intent intent = new Intent(context, ServiceMessageActivity.class)
                .putExtra(ServiceMessageActivity.EXTRA_TITLE, title);
        if (source != null && source.productDetail != null) intent.putExtra(ServiceMessageActivity.EXTRA_PRODUCT,
                source.productDetail.title + "\n" + source.productDetail.desc);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
