/*
 * Typed access to one list row: inflate builds home_recycler_item against the given parent and the
 * constructor caches the row's button, text and image by id.
 */
package ru.ieronio.lucky.block.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ru.ieronio.lucky.block.R;

/**
 * View binding of home_recycler_item, written by hand as no build plugin generates it here.
 */
public final class HomeRecyclerItemBinding {

    public final View root;
    public final Button itemButton;
    public final TextView itemText;
    public final ImageView itemImage;

    private HomeRecyclerItemBinding(View root) {
        this.root = root;
        itemButton = root.findViewById(R.id.itemButton);
        itemText = root.findViewById(R.id.itemText);
        itemImage = root.findViewById(R.id.itemImage);
    }

    /**
     * Pass attach as false for RecyclerView rows. If it were true, inflate would return the
     * parent, so root and every lookup would refer to the whole list instead of the row.
     */
    public static HomeRecyclerItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new HomeRecyclerItemBinding(inflater.inflate(R.layout.home_recycler_item, parent, attach));
    }
}
