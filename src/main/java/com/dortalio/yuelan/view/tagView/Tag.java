package com.dortalio.yuelan.view.tagView;

/**
 * One entry of a TagListView: the shown title, an id the caller chooses, whether it shows checked,
 * and a text size in sp.
 */
public class Tag {
    private int id;
    private String title;
    private boolean checked;
    private int size;

    public Tag() {
    }

    public Tag(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
