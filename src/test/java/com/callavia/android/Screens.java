package com.callavia.android;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** What a user sees and taps on a screen: views by kind or text, and taps on the card holding a text. */
public final class Screens {

    private Screens() {
    }

    /** The shown views of the given kind under root, in drawing order. */
    public static <T extends View> List<T> all(View root, Class<T> kind, Predicate<T> filter) {
        List<T> found = new ArrayList<>();
        if (kind.isInstance(root) && root.isShown() && filter.test(kind.cast(root))) found.add(kind.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(all(((ViewGroup) root).getChildAt(i), kind, filter));
        }
        return found;
    }

    /** The shown texts under root. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView view : all(root, TextView.class, v -> true)) texts.add(view.getText().toString());
        return texts;
    }

    /** Taps the first shown view with this text, or the nearest of its parents that takes taps. */
    public static void tap(View root, String text) {
        List<TextView> views = all(root, TextView.class, v -> text.contentEquals(v.getText()));
        if (views.isEmpty()) throw new AssertionError("No view shows '" + text + "'");
        View view = views.get(0);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }

    /** Starts the app as a tapped push for the asset does and returns the screen it settles on. */
    public static Activity openPush(String assetId) throws Exception {
        Activity activity = AppHost.open(AppHost.launcherIntent().putExtra("asset_id", assetId));
        for (Intent next = AppHost.next(activity, 8000); next != null; next = AppHost.next(activity, 3000)) {
            activity = AppHost.open(next);
        }
        return activity;
    }
}
