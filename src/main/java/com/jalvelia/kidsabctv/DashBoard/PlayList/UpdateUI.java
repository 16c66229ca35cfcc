/*
 * Callback the adapter uses to report that its list has become empty.
 */
package com.jalvelia.kidsabctv.DashBoard.PlayList;

public interface UpdateUI {
    void closeActivity(boolean value);
}
