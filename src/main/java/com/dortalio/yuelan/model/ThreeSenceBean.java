/*
 * Holds a list of categories and a list of keyword strings. Each category has an id, a name and a
 * followed flag, and the flag is the only value a caller can change.
 */
package com.dortalio.yuelan.model;

import java.util.List;

public class ThreeSenceBean {
    private List<CategoriesBean> categories;
    private List<String> keywords;

    public List<CategoriesBean> getCategories() {
        return categories;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public static class CategoriesBean {
        private int category_id;
        private String name;
        private int is_followed;

        public int getCategory_id() {
            return category_id;
        }

        public String getName() {
            return name;
        }

        public int getIs_followed() {
            return is_followed;
        }

        /**
         * Lets a caller flip the follow state on the entry in place, without rebuilding the list.
         */
        public void setIs_followed(int is_followed) {
            this.is_followed = is_followed;
        }
    }
}
