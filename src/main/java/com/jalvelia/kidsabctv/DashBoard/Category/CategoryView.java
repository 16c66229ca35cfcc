package com.jalvelia.kidsabctv.DashBoard.Category;

/**
 * Implemented by CategoriesFragment; the presenter drives the loader, errors and adapter through
 * it.
 */
public interface CategoryView {
	//HELPING INTERFACE TO COMMUNICATE WITH ANDROID WORK STATIONS
	//********(VIEW TO PRESENTER AND BACK)SIMULTANEOUSLY********

	void setAdapter(String response);

	String getToken();

	void showLoader();

	void hideLoader();

	void showNetworkError(int messageId);
}
