// A small local stand-in for Litho (com.facebook.litho), which isn't served at a version that fits
// the support library. It holds only what this app calls.
package com.facebook.litho.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a vertical list of components and shows it in the RecyclerView it is mounted in. Each row
 * is a frame holding the view of the component at that position.
 */
public class RecyclerBinder {

    private final ComponentContext context;
    private final List<Component> components = new ArrayList<>();
    private final RecyclerView.Adapter<RowViewHolder> adapter = new RecyclerView.Adapter<RowViewHolder>() {

        @Override
        public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout row = new FrameLayout(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                              ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RowViewHolder(row);
        }

        @Override
        public void onBindViewHolder(RowViewHolder holder, int position) {
            FrameLayout row = (FrameLayout) holder.itemView;
            row.removeAllViews();
            row.addView(components.get(position).mount(row));
        }

        @Override
        public int getItemCount() {
            return components.size();
        }
    };

    private RecyclerBinder(ComponentContext context) {
        this.context = context;
    }

    public void insertItemAt(int position, Component component) {
        components.add(position, component);
        adapter.notifyItemInserted(position);
    }

    public void removeRangeAt(int position, int count) {
        components.subList(position, position + count).clear();
        adapter.notifyItemRangeRemoved(position, count);
    }

    public int getItemCount() {
        return components.size();
    }

    public void mount(RecyclerView view) {
        view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        view.setAdapter(adapter);
    }

    private static class RowViewHolder extends RecyclerView.ViewHolder {

        RowViewHolder(FrameLayout row) {
            super(row);
        }
    }

    public static class Builder {

        public RecyclerBinder build(ComponentContext context) {
            return new RecyclerBinder(context);
        }
    }
}
