package ru.ieronio.lucky.block.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.ieronio.lucky.block.R;

/**
 * View binding of loading_recycler_item, written by hand as no build plugin generates it here.
 */
public final class LoadingRecyclerItemBinding {

    public final View root;

    private LoadingRecyclerItemBinding(View root) {
        this.root = root;
    }

    public static LoadingRecyclerItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Pass attach false: with true, inflate returns the parent, so root would be the list, not
        // the row.
        return new LoadingRecyclerItemBinding(inflater.inflate(R.layout.loading_recycler_item, parent, attach));
    }
}
