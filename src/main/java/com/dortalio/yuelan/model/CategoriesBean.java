/*
 * A category with its name, thumbnail, int follow and system flags, and a list of child
 * categories, each with its own id, name and follow flag.
 */
package com.dortalio.yuelan.model;

import java.util.List;

public class CategoriesBean {
    private int category_id;
    private String name;
    private String thumbnail;
    private int is_followed;
    private int is_system;
    private List<ChildrenBean> children;

    public int getCategory_id() {
        return category_id;
    }

    /**
     * This is the only setter here; every other field keeps the value it was filled with.
     */
    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getIs_followed() {
        return is_followed;
    }

    public int getIs_system() {
        return is_system;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    /**
     * Children carry no thumbnail, no system flag and no further children.
     */
    public static class ChildrenBean {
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
    }
}
