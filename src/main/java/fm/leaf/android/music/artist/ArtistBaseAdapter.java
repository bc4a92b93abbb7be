/*
 * Generic RecyclerView adapter base that owns a list of artist row elements and leaves view
 * creation and binding to subclasses. The framework callbacks are adapted: onCreateViewHolder
 * supplies an inflater built from the parent's context, and onBindViewHolder looks up the element
 * at the position before handing it on with its holder. Each row's view type is LAST_ROW_TYPE when
 * its element renders as blank and NORMAL_ROW_TYPE otherwise.
 */
package fm.leaf.android.music.artist;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import fm.leaf.android.music.artist.model.ArtistRowElement;

import java.util.ArrayList;
import java.util.List;

public abstract class ArtistBaseAdapter<Type extends ArtistRowElement, ViewHolderType extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<ViewHolderType> {

    public static final int NORMAL_ROW_TYPE = 0;
    public static final int LAST_ROW_TYPE = 1;
    private List<Type> elements = new ArrayList<>();

    public abstract ViewHolderType createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);
    public abstract void onBindViewHolder(Type element, ViewHolderType viewHolder, int position);

    @Override
    public ViewHolderType onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return createViewHolder(inflater, parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolderType viewHolder, int position) {
        Type item = elements.get(position);
        onBindViewHolder(item, viewHolder, position);
    }

    public void addElement(Type element) {
        elements.add(element);
    }

    /**
     * Only the list changes here; no notify call is made, so callers must signal the removal to
     * the RecyclerView themselves.
     */
    public void removeElement(int position) {
        elements.remove(position);
    }

    public int count() {
        return elements.size();
    }

    @Override
    public int getItemViewType(int position) {
        Type element = elements.get(position);
        if (element.renderedAsBlank()) {
            return LAST_ROW_TYPE;
        }
        return NORMAL_ROW_TYPE;
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes the caller makes to it show
     * up in the adapter.
     */
    public void setElements(List<Type> elements) {
        this.elements = elements;
    }

    public List<Type> getElements() {
        return elements;
    }

    @Override
    public int getItemCount() {
        return elements.size();
    }
}
