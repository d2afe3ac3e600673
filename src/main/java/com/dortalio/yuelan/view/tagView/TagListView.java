/*
 * A FlowLayout that keeps a list of Tag data objects in step with one inflated TagView per tag,
 * each view carrying its Tag as the view tag. Every add path ends in addTag, which records the Tag
 * and then calls addTagView to inflate and style the view from the tag's checked state. setTags
 * empties the layout and both lists before re-adding. Click handling is attached only inside
 * setOnTagClickListener, so tags added after that call get no click handler until it is called
 * again.
 */
package com.dortalio.yuelan.view.tagView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.dortalio.yuelan.R;

import java.util.ArrayList;
import java.util.List;

public class TagListView extends FlowLayout {
    private final List<Tag> tags = new ArrayList<>();
    private OnTagClickListener onTagClickListener;
    private int tagViewBackgroundRes;
    private int tagViewTextColorRes;
    private List<TagView> tagViews = new ArrayList<>();
    /**
     * One shared handler for all tag views: it reads the Tag back from the clicked view's tag and
     * forwards both, doing nothing while no listener is set.
     */
    private OnClickListener tagClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Tag tag = (Tag) v.getTag();
            if (onTagClickListener != null) {
                onTagClickListener.onTagClick((TagView) v, tag);
            }
        }
    };

    public TagListView(Context context) {
        super(context);
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void addTagView(Tag tag) {
        // The layout's root must be a TagView or this cast throws; its constructor has already
        // set the unchecked background.
        TagView tagView = (TagView) View.inflate(getContext(), R.layout.item_tag_newuserchoose, null);
        tagView.setText(tag.getTitle());
        tagView.setTag(tag);
        // A resource id of 0 means no text color was configured, so the inflated color stays.
        if (tagViewTextColorRes > 0) {
            tagView.setTextColor(getResources().getColor(tagViewTextColorRes));
        }
        // Checked tags get the orange background and white text, which replaces any configured
        // text color.
        if(tag.isChecked()) {
            tagView.setBackgroundResource(R.drawable.tag_orange);
            tagView.setTextColor(Color.parseColor("#ffffff"));
        }
        tagViews.add(tagView);
        addView(tagView);
    }

    public void addTag(int id, String title) {
        addTag(id, title, false);
    }

    public void addTag(int id, String title, boolean openSelect) {
        addTag(new Tag(id, title),openSelect);
    }

    public void addTag(Tag tag) {
        addTag(tag, false);
    }

    public void addTag(Tag tag, boolean openSelect) {
        // The Tag is recorded before its view is built, so the data list and child views grow in
        // the same order.
        tags.add(tag);
        addTagView(tag);
    }


    public void addTags(List<Tag> tags) {
        addTags(tags, false);
    }

    public void addTags(List<Tag> tags, boolean openSelect) {
        for (int i = 0; i < tags.size(); i++) {
            addTag(tags.get(i), openSelect);
        }
    }

    public List<Tag> getTags() {
        return tags;
    }

    public View findTagView(Tag tag) {
        // findViewWithTag compares view tags with equals, so this returns the first child whose
        // Tag equals the argument.
        return findViewWithTag(tag);
    }

    public void removeTag(Tag tag) {
        tags.remove(tag);
        removeView(findTagView(tag));
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
        for(int i = 0; i < tagViews.size(); i ++){
            // Only views already in tagViews get the handler at this point.
            tagViews.get(i).setOnClickListener(tagClickListener);
        }
    }

    public void setTagViewBackgroundRes(int tagViewBackgroundRes) {
        this.tagViewBackgroundRes = tagViewBackgroundRes;
    }

    public void setTagViewTextColorRes(int tagViewTextColorRes) {
        this.tagViewTextColorRes = tagViewTextColorRes;
    }

    public void setTags(List<? extends Tag> tags) {
        setTags(tags,false);
    }
    public void setTags(List<? extends Tag> tags,boolean openSelect) {
        // All three collections are emptied together so the new tags start with the layout,
        // tagViews and tags in step.
        removeAllViews();
        this.tagViews.clear();
        this.tags.clear();
        for (int i = 0; i < tags.size(); i++) {
            addTag(tags.get(i),openSelect);
        }
    }

    /**
     * This restyles every view as checked or unchecked, but leaves each Tag's own checked flag
     * unchanged.
     */
    public void setTagsChecked(boolean checked){
        for(int i =0;i<tagViews.size();i++){
            tagViews.get(i).setBackgroundResource(checked? R.drawable.tag_orange:R.drawable.tag_newuserchoose_orange);
            tagViews.get(i).setTextColor(checked? Color.parseColor("#ffffff"):Color.parseColor("#ff8d00"));
        }
    }


    public interface OnTagClickListener {
        public void onTagClick(TagView tag, Tag data);
    }
}
