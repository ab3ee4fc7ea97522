/*
 * Robolectric tests of WebActivity and LDialog. The first test shows that the title extra fills
 * the header and how the URL extra is loaded. The second shows that the static LDialog.alertDialog
 * field holds the dialog just opened, with a listener that gets every button click. The third
 * shows that no dialog is created for a destroyed activity.
 */
package com.vellatec.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.vellatec.platform.common.WebActivity;
import com.vellatec.platform.widget.dailog.LDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {

    @Test
    public void webActivityShowsTitleAndLoadsUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra(WebActivity.URL, "example.org/page")
                .putExtra(WebActivity.TITLE, "Agreement");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("Agreement", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        WebView webView = activity.findViewById(R.id.commonWebView);
        assertEquals("http://example.org/page", shadowOf(webView).getLastLoadedUrl());

        String redirect = "https://example.org/go?to=https://example.com/a";
        intent.putExtra(WebActivity.URL, redirect);
        webView = Robolectric.buildActivity(WebActivity.class, intent).setup().get().findViewById(R.id.commonWebView);
        // A URL that already has a scheme is loaded unchanged, even when another URL appears in
        // its query.
        assertEquals(redirect, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void messageDialogRunsTheListenerOfTheClickedButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> clicked = new ArrayList<>();
        // The test reads the dialog through the static field, since openMessageDialog returns
        // nothing here.
        LDialog.openMessageDialog("Title", "Delete it?", v -> clicked.add(v.getId()), activity);
        View ok = LDialog.alertDialog.findViewById(R.id.okView);
        View cancel = LDialog.alertDialog.findViewById(R.id.cancleView);
        assertEquals("Delete it?", ((TextView) LDialog.alertDialog.findViewById(R.id.dailog_content)).getText().toString());
        cancel.performClick();
        ok.performClick();
        // Both buttons call the same listener, in the order clicked, with their own view ids.
        assertEquals(List.of(R.id.cancleView, R.id.okView), clicked);
    }

    @Test
    public void messageDialogForADestroyedActivityIsNotShown() {
        // The static field is cleared first, so the null check tests this call and not a dialog
        // left by another test.
        LDialog.alertDialog = null;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().destroy().get();
        LDialog.openMessageDialog("Late answer", activity);
        assertNull(LDialog.alertDialog);
    }
}
