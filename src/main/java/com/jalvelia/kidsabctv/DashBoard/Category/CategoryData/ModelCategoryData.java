/*
 * Holds a category's id, name and sort order as public strings, with an empty constructor.
 */
package com.jalvelia.kidsabctv.DashBoard.Category.CategoryData;

public class ModelCategoryData {

    public String category_id, name, sort_order;

    public ModelCategoryData() {
    }
}
