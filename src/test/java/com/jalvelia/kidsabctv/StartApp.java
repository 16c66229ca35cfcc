/*
 * Starts the backend, builds DashBoardActivity through create, start and resume, then keeps idling
 * the main looper until the lower Home list has laid out a row, so the Retrofit callbacks have
 * filled the screen before the views under frameLayout are printed as indented text.
 */
package com.jalvelia.kidsabctv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvelia.kidsabctv.DashBoard.DashBoardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, kept out of the normal test run (README): launches the manifest's launcher,
 * DashBoardActivity, against the backend stand-in and prints what the Home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        TestBackend.start();
        DashBoardActivity activity = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        TestBackend.waitUntil(() -> {
            RecyclerView below = activity.findViewById(R.id.recycleViewBelow);
            return below != null && below.getChildCount() > 0;
        });
        System.out.println("Home screen:");
        print(activity.findViewById(R.id.frameLayout), "  ");
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE skips its whole subtree, so nothing hidden is printed; a
        // visible group with no text of its own still has its children walked.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Only a RecyclerView indents its rows two spaces deeper, so each list's items show
            // under it; other groups keep their parent's indent.
            String inner = view instanceof RecyclerView ? indent + "  " : indent;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), inner);
        }
    }
}
