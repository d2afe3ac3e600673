// Stand-in for UltimateRecyclerView's easyRegularAdapter (library not served here): an UltimateViewAdapter over a list,
// inflating one row layout and binding each item through withBindHolder.
package com.marshalchen.ultimaterecyclerview.quickAdapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;

public abstract class easyRegularAdapter<T, BINDHOLDER extends UltimateRecyclerviewViewHolder> extends UltimateViewAdapter {

    protected List<T> source;

    public easyRegularAdapter(List<T> list) {
        source = list;
    }

    protected abstract int getNormalLayoutResId();

    /** Holder for a data row; the one that withBindHolder binds. */
    protected abstract BINDHOLDER newBindHolder(View view);

    protected abstract void withBindHolder(BINDHOLDER holder, T data, int position);

    /** Holder for a header or footer row. */
    public BINDHOLDER getViewHolder(View view) {
        return null;
    }

    /** Holder for a row that shows nothing. */
    public BINDHOLDER getNoViewHolder(View view) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        return getViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return getViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return newBindHolder(LayoutInflater.from(parent.getContext()).inflate(getNormalLayoutResId(), parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!bindDecoration(holder, position)) {
            withBindHolder((BINDHOLDER) holder, source.get(dataPosition(position)), position);
        }
    }

    @Override
    public int getAdapterItemCount() {
        return source.size();
    }

    public List<T> getObjects() {
        return source;
    }

    public boolean isEmpty() {
        return source.isEmpty();
    }

    public void insert(List<T> newData) {
        insertInternal(newData, source);
    }

    public void insertFirst(T item) {
        insertInternal(source, item, 0);
    }

    public void insertLast(T item) {
        insertInternal(source, item, source.size());
    }

    public void removeAt(int position) {
        removeInternal(source, position);
    }

    public void removeAll() {
        clearInternal(source);
    }

    public void swapPositions(int from, int to) {
        swapPositions(source, from, to);
    }
}
